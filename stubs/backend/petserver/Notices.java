/*
 * Replacement backend (see PetServer): notifications made by likes, @mentions, comments and
 * replies (and the system ones: welcome, dynamic hidden), their lists, unread counts, clean and
 * delete.
 */
package petserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import petserver.Db.Notice;
import petserver.Db.User;
import petserver.PetServer.Req;

import static petserver.Db.map;
import static petserver.PetServer.fail;

class Notices {

    static final int LIKE = 1, AT = 2, COMMENT = 3, SYSTEM = 4;

    static void register(PetServer s) {
        Db db = s.db;

        s.get("api/notify/getNotifyList", r -> {
            User me = r.me();
            return map("likeList", summary(db, me, LIKE), "likeNoReadCount", unread(db, me, LIKE),
                    "atList", summary(db, me, AT), "atNoReadCount", unread(db, me, AT),
                    "commentList", summary(db, me, COMMENT), "commentNoReadCount", unread(db, me, COMMENT),
                    "systemList", summary(db, me, SYSTEM), "systemNoReadCount", unread(db, me, SYSTEM));
        });

        s.get("api/notify/cleanUnreadMsg", r -> {
            User me = r.me();
            int kind = r.i("type", 0);
            boolean read = r.i("readStatus", 1) == 1;
            for (Notice n : db.notices.values()) if (n.userId == me.id && n.kind == kind) n.read = read;
            return null;
        });

        s.get("api/notify/delNotify/{id}", r -> {
            Notice n = db.notices.get(r.i("id", 0));
            if (n == null || n.userId != r.me().id) throw fail("通知不存在");
            db.notices.remove(n.id);
            return null;
        });

        s.get("api/notify/getLikeNotifyList", r -> map("likeList", list(db, r, LIKE)));
        s.get("api/notify/getAtNotifyList", r -> map("atList", list(db, r, AT)));
        s.get("api/notify/getCommentNotifyList", r -> map("commentList", list(db, r, COMMENT)));
        s.get("api/notify/getSystemNotifyList", r -> map("systemList", list(db, r, SYSTEM)));
    }

    /** A notice to user "to" about something "from" did (none to oneself or across a blacklist). */
    static void add(Db db, int to, int from, int kind, int relateType, int relateId, int dynamicId, String content) {
        if (to == from || db.blacklisted(to, from) || db.blacklisted(from, to)) return;
        Notice n = new Notice();
        n.id = db.id("notice");
        n.userId = to;
        n.fromId = from;
        n.kind = kind;
        n.relateType = relateType;
        n.relateId = relateId;
        n.dynamicId = dynamicId;
        n.content = content;
        n.created = db.now();
        db.notices.put(n.id, n);
    }

    /** Takes back the notice an undone action made (e.g. a like cancelled). */
    static void remove(Db db, int from, int kind, int relateType, int relateId) {
        db.notices.values().removeIf(n -> n.fromId == from && n.kind == kind && n.relateType == relateType && n.relateId == relateId);
    }

    /** detailType 1 = about a dynamic, 2 = go add a pet. */
    static void system(Db db, int to, int detailType, int dynamicId, String content) {
        Notice n = new Notice();
        n.id = db.id("notice");
        n.userId = to;
        n.kind = SYSTEM;
        n.detailType = detailType;
        n.relateType = detailType;
        n.relateId = dynamicId;
        n.dynamicId = dynamicId;
        n.content = content;
        n.created = db.now();
        db.notices.put(n.id, n);
    }

    private static List<Notice> of(Db db, User me, int kind) {
        List<Notice> out = new ArrayList<>();
        for (Notice n : db.notices.values()) if (n.userId == me.id && n.kind == kind) out.add(n);
        return out;
    }

    private static int unread(Db db, User me, int kind) {
        int c = 0;
        for (Notice n : of(db, me, kind)) if (!n.read) c++;
        return c;
    }

    /** NotifyMessage: the latest notice of a kind as text, and the unread count. */
    private static Map<String, Object> summary(Db db, User me, int kind) {
        List<Notice> all = of(db, me, kind);
        if (all.isEmpty()) return null;
        Notice n = all.get(all.size() - 1);
        return map("content", text(db, n), "createTime", Db.time(n.created), "readCount", unread(db, me, kind));
    }

    private static String text(Db db, Notice n) {
        if (n.kind == SYSTEM) return n.content;
        String who = db.user(n.fromId).nickname;
        String what = n.relateType == 1 ? "动态" : n.relateType == 2 ? "评论" : "回复";
        if (n.kind == LIKE) return who + "赞了你的" + what;
        if (n.kind == AT) return who + "在动态中提到了你";
        return who + (n.relateType == 2 ? "评论了你的作品：" : "回复了你的评论：") + n.content;
    }

    private static Map<String, Object> list(Db db, Req r, int kind) {
        User me = r.me();
        List<Notice> all = of(db, me, kind);
        db.arrange(all, r.s("orderByColumn", ""), r.s("isAsc", ""), false, Comparator.comparingLong(n -> n.created), "notices", r.pageNum());
        return Db.page(all, r.pageNum(), r.pageSize(), n -> {
            Db.Dynamic d = db.dynamics.get(n.dynamicId);
            return map("id", String.valueOf(n.id), "createTime", Db.time(n.created), "relateType", n.relateType,
                    "relateId", String.valueOf(n.relateId), "content", n.content,
                    "detailType", n.detailType, "appUser", n.fromId == 0 ? null : db.brief(db.user(n.fromId), me),
                    "dynamic", d == null ? null : db.dynamicBrief(d, me));
        });
    }
}
