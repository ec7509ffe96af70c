/*
 * Replacement backend (see PetServer): the groups (/api/team). The chat groups themselves live
 * in the IM service; this side keeps their copy (id = IM tid, name, icon, intro, city and place,
 * owner, members, applicants, invitees) for search, nearby, joined and created lists.
 */
package petserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import petserver.Db.Team;
import petserver.Db.User;
import petserver.PetServer.Req;

import static petserver.Db.map;
import static petserver.PetServer.fail;

class Teams {

    static void register(PetServer s) {
        Db db = s.db;

        s.post("api/team/uploadTeamHeadImg", r -> {
            r.me();
            for (PetServer.Part p : r.parts) if ("file".equals(p.name) && p.bytes.length > 0) return map("url", db.store(p).url);
            throw fail("请选择要上传的图片");
        });

        s.post("api/team/add", r -> {
            User me = r.me();
            String tid = r.s("teamId", "");
            if (tid.isEmpty()) throw fail("群ID不能为空");
            if (db.teams.containsKey(tid)) throw fail("该群已存在");
            Team t = new Team();
            t.tid = tid;
            t.name = r.s("teamName", "");
            t.icon = r.s("icon", "");
            t.intro = r.s("intro", "");
            t.cityName = r.s("cityName", "");
            t.cityCode = r.s("cityCode", "");
            t.lat = r.d("latitude");
            t.lon = r.d("longitude");
            t.ownerId = me.id;
            t.members.add(me.id);
            t.members.addAll(users(db, r));
            t.created = db.now();
            db.teams.put(tid, t);
            return null;
        });

        s.post("api/team/update", r -> {
            Team t = team(db, r.s("teamId", ""));
            member(t, r.me());
            if (!r.s("teamName", "").isEmpty()) t.name = r.s("teamName", "");
            if (!r.s("icon", "").isEmpty()) t.icon = r.s("icon", "");
            return null;
        });

        s.get("api/team/search", r -> {
            String name = r.s("name", ""), city = r.s("cityCode", "");
            List<Team> list = new ArrayList<>();
            for (Team t : db.teams.values()) {
                if (t.name.contains(name) && (city.isEmpty() || city.equals(t.cityCode))) list.add(t);
            }
            db.arrange(list, r.s("orderByColumn", ""), r.s("isAsc", ""), false, Comparator.comparingLong(t -> t.created),
                    "teams:" + (r.user == null ? 0 : r.user.id), r.pageNum());
            return map("list", Db.page(list, r.pageNum(), r.pageSize(), t -> json(t)));
        });

        s.get("api/team/searchNearby", r -> {
            Double lat = r.d("lat"), lon = r.d("lon");
            if (lat == null || lon == null) throw fail("无法获取你的位置");
            String city = r.s("cityCode", "");
            List<Team> list = new ArrayList<>();
            for (Team t : db.teams.values())
                if (t.lat != null && t.lon != null && (city.isEmpty() || t.cityCode.isEmpty() || city.equals(t.cityCode))) list.add(t);
            list.sort(Comparator.comparingDouble(t -> Db.distance(lat, lon, t.lat, t.lon)));
            return map("list", Db.page(list, r.pageNum(), r.pageSize(), t -> {
                Map<String, Object> m = json(t);
                m.put("juli", (int) Math.round(Db.distance(lat, lon, t.lat, t.lon)));
                return m;
            }));
        });

        s.get("api/team/joinTeam/{teamId}", r -> {
            User me = r.me();
            Team t = team(db, r.s("teamId", ""));
            if (t.members.contains(me.id)) throw fail("你已经是群成员了");
            // the app calls this once the IM server has let the user in
            t.applicants.remove(me.id);
            t.members.add(me.id);
            return null;
        });

        s.get("api/team/agreeJoinTeam/{teamId}/{accid}/{type}", r -> {
            User me = r.me();
            Team t = team(db, r.s("teamId", ""));
            User who = db.userByAccid(r.s("accid", ""));
            if (who == null) throw fail("用户不存在");
            if ("1".equals(r.s("type", ""))) {
                member(t, me);
            } else if (who.id != me.id) {
                throw fail("只能自己加入群");
            }
            t.applicants.remove(who.id);
            t.members.add(who.id);
            return null;
        });

        s.get("api/team/rejectJoinTeam/{teamId}/{accid}", r -> {
            Team t = team(db, r.s("teamId", ""));
            member(t, r.me());
            User who = db.userByAccid(r.s("accid", ""));
            // applications are held by the IM server, which has already rejected this one
            if (who == null) throw fail("用户不存在");
            t.applicants.remove(who.id);
            return null;
        });

        s.post("api/team/addPersonToTeamNotify", r -> {
            Team t = team(db, r.s("teamId", ""));
            member(t, r.me());
            for (int id : users(db, r)) if (!t.members.contains(id)) t.invited.add(id);
            return null;
        });

        s.post("api/team/addPersonToTeam", r -> {
            User me = r.me();
            Team t = team(db, r.s("teamId", ""));
            List<Integer> ids = users(db, r);
            boolean acceptsInvite = ids.size() == 1 && ids.get(0) == me.id && t.invited.contains(me.id);
            if (!acceptsInvite) member(t, me);
            t.members.addAll(ids);
            t.invited.removeAll(ids);
            t.applicants.removeAll(ids);
            return null;
        });

        s.post("api/team/removePersonToTeam", r -> {
            Team t = team(db, r.s("teamId", ""));
            owner(t, r.me());
            for (int id : users(db, r)) if (id != t.ownerId) t.members.remove(id);
            return null;
        });

        s.get("api/team/changeOwner", r -> {
            User me = r.me();
            Team t = team(db, r.s("teamId", ""));
            owner(t, me);
            User next = db.userByAccid(r.s("newowner", ""));
            if (next == null || !t.members.contains(next.id)) throw fail("新群主必须是群成员");
            t.ownerId = next.id;
            if (r.i("leave", 2) == 1) t.members.remove(me.id);
            return null;
        });

        s.get("api/team/leaveTeam/{teamId}", r -> {
            User me = r.me();
            Team t = team(db, r.s("teamId", ""));
            member(t, me);
            if (t.ownerId == me.id) throw fail("群主请先转让群或解散群");
            t.members.remove(me.id);
            return null;
        });

        s.get("api/team/removeTeam/{teamId}", r -> {
            Team t = team(db, r.s("teamId", ""));
            owner(t, r.me());
            db.teams.remove(t.tid);
            return null;
        });

        s.get("api/team/getCreateTeams", r -> {
            User me = r.me();
            List<Object> list = new ArrayList<>();
            for (Team t : db.teams.values()) if (t.ownerId == me.id) list.add(json(t));
            return map("list", list);
        });

        s.get("api/team/getJoinTeams", r -> {
            User me = r.me();
            List<Object> list = new ArrayList<>();
            for (Team t : db.teams.values()) if (t.members.contains(me.id)) list.add(json(t));
            return map("list", list);
        });
    }

    /** LocationPetGroup */
    private static Map<String, Object> json(Team t) {
        return map("tid", t.tid, "tname", t.name, "avatar", t.icon, "count", t.members.size(), "cityName", t.cityName,
                "intro", t.intro);
    }

    private static Team team(Db db, String tid) {
        Team t = db.teams.get(tid);
        if (t == null) throw fail("该群不存在或已解散");
        return t;
    }

    private static void member(Team t, User me) {
        if (!t.members.contains(me.id)) throw fail("你不是该群成员");
    }

    private static void owner(Team t, User me) {
        if (t.ownerId != me.id) throw fail("只有群主可以操作");
    }

    /** The userIds of the JSON body: app user ids (or IM accids). */
    private static List<Integer> users(Db db, Req r) {
        List<Integer> out = new ArrayList<>();
        for (String id : r.list("userIds")) {
            User u = id.matches("\\d+(\\.0)?") ? db.users.get((int) Double.parseDouble(id)) : db.userByAccid(id);
            if (u == null) throw fail("用户不存在");
            if (!out.contains(u.id)) out.add(u.id);
        }
        return out;
    }
}
