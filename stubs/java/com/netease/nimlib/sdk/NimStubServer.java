package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.friend.model.AddFriendNotify;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.superteam.SuperTeamService;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamBeInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamUpdateModeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in replacement for the NetEase IM SDK and its server (neither is available here): one
 * in-memory store, in the app's process, of every account's profile, friends, blacklist, teams,
 * system messages and sessions, serving the SDK services as the logged-in account. State changes
 * at the call; the caller's RequestCallback runs later on the main thread.
 * <p>
 * Test hooks: {@link #reset()}, {@link #putUser}, {@link #seedTeam}, {@link #runAs} (e.g. make
 * another account send a message or a friend request through the normal services) and the query
 * methods the UI kit stand-in uses.
 */
public final class NimStubServer implements MsgService, SystemMessageService, FriendService, TeamService,
        SuperTeamService, UserService {

    public static final int TEAM_MEMBER_LIMIT = 200;
    public static final int TEAMS_PER_ACCOUNT_LIMIT = 100;
    private static final int NOT_LOGGED_IN = 1000;
    private static final NimStubServer INSTANCE = new NimStubServer();

    private String account;
    private MsgAttachmentParser parser;
    private long nextId = 1;
    private long nextTeamId = 100001;
    private long lastTime;
    private final Map<String, NimUserInfo> users = new HashMap<>();
    private final Map<String, Map<String, String>> friends = new HashMap<>();      // account -> friend -> alias
    private final Set<String> friendRequests = new HashSet<>();                      // from \n to
    private final Map<String, Set<String>> blacklists = new HashMap<>();
    private final Map<String, TeamRec> teams = new HashMap<>();
    private final Set<String> invites = new HashSet<>();                             // tid \n invitee
    private final Set<String> applies = new HashSet<>();                             // tid \n applicant
    private final Map<String, List<SystemMessage>> sysMsgs = new HashMap<>();
    private final Map<String, Integer> sysUnread = new HashMap<>();
    private final Map<String, Map<String, Session>> sessions = new HashMap<>();     // account -> type/id -> session
    private final List<Runnable> listeners = new ArrayList<>();

    private static final class TeamRec {
        final String id;
        String name, icon, introduce, extension, announcement, creator;
        VerifyTypeEnum verifyType = VerifyTypeEnum.Apply;
        TeamInviteModeEnum inviteMode = TeamInviteModeEnum.Manager;
        TeamUpdateModeEnum updateMode = TeamUpdateModeEnum.Manager;
        TeamBeInviteModeEnum beInviteMode = TeamBeInviteModeEnum.NeedAuth;
        final LinkedHashMap<String, MemberRec> members = new LinkedHashMap<>();

        TeamRec(String id) {
            this.id = id;
        }
    }

    private static final class MemberRec {
        final String account;
        final long joinTime;
        TeamMemberType type;
        String nick;
        boolean mute;
        TeamMessageNotifyTypeEnum notify = TeamMessageNotifyTypeEnum.All;

        MemberRec(String account, TeamMemberType type, long joinTime) {
            this.account = account;
            this.type = type;
            this.joinTime = joinTime;
        }
    }

    private static final class Session {
        final String id;
        final SessionTypeEnum type;
        final List<IMMessage> messages = new ArrayList<>();
        int unread;

        Session(String id, SessionTypeEnum type) {
            this.id = id;
            this.type = type;
        }
    }

    /** An already settled result; the callback is posted to the main thread. */
    private static final class Result<T> implements InvocationFuture<T> {
        final int code;
        final T value;

        Result(int code, T value) {
            this.code = code;
            this.value = value;
        }

        @Override
        public void setCallback(final RequestCallback<T> callback) {
            if (callback == null) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    if (code == 200) {
                        callback.onSuccess(value);
                    } else {
                        callback.onFailed(code);
                    }
                }
            });
        }
    }

    public static NimStubServer get() {
        return INSTANCE;
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static <T> InvocationFuture<T> ok(T value) {
        return new Result<>(200, value);
    }

    private static <T> InvocationFuture<T> fail(int code) {
        return new Result<>(code, null);
    }

    private static String key(String a, String b) {
        return a + "\n" + b;
    }

    private long now() {
        lastTime = Math.max(lastTime + 1, System.currentTimeMillis());
        return lastTime;
    }

    // ------------------------------------------------------------------ test hooks

    /** Test hook: forgets every account, friend, team and message. The parser and the UI listeners stay. */
    public synchronized void reset() {
        account = null;
        users.clear();
        friends.clear();
        friendRequests.clear();
        blacklists.clear();
        teams.clear();
        invites.clear();
        applies.clear();
        sysMsgs.clear();
        sysUnread.clear();
        sessions.clear();
        changed();
    }

    /** Test hook: the profile the IM server holds for an account (the app's backend registers it in real life). */
    public synchronized void putUser(String account, String name, String avatar) {
        users.put(account, new NimUserInfo(account, name, avatar));
        changed();
    }

    /** Test hook: a team already on the server, with a chosen id; joins by invitation need no consent. */
    public synchronized Team seedTeam(String tid, String name, String owner, VerifyTypeEnum verifyType, List<String> members) {
        TeamRec t = new TeamRec(tid);
        t.name = name;
        t.creator = owner;
        t.verifyType = verifyType;
        t.beInviteMode = TeamBeInviteModeEnum.NoAuth;
        teams.put(tid, t);
        addMember(t, owner, TeamMemberType.Owner);
        for (String m : members) {
            if (!t.members.containsKey(m)) {
                addMember(t, m, TeamMemberType.Normal);
            }
        }
        changed();
        return snapshot(t);
    }

    /** Test hook: runs service calls as another account (their callbacks still come later on the main thread). */
    public void runAs(String other, Runnable r) {
        String saved;
        synchronized (this) {
            saved = account;
            account = other;
            user(other);
        }
        try {
            r.run();
        } finally {
            synchronized (this) {
                account = saved;
            }
        }
    }

    // ------------------------------------------------------------------ login and change listeners (UI kit)

    /** 200 and the account becomes the logged-in one, or 302 when account or token is empty. */
    public synchronized int login(String acc, String token) {
        if (TextUtils.isEmpty(acc) || TextUtils.isEmpty(token)) {
            return 302;
        }
        setAccount(acc);
        return 200;
    }

    public synchronized void setAccount(String acc) {
        account = TextUtils.isEmpty(acc) ? null : acc;
        if (account != null) {
            user(account);
        }
        changed();
    }

    public synchronized String getAccount() {
        return account;
    }

    public synchronized void addListener(Runnable r) {
        listeners.add(r);
    }

    public synchronized void removeListener(Runnable r) {
        listeners.remove(r);
    }

    /** Tells the kit's screens (on the main thread) that something they show may have changed. */
    public synchronized void changed() {
        for (Runnable r : listeners) {
            post(r);
        }
    }

    // ------------------------------------------------------------------ users

    private NimUserInfo user(String acc) {
        NimUserInfo u = users.get(acc);
        if (u == null) {
            u = new NimUserInfo(acc, null, null);
            users.put(acc, u);
        }
        return u;
    }

    /** The server's profile of an account it knows, or null. */
    public synchronized NimUserInfo queryUser(String acc) {
        return users.get(acc);
    }

    @Override
    public synchronized InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        if (account == null) {
            return fail(NOT_LOGGED_IN);
        }
        NimUserInfo u = user(account);
        String name = fields.containsKey(UserInfoFieldEnum.Name) ? (String) fields.get(UserInfoFieldEnum.Name) : u.getName();
        String avatar = fields.containsKey(UserInfoFieldEnum.AVATAR) ? (String) fields.get(UserInfoFieldEnum.AVATAR) : u.getAvatar();
        users.put(account, new NimUserInfo(account, name, avatar));
        changed();
        return ok(null);
    }

    // ------------------------------------------------------------------ friends and blacklist

    private Map<String, String> friendsOf(String acc) {
        Map<String, String> m = friends.get(acc);
        if (m == null) {
            m = new HashMap<>();
            friends.put(acc, m);
        }
        return m;
    }

    private Set<String> blacklistOf(String acc) {
        Set<String> s = blacklists.get(acc);
        if (s == null) {
            s = new HashSet<>();
            blacklists.put(acc, s);
        }
        return s;
    }

    /** The alias the logged-in user gave a friend, or null. */
    public synchronized String queryAlias(String acc) {
        if (account == null) {
            return null;
        }
        String alias = friendsOf(account).get(acc);
        return TextUtils.isEmpty(alias) ? null : alias;
    }

    @Override
    public synchronized InvocationFuture<Void> addFriend(AddFriendData data) {
        if (account == null) {
            return fail(NOT_LOGGED_IN);
        }
        String to = data.getAccount();
        if (TextUtils.isEmpty(to) || to.equals(account)) {
            return fail(414);
        }
        user(to);
        if (!isMyFriend(to)) {
            AddFriendNotify.Event event;
            if (data.getVerifyType() == VerifyType.DIRECT_ADD) {
                friendsOf(account).put(to, "");
                friendsOf(to).put(account, "");
                event = AddFriendNotify.Event.RECV_ADD_FRIEND_DIRECT;
            } else {
                friendRequests.add(key(account, to));
                event = AddFriendNotify.Event.RECV_ADD_FRIEND_VERIFY_REQUEST;
            }
            addSystemMessage(to, SystemMessageType.AddFriend, account, data.getMsg(), new AddFriendNotify(event));
        }
        changed();
        return ok(null);
    }

    @Override
    public synchronized InvocationFuture<Void> ackAddFriendRequest(String from, boolean agree) {
        if (account == null) {
            return fail(NOT_LOGGED_IN);
        }
        if (!friendRequests.remove(key(from, account))) {
            return fail(509);
        }
        if (agree) {
            friendsOf(account).put(from, "");
            friendsOf(from).put(account, "");
        }
        changed();
        return ok(null);
    }

    @Override
    public synchronized InvocationFuture<Void> deleteFriend(String acc, boolean alsoDeleteAlias) {
        if (!isMyFriend(acc)) {
            return fail(404);
        }
        friendsOf(account).remove(acc);
        friendsOf(acc).remove(account);
        changed();
        return ok(null);
    }

    @Override
    public synchronized boolean isMyFriend(String acc) {
        return account != null && friendsOf(account).containsKey(acc);
    }

    @Override
    public synchronized InvocationFuture<Void> updateFriendFields(String acc, Map<FriendFieldEnum, Object> fields) {
        if (!isMyFriend(acc)) {
            return fail(404);
        }
        if (fields.containsKey(FriendFieldEnum.ALIAS)) {
            Object alias = fields.get(FriendFieldEnum.ALIAS);
            friendsOf(account).put(acc, alias == null ? "" : alias.toString());
        }
        changed();
        return ok(null);
    }

    @Override
    public synchronized InvocationFuture<Void> addToBlackList(String acc) {
        if (account == null) {
            return fail(NOT_LOGGED_IN);
        }
        blacklistOf(account).add(acc);
        return ok(null);
    }

    @Override
    public synchronized InvocationFuture<Void> removeFromBlackList(String acc) {
        if (account == null) {
            return fail(NOT_LOGGED_IN);
        }
        blacklistOf(account).remove(acc);
        return ok(null);
    }

    // ------------------------------------------------------------------ system messages

    private List<SystemMessage> systemMessagesOf(String acc) {
        List<SystemMessage> l = sysMsgs.get(acc);
        if (l == null) {
            l = new ArrayList<>();
            sysMsgs.put(acc, l);
        }
        return l;
    }

    private void addSystemMessage(String to, SystemMessageType type, String target, String content, Object attach) {
        systemMessagesOf(to).add(new SystemMessage(nextId++, type, account, target, content, attach, now(), SystemMessageStatus.init));
        Integer unread = sysUnread.get(to);
        sysUnread.put(to, unread == null ? 1 : unread + 1);
    }

    @Override
    public synchronized List<SystemMessage> querySystemMessagesBlock(int offset, int limit) {
        List<SystemMessage> out = new ArrayList<>();
        if (account == null) {
            return out;
        }
        List<SystemMessage> all = systemMessagesOf(account);
        for (int i = all.size() - 1 - offset; i >= 0 && out.size() < limit; i--) {
            SystemMessage m = all.get(i);
            out.add(new SystemMessage(m.getMessageId(), m.getType(), m.getFromAccount(), m.getTargetId(),
                    m.getContent(), m.getAttachObject(), m.getTime(), m.getStatus()));
        }
        return out;
    }

    @Override
    public synchronized void setSystemMessageStatus(long messageId, SystemMessageStatus status) {
        if (account == null) {
            return;
        }
        for (SystemMessage m : systemMessagesOf(account)) {
            if (m.getMessageId() == messageId) {
                m.setStatus(status);
            }
        }
    }

    @Override
    public synchronized void deleteSystemMessage(long messageId) {
        if (account == null) {
            return;
        }
        List<SystemMessage> all = systemMessagesOf(account);
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).getMessageId() == messageId) {
                all.remove(i);
            }
        }
    }

    @Override
    public synchronized void resetSystemMessageUnreadCount() {
        if (account != null) {
            sysUnread.put(account, 0);
        }
    }

    @Override
    public synchronized int querySystemMessageUnreadCountBlock() {
        Integer unread = account == null ? null : sysUnread.get(account);
        return unread == null ? 0 : unread;
    }

    // ------------------------------------------------------------------ messages and sessions

    private Session session(String owner, String id, SessionTypeEnum type, boolean create) {
        Map<String, Session> mine = sessions.get(owner);
        if (mine == null) {
            mine = new LinkedHashMap<>();
            sessions.put(owner, mine);
        }
        Session s = mine.get(type + "/" + id);
        if (s == null && create) {
            s = new Session(id, type);
            mine.put(type + "/" + id, s);
        }
        return s;
    }

    @Override
    public synchronized void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    /**
     * Delivers to the peer (P2P) or every member (Team). A custom attachment travels as its JSON and
     * is rebuilt by the registered parser, as the receiver would get it. Fails with 7101 when the
     * peer has blacklisted the sender, 803 / 804 / 802 for a missing team, a non-member, a muted member.
     */
    @Override
    public synchronized InvocationFuture<Void> sendMessage(IMMessage msg, boolean resend) {
        if (account == null) {
            return fail(NOT_LOGGED_IN);
        }
        String sid = msg.getSessionId();
        SessionTypeEnum type = msg.getSessionType();
        List<String> receivers = new ArrayList<>();
        if (type == SessionTypeEnum.Team) {
            TeamRec t = teams.get(sid);
            if (t == null) {
                return fail(803);
            }
            MemberRec me = t.members.get(account);
            if (me == null) {
                return fail(804);
            }
            if (me.mute) {
                return fail(802);
            }
            receivers.addAll(t.members.keySet());
        } else {
            if (TextUtils.isEmpty(sid)) {
                return fail(414);
            }
            if (blacklistOf(sid).contains(account)) {
                return fail(7101);
            }
            user(sid);
            receivers.add(account);
            if (!sid.equals(account)) {
                receivers.add(sid);
            }
        }
        MsgAttachment attachment = msg.getAttachment();
        if (attachment != null && !(attachment instanceof ImageAttachment) && parser != null) {
            attachment = parser.parse(attachment.toJson(true));
        }
        IMMessage sent = new IMMessage(msg.getUuid(), sid, type, account, msg.getContent(), attachment, now());
        for (String r : receivers) {
            String peer = type == SessionTypeEnum.Team || r.equals(account) ? sid : account;
            Session s = session(r, peer, type, true);
            s.messages.add(sent);
            if (!r.equals(account)) {
                s.unread++;
            }
        }
        changed();
        return ok(null);
    }

    @Override
    public synchronized void clearChattingHistory(String sid, SessionTypeEnum type) {
        Session s = account == null ? null : session(account, sid, type, false);
        if (s != null) {
            s.messages.clear();
            s.unread = 0;
            changed();
        }
    }

    /** The logged-in user's messages in a session, oldest first. */
    public synchronized List<IMMessage> queryMessages(String sid, SessionTypeEnum type) {
        Session s = account == null ? null : session(account, sid, type, false);
        return s == null ? new ArrayList<IMMessage>() : new ArrayList<>(s.messages);
    }

    /** The logged-in user's sessions that hold messages, latest activity first. */
    public synchronized List<RecentContact> queryRecentContacts() {
        List<RecentContact> out = new ArrayList<>();
        Map<String, Session> mine = account == null ? null : sessions.get(account);
        if (mine != null) {
            for (Session s : mine.values()) {
                if (!s.messages.isEmpty()) {
                    out.add(new RecentContact(s.id, s.type, s.messages.get(s.messages.size() - 1), s.unread));
                }
            }
        }
        Collections.sort(out, (a, b) -> Long.compare(b.getLastMessage().getTime(), a.getLastMessage().getTime()));
        return out;
    }

    /** The unread messages of all the logged-in user's sessions. */
    @Override
    public synchronized int getTotalUnreadCount() {
        int n = 0;
        for (RecentContact c : queryRecentContacts()) {
            n += c.getUnreadCount();
        }
        return n;
    }

    public synchronized void clearUnreadCount(String sid, SessionTypeEnum type) {
        Session s = account == null ? null : session(account, sid, type, false);
        if (s != null && s.unread > 0) {
            s.unread = 0;
            changed();
        }
    }

    // ------------------------------------------------------------------ teams

    private MemberRec addMember(TeamRec t, String acc, TeamMemberType type) {
        user(acc);
        MemberRec m = new MemberRec(acc, type, now());
        t.members.put(acc, m);
        return m;
    }

    private Team snapshot(TeamRec t) {
        MemberRec me = account == null ? null : t.members.get(account);
        return new Team(t.id, t.name, t.icon, t.introduce, t.extension, t.announcement, t.creator,
                t.verifyType, t.inviteMode, t.updateMode, t.beInviteMode,
                me == null ? TeamMessageNotifyTypeEnum.All : me.notify);
    }

    private static TeamMember snapshot(String tid, MemberRec m) {
        return new TeamMember(tid, m.account, m.type, m.nick, m.mute, m.joinTime);
    }

    /** 0, or the failure code for a missing login / team / membership / manager role. */
    private int check(String tid, boolean managerOnly) {
        if (account == null) {
            return NOT_LOGGED_IN;
        }
        TeamRec t = teams.get(tid);
        if (t == null) {
            return 803;
        }
        MemberRec me = t.members.get(account);
        if (me == null) {
            return 804;
        }
        return managerOnly && me.type == TeamMemberType.Normal ? 802 : 0;
    }

    private void teamUpdated(TeamRec t) {
        NimUIKit.getTeamChangedObservable().notifyTeamsUpdated(Collections.singletonList(snapshot(t)));
        changed();
    }

    private void membersUpdated(String tid, List<MemberRec> members) {
        if (members.isEmpty()) {
            return;
        }
        List<TeamMember> list = new ArrayList<>();
        for (MemberRec m : members) {
            list.add(snapshot(tid, m));
        }
        NimUIKit.getTeamChangedObservable().notifyMembersUpdated(list);
        changed();
    }

    private void membersRemoved(String tid, List<MemberRec> members) {
        List<TeamMember> list = new ArrayList<>();
        for (MemberRec m : members) {
            list.add(snapshot(tid, m));
        }
        NimUIKit.getTeamChangedObservable().notifyMembersRemoved(list);
        changed();
    }

    private void join(TeamRec t, String acc) {
        membersUpdated(t.id, Collections.singletonList(addMember(t, acc, TeamMemberType.Normal)));
    }

    /** How many teams the account belongs to (owned only: how many it owns). */
    private int teamCount(String acc, boolean owned) {
        int n = 0;
        for (TeamRec t : teams.values()) {
            MemberRec m = t.members.get(acc);
            if (m != null && (!owned || m.type == TeamMemberType.Owner)) {
                n++;
            }
        }
        return n;
    }

    private int freshCount(TeamRec t, List<String> accounts) {
        Set<String> fresh = new HashSet<>(accounts);
        fresh.removeAll(t.members.keySet());
        return fresh.size();
    }

    /**
     * Adds (NoAuth) or invites (NeedAuth) the accounts (the caller checked the team has room);
     * returns those left out because they already belong to the most teams an account may join.
     */
    private ArrayList<String> invite(TeamRec t, List<String> accounts) {
        ArrayList<String> failed = new ArrayList<>();
        List<MemberRec> added = new ArrayList<>();
        for (String a : accounts) {
            if (t.members.containsKey(a)) {
                continue;
            }
            if (teamCount(a, false) >= TEAMS_PER_ACCOUNT_LIMIT) {
                failed.add(a);
            } else if (t.beInviteMode == TeamBeInviteModeEnum.NoAuth) {
                added.add(addMember(t, a, TeamMemberType.Normal));
            } else {
                user(a);
                invites.add(key(t.id, a));
                addSystemMessage(a, SystemMessageType.TeamInvite, t.id, t.name, null);
            }
        }
        membersUpdated(t.id, added);
        return failed;
    }

    private static void setField(TeamRec t, TeamFieldEnum field, Serializable value) {
        switch (field) {
            case Name:
                t.name = (String) value;
                break;
            case ICON:
                t.icon = (String) value;
                break;
            case Introduce:
                t.introduce = (String) value;
                break;
            case Announcement:
                t.announcement = (String) value;
                break;
            case Extension:
                t.extension = (String) value;
                break;
            case VerifyType:
                t.verifyType = (VerifyTypeEnum) value;
                break;
            case InviteMode:
                t.inviteMode = (TeamInviteModeEnum) value;
                break;
            case TeamUpdateMode:
                t.updateMode = (TeamUpdateModeEnum) value;
                break;
            case BeInviteMode:
                t.beInviteMode = (TeamBeInviteModeEnum) value;
                break;
            default:
                break;
        }
    }

    /** A team the logged-in user belongs to (their local copy), or null. */
    public synchronized Team queryTeam(String tid) {
        TeamRec t = teams.get(tid);
        return t == null || account == null || !t.members.containsKey(account) ? null : snapshot(t);
    }

    /** Any team on the server, or null. */
    public synchronized Team findTeam(String tid) {
        TeamRec t = teams.get(tid);
        return t == null ? null : snapshot(t);
    }

    /** A team's members in joining order, or null when there is no such team. */
    public synchronized List<TeamMember> queryTeamMembers(String tid) {
        TeamRec t = teams.get(tid);
        if (t == null) {
            return null;
        }
        List<TeamMember> out = new ArrayList<>();
        for (MemberRec m : t.members.values()) {
            out.add(snapshot(tid, m));
        }
        return out;
    }

    public synchronized TeamMember queryTeamMember(String tid, String acc) {
        TeamRec t = teams.get(tid);
        MemberRec m = t == null ? null : t.members.get(acc);
        return m == null ? null : snapshot(tid, m);
    }

    @Override
    public synchronized InvocationFuture<CreateTeamResult> createTeam(Map<TeamFieldEnum, Serializable> fields, TeamTypeEnum type,
                                                                      String postscript, List<String> members) {
        if (account == null) {
            return fail(NOT_LOGGED_IN);
        }
        if (teamCount(account, true) >= TEAMS_PER_ACCOUNT_LIMIT) {
            return fail(806);
        }
        TeamRec t = new TeamRec(String.valueOf(nextTeamId++));
        t.creator = account;
        for (Map.Entry<TeamFieldEnum, Serializable> e : fields.entrySet()) {
            setField(t, e.getKey(), e.getValue());
        }
        addMember(t, account, TeamMemberType.Owner);
        List<String> invitees = members == null ? new ArrayList<String>() : members;
        if (1 + freshCount(t, invitees) > TEAM_MEMBER_LIMIT) {
            return fail(801);
        }
        teams.put(t.id, t);
        ArrayList<String> failed = invite(t, invitees);
        changed();
        return ok(new CreateTeamResult(snapshot(t), failed));
    }

    @Override
    public synchronized InvocationFuture<Team> searchTeam(String tid) {
        TeamRec t = teams.get(tid);
        return t == null ? NimStubServer.<Team>fail(803) : ok(snapshot(t));
    }

    @Override
    public synchronized InvocationFuture<Team> applyJoinTeam(String tid, String postscript) {
        if (account == null) {
            return fail(NOT_LOGGED_IN);
        }
        TeamRec t = teams.get(tid);
        if (t == null) {
            return fail(803);
        }
        if (t.members.containsKey(account)) {
            return fail(809);
        }
        if (t.members.size() >= TEAM_MEMBER_LIMIT) {
            return fail(801);
        }
        if (t.verifyType == VerifyTypeEnum.Private) {
            return fail(802);
        }
        if (teamCount(account, false) >= TEAMS_PER_ACCOUNT_LIMIT) {
            return fail(806);
        }
        if (t.verifyType == VerifyTypeEnum.Free) {
            join(t, account);
            return ok(snapshot(t));
        }
        applies.add(key(tid, account));
        for (MemberRec m : t.members.values()) {
            if (m.type != TeamMemberType.Normal) {
                addSystemMessage(m.account, SystemMessageType.ApplyJoinTeam, tid, postscript, null);
            }
        }
        changed();
        return fail(808);
    }

    @Override
    public synchronized InvocationFuture<Void> passApply(String tid, String applicant) {
        int c = check(tid, true);
        if (c != 0) {
            return fail(c);
        }
        if (!applies.remove(key(tid, applicant))) {
            return fail(509);
        }
        TeamRec t = teams.get(tid);
        if (t.members.containsKey(applicant)) {
            return fail(809);
        }
        if (t.members.size() >= TEAM_MEMBER_LIMIT) {
            return fail(801);
        }
        if (teamCount(applicant, false) >= TEAMS_PER_ACCOUNT_LIMIT) {
            return fail(806);
        }
        join(t, applicant);
        return ok(null);
    }

    @Override
    public synchronized InvocationFuture<Void> rejectApply(String tid, String applicant, String reason) {
        int c = check(tid, true);
        if (c != 0) {
            return fail(c);
        }
        return applies.remove(key(tid, applicant)) ? ok((Void) null) : fail(509);
    }

    @Override
    public synchronized InvocationFuture<List<String>> addMembers(String tid, List<String> accounts) {
        int c = check(tid, false);
        if (c != 0) {
            return fail(c);
        }
        TeamRec t = teams.get(tid);
        if (t.inviteMode == TeamInviteModeEnum.Manager && t.members.get(account).type == TeamMemberType.Normal) {
            return fail(802);
        }
        if (t.members.size() + freshCount(t, accounts) > TEAM_MEMBER_LIMIT) {
            return fail(801);
        }
        invite(t, accounts);
        changed();
        return t.beInviteMode == TeamBeInviteModeEnum.NoAuth ? ok((List<String>) new ArrayList<String>()) : fail(810);
    }

    @Override
    public synchronized InvocationFuture<Void> acceptInvite(String tid, String inviter) {
        if (account == null) {
            return fail(NOT_LOGGED_IN);
        }
        if (!invites.remove(key(tid, account))) {
            return fail(509);
        }
        TeamRec t = teams.get(tid);
        if (t == null) {
            return fail(803);
        }
        if (t.members.containsKey(account)) {
            return fail(809);
        }
        if (t.members.size() >= TEAM_MEMBER_LIMIT) {
            return fail(801);
        }
        if (teamCount(account, false) >= TEAMS_PER_ACCOUNT_LIMIT) {
            return fail(806);
        }
        join(t, account);
        return ok(null);
    }

    @Override
    public synchronized InvocationFuture<Void> declineInvite(String tid, String inviter, String reason) {
        if (account == null) {
            return fail(NOT_LOGGED_IN);
        }
        return invites.remove(key(tid, account)) ? ok((Void) null) : fail(509);
    }

    /** The owner removes anyone else, a manager only plain members. */
    @Override
    public synchronized InvocationFuture<Void> removeMember(String tid, String acc) {
        int c = check(tid, true);
        if (c != 0) {
            return fail(c);
        }
        TeamRec t = teams.get(tid);
        MemberRec m = t.members.get(acc);
        if (m == null) {
            return fail(804);
        }
        if (m.type == TeamMemberType.Owner || (t.members.get(account).type != TeamMemberType.Owner && m.type == TeamMemberType.Manager)) {
            return fail(802);
        }
        t.members.remove(acc);
        membersRemoved(tid, Collections.singletonList(m));
        return ok(null);
    }

    private InvocationFuture<List<TeamMember>> setManagers(String tid, List<String> accounts, TeamMemberType type) {
        int c = check(tid, true);
        if (c != 0) {
            return fail(c);
        }
        TeamRec t = teams.get(tid);
        if (t.members.get(account).type != TeamMemberType.Owner) {
            return fail(802);
        }
        List<MemberRec> changedMembers = new ArrayList<>();
        for (String a : accounts) {
            MemberRec m = t.members.get(a);
            if (m != null && m.type != TeamMemberType.Owner) {
                m.type = type;
                changedMembers.add(m);
            }
        }
        membersUpdated(tid, changedMembers);
        List<TeamMember> out = new ArrayList<>();
        for (MemberRec m : changedMembers) {
            out.add(snapshot(tid, m));
        }
        return ok(out);
    }

    @Override
    public synchronized InvocationFuture<List<TeamMember>> addManagers(String tid, List<String> accounts) {
        return setManagers(tid, accounts, TeamMemberType.Manager);
    }

    @Override
    public synchronized InvocationFuture<List<TeamMember>> removeManagers(String tid, List<String> accounts) {
        return setManagers(tid, accounts, TeamMemberType.Normal);
    }

    @Override
    public synchronized InvocationFuture<Void> muteTeamMember(String tid, String acc, boolean mute) {
        int c = check(tid, true);
        if (c != 0) {
            return fail(c);
        }
        MemberRec m = teams.get(tid).members.get(acc);
        if (m == null) {
            return fail(804);
        }
        if (m.type == TeamMemberType.Owner) {
            return fail(802);
        }
        m.mute = mute;
        membersUpdated(tid, Collections.singletonList(m));
        return ok(null);
    }

    @Override
    public synchronized InvocationFuture<List<TeamMember>> transferTeam(String tid, String acc, boolean quit) {
        int c = check(tid, true);
        if (c != 0) {
            return fail(c);
        }
        TeamRec t = teams.get(tid);
        MemberRec me = t.members.get(account);
        MemberRec target = t.members.get(acc);
        if (me.type != TeamMemberType.Owner) {
            return fail(802);
        }
        if (target == null) {
            return fail(804);
        }
        if (teamCount(acc, true) >= TEAMS_PER_ACCOUNT_LIMIT) {
            return fail(806);
        }
        target.type = TeamMemberType.Owner;
        t.creator = acc;
        List<MemberRec> changedMembers = new ArrayList<>();
        changedMembers.add(target);
        if (quit) {
            t.members.remove(account);
            membersRemoved(tid, Collections.singletonList(me));
        } else {
            me.type = TeamMemberType.Normal;
            changedMembers.add(me);
        }
        membersUpdated(tid, changedMembers);
        teamUpdated(t);
        List<TeamMember> out = new ArrayList<>();
        for (MemberRec m : changedMembers) {
            out.add(snapshot(tid, m));
        }
        return ok(out);
    }

    /**
     * The four mode fields need the owner or a manager; the profile fields (name, icon, introduction,
     * announcement, extension) too unless the update mode is All.
     */
    @Override
    public synchronized InvocationFuture<Void> updateTeam(String tid, TeamFieldEnum field, Serializable value) {
        int c = check(tid, false);
        if (c != 0) {
            return fail(c);
        }
        TeamRec t = teams.get(tid);
        boolean mode = field == TeamFieldEnum.VerifyType || field == TeamFieldEnum.InviteMode
                || field == TeamFieldEnum.TeamUpdateMode || field == TeamFieldEnum.BeInviteMode;
        if ((mode || t.updateMode == TeamUpdateModeEnum.Manager) && t.members.get(account).type == TeamMemberType.Normal) {
            return fail(802);
        }
        setField(t, field, value);
        teamUpdated(t);
        return ok(null);
    }

    @Override
    public synchronized InvocationFuture<Void> updateMyTeamNick(String tid, String nick) {
        int c = check(tid, false);
        if (c != 0) {
            return fail(c);
        }
        MemberRec me = teams.get(tid).members.get(account);
        me.nick = nick;
        membersUpdated(tid, Collections.singletonList(me));
        return ok(null);
    }

    @Override
    public synchronized InvocationFuture<Void> muteTeam(String tid, TeamMessageNotifyTypeEnum notifyType) {
        int c = check(tid, false);
        if (c != 0) {
            return fail(c);
        }
        teams.get(tid).members.get(account).notify = notifyType;
        teamUpdated(teams.get(tid));
        return ok(null);
    }

    @Override
    public synchronized InvocationFuture<Void> quitTeam(String tid) {
        int c = check(tid, false);
        if (c != 0) {
            return fail(c);
        }
        TeamRec t = teams.get(tid);
        MemberRec me = t.members.get(account);
        if (me.type == TeamMemberType.Owner) {
            return fail(802);
        }
        t.members.remove(account);
        membersRemoved(tid, Collections.singletonList(me));
        return ok(null);
    }

    @Override
    public synchronized InvocationFuture<Void> dismissTeam(String tid) {
        int c = check(tid, true);
        if (c != 0) {
            return fail(c);
        }
        TeamRec t = teams.get(tid);
        if (t.members.get(account).type != TeamMemberType.Owner) {
            return fail(802);
        }
        Team gone = snapshot(t);
        teams.remove(tid);
        NimUIKit.getTeamChangedObservable().notifyTeamRemoved(gone);
        changed();
        return ok(null);
    }
}
