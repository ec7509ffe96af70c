/*
 * Replacement backend (see PetServer): follows, fans, friends (mutual follows = the address
 * book), recommended users, blacklist, remarks, user search, user centres and nearby users.
 */
package petserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import petserver.Db.Dynamic;
import petserver.Db.Pet;
import petserver.Db.User;
import petserver.PetServer.Req;

import static petserver.Db.map;
import static petserver.PetServer.fail;

class Social {

    static void register(PetServer s) {
        Db db = s.db;

        s.post("api/follow/addFollow", r -> follow(db, r.me(), db.user(r.i("followedAppUserId", 0)), false));

        s.post("api/follow/addFollowByAccid", r -> {
            User other = db.userByAccid(r.s("accid", ""));
            if (other == null) throw fail("用户不存在");
            return follow(db, r.me(), other, true);
        });

        s.post("api/follow/delFollow", r -> {
            User me = r.me();
            int other = r.i("followedAppUserId", 0);
            if (db.following(me.id).remove(other) == null) throw fail("还没有关注对方");
            return map("isExit", db.following(me.id).isEmpty());
        });

        s.post("api/black/addBlack", r -> {
            User me = r.me();
            User other = db.user(r.i("blackUserId", 0));
            if (other.id == me.id) throw fail("不能拉黑自己");
            db.blacks.computeIfAbsent(me.id, k -> new java.util.LinkedHashMap<>()).put(other.id, db.now());
            db.following(me.id).remove(other.id);
            db.following(other.id).remove(me.id);
            return null;
        });

        s.post("api/black/delBlack", r -> {
            Map<Integer, Long> mine = db.blacks.get(r.me().id);
            if (mine != null) mine.remove(r.i("blackUserId", 0));
            return null;
        });

        s.get("api/black/getBlack", r -> {
            List<Object> list = new ArrayList<>();
            for (int id : byTimeDesc(db.blacks.getOrDefault(r.me().id, new java.util.HashMap<>()))) list.add(db.brief(db.user(id), r.user));
            return map("userList", list);
        });

        s.get("api/follow/getAttention", r -> {
            User me = r.me();
            Map<String, Object> body = relationList(db, r, db.following(me.id));
            body.put("isExit", db.following(me.id).isEmpty());
            return body;
        });

        s.get("api/follow/getFans", r -> relationList(db, r, db.fans(r.me().id)));
        s.get("api/follow/getOthersAttention", r -> relationList(db, r, db.following(db.user(r.i("otherAppUserId", 0)).id)));
        s.get("api/follow/getOthersFans", r -> relationList(db, r, db.fans(db.user(r.i("otherAppUserId", 0)).id)));

        s.get("api/follow/getRecommendAttention", r -> {
            List<User> list = new ArrayList<>();
            for (User u : db.users.values()) {
                if (r.user == null || u.id != r.user.id && !db.follows(r.user.id, u.id) && !db.apart(r.user, u.id)) list.add(u);
            }
            db.arrange(list, r.s("orderByColumn", ""), r.s("isAsc", ""), false, Comparator.comparingLong(u -> u.created),
                    "recommendUsers:" + (r.user == null ? 0 : r.user.id), r.pageNum());
            Map<String, Object> page = Db.page(list, r.pageNum(), r.pageSize(), u -> {
                Map<String, Object> m = db.brief(u, r.user);
                m.put("varieties", db.varietyNames(u.id));
                return m;
            });
            return map("list", page.get("rows"));
        });

        s.get("api/follow/getAddress", r -> map("list", friends(db, r.me(), "")));
        s.get("api/follow/getAddressByName", r -> map("list", friends(db, r.me(), r.s("name", ""))));

        s.post("api/remark/addOrUpdateRemark", r -> {
            User me = r.me();
            User other = db.user(r.i("remarkUserId", 0));
            String remark = r.s("remarkName", "");
            if (remark.length() > 7) throw fail("备注不能超过7个字");
            Map<Integer, String> mine = db.remarks.computeIfAbsent(me.id, k -> new java.util.HashMap<>());
            if (remark.isEmpty()) mine.remove(other.id);
            else mine.put(other.id, remark);
            return null;
        });

        s.get("api/appuser/searchUserList", r -> {
            String key = r.s("name", "");
            if (r.user != null && r.pageNum() == 1 && "1".equals(r.s("type", ""))) Dynamics.recordSearch(db, r.user, key);
            List<User> list = new ArrayList<>();
            for (User u : db.users.values()) {
                if ((r.user == null || u.id != r.user.id && !db.apart(r.user, u.id))
                        && (u.nickname.toLowerCase().contains(key.toLowerCase()) || u.phone.equals(key))) list.add(u);
            }
            db.arrange(list, r.s("orderByColumn", ""), r.s("isAsc", ""), false, Comparator.comparingLong(u -> u.created),
                    "searchUsers", r.pageNum());
            return map("table", Db.page(list, r.pageNum(), r.pageSize(), u -> {
                Map<String, Object> m = db.brief(u, r.user);
                m.put("varietyNames", db.varietyNames(u.id));
                m.put("isAttention", r.user != null && db.follows(r.user.id, u.id));
                return m;
            }));
        });

        s.get("api/appuser/userCenter", r -> center(db, r.me(), r.me()));

        s.get("api/appuser/getUserCenter/{accId}", r -> {
            User u = db.userByAccid(r.s("accId", ""));
            if (u == null) throw fail("用户不存在");
            return center(db, u, r.user);
        });

        s.get("api/appuser/filterNearbyUsers", r -> {
            Double lat = r.d("lat"), lon = r.d("lon");
            if (lat == null || lon == null) throw fail("无法获取你的位置");
            if (r.user != null) {
                r.user.lat = lat;
                r.user.lon = lon;
            }
            String userSex = r.s("userSex", ""), kind = r.s("varietyName", ""), petSex = r.s("petSex", "");
            String ster = r.s("isSterilization", "");
            boolean petFilter = !kind.isEmpty() || !petSex.isEmpty() || !ster.isEmpty();
            List<User> list = new ArrayList<>();
            for (User u : db.users.values()) {
                if (u.lat == null || u.lon == null || r.user != null && (u.id == r.user.id || db.apart(r.user, u.id))) continue;
                if (!userSex.isEmpty() && !userSex.equals(u.sex)) continue;
                boolean petOk = !petFilter;
                for (Pet p : db.pets.values()) {
                    if (p.userId != u.id || p.deleted) continue;
                    Db.Variety v = db.varieties.get(p.varietyId);
                    Db.Variety parent = v == null ? null : db.varieties.get(v.parentId);
                    if ((kind.isEmpty() || parent != null && parent.name.equals(kind)) && (petSex.isEmpty() || petSex.equals(p.sex))
                            && (ster.isEmpty() || ster.equals(p.isSterilization))) petOk = true;
                }
                if (petOk) list.add(u);
            }
            db.arrange(list, r.s("orderByColumn", ""), r.s("isAsc", ""), true,
                    Comparator.comparingDouble(u -> Db.distance(lat, lon, u.lat, u.lon)), "nearbyUsers", r.pageNum());
            return map("voList", Db.page(list, r.pageNum(), r.pageSize(), u -> {
                Map<String, Object> m = db.brief(u, r.user);
                m.put("juli", (int) Math.round(Db.distance(lat, lon, u.lat, u.lon)));
                m.put("varieties", db.varietyNames(u.id));
                m.put("isFollow", r.user != null && db.follows(r.user.id, u.id));
                List<Object> ps = new ArrayList<>();
                for (Pet p : db.pets.values()) if (p.userId == u.id && !p.deleted) ps.add(db.petJson(p));
                m.put("petInfoList", ps);
                return m;
            }));
        });
    }

    /** Follows other; isExit tells whether this was the first follow (the attention tab changes mode). */
    private static Object follow(Db db, User me, User other, boolean again) {
        if (other.id == me.id) throw fail("不能关注自己");
        if (db.blacklisted(other.id, me.id)) throw fail("由于对方的隐私设置，你无法关注");
        if (db.follows(me.id, other.id)) {
            if (again) return map("isExit", false);
            throw fail("已经关注对方了");
        }
        boolean first = db.following(me.id).isEmpty();
        Map<Integer, Long> mine = db.blacks.get(me.id);
        if (mine != null) mine.remove(other.id);
        db.following(me.id).put(other.id, db.now());
        return map("isExit", first);
    }

    private static List<Integer> byTimeDesc(Map<Integer, Long> m) {
        List<Integer> ids = new ArrayList<>(m.keySet());
        ids.sort(Comparator.comparingLong(m::get).reversed());
        return ids;
    }

    /** ListResult: {list: {total, rows}} over a user -> follow time map, filtered by name. */
    private static Map<String, Object> relationList(Db db, Req r, Map<Integer, Long> rel) {
        User me = r.user;
        String name = r.s("name", "");
        List<Integer> ids = new ArrayList<>();
        for (int id : rel.keySet()) {
            User u = db.user(id);
            String remark = db.remark(me, id);
            if (name.isEmpty() || u.nickname.contains(name) || remark != null && remark.contains(name)) ids.add(id);
        }
        db.arrange(ids, r.s("orderByColumn", ""), r.s("isAsc", ""), false, Comparator.comparingLong(rel::get), "relations", r.pageNum());
        return map("list", Db.page(ids, r.pageNum(), r.pageSize(), id -> {
            Map<String, Object> m = db.brief(db.user(id), me);
            boolean follow = me != null && db.follows(me.id, id), fan = me != null && db.follows(id, me.id);
            m.put("varieties", db.varietyNames(id));
            m.put("isFollow", follow);
            m.put("isFans", fan);
            m.put("isMutual", follow && fan);
            return m;
        }));
    }

    private static List<Object> friends(Db db, User me, String name) {
        List<Object> out = new ArrayList<>();
        for (int id : db.friends(me.id)) {
            User u = db.user(id);
            String remark = db.remark(me, id);
            if (!name.isEmpty() && !u.nickname.contains(name) && (remark == null || !remark.contains(name))) continue;
            Map<String, Object> m = db.brief(u, me);
            m.put("remarkName", remark != null ? remark : u.nickname);   // the address book shows this name
            out.add(m);
        }
        return out;
    }

    /** PersonCenter of u as seen by viewer (u himself for his own centre). */
    private static Map<String, Object> center(Db db, User u, User viewer) {
        boolean own = viewer != null && viewer.id == u.id;
        boolean black = viewer != null && db.blacklisted(viewer.id, u.id), block = viewer != null && db.blacklisted(u.id, viewer.id);
        int likes = 0;
        List<Dynamic> mine = new ArrayList<>();
        for (Dynamic d : db.dynamics.values()) {
            if (d.userId != u.id || d.deleted) continue;
            likes += d.likes.size();
            if (own || d.status.equals("1")) mine.add(0, d);
        }
        List<Dynamic> liked = new ArrayList<>();
        for (Dynamic d : db.dynamics.values()) if (d.likes.containsKey(u.id) && db.visible(d, viewer) && d.status.equals("1")) liked.add(d);
        liked.sort(Comparator.comparingLong((Dynamic d) -> d.likes.get(u.id)).reversed());
        List<Object> myList = new ArrayList<>(), likeList = new ArrayList<>();
        if (!black && !block) {
            for (Dynamic d : mine) myList.add(db.dynamicRow(d, viewer));
            for (Dynamic d : liked) likeList.add(db.dynamicRow(d, viewer));
        }
        Map<String, Object> user = db.brief(u, viewer);
        user.put("cover", u.cover);
        user.put("birthday", u.birthday);
        user.put("petNum", db.petNum(u.id));
        user.put("isFollow", viewer != null && db.follows(viewer.id, u.id));
        user.put("isFans", viewer != null && db.follows(u.id, viewer.id));
        user.put("black", black);
        user.put("block", block);
        return map("fansNum", String.valueOf(db.fans(u.id).size()), "followNum", String.valueOf(db.following(u.id).size()),
                "likeNum", String.valueOf(likes), "friendNum", db.friends(u.id).size(), "user", user,
                "myList", myList, "likeList", likeList);
    }
}
