/*
 * In-memory data of the replacement backend (see PetServer) and the JSON views of it that
 * several areas share: users, pets, dynamics with their comments and replies, notices.
 */
package petserver;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import java.io.ByteArrayInputStream;
import java.net.URLConnection;
import java.text.Collator;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

class Db {

    static class User {
        int id;
        String phone, password, accid, yxToken, nickname, avatar = "", cover = "", sex = "", birthday = "";
        boolean pushMsg = true;
        long created;
        Double lat, lon;
        int shareCount;
    }

    static class Variety {
        int id, parentId, sort;
        String name, pinyin;
        boolean hot;
    }

    static class Pet {
        int id, userId, varietyId;
        String name, avatar, sex, birthday, isSterilization;
        boolean deleted;
        long created;
    }

    static class DFile {
        String url;
        int type, sort, width, height;
    }

    static class Dynamic {
        int id, userId, forwardCount, viewCount;
        String detail = "", address = "", citycode = "", cityname = "", status = "1";
        Double lat, lon;
        List<DFile> files = new ArrayList<>();
        List<Integer> petIds = new ArrayList<>(), atUserIds = new ArrayList<>();
        /** liker id -> time of the like */
        Map<Integer, Long> likes = new LinkedHashMap<>();
        Set<Integer> reporters = new LinkedHashSet<>();
        boolean deleted;
        long created;
    }

    static class Comment {
        int id, dynamicId, userId;
        String content;
        Set<Integer> likes = new LinkedHashSet<>();
        List<Reply> replies = new ArrayList<>();
        boolean deleted;
        long created;
    }

    static class Reply {
        int id, commentId, fromId, toId;
        String content;
        Set<Integer> likes = new LinkedHashSet<>();
        boolean deleted;
        long created;
    }

    /** kind: 1 like, 2 @me, 3 comment or reply, 4 system */
    static class Notice {
        int id, userId, fromId, kind, relateType, relateId, dynamicId, detailType;
        String content = "";
        boolean read;
        long created;
    }

    static class Team {
        String tid, name, icon, intro, cityName, cityCode;
        Double lat, lon;
        int ownerId;
        Set<Integer> members = new LinkedHashSet<>(), applicants = new LinkedHashSet<>(), invited = new LinkedHashSet<>();
        long created;
    }

    static class Stored {
        byte[] bytes;
        String contentType, url;
        int width, height;
    }

    String baseUrl;

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> keys = new HashMap<>();
    /** phone -> (sms type -> code) */
    final Map<String, Map<Integer, String>> smsCodes = new HashMap<>();
    final Map<String, String> lastSms = new HashMap<>();
    final Map<Integer, Variety> varieties = new LinkedHashMap<>();
    final Map<Integer, Pet> pets = new LinkedHashMap<>();
    final Map<Integer, Dynamic> dynamics = new LinkedHashMap<>();
    final Map<Integer, Comment> comments = new LinkedHashMap<>();
    final Map<Integer, Reply> replies = new LinkedHashMap<>();
    final Map<Integer, Notice> notices = new LinkedHashMap<>();
    final Map<String, Team> teams = new LinkedHashMap<>();
    /** follower -> (followed -> time) */
    final Map<Integer, Map<Integer, Long>> follows = new HashMap<>();
    /** owner -> (blacklisted -> time) */
    final Map<Integer, Map<Integer, Long>> blacks = new HashMap<>();
    /** owner -> (user -> remark) */
    final Map<Integer, Map<Integer, String>> remarks = new HashMap<>();
    /** user -> keys searched, latest first */
    final Map<Integer, List<String>> history = new HashMap<>();
    /** key -> users who searched it */
    final Map<String, Set<Integer>> searchers = new LinkedHashMap<>();
    final Map<String, Long> searchedAt = new HashMap<>();
    final Map<String, Stored> files = new HashMap<>();
    final Map<String, Long> shuffleSeeds = new HashMap<>();
    final List<Map<String, Object>> reports = new ArrayList<>();
    final List<Map<String, Object>> feedbacks = new ArrayList<>();
    final List<Map<String, Object>> versions = new ArrayList<>();
    final Random random = new Random();
    private final Map<String, Integer> nextIds = new HashMap<>();
    private long lastTime;

    Db() {
        Accounts.loadVarieties(this);
        clear();
    }

    /** Forgets every row but the pet varieties. */
    void clear() {
        for (Map<?, ?> m : Arrays.asList(users, keys, smsCodes, lastSms, pets, dynamics, comments, replies, notices, teams,
                follows, blacks, remarks, history, searchers, searchedAt, files, shuffleSeeds, nextIds)) {
            m.clear();
        }
        reports.clear();
        feedbacks.clear();
        versions.clear();
        versions.add(map("type", 1, "code", "1.0.0", "description", "首个版本", "forceUpdate", false));
    }

    /** Next id of a kind of row (users, pets, dynamics ... each count from 1). */
    int id(String kind) {
        return nextIds.merge(kind, 1, Integer::sum);
    }

    /** Strictly increasing clock, so rows made in the same millisecond still sort. */
    long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(t));
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    User userOfKey(String key) {
        Integer id = key == null ? null : keys.get(key);
        return id == null ? null : users.get(id);
    }

    User userByAccid(String accid) {
        for (User u : users.values()) if (u.accid.equals(accid)) return u;
        return null;
    }

    User userByPhone(String phone) {
        for (User u : users.values()) if (u.phone.equals(phone)) return u;
        return null;
    }

    User user(int id) {
        User u = users.get(id);
        if (u == null) throw PetServer.fail("用户不存在");
        return u;
    }

    // ---- relations ----

    boolean follows(int from, int to) {
        Map<Integer, Long> m = follows.get(from);
        return m != null && m.containsKey(to);
    }

    Map<Integer, Long> following(int id) {
        return follows.computeIfAbsent(id, k -> new LinkedHashMap<>());
    }

    /** Followers of id -> time they followed. */
    Map<Integer, Long> fans(int id) {
        Map<Integer, Long> out = new LinkedHashMap<>();
        for (Map.Entry<Integer, Map<Integer, Long>> e : follows.entrySet()) {
            Long t = e.getValue().get(id);
            if (t != null) out.put(e.getKey(), t);
        }
        return out;
    }

    List<Integer> friends(int id) {
        List<Integer> out = new ArrayList<>();
        for (Integer f : following(id).keySet()) if (follows(f, id)) out.add(f);
        return out;
    }

    boolean blacklisted(int owner, int other) {
        Map<Integer, Long> m = blacks.get(owner);
        return m != null && m.containsKey(other);
    }

    /** Either one has blacklisted the other. */
    boolean apart(User viewer, int other) {
        return viewer != null && (blacklisted(viewer.id, other) || blacklisted(other, viewer.id));
    }

    String remark(User viewer, int other) {
        if (viewer == null) return null;
        Map<Integer, String> m = remarks.get(viewer.id);
        return m == null ? null : m.get(other);
    }

    // ---- derived values ----

    static int age(String birthday, boolean months) {
        try {
            Period p = Period.between(LocalDate.parse(birthday), LocalDate.now());
            return Math.max(0, months ? p.getYears() * 12 + p.getMonths() : p.getYears());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static final Collator CHINA = Collator.getInstance(Locale.CHINA);
    private static final String LETTER_STARTS = "阿芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
    private static final String LETTERS = "abcdefghjklmnopqrstwxyz";

    /** Sort key of a name: latin letters as they are, each Chinese character as its pinyin initial. */
    static String pinyin(String name) {
        StringBuilder sb = new StringBuilder();
        if (name == null) return "";
        for (char c : name.toCharArray()) {
            if (c < 128) {
                if (Character.isLetterOrDigit(c)) sb.append(Character.toLowerCase(c));
            } else if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
                int at = -1;
                for (int k = 0; k < LETTER_STARTS.length(); k++) {
                    if (CHINA.compare(String.valueOf(c), String.valueOf(LETTER_STARTS.charAt(k))) >= 0) at = k;
                }
                if (at >= 0) sb.append(LETTERS.charAt(at));
            }
        }
        return sb.toString();
    }

    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371000, p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    List<String> varietyNames(int userId) {
        List<String> out = new ArrayList<>();
        for (Pet p : pets.values()) {
            if (p.userId == userId && !p.deleted) {
                Variety v = varieties.get(p.varietyId);
                if (v != null && !out.contains(v.name)) out.add(v.name);
            }
        }
        return out;
    }

    int petNum(int userId) {
        int n = 0;
        for (Pet p : pets.values()) if (p.userId == userId && !p.deleted) n++;
        return n;
    }

    int commentCount(Dynamic d) {
        int n = 0;
        for (Comment c : comments.values()) {
            if (c.dynamicId == d.id && !c.deleted) {
                n++;
                for (Reply r : c.replies) if (!r.deleted) n++;
            }
        }
        return n;
    }

    /** Whether viewer may see the dynamic in a list. */
    boolean visible(Dynamic d, User viewer) {
        return !d.deleted && (d.status.equals("1") || viewer != null && viewer.id == d.userId) && !apart(viewer, d.userId);
    }

    Dynamic dynamic(int id) {
        Dynamic d = dynamics.get(id);
        if (d == null || d.deleted) throw new PetServer.Fail(602, "此动态已删除");
        return d;
    }

    // ---- ordering and paging ----

    static <T> Map<String, Object> page(List<T> all, int pageNum, int pageSize, java.util.function.Function<T, Object> view) {
        List<Object> rows = new ArrayList<>();
        for (int i = (pageNum - 1) * pageSize; i < all.size() && i < pageNum * pageSize; i++) rows.add(view.apply(all.get(i)));
        return map("total", all.size(), "rows", rows);
    }

    /**
     * Orders a list by the column the app names: "rand()" shuffles with a seed kept per caller
     * (a new one on page 1, so later pages don't repeat rows); any other column sorts by cmp,
     * descending unless isAsc says "asc" (or when ascending is the default).
     */
    <T> List<T> arrange(List<T> list, String column, String isAsc, boolean ascDefault, Comparator<T> cmp, String seedKey, int pageNum) {
        if (column != null && column.trim().equals("rand()")) {
            Long seed = shuffleSeeds.get(seedKey);
            if (seed == null || pageNum <= 1) shuffleSeeds.put(seedKey, seed = random.nextLong());
            list.sort(cmp);
            Collections.shuffle(list, new Random(seed));
            return list;
        }
        boolean asc = isAsc == null || isAsc.trim().isEmpty() ? ascDefault : isAsc.trim().equalsIgnoreCase("asc");
        list.sort(asc ? cmp : cmp.reversed());
        return list;
    }

    // ---- JSON views ----

    /** The short user object carried by rows (appUser, fromAppUser ...). */
    Map<String, Object> brief(User u, User viewer) {
        String remark = remark(viewer, u.id);
        return map("appUserId", u.id, "accid", u.accid, "nickname", u.nickname, "avatar", u.avatar, "sex", u.sex,
                "age", age(u.birthday, false), "pinyin", pinyin(remark != null ? remark : u.nickname), "remarkName", remark);
    }

    /** UserInfo / User body: {user: {...}} for the user himself. */
    Map<String, Object> userInfo(User u) {
        Map<String, Object> m = map("appUserId", u.id, "accid", u.accid, "yxToken", u.yxToken, "nickname", u.nickname,
                "avatar", u.avatar, "cover", u.cover, "sex", u.sex, "birthday", u.birthday, "age", age(u.birthday, false),
                "pinyin", pinyin(u.nickname), "petNum", petNum(u.id), "phonenumber", u.phone, "pushMsg", u.pushMsg);
        return map("user", m);
    }

    Map<String, Object> varietyJson(Variety v) {
        Variety parent = varieties.get(v.parentId);
        return map("varietyId", v.id, "varietyName", v.name, "pinyin", v.pinyin, "isHot", v.hot ? 1 : 0,
                "parentId", v.parentId, "varietyAvatar", "", "sort", v.sort, "parentName", parent == null ? null : parent.name);
    }

    Map<String, Object> petJson(Pet p) {
        Variety v = varieties.get(p.varietyId);
        Variety kind = v == null ? null : varieties.get(v.parentId);
        return map("id", p.id, "appUserId", p.userId, "name", p.name, "avatar", p.avatar, "sex", p.sex, "birthday", p.birthday,
                "isSterilization", p.isSterilization, "varietyId", p.varietyId, "age", age(p.birthday, true),
                "hasDelete", p.deleted ? 1 : 0, "parentName", kind == null ? null : kind.name,
                "petVariety", v == null ? null : varietyJson(v));
    }

    Map<String, Object> replyJson(Reply r, User viewer) {
        boolean like = viewer != null && r.likes.contains(viewer.id);
        return map("id", r.id, "commentId", r.commentId, "content", r.content, "createTime", time(r.created),
                "fromAppUser", brief(user(r.fromId), viewer), "toAppUser", brief(user(r.toId), viewer),
                "likeCount", r.likes.size(), "isLike", like);
    }

    Map<String, Object> commentJson(Comment c, User viewer, Reply skip) {
        List<Object> rs = new ArrayList<>();
        for (Reply r : c.replies) if (!r.deleted && r != skip) rs.add(replyJson(r, viewer));
        return map("id", c.id, "dynamicId", c.dynamicId, "appUserId", c.userId, "appUser", brief(user(c.userId), viewer),
                "content", c.content, "createTime", time(c.created), "likeCount", c.likes.size(),
                "isLike", viewer != null && c.likes.contains(viewer.id), "replyList", rs);
    }

    List<Comment> commentsOf(Dynamic d) {
        List<Comment> out = new ArrayList<>();
        for (Comment c : comments.values()) if (c.dynamicId == d.id && !c.deleted) out.add(c);
        return out;
    }

    /** A dynamic as a feed row (SearchNaynmicBean.ListBean.RowsBean and its kin). */
    Map<String, Object> dynamicRow(Dynamic d, User viewer) {
        User author = user(d.userId);
        String picture = "", video = "";
        List<Object> files = new ArrayList<>();
        for (DFile f : d.files) {
            if (f.type == 2 && video.isEmpty()) video = f.url;
            if (f.type != 2 && picture.isEmpty()) picture = f.url;
            files.add(map("url", f.url, "type", f.type, "sort", f.sort, "width", f.width, "height", f.height));
        }
        List<Object> at = new ArrayList<>();
        for (Integer id : d.atUserIds) if (users.containsKey(id)) at.add(map("appUser", brief(users.get(id), viewer)));
        List<Object> dp = new ArrayList<>();
        for (Integer id : d.petIds) {
            Pet p = pets.get(id);
            if (p != null && !p.deleted) dp.add(map("id", p.id, "dynamicId", d.id, "petId", p.id, "petInfo", petJson(p)));
        }
        List<Comment> cs = commentsOf(d);
        List<Object> preview = new ArrayList<>();
        for (Comment c : cs.subList(Math.max(0, cs.size() - 2), cs.size())) preview.add(commentJson(c, viewer, null));
        return map("id", d.id, "appUserId", d.userId, "accid", author.accid, "appUser", brief(author, viewer),
                "detail", d.detail, "picture", picture, "video", video, "address", d.address, "cityname", d.cityname,
                "createTime", time(d.created), "status", d.status, "likeCount", d.likes.size(), "commentCount", commentCount(d),
                "forwardCount", d.forwardCount, "isLike", viewer != null && d.likes.containsKey(viewer.id),
                "isFollow", viewer != null && follows(viewer.id, d.userId), "dynamicFileList", files, "atList", at,
                // no comments: no preview list (the lists add the first comment to a missing one)
                "dynamicPet", dp, "commentList", preview.isEmpty() ? null : preview);
    }

    /** The short dynamic object inside a notice (DynamicDetailBean). */
    Map<String, Object> dynamicBrief(Dynamic d, User viewer) {
        Map<String, Object> row = dynamicRow(d, viewer);
        return map("id", d.id, "picture", row.get("picture"), "video", row.get("video"), "status", d.status,
                "detail", d.detail, "appUser", row.get("appUser"));
    }

    // ---- uploads ----

    /** Keeps an uploaded file and returns the URL it is served under. */
    Stored store(PetServer.Part p) {
        String name = p.fileName == null || p.fileName.isEmpty() ? "file" : p.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        Stored s = new Stored();
        s.bytes = p.bytes;
        String type = p.contentType == null || p.contentType.startsWith("multipart/") ? URLConnection.guessContentTypeFromName(name) : p.contentType;
        s.contentType = type == null ? "application/octet-stream" : type;
        String path = id("file") + "/" + name;
        s.url = baseUrl + "files/" + path;
        try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(p.bytes))) {
            Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
            if (readers.hasNext()) {
                ImageReader r = readers.next();
                r.setInput(in);
                s.width = r.getWidth(0);
                s.height = r.getHeight(0);
                r.dispose();
            }
        } catch (Exception ignored) {
            // not an image: no size
        }
        files.put(path, s);
        return s;
    }

    Stored storedByUrl(String url) {
        return url != null && url.startsWith(baseUrl + "files/") ? files.get(url.substring((baseUrl + "files/").length())) : null;
    }
}
