/*
 * Replacement backend (see PetServer): dynamics (posts) with their files, the feeds (home,
 * follow, follow-recommend, nearby, search, by id), likes, comments and replies, reports,
 * problem feedback and the search history / hot keys.
 */
package petserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import petserver.Db.Comment;
import petserver.Db.Dynamic;
import petserver.Db.Reply;
import petserver.Db.User;
import petserver.PetServer.Fail;
import petserver.PetServer.Raw;
import petserver.PetServer.Req;

import static petserver.Db.map;
import static petserver.PetServer.fail;

class Dynamics {

    /** Words a dynamic, comment or reply may not contain (refused with code 601). */
    static final String[] REFUSED_WORDS = {"赌博", "毒品", "枪支", "色情", "代开发票", "诈骗"};

    static final String[][] REPORT_TYPES = {{"1", "色情低俗"}, {"2", "违法犯罪"}, {"3", "垃圾广告"}, {"4", "人身攻击"},
            {"5", "虐待动物"}, {"6", "其他"}};

    /** Distinct reporters after which a dynamic is hidden as violating (status "2"). */
    static final int REPORTS_TO_HIDE = 3;

    static void register(PetServer s) {
        Db db = s.db;
        Comparator<Dynamic> byTime = Comparator.comparingLong(d -> d.created);

        s.postRaw("api/dynamic/uploadDynamicResource", r -> uploads(db, r, 9));
        s.postRaw("api/report/uploadReportPcitures", r -> uploads(db, r, 4));
        s.postRaw("api/problem/uploadProblemPcitures", r -> uploads(db, r, 4));

        s.post("api/dynamic/add", r -> {
            User me = r.me();
            Dynamic d = new Dynamic();
            d.detail = r.s("detail", "");
            if (d.detail.length() > 40) throw fail("动态内容不能超过40个字");
            checkWords(d.detail);
            if (r.json.getAsJsonObject().has("dynamicFileList")) {
                for (com.google.gson.JsonElement e : r.json.getAsJsonObject().getAsJsonArray("dynamicFileList")) {
                    Db.DFile f = new Db.DFile();
                    com.google.gson.JsonObject o = e.getAsJsonObject();
                    f.url = o.get("url").getAsString();
                    f.type = o.has("type") ? o.get("type").getAsInt() : 1;
                    f.sort = o.has("sort") ? o.get("sort").getAsInt() : d.files.size() + 1;
                    Db.Stored st = db.storedByUrl(f.url);
                    if (st != null) {
                        f.width = st.width;
                        f.height = st.height;
                    }
                    d.files.add(f);
                }
            }
            d.files.sort(Comparator.comparingInt(f -> f.sort));
            int videos = 0;
            for (Db.DFile f : d.files) if (f.type == 2) videos++;
            if (d.files.isEmpty() && d.detail.isEmpty()) throw fail("请添加图片或视频");
            if (d.files.size() > 9 || videos > 0 && d.files.size() > 1) throw fail("最多9张图片或1个视频");
            d.address = r.s("address", "");
            d.citycode = r.s("citycode", "");
            d.cityname = r.s("cityname", "");
            d.lat = r.d("latitude");
            d.lon = r.d("longitude");
            for (String id : r.list("petInfoIds")) {
                Db.Pet p = db.pets.get((int) Double.parseDouble(id));
                if (p != null && p.userId == me.id && !p.deleted && !d.petIds.contains(p.id)) d.petIds.add(p.id);
            }
            for (String id : new LinkedHashSet<>(r.list("userIds"))) {
                int uid = (int) Double.parseDouble(id);
                if (db.users.containsKey(uid) && uid != me.id) d.atUserIds.add(uid);
            }
            d.id = db.id("dynamic");
            d.userId = me.id;
            d.created = db.now();
            db.dynamics.put(d.id, d);
            if (d.lat != null && d.lon != null) {
                me.lat = d.lat;
                me.lon = d.lon;
            }
            for (int uid : d.atUserIds) Notices.add(db, uid, me.id, 2, 1, d.id, d.id, d.detail);
            return map("dynamic", brief(db, d, me));
        });

        s.post("api/dynamic/viewingDynamic", r -> {
            List<String> ids = r.json != null && r.json.isJsonObject() ? r.list("dynamicIds") : r.list(null);
            Dynamic last = null;
            for (String id : ids) {
                Dynamic d = db.dynamics.get((int) Double.parseDouble(id));
                if (d != null && !d.deleted) {
                    d.viewCount++;
                    last = d;
                }
            }
            return map("dynamic", last == null ? null : brief(db, last, r.user));
        });

        s.get("api/dynamic/getDynamicListByHome", r -> feed(db, r, d -> true, byTime, false,
                "home:" + r.s("clientId", r.user == null ? "" : "u" + r.user.id)));

        s.get("api/dynamic/getDynamicListByFollow", r -> {
            User me = r.me();
            // the followed users' dynamics and one's own (the list offers delete on own rows)
            return feed(db, r, d -> d.userId == me.id || db.follows(me.id, d.userId), byTime, false, null);
        });

        s.get("api/dynamic/getDynamicListByFollowRecommend", r -> {
            User me = r.me();
            return feed(db, r, d -> d.userId != me.id && !db.follows(me.id, d.userId), byTime, false, "followRecommend:" + me.id);
        });

        s.get("api/dynamic/getDynamicListBySearch", r -> {
            String key = r.s("param", "").toLowerCase();
            if (r.user != null && r.pageNum() == 1) recordSearch(db, r.user, key);
            return feed(db, r, d -> d.detail.toLowerCase().contains(key) || d.address.toLowerCase().contains(key)
                    || db.user(d.userId).nickname.toLowerCase().contains(key), byTime, false, null);
        });

        s.get("api/dynamic/getDynamicListByNearby", r -> {
            Double lat = r.d("lat"), lon = r.d("lon");
            if (lat == null || lon == null) throw fail("无法获取你的位置");
            String city = r.s("citycode", "");
            if (r.user != null) {
                r.user.lat = lat;
                r.user.lon = lon;
            }
            List<Dynamic> list = new ArrayList<>();
            for (Dynamic d : db.dynamics.values()) {
                if (db.visible(d, r.user) && d.lat != null && d.lon != null
                        && (city.isEmpty() || d.citycode.isEmpty() || city.equals(d.citycode))) list.add(d);
            }
            Comparator<Dynamic> byDistance = Comparator.comparingDouble(d -> Db.distance(lat, lon, d.lat, d.lon));
            db.arrange(list, r.s("orderByColumn", ""), r.s("isAsc", ""), true, byDistance, "nearby", r.pageNum());
            return map("list", Db.page(list, r.pageNum(), r.pageSize(), d -> {
                Map<String, Object> row = db.dynamicRow(d, r.user);
                row.put("juli", (int) Math.round(Db.distance(lat, lon, d.lat, d.lon)));
                return row;
            }));
        });

        s.get("api/dynamic/getDynamicListById", r -> {
            Dynamic d = db.dynamic(r.i("dynamicId", 0));
            Comment target = null;
            Reply targetReply = null;
            if (!r.s("replyId", "").isEmpty()) {
                targetReply = db.replies.get(r.i("replyId", 0));
                if (targetReply == null || targetReply.deleted) throw new Fail(605, "此回复已删除");
                target = db.comments.get(targetReply.commentId);
            } else if (!r.s("commentId", "").isEmpty()) {
                target = db.comments.get(r.i("commentId", 0));
            }
            if ((target != null || targetReply != null) && (target == null || target.deleted || target.dynamicId != d.id)) {
                throw new Fail(606, "此评论已删除");
            }
            List<Comment> list = db.commentsOf(d);
            list.remove(target);
            db.arrange(list, r.s("orderByColumn", ""), r.s("isAsc", ""), false, Comparator.comparingLong(c -> c.created),
                    "comments", r.pageNum());
            Map<String, Object> page = Db.page(list, r.pageNum(), r.pageSize(), c -> db.commentJson(c, r.user, null));
            Map<String, Object> row = db.dynamicRow(d, r.user);
            row.put("commentList", page.get("rows"));
            Map<String, Object> body = map("dynamicCommentList", row, "total", list.size());
            if (target != null) body.put("comment", db.commentJson(target, r.user, targetReply));
            if (targetReply != null) body.put("reply", db.replyJson(targetReply, r.user));
            return body;
        });

        s.get("api/dynamic/likeDynamic/{id}", r -> {
            User me = r.me();
            Dynamic d = db.dynamic(r.i("id", 0));
            if (d.likes.containsKey(me.id)) throw fail("已经赞过了");
            d.likes.put(me.id, db.now());
            Notices.add(db, d.userId, me.id, 1, 1, d.id, d.id, "");
            return null;
        });

        s.get("api/dynamic/removeLikeDynamic/{id}", r -> {
            User me = r.me();
            Dynamic d = db.dynamic(r.i("id", 0));
            if (d.likes.remove(me.id) == null) throw fail("还没有赞过");
            Notices.remove(db, me.id, 1, 1, d.id);
            return null;
        });

        s.post("api/dynamic/saveDynamicComment", r -> {
            User me = r.me();
            Dynamic d = db.dynamic(r.i("dynamicId", 0));
            if (!d.status.equals("1")) throw fail("该动态违规已屏蔽，无法评论");
            if (db.apart(me, d.userId)) throw fail("由于对方的隐私设置，你无法评论");
            Comment c = new Comment();
            c.content = content(r);
            c.id = db.id("comment");
            c.dynamicId = d.id;
            c.userId = me.id;
            c.created = db.now();
            db.comments.put(c.id, c);
            Notices.add(db, d.userId, me.id, 3, 2, c.id, d.id, c.content);
            return map("comment", db.commentJson(c, me, null));
        });

        s.post("api/dynamic/saveDynamicReply", r -> {
            User me = r.me();
            Comment c = comment(db, r.i("commentId", 0));
            Dynamic d = db.dynamic(c.dynamicId);
            if (!d.status.equals("1")) throw fail("该动态违规已屏蔽，无法回复");
            int to = r.i("toAppUserId", c.userId);
            if (!db.users.containsKey(to)) to = c.userId;
            if (db.apart(me, d.userId) || db.apart(me, to)) throw fail("由于对方的隐私设置，你无法回复");
            Reply rep = new Reply();
            rep.content = content(r);
            rep.id = db.id("reply");
            rep.commentId = c.id;
            rep.fromId = me.id;
            rep.toId = to;
            rep.created = db.now();
            c.replies.add(rep);
            db.replies.put(rep.id, rep);
            Notices.add(db, to, me.id, 3, 3, rep.id, d.id, rep.content);
            return map("reply", db.replyJson(rep, me));
        });

        s.get("api/dynamic/delDynamic/{id}", r -> {
            Dynamic d = db.dynamic(r.i("id", 0));
            if (d.userId != r.me().id) throw fail("只能删除自己的动态");
            d.deleted = true;
            return null;
        });

        s.get("api/dynamic/delDynamicComment/{commentId}", r -> {
            User me = r.me();
            Comment c = comment(db, r.i("commentId", 0));
            if (c.userId != me.id && db.dynamics.get(c.dynamicId).userId != me.id) throw fail("只能删除自己的评论");
            c.deleted = true;
            return null;
        });

        s.get("api/dynamic/delDynamicCommentReply/{replyId}", r -> {
            User me = r.me();
            Reply rep = reply(db, r.i("replyId", 0));
            if (rep.fromId != me.id && db.dynamics.get(db.comments.get(rep.commentId).dynamicId).userId != me.id) {
                throw fail("只能删除自己的回复");
            }
            rep.deleted = true;
            return null;
        });

        s.get("api/dynamic/dynamicCommentLike/{dynamicCommentId}", r -> {
            User me = r.me();
            Comment c = comment(db, r.i("dynamicCommentId", 0));
            if (!c.likes.add(me.id)) throw fail("已经赞过了");
            Notices.add(db, c.userId, me.id, 1, 2, c.id, c.dynamicId, c.content);
            return null;
        });

        s.get("api/dynamic/cancelDynamicCommentLike/{dynamicCommentId}", r -> {
            User me = r.me();
            Comment c = comment(db, r.i("dynamicCommentId", 0));
            if (!c.likes.remove(me.id)) throw fail("还没有赞过");
            Notices.remove(db, me.id, 1, 2, c.id);
            return null;
        });

        s.get("api/dynamic/dynamicReplyLike/{dynamicReplyId}", r -> {
            User me = r.me();
            Reply rep = reply(db, r.i("dynamicReplyId", 0));
            if (!rep.likes.add(me.id)) throw fail("已经赞过了");
            Notices.add(db, rep.fromId, me.id, 1, 3, rep.id, db.comments.get(rep.commentId).dynamicId, rep.content);
            return null;
        });

        s.get("api/dynamic/cancelDynamicReplyLike/{dynamicReplyId}", r -> {
            User me = r.me();
            Reply rep = reply(db, r.i("dynamicReplyId", 0));
            if (!rep.likes.remove(me.id)) throw fail("还没有赞过");
            Notices.remove(db, me.id, 1, 3, rep.id);
            return null;
        });

        // ---- reports and feedback ----

        s.get("api/report/getReportTypes", r -> {
            List<Object> types = new ArrayList<>();
            for (String[] t : REPORT_TYPES) types.add(map("id", Integer.parseInt(t[0]), "description", t[1]));
            return map("reportTypes", types);
        });

        s.post("api/report/report", r -> {
            User me = r.me();
            int typeId = r.i("typeId", 0), relateType = r.i("relateType", 0), relateId = r.i("relateId", 0);
            if (typeId < 1 || typeId > REPORT_TYPES.length) throw fail("请选择举报类型");
            String description = r.s("description", "");
            if (description.length() > 200) throw fail("描述不能超过200个字");
            if (relateType == 1) db.user(relateId);
            else if (relateType == 2 && !db.pets.containsKey(relateId)) throw fail("该宠物不存在");
            else if (relateType == 4) comment(db, relateId);
            else if (relateType == 5 && !db.replies.containsKey(relateId)) throw fail("该回复不存在");
            else if (relateType < 1 || relateType > 5) throw fail("举报对象错误");
            if (relateType == 3) {
                Dynamic d = db.dynamic(relateId);
                d.reporters.add(me.id);
                if (d.reporters.size() >= REPORTS_TO_HIDE && d.status.equals("1")) {
                    d.status = "2";
                    Notices.system(db, d.userId, 1, d.id, "你的动态因多次被举报已被屏蔽，请修改后重新发布");
                }
            }
            db.reports.add(map("appUserId", me.id, "typeId", typeId, "relateType", relateType, "relateId", relateId,
                    "description", description, "pictures", r.list("pictures"), "createTime", Db.time(db.now())));
            return null;
        });

        s.post("api/problem/report", r -> {
            String content = r.s("content", "");
            if (content.isEmpty()) throw fail("请填写问题描述");
            db.feedbacks.add(map("appUserId", r.user == null ? null : r.user.id, "content", content,
                    "contact", r.s("contact", ""), "pictures", r.list("pictures"), "createTime", Db.time(db.now())));
            return null;
        });

        // ---- search history and hot keys ----

        s.get("api/search/history", r -> {
            List<Object> list = new ArrayList<>();
            for (String k : db.history.getOrDefault(r.me().id, new ArrayList<>())) list.add(map("searchKey", k));
            return map("searchList", list);
        });

        s.post("api/search/del", r -> {
            List<String> mine = db.history.get(r.me().id);
            if (mine != null) mine.removeAll(r.list(null));
            return null;
        });

        s.get("api/search/hot", r -> {
            List<String> keys = new ArrayList<>(db.searchers.keySet());
            keys.sort(Comparator.<String>comparingInt(k -> db.searchers.get(k).size()).thenComparingLong(db.searchedAt::get).reversed());
            List<Object> list = new ArrayList<>();
            for (String k : keys.subList(0, Math.min(10, keys.size()))) list.add(map("searchKey", k, "count", db.searchers.get(k).size()));
            return map("hotList", list);
        });
    }

    /** Keeps key in the user's history (latest first) and counts him once among its searchers. */
    static void recordSearch(Db db, User u, String key) {
        key = key.trim();
        if (key.isEmpty()) return;
        List<String> mine = db.history.computeIfAbsent(u.id, k -> new ArrayList<>());
        mine.remove(key);
        mine.add(0, key);
        if (mine.size() > 20) mine.remove(20);
        db.searchers.computeIfAbsent(key, k -> new LinkedHashSet<>()).add(u.id);
        db.searchedAt.put(key, db.now());
    }

    private static Map<String, Object> feed(Db db, Req r, Predicate<Dynamic> keep, Comparator<Dynamic> byTime, boolean ascDefault, String seedKey) {
        List<Dynamic> list = new ArrayList<>();
        for (Dynamic d : db.dynamics.values()) if (db.visible(d, r.user) && d.status.equals("1") && keep.test(d)) list.add(d);
        db.arrange(list, r.s("orderByColumn", ""), r.s("isAsc", ""), ascDefault, byTime, seedKey, r.pageNum());
        return map("list", Db.page(list, r.pageNum(), r.pageSize(), d -> db.dynamicRow(d, r.user)));
    }

    private static Map<String, Object> brief(Db db, Dynamic d, User viewer) {
        Map<String, Object> row = db.dynamicRow(d, viewer);
        return map("id", d.id, "picture", row.get("picture"), "video", row.get("video"), "detail", d.detail, "status", d.status);
    }

    private static Raw uploads(Db db, Req r, int max) {
        r.me();
        List<Object> body = new ArrayList<>();
        for (PetServer.Part p : r.parts) if ("files".equals(p.name) && p.bytes.length > 0) body.add(map("url", db.store(p).url));
        if (body.isEmpty()) throw fail("请选择要上传的文件");
        if (body.size() > max) throw fail("最多上传" + max + "个文件");
        return new Raw(map("code", 200, "msg", "上传成功", "body", body));
    }

    private static void checkWords(String text) {
        for (String w : REFUSED_WORDS) if (text.contains(w)) throw new Fail(601, "内容涉及违规，请修改后重新提交");
    }

    private static String content(Req r) {
        String content = r.s("content", "");
        if (content.isEmpty()) throw fail("请输入内容");
        if (content.length() > 100) throw fail("内容不能超过100个字");
        checkWords(content);
        return content;
    }

    static Comment comment(Db db, int id) {
        Comment c = db.comments.get(id);
        if (c == null || c.deleted) throw new Fail(606, "此评论已删除");
        db.dynamic(c.dynamicId);
        return c;
    }

    static Reply reply(Db db, int id) {
        Reply rep = db.replies.get(id);
        if (rep == null || rep.deleted) throw new Fail(605, "此回复已删除");
        comment(db, rep.commentId);
        return rep;
    }
}
