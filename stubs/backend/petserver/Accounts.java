/*
 * Replacement backend (see PetServer): accounts, SMS codes, login and the "who is calling" key,
 * profile, uploads of avatar/cover/pet pictures, pets, pet varieties (from varieties.txt beside
 * this file), app versions, share statistics and the plain pages under api/share.
 */
package petserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import petserver.Db.Dynamic;
import petserver.Db.Pet;
import petserver.Db.User;
import petserver.Db.Variety;
import petserver.PetServer.Req;

import static petserver.Db.map;
import static petserver.PetServer.fail;

class Accounts {

    static void register(PetServer s) {
        Db db = s.db;

        s.post("api/sms/sendVerificationCode", r -> {
            String phone = phone(r);
            int type = r.i("type", 0);
            if (type < 1 || type > 5) throw fail("验证码类型错误");
            User owner = db.userByPhone(phone);
            if (type == 1 && owner != null) throw fail("该手机号已注册");
            if (type == 3 && owner == null) throw fail("该手机号未注册");
            if (type == 4 || type == 5) {
                r.me();
                if (owner != null) throw fail("该手机号已被绑定");
            }
            String code = String.format("%06d", db.random.nextInt(1000000));
            db.smsCodes.computeIfAbsent(phone, k -> new java.util.HashMap<>()).put(type, code);
            db.lastSms.put(phone, code);
            s.log("SMS to " + phone + ": 您的验证码是" + code + "（type " + type + "），请勿告诉他人。");
            return null;
        });

        s.post("api/appuser/register", r -> {
            String phone = phone(r);
            if (db.userByPhone(phone) != null) throw fail("该手机号已注册");
            String password = password(r);
            useCode(db, phone, 1, r.s("verifyCode", ""));
            User u = newUser(db, phone);
            u.password = password;
            return login(db, u);
        });

        s.post("api/appuser/login", r -> {
            User u = db.userByPhone(phone(r));
            if (u == null) throw fail("该手机号未注册");
            if (u.password == null || !u.password.equals(r.s("password", ""))) throw fail("手机号或密码错误");
            return login(db, u);
        });

        s.post("api/appuser/fastLogin", r -> {
            String phone = phone(r);
            useCode(db, phone, 2, r.s("verifyCode", ""));
            User u = db.userByPhone(phone);
            return login(db, u != null ? u : newUser(db, phone));
        });

        s.post("api/appuser/oneclick", r -> {
            String token = r.s("accessToken", "");
            if (!token.matches("quicklogin:\\d+")) throw fail("一键登录失败，请使用其他方式登录");
            String phone = token.substring("quicklogin:".length());
            User u = db.userByPhone(phone);
            return login(db, u != null ? u : newUser(db, phone));
        });

        s.post("api/appuser/forgetPassWord", r -> {
            String phone = phone(r);
            User u = db.userByPhone(phone);
            if (u == null) throw fail("该手机号未注册");
            String password = password(r);
            useCode(db, phone, 3, r.s("verifyCode", ""));
            u.password = password;
            return db.userInfo(u);
        });

        s.post("api/appuser/logout", r -> {
            if (r.key != null) db.keys.remove(r.key);
            return null;
        });

        s.post("api/appuser/changePhoneNumber", r -> {
            User me = r.me();
            String phone = phone(r);
            if (db.userByPhone(phone) != null) throw fail("该手机号已被绑定");
            useCode(db, phone, 5, r.s("verifyCode", ""));
            me.phone = phone;
            return null;
        });

        s.get("api/appuser/getUserInfo", r -> db.userInfo(r.me()));

        s.post("api/appuser/setUserInfo", r -> {
            User me = r.me();
            String nickname = r.s("nickname", ""), birthday = r.s("birthday", ""), sex = r.s("sex", "");
            if (nickname.length() > 10) throw fail("昵称不能超过10个字");
            if (!birthday.isEmpty()) {
                try {
                    if (LocalDate.parse(birthday).isAfter(LocalDate.now())) throw fail("生日不能晚于今天");
                } catch (java.time.format.DateTimeParseException e) {
                    throw fail("生日格式错误");
                }
            }
            if (!sex.isEmpty() && !sex.equals("0") && !sex.equals("1")) throw fail("性别错误");
            if (!nickname.isEmpty()) me.nickname = nickname;
            if (!birthday.isEmpty()) me.birthday = birthday;
            if (!sex.isEmpty()) me.sex = sex;
            return db.userInfo(me);
        });

        s.post("api/appuser/setHeadImg", r -> {
            User me = r.me();
            me.avatar = required(r, "avatar");
            return db.userInfo(me);
        });

        s.post("api/appuser/setCover", r -> {
            User me = r.me();
            me.cover = required(r, "cover");
            return db.userInfo(me);
        });

        s.post("api/appuser/uploadHeadImg", r -> upload(db, r));
        s.post("api/appuser/uploadCover", r -> upload(db, r));
        s.post("api/petInfo/uploadPetAvatar", r -> upload(db, r));

        s.get("api/appuser/getPushMsgSetting", r -> map("pushMsg", r.me().pushMsg ? "1" : "0"));

        s.get("api/appuser/setPushMsgSetting", r -> {
            User me = r.me();
            String v = r.s("pushMsg", "");
            if (!v.equals("0") && !v.equals("1")) throw fail("设置值错误");
            me.pushMsg = v.equals("1");
            return db.userInfo(me);
        });

        // ---- pet varieties and pets ----

        s.get("api/petVariety/getPetVariety", r -> {
            List<Object> kinds = new ArrayList<>();
            for (Variety k : db.varieties.values()) {
                if (k.parentId != 0) continue;
                List<Object> sons = new ArrayList<>();
                for (Variety v : db.varieties.values()) if (v.parentId == k.id) sons.add(db.varietyJson(v));
                Map<String, Object> m = db.varietyJson(k);
                m.put("sonList", sons);
                kinds.add(m);
            }
            return map("list", kinds);
        });

        s.get("api/petVariety/getHotPetVarietyById/{varietyId}", r -> {
            int parent = r.i("varietyId", 0);
            List<Object> hot = new ArrayList<>();
            for (Variety v : db.varieties.values()) if (v.parentId == parent && v.hot) hot.add(db.varietyJson(v));
            return map("list", hot);
        });

        s.post("api/petInfo/addPetInfo", r -> {
            User me = r.me();
            if (db.petNum(me.id) >= 5) throw fail("最多只能添加5只宠物");
            Pet p = new Pet();
            p.userId = me.id;
            fillPet(db, r, p);
            p.id = db.id("pet");
            p.created = db.now();
            db.pets.put(p.id, p);
            return null;
        });

        s.post("api/petInfo/editPetInfo", r -> {
            Pet p = myPet(db, r.me(), r.i("id", 0));
            fillPet(db, r, p);
            return null;
        });

        s.post("api/petInfo/delPetInfo/{petInfoId}", r -> {
            myPet(db, r.me(), r.i("petInfoId", 0)).deleted = true;
            return null;
        });

        s.get("api/petInfo/getPetInfoByAppUserId/{appUserId}", r -> {
            int owner = r.i("appUserId", 0);
            List<Object> list = new ArrayList<>();
            for (Pet p : db.pets.values()) if (p.userId == owner && !p.deleted) list.add(db.petJson(p));
            return map("petInfoList", list);
        });

        s.get("api/petInfo/petInfoDetail/{id}", r -> {
            Pet p = db.pets.get(r.i("id", 0));
            if (p == null || p.deleted) throw fail("该宠物已删除");
            List<Object> dyns = new ArrayList<>();
            List<Dynamic> all = new ArrayList<>(db.dynamics.values());
            java.util.Collections.reverse(all);
            for (Dynamic d : all) if (d.petIds.contains(p.id) && db.visible(d, r.user)) dyns.add(db.dynamicRow(d, r.user));
            Map<String, Object> m = db.petJson(p);
            m.put("dynamicList", dyns);
            return map("petInfo", m);
        });

        // ---- versions, sharing, pages ----

        s.get("api/version/getLatestVersion", r -> {
            int type = r.i("type", 1);
            Map<String, Object> latest = null;
            for (Map<String, Object> v : db.versions) if ((Integer) v.get("type") == type) latest = v;
            return map("version", latest);
        });

        s.get("api/share/share", r -> {
            int id = r.i("relateId", 0), type = r.i("relateType", 0);
            int count;
            if (type == 2) {
                Dynamic d = db.dynamic(id);
                count = ++d.forwardCount;
            } else if (type == 1) {
                count = ++db.user(id).shareCount;
            } else {
                throw fail("分享类型错误");
            }
            return map("relateId", id, "relateType", type, "shareCount", count);
        });

        s.get("api/share/yinsi", r -> new PetServer.Html(page("隐私政策",
                "<p>我们只收集为提供服务所必需的信息：手机号、昵称、头像、生日、性别、宠物资料、你发布的动态与评论，以及你主动提供的位置。</p>"
                        + "<p>这些信息只用于账号登录、内容展示、附近的人与群组推荐，不会出售给任何第三方。</p>"
                        + "<p>你可以随时在设置中修改个人资料、关闭推送、拉黑他人或退出登录。</p>")));

        s.get("api/share/guide", r -> new PetServer.Html(page("用户服务协议",
                "<p>欢迎使用本应用。注册即表示你同意遵守本协议。</p>"
                        + "<p>请勿发布违法、低俗、广告或侵犯他人权益的内容；违规内容会被屏蔽，情节严重的账号将被限制使用。</p>"
                        + "<p>你对自己发布的内容负责，并授权我们在本应用内展示这些内容。</p>")));

        s.get("api/share/page", r -> {
            String id = r.s("id", "");
            if (r.i("type", 0) == 1) {
                User u = db.userByAccid(id);
                if (u == null) return new PetServer.Html(page("用户不存在", "<p>该用户不存在。</p>"));
                StringBuilder sb = new StringBuilder("<p>" + esc(u.nickname) + "</p><p>宠物：" + esc(String.join("、", db.varietyNames(u.id))) + "</p>");
                for (Dynamic d : db.dynamics.values()) if (d.userId == u.id && db.visible(d, null)) sb.append(dynamicHtml(db, d));
                return new PetServer.Html(page(u.nickname + "的主页", sb.toString()));
            }
            Dynamic d = db.dynamics.get(r.i("id", 0));
            if (d == null || !db.visible(d, null)) return new PetServer.Html(page("动态不存在", "<p>该动态已删除或不可见。</p>"));
            return new PetServer.Html(page(db.user(d.userId).nickname + "的动态", dynamicHtml(db, d)));
        });
    }

    // ---- helpers ----

    private static String phone(Req r) {
        String phone = r.s("phonenumber", "");
        if (!phone.matches("\\d{5,15}")) throw fail("手机号格式错误");
        return phone;
    }

    private static String password(Req r) {
        String password = r.s("password", "");
        if (password.length() < 6 || password.length() > 20) throw fail("密码长度为6-20位");
        return password;
    }

    private static String required(Req r, String name) {
        String v = r.s(name, "");
        if (v.isEmpty()) throw fail("参数" + name + "不能为空");
        return v;
    }

    /** Checks the code sent to phone for this purpose and uses it up. */
    private static void useCode(Db db, String phone, int type, String code) {
        Map<Integer, String> codes = db.smsCodes.get(phone);
        if (codes == null || code.isEmpty() || !code.equals(codes.get(type))) throw fail("验证码错误");
        codes.remove(type);
    }

    private static User newUser(Db db, String phone) {
        User u = new User();
        u.id = db.id("user");
        u.phone = phone;
        u.accid = "pet" + u.id;
        u.yxToken = UUID.randomUUID().toString().replace("-", "");
        u.nickname = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        u.created = db.now();
        db.users.put(u.id, u);
        Notices.system(db, u.id, 2, 0, "欢迎加入！快去添加你的宠物，认识更多铲屎官吧");
        return u;
    }

    private static PetServer.WithKey login(Db db, User u) {
        String key = UUID.randomUUID().toString();
        db.keys.put(key, u.id);
        return new PetServer.WithKey(key, db.userInfo(u));
    }

    private static Object upload(Db db, Req r) {
        r.me();
        for (PetServer.Part p : r.parts) {
            if ("file".equals(p.name) && p.bytes.length > 0) return map("url", db.store(p).url);
        }
        throw fail("请选择要上传的图片");
    }

    private static Pet myPet(Db db, User me, int id) {
        Pet p = db.pets.get(id);
        if (p == null || p.deleted || p.userId != me.id) throw fail("该宠物不存在");
        return p;
    }

    private static void fillPet(Db db, Req r, Pet p) {
        String name = r.s("name", "");
        if (name.isEmpty() || name.length() > 7) throw fail("宠物昵称为1-7个字");
        Variety v = db.varieties.get(r.i("varietyId", 0));
        if (v == null || v.parentId == 0) throw fail("请选择宠物品种");
        String sex = r.s("sex", ""), ster = r.s("isSterilization", ""), birthday = r.s("birthday", "");
        if (!sex.matches("[012]")) throw fail("请选择宠物性别");
        if (!ster.matches("[012]")) throw fail("请选择绝育情况");
        try {
            if (LocalDate.parse(birthday).isAfter(LocalDate.now())) throw fail("生日不能晚于今天");
        } catch (java.time.format.DateTimeParseException e) {
            throw fail("请选择宠物生日");
        }
        p.name = name;
        p.varietyId = v.id;
        p.sex = sex;
        p.isSterilization = ster;
        p.birthday = birthday;
        p.avatar = r.s("avatar", "");
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
    }

    private static String dynamicHtml(Db db, Dynamic d) {
        StringBuilder sb = new StringBuilder("<div><p>" + esc(d.detail) + "</p>");
        for (Db.DFile f : d.files) {
            sb.append(f.type == 2 ? "<video controls src=\"" + esc(f.url) + "\" width=\"100%\"></video>"
                    : "<img src=\"" + esc(f.url) + "\" width=\"100%\">");
        }
        return sb.append("<p>").append(Db.time(d.created)).append(" ").append(esc(d.address)).append(" 赞 ")
                .append(d.likes.size()).append(" 评论 ").append(db.commentCount(d)).append("</p></div>").toString();
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Reads varieties.txt: id|parentId|name|pinyin|hot, parent 0 = the kind itself (1 dogs, 2 cats). */
    static void loadVarieties(Db db) {
        try {
            List<String> lines = new ArrayList<>();
            InputStream in = Accounts.class.getResourceAsStream("varieties.txt");
            if (in != null) {
                try (BufferedReader br = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                    for (String l; (l = br.readLine()) != null; ) lines.add(l);
                }
            } else {
                lines = Files.readAllLines(varietiesFile().toPath(), StandardCharsets.UTF_8);
            }
            int sort = 0;
            for (String line : lines) {
                if (line.trim().isEmpty() || line.startsWith("#")) continue;
                String[] f = line.split("\\|");
                Variety v = new Variety();
                v.id = Integer.parseInt(f[0].trim());
                v.parentId = Integer.parseInt(f[1].trim());
                v.name = f[2].trim();
                v.pinyin = f[3].trim();
                v.hot = f[4].trim().equals("1");
                v.sort = ++sort;
                db.varieties.put(v.id, v);
            }
        } catch (Exception e) {
            throw new RuntimeException("pet varieties not readable", e);
        }
    }

    /** varieties.txt beside this source: from the working directory, or from target/test-classes. */
    private static File varietiesFile() throws Exception {
        String rel = "stubs/backend/petserver/varieties.txt";
        File f = new File(rel);
        if (f.exists()) return f;
        File classes = new File(Accounts.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        for (File dir = classes; dir != null; dir = dir.getParentFile()) {
            if (new File(dir, rel).exists()) return new File(dir, rel);
        }
        throw new IllegalStateException(rel + " not found");
    }
}
