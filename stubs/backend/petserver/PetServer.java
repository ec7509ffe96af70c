/*
 * Replacement for the app's own backend server, which can't be had. A plain JDK HTTP server
 * (com.sun.net.httpserver + Gson) on a free loopback port that answers every call of the six
 * Retrofit interfaces (com.ly.pet_social.api) over in-memory data: accounts, SMS codes (written
 * to this server's log), dynamics, comments, likes, follows, notifications, groups, uploads.
 * Replies use the envelope {code, msg, body}; the three picture-list uploads answer with
 * PublishPhotoBean itself. Who is calling: login replies carry the response header "userKey",
 * the app sends it back as the request header "userKey"; a call that needs a user without a
 * valid key gets code 5001. Nothing is kept beyond memory.
 */
package petserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PetServer {

    /** Runs the server alone and prints its base URL. */
    public static void main(String[] args) throws Exception {
        PetServer server = start();
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }

    /** Binds 127.0.0.1 on a free port and starts answering. */
    public static PetServer start() {
        try {
            PetServer s = new PetServer();
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            s.http.createContext("/", s::serve);
            s.pool = Executors.newFixedThreadPool(4);
            s.http.setExecutor(s.pool);
            s.http.start();
            s.db.baseUrl = s.baseUrl();
            s.log("started at " + s.baseUrl());
            return s;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // ---- hooks for tests: what only the server knows ----

    /** The last verification code sent by SMS to this phone number, or null. */
    public String lastSmsCode(String phone) {
        synchronized (db) {
            return db.lastSms.get(phone);
        }
    }

    /** Every report received (api/report/report), oldest first, as its JSON fields. */
    public List<Map<String, Object>> reports() {
        synchronized (db) {
            return new ArrayList<>(db.reports);
        }
    }

    /** Forgets all data but the pet varieties, as a fresh server would start (tests call it first). */
    public void reset() {
        synchronized (db) {
            db.clear();
        }
    }

    /** Every problem feedback received (api/problem/report), oldest first, as its JSON fields. */
    public List<Map<String, Object>> feedbacks() {
        synchronized (db) {
            return new ArrayList<>(db.feedbacks);
        }
    }

    /** Publishes a new app version for getLatestVersion (type 1 = Android). */
    public void addVersion(int type, String code, String description, boolean forceUpdate) {
        synchronized (db) {
            db.versions.add(Db.map("type", type, "code", code, "description", description, "forceUpdate", forceUpdate));
        }
    }

    // ---- plumbing ----

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final Db db = new Db();
    final List<Route> routes = new ArrayList<>();
    private HttpServer http;
    private ExecutorService pool;

    private PetServer() {
        Accounts.register(this);
        Dynamics.register(this);
        Social.register(this);
        Notices.register(this);
        Teams.register(this);
    }

    void log(String line) {
        System.out.println("[petserver] " + line);
    }

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    static class Route {
        final String method;
        final String[] segs;
        final Handler handler;
        /** Answers in the PublishPhotoBean shape, not inside the envelope. */
        boolean raw;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.segs = path.split("/");
            this.handler = handler;
        }

        Map<String, String> match(String method, String[] parts) {
            if (!this.method.equals(method) || parts.length != segs.length) return null;
            Map<String, String> vars = new HashMap<>();
            for (int i = 0; i < segs.length; i++) {
                if (segs[i].startsWith("{")) vars.put(segs[i].substring(1, segs[i].length() - 1), parts[i]);
                else if (!segs[i].equals(parts[i])) return null;
            }
            return vars;
        }
    }

    void get(String path, Handler h) {
        routes.add(new Route("GET", path, h));
    }

    void post(String path, Handler h) {
        routes.add(new Route("POST", path, h));
    }

    void postRaw(String path, Handler h) {
        Route r = new Route("POST", path, h);
        r.raw = true;
        routes.add(r);
    }

    /** A refused request: answered as {code, msg}. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static Fail fail(String msg) {
        return new Fail(500, msg);
    }

    /** A reply sent as it is, without the envelope. */
    static class Raw {
        final Object value;

        Raw(Object value) {
            this.value = value;
        }
    }

    /** A plain HTML page. */
    static class Html {
        final String text;

        Html(String text) {
            this.text = text;
        }
    }

    /** A reply that also hands the caller a userKey header. */
    static class WithKey {
        final String key;
        final Object body;

        WithKey(String key, Object body) {
            this.key = key;
            this.body = body;
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith("/files/")) {
                serveFile(ex, path);
                return;
            }
            String[] parts = path.replaceAll("^/+", "").split("/");
            for (int i = 0; i < parts.length; i++) parts[i] = URLDecoder.decode(parts[i], "UTF-8");
            Route route = null;
            Map<String, String> vars = null;
            for (Route r : routes) {
                vars = r.match(ex.getRequestMethod(), parts);
                if (vars != null) {
                    route = r;
                    break;
                }
            }
            if (route == null) {
                send(ex, 404, "application/json", envelope(404, "no such api", null));
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            Object out;
            synchronized (db) {
                try {
                    Req req = new Req(db, ex, vars, body);
                    req.key = ex.getRequestHeaders().getFirst("userKey");
                    req.user = db.userOfKey(req.key);
                    out = route.handler.handle(req);
                } catch (Fail f) {
                    out = f;
                } catch (RuntimeException e) {
                    log("error on " + path + ": " + e);
                    out = fail("参数错误");
                }
            }
            if (out instanceof Html) {
                send(ex, 200, "text/html; charset=utf-8", ((Html) out).text);
            } else if (out instanceof Raw) {
                send(ex, 200, "application/json", GSON.toJson(((Raw) out).value));
            } else if (out instanceof Fail) {
                Fail f = (Fail) out;
                if (route.raw) {
                    // the app reads an upload reply's body without looking at its code, so a
                    // refused upload goes out as an HTTP error (the client's ErrorResult)
                    send(ex, f.code == 5001 ? 401 : 400, "application/json", envelope(f.code, f.getMessage(), null));
                } else {
                    send(ex, 200, "application/json", envelope(f.code, f.getMessage(), null));
                }
            } else {
                if (out instanceof WithKey) {
                    ex.getResponseHeaders().add("userKey", ((WithKey) out).key);
                    out = ((WithKey) out).body;
                }
                send(ex, 200, "application/json", envelope(200, "操作成功", out));
            }
        } catch (Exception e) {
            log("failed: " + e);
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        Db.Stored f;
        synchronized (db) {
            f = db.files.get(path.substring("/files/".length()));
        }
        if (f == null) {
            send(ex, 404, "text/plain", "not found");
            return;
        }
        ex.getResponseHeaders().add("Content-Type", f.contentType);
        ex.sendResponseHeaders(200, f.bytes.length == 0 ? -1 : f.bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(f.bytes);
        }
    }

    private static String envelope(int code, String msg, Object body) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("body", body);
        return GSON.toJson(m);
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** One request: its path variables, query, form fields, JSON body, uploaded parts and caller. */
    static class Req {
        final Db db;
        final Map<String, String> vars;
        final Map<String, String> params = new HashMap<>();
        final List<Part> parts = new ArrayList<>();
        JsonElement json;
        String key;
        Db.User user;

        Req(Db db, HttpExchange ex, Map<String, String> vars, byte[] body) throws IOException {
            this.db = db;
            this.vars = vars;
            parseForm(ex.getRequestURI().getRawQuery());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            } else if (type.startsWith("multipart/")) {
                Multipart.parse(body, type, parts);
            } else if (body.length > 0) {
                json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parseForm(String raw) throws IOException {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                params.put(k, v);
            }
        }

        /** A path variable, form field, query parameter or top-level JSON field, as text. */
        String s(String name) {
            if (vars.containsKey(name)) return vars.get(name);
            if (params.containsKey(name)) return params.get(name);
            if (json != null && json.isJsonObject()) {
                JsonElement e = ((JsonObject) json).get(name);
                if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return null;
        }

        String s(String name, String def) {
            String v = s(name);
            return v == null ? def : v.trim();
        }

        int i(String name, int def) {
            String v = s(name);
            if (v == null || v.trim().isEmpty()) return def;
            return (int) Double.parseDouble(v.trim());
        }

        Double d(String name) {
            String v = s(name);
            return v == null || v.trim().isEmpty() ? null : Double.valueOf(v.trim());
        }

        /** A JSON array field (or the body itself when name is null) as texts. */
        List<String> list(String name) {
            JsonElement e = name == null ? json : (json != null && json.isJsonObject() ? ((JsonObject) json).get(name) : null);
            List<String> out = new ArrayList<>();
            if (e == null || e.isJsonNull()) return out;
            if (e.isJsonArray()) {
                for (JsonElement x : e.getAsJsonArray()) if (!x.isJsonNull()) out.add(x.getAsString());
            } else {
                for (String x : e.getAsString().split(",")) if (!x.trim().isEmpty()) out.add(x.trim());
            }
            return out;
        }

        /** The caller; without a valid key the request is refused with 5001. */
        Db.User me() {
            if (user == null) throw new Fail(5001, key == null || key.isEmpty() ? "请先登录" : "登录已失效，请重新登录");
            return user;
        }

        int pageNum() {
            return Math.max(1, i("pageNum", 1));
        }

        int pageSize() {
            return Math.min(100, Math.max(1, i("pageSize", 10)));
        }
    }

    /** One uploaded multipart part. */
    static class Part {
        String name, fileName, contentType;
        byte[] bytes;
    }

    /** Splits a multipart/form-data body into its parts. */
    static class Multipart {
        static void parse(byte[] body, String contentType, List<Part> out) {
            int b = contentType.indexOf("boundary=");
            if (b < 0) return;
            String boundary = contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2; // CRLF after the delimiter
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, delim, start);
                if (headEnd < 0 || next < 0) break;
                Part p = new Part();
                for (String line : new String(body, start, headEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                    String lower = line.toLowerCase();
                    if (lower.startsWith("content-disposition:")) {
                        p.name = attr(line, "name");
                        p.fileName = attr(line, "filename");
                    } else if (lower.startsWith("content-type:")) {
                        p.contentType = line.substring(13).trim();
                    }
                }
                int dataEnd = next - 2; // CRLF before the next delimiter
                p.bytes = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, dataEnd));
                out.add(p);
                pos = next;
            }
        }

        private static String attr(String line, String name) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(line);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = from; i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
                return i;
            }
            return -1;
        }
    }
}
