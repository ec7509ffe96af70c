/*
 * Exercises group flows end to end: creating a team from ticked contacts, inviting into free,
 * consent-only and full teams, listing created and joined teams, sharing into chats, and the group
 * info screen's owner and member actions. Every test first assigns me through signIn. The helpers
 * myAccid, friend, myTeam and openInfo read that field, so they only work after it is set. State
 * is seeded on two sides, NimStubServer for the IM side and the backend through call, and the
 * tests then drive activities with UiHelp helpers and follow(). The assertions check both sides,
 * so a flow passes only when the app updates each of them.
 */
package com.ly.pet_social;

import static com.ly.pet_social.UiHelp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ly.pet_social.bean.ShareDetailBean;
import com.ly.pet_social.bean.User;
import com.ly.pet_social.bean.UserBean;
import com.ly.pet_social.dialog.ShareDialog;
import com.ly.pet_social.dialog.SharePosterDialog;
import com.ly.pet_social.ui.home.activity.DynamicDetailPicsActivity;
import com.ly.pet_social.ui.home.view.MainActivity;
import com.ly.pet_social.ui.message.activity.GroupInfoActivity;
import com.ly.pet_social.ui.message.activity.InviteGroupUserActivity;
import com.ly.pet_social.ui.message.activity.SelectShareUserListActivity;
import com.ly.pet_social.ui.message.activity.StartGroupChatActivity;
import com.ly.pet_social.ui.message.fragment.MyCreatedGroupFragment;
import com.ly.pet_social.ui.message.fragment.MyJoinedGroupFragment;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.team.adapter.TeamMemberAdapter;
import com.netease.nim.uikit.business.session.activity.SessionActivity;
import com.netease.nimlib.sdk.NimStubServer;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.constant.TeamBeInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamUpdateModeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Create / invite, my groups, group info, share into a chat, and the rules they rest on. */
public class GroupTest extends AppTestBase {

    /**
     * Null until a test's signIn assigns it. Calling any helper that reads it before that throws a
     * NullPointerException.
     */
    private User me;

    private String myKey() {
        // Reads the default MMKV store at call time, so backend calls made with this key act as
        // whoever's session is stored there now.
        return MMKV.defaultMMKV().decodeString("userKey");
    }

    /** A new user who follows me and whom I follow (the address book lists them). */
    private JsonObject friend(String phone, String name) {
        // The returned JSON supplies the key, accid, appUserId and nickname that later steps read.
        // The follow below is made with my key, and the one after with the new user's key naming
        // my appUserId.
        JsonObject other = seedUser(phone, name, "1", "101", "1", "0", null, null);
        call(myKey(), "api/follow/addFollow", "followedAppUserId", other.get("appUserId").getAsString());
        call(other.get("key").getAsString(), "api/follow/addFollow", "followedAppUserId", String.valueOf(me.getUser().getAppUserId()));
        return other;
    }

    private String myAccid() {
        return me.getUser().getAccid();
    }

    /** A team I own, on the IM server and the backend. */
    private void myTeam(String tid, String name, List<String> members) {
        // The team is seeded with me as creator, free verification and the given members. Invites
        // therefore land at once unless a test later changes the be-invite mode.
        NimStubServer.get().seedTeam(tid, name, myAccid(), VerifyTypeEnum.Free, members);
        call(myKey(), "api/team/add", "teamId", tid, "teamName", name);
    }

    /** Opens the invite screen as the app does, ticks the named contacts and confirms. */
    private Activity invite(MainActivity main, boolean create, String tid, String... names) {
        InviteGroupUserActivity.startActivity(main, create, tid, new ArrayList<>(Collections.singletonList(myAccid())));
        Activity screen = follow();
        ListView list = screen.findViewById(R.id.listview_all_city);
        // Waits until every requested name is listed. The row index is then looked up from the
        // current texts for each name, and a freshly built row view is clicked.
        waitFor(() -> listTexts(list, R.id.user_tv).containsAll(Arrays.asList(names)));
        for (String name : names) {
            int row = listTexts(list, R.id.user_tv).indexOf(name);
            list.getAdapter().getView(row, null, list).performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // a person's pause: ClickChecker drops quick repeats
        click(screen, R.id.v_right);
        return screen;
    }

    private Intent nextStarted() {
        // Pops the next started intent from the application shadow, or returns null when none is
        // queued. The create test relies on this to prove the chat opens only once.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void createGroupFromPickedContacts() {
        me = signIn("13900660000", true);
        JsonObject a = friend("13900660001", "阿花");
        JsonObject b = friend("13900660002", "小黑");
        // The device location is placed so that the new team's extension gets the city string
        // asserted below.
        placeDevice(30.2741, 120.1551);
        MainActivity main = start(MainActivity.class);

        // With create set to true and an empty tid, the invite screen creates a team. Its name is
        // the picked names, joined by a comma in the order they were ticked.
        invite(main, true, "", "阿花", "小黑");
        waitFor(() -> "创建群聊成功".equals(toast()));
        Intent chat = nextStarted();
        assertEquals(SessionActivity.class.getName(), chat.getComponent().getClassName());
        assertNull("the chat opens once", nextStarted());
        String tid = chat.getStringExtra(SessionActivity.EXTRA_SESSION_ID);
        Team team = NimStubServer.get().queryTeam(tid);
        assertEquals("阿花,小黑", team.getName());
        assertEquals("杭州市", team.getExtension());
        assertTrue(team.getIcon().startsWith(SERVER.baseUrl()));
        assertNotNull(NimStubServer.get().queryTeamMember(tid, a.get("accid").getAsString()));
        assertNotNull(NimStubServer.get().queryTeamMember(tid, b.get("accid").getAsString()));
        String created = call(myKey(), "api/team/getCreateTeams").toString();
        // The backend must list the team as mine with count 3, which is me plus the two friends,
        // together with the city.
        assertTrue(created, created.contains("\"tid\":\"" + tid + "\"") && created.contains("\"count\":3") && created.contains("杭州市"));
    }

    @Test
    public void inviteIntoAFreeGroupThenIntoOneNeedingConsent() {
        me = signIn("13900660010", true);
        JsonObject c = friend("13900660011", "小白");
        JsonObject d = friend("13900660012", "大黄");
        myTeam("6610", "遛狗群", new ArrayList<>());
        MainActivity main = start(MainActivity.class);

        // In a free team the friend becomes an IM member at once, and the backend lists 6610 among
        // the friend's joined teams.
        invite(main, false, "6610", "小白");
        waitFor(() -> "邀请成功".equals(toast()));
        assertNotNull(NimStubServer.get().queryTeamMember("6610", c.get("accid").getAsString()));
        assertTrue(call(c.get("key").getAsString(), "api/team/getJoinTeams").toString().contains("6610"));

        // With the be-invite mode switched to NeedAuth, the next invite adds no member. It shows a
        // different toast and finishes the invite screen, and the invitee receives a TeamInvite
        // system message.
        NimStubServer.get().updateTeam("6610", TeamFieldEnum.BeInviteMode, TeamBeInviteModeEnum.NeedAuth);
        Activity screen = invite(main, false, "6610", "大黄");
        waitFor(() -> "邀请成功，等待对方同意".equals(toast()));
        assertTrue(screen.isFinishing());
        assertNull(NimStubServer.get().queryTeamMember("6610", d.get("accid").getAsString()));
        // runAs reads the system messages as the invitee. The newest one must be the team invite.
        NimStubServer.get().runAs(d.get("accid").getAsString(), () -> assertEquals(SystemMessageType.TeamInvite,
                NimStubServer.get().querySystemMessagesBlock(0, 1).get(0).getType()));
    }

    @Test
    public void aFullGroupTakesNoOneMore() {
        me = signIn("13900660020", true);
        JsonObject e = friend("13900660021", "多多");
        List<String> members = new ArrayList<>();
        // The fillers number one less than TEAM_MEMBER_LIMIT. Together with me as creator, this
        // puts the team at the limit, so the one extra invite is refused and the invitee is never
        // added.
        for (int i = 0; i < NimStubServer.TEAM_MEMBER_LIMIT - 1; i++) {
            members.add("filler" + i);
        }
        myTeam("6620", "满员群", members);
        MainActivity main = start(MainActivity.class);

        invite(main, false, "6620", "多多");
        waitFor(() -> "群成员已达200人上限，无法继续邀请".equals(toast()));
        assertNull(NimStubServer.get().queryTeamMember("6620", e.get("accid").getAsString()));
    }

    @Test
    public void myCreatedAndJoinedGroupsOpenTheirChat() {
        me = signIn("13900680000", true);
        myTeam("6801", "我的群", new ArrayList<>());
        JsonObject owner = seedUser("13900680001", "别人", "1", "101", "1", "0", null, null);
        // The other user owns this team with me as a member on the IM side. The owner registers it
        // on the backend, and my agreeJoinTeam call records my membership there.
        NimStubServer.get().seedTeam("6802", "别人的群", owner.get("accid").getAsString(), VerifyTypeEnum.Free,
                Collections.singletonList(myAccid()));
        call(owner.get("key").getAsString(), "api/team/add", "teamId", "6802", "teamName", "别人的群");
        call(myKey(), "api/team/agreeJoinTeam/6802/" + myAccid() + "/0");
        MainActivity main = start(MainActivity.class);

        StartGroupChatActivity.startActivity(main);
        StartGroupChatActivity groups = (StartGroupChatActivity) follow();
        RecyclerView joined = fragmentView(groups, MyJoinedGroupFragment.class).findViewById(R.id.rv);
        RecyclerView created = fragmentView(groups, MyCreatedGroupFragment.class).findViewById(R.id.rv);
        // The joined list holds both teams, mine included, while the created list holds only mine.
        // Each name carries its member count in parentheses.
        waitFor(() -> rows(joined) == 2 && rows(created) == 1);
        assertTrue(texts(joined, R.id.name_tv).containsAll(Arrays.asList("我的群(1)", "别人的群(2)")));
        assertEquals(Collections.singletonList("我的群(1)"), texts(created, R.id.name_tv));

        // Tapping a row's content view starts SessionActivity, with the team id as the session id.
        joined.getChildAt(texts(joined, R.id.name_tv).indexOf("别人的群(2)")).findViewById(R.id.content).performClick();
        Intent chat = nextStarted();
        assertEquals(SessionActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("6802", chat.getStringExtra(SessionActivity.EXTRA_SESSION_ID));
    }

    @Test
    public void shareADynamicToAFriendAUserCardToAGroupAndAPoster() throws Exception {
        me = signIn("13900440000", true);
        JsonObject f = friend("13900440001", "阿福");
        String friendAccid = f.get("accid").getAsString();
        myTeam("4401", "分享群", new ArrayList<>());
        MainActivity main = start(MainActivity.class);

        // a dynamic of mine, sent from its share poster
        Activity detail = start(DynamicDetailPicsActivity.class, DynamicDetailTest.detailIntent(
                DetailSeed.post(myKey(), me.getUser().getAppUserId(), "今天去公园", 1), 0));
        waitFor(() -> !DetailSeed.text(detail.getWindow().getDecorView(), R.id.name_tv).isEmpty());
        DynamicShareTest.openSheet(detail, ShareDialog.class).findViewById(R.id.share_poster).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SharePosterDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.contact_ll).performClick();
        Activity share = follow();
        ShareDetailBean dynamic = (ShareDetailBean) share.getIntent().getSerializableExtra("shareDetail");
        Activity chat = shareTo(share, "阿福");
        assertEquals(friendAccid, chat.getIntent().getStringExtra(SessionActivity.EXTRA_SESSION_ID));
        // The friend's chat shows the dynamic's text as the title, along with the share type
        // label.
        assertEquals("今天去公园", ((TextView) chat.findViewById(R.id.title)).getText().toString());
        assertEquals("动态", ((TextView) chat.findViewById(R.id.share_type)).getText().toString());

        ShareDetailBean card = new ShareDetailBean();   // as PetOtherPersonActivity fills it for a profile
        UserBean user = new UserBean("阿福", "afu");
        user.setAccid(friendAccid);
        user.setNickname("阿福");
        card.setUserBean(user);
        card.setType(1);
        card.setId(f.get("appUserId").getAsString());
        // The card is launched with false, an empty path and a last argument of 1. Tapping contact
        // row 0 leads to a screen listing my teams, and picking the team opens its chat, where the
        // card shows the user's name.
        SelectShareUserListActivity.startActivity(main, card, false, "", 1);
        ListView contacts = follow().findViewById(R.id.listview_all_city);
        waitFor(() -> contacts.getAdapter().getCount() > 1);
        contacts.getAdapter().getView(0, null, contacts).performClick();
        Activity pick = follow();
        RecyclerView teams = pick.findViewById(R.id.rv);
        waitFor(() -> rows(teams) > 0);
        teams.getChildAt(texts(teams, R.id.name_tv).indexOf("分享群")).findViewById(R.id.content).performClick();
        waitFor(GroupTest::chatOpened);
        chat = follow();
        assertEquals("4401", chat.getIntent().getStringExtra(SessionActivity.EXTRA_SESSION_ID));
        assertEquals("阿福", ((TextView) chat.findViewById(R.id.user_name)).getText().toString());

        File poster = File.createTempFile("poster", ".png");
        // The same dynamic is sent again with true and a temp file path. The last P2P message in
        // the friend's history must then be an image attachment.
        SelectShareUserListActivity.startActivity(main, dynamic, true, poster.getPath(), 2);
        shareTo(follow(), "阿福");
        List<IMMessage> sent = NimStubServer.get().queryMessages(friendAccid, SessionTypeEnum.P2P);
        assertTrue(sent.get(sent.size() - 1).getAttachment() instanceof ImageAttachment);
    }

    /** Taps the contact on the share list; returns the chat the app then opens. */
    private Activity shareTo(Activity screen, String name) {
        ListView contacts = screen.findViewById(R.id.listview_all_city);
        waitFor(() -> listTexts(contacts, R.id.user_tv).contains(name));
        // getView builds a fresh row from the adapter, so the click works even for a row the
        // ListView has not laid out.
        View row = contacts.getAdapter().getView(listTexts(contacts, R.id.user_tv).indexOf(name), null, contacts);
        row.findViewById(R.id.user_tv).performClick();
        waitFor(GroupTest::chatOpened);
        return follow();
    }

    /** The IM server took the message and the app opened the chat (the share's count request may still run). */
    private static boolean chatOpened() {
        // Peeking leaves the intent queued, so the caller's follow() afterwards still finds it.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
    }

    /** A team of mine with one more member, opened from its chat as the app does (route /com/GroupInfoActivity). */
    private GroupInfoActivity openInfo(String tid, JsonObject member) {
        String accid = member.get("accid").getAsString();
        // The member's nickname is put on the IM side, and the team is seeded with the member. The
        // member's agreeJoinTeam call records them on the backend, so both sides count two
        // members.
        NimStubServer.get().putUser(accid, member.get("nickname").getAsString(), null);
        myTeam(tid, "旧名", Collections.singletonList(accid));
        call(member.get("key").getAsString(), "api/team/agreeJoinTeam/" + tid + "/" + accid + "/0");
        MainActivity main = start(MainActivity.class);
        // The info screen is reached from the team session's stub info button, the same way it is
        // opened from a chat.
        NimUIKit.startTeamSession(main, tid);
        click(follow(), R.id.nim_stub_team_info);
        return (GroupInfoActivity) follow();
    }

    private void editInDialog(String text) {
        // Callers click first to open the edit dialog, so the latest dialog is the one whose
        // content_et is filled and confirmed.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.content_et)).setText(text);
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    private void pickInSheet(String item) {
        // Clicks the item with this exact text in the latest dialog, which is the option sheet
        // that the preceding click opened.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item);
    }

    @Test
    public void ownerManagesTheGroupInfoThenHandsItOverAndLeaves() throws Exception {
        me = signIn("13900700000", true);
        JsonObject member = seedUser("13900700001", "成员", "1", "101", "1", "0", null, null);
        String memberAccid = member.get("accid").getAsString();
        GroupInfoActivity info = openInfo("7001", member);
        assertEquals("旧名", ((TextView) info.findViewById(R.id.team_name_tv)).getText().toString());
        GridView grid = info.findViewById(R.id.team_member_grid_view);
        assertEquals(3, grid.getAdapter().getCount());   // me, the member, the add button

        click(info, R.id.team_name_ll);
        // A rename must reach the IM team name and also the backend's created-teams list.
        editInDialog("新名字");
        waitFor(() -> "新名字".equals(NimStubServer.get().queryTeam("7001").getName()));
        assertTrue(call(myKey(), "api/team/getCreateTeams").toString().contains("新名字"));
        click(info, R.id.team_head_ll);   // the picker answers with the cropped picture
        File picture = File.createTempFile("head", ".png");
        // An 8x8 PNG is written so the picked file is a real image. Its path and cut path both
        // point at it, and the result answers the picker intent the info screen started.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia picked = new LocalMedia();
        picked.setPath(picture.getPath());
        picked.setCutPath(picture.getPath());
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(picked))));
        // The icon is uploaded to the backend, so its URL starts with SERVER's base URL. The same
        // URL must then appear in the backend's created-teams list.
        waitFor(() -> NimStubServer.get().queryTeam("7001").getIcon() != null);
        String icon = NimStubServer.get().queryTeam("7001").getIcon();
        assertTrue(icon.startsWith(SERVER.baseUrl()));
        waitFor(() -> call(myKey(), "api/team/getCreateTeams").toString().contains(icon));
        click(info, R.id.group_nike_name_ll);
        editInDialog("老大");
        // The team nick is set on my own member record, not on the team.
        waitFor(() -> "老大".equals(NimStubServer.get().queryTeamMember("7001", myAccid()).getTeamNick()));
        click(info, R.id.message_alert_ll);
        pickInSheet("不提醒任何消息");
        waitFor(() -> NimStubServer.get().queryTeam("7001").getMessageNotifyType() == TeamMessageNotifyTypeEnum.Mute);
        click(info, R.id.invite_permission_ll);
        pickInSheet("所有人邀请");
        click(info, R.id.group_data_modification_authority_ll);
        pickInSheet("所有人修改");
        // The test waits for the last option's label before it reads the team's invite and update
        // modes.
        waitFor(() -> "所有人修改".equals(((TextView) info.findViewById(R.id.group_data_modification_authority_tv)).getText().toString()));
        Team team = NimStubServer.get().queryTeam("7001");
        assertEquals(TeamInviteModeEnum.All, team.getTeamInviteMode());
        assertEquals(TeamUpdateModeEnum.All, team.getTeamUpdateMode());

        click(info, R.id.trans_team_tv);
        // Transfer opens a member list. Tapping the member's user_tv makes them the creator on the
        // IM side.
        ListView members = follow().findViewById(R.id.lv);
        waitFor(() -> listTexts(members, R.id.user_tv).contains("成员"));
        members.getAdapter().getView(listTexts(members, R.id.user_tv).indexOf("成员"), null, members).findViewById(R.id.user_tv).performClick();
        waitFor(() -> "转让群主成功".equals(toast()));
        assertEquals(memberAccid, NimStubServer.get().queryTeam("7001").getCreator());

        // Once ownership has been handed over, leaving removes my IM membership and drops 7001
        // from my backend joined list.
        click(info, R.id.out_tv);
        waitFor(() -> "退群成功".equals(toast()));
        assertNull(NimStubServer.get().queryTeamMember("7001", myAccid()));
        assertFalse(call(myKey(), "api/team/getJoinTeams").toString().contains("7001"));
    }

    @Test
    public void ownerWritesTheIntroAnAnnouncementAndMakesAMemberManager() {
        me = signIn("13900700010", true);
        JsonObject member = seedUser("13900700011", "群友", "1", "101", "1", "0", null, null);
        GroupInfoActivity info = openInfo("7002", member);

        click(info, R.id.group_introduction_ll);
        Activity intro = follow();
        ((EditText) intro.findViewById(R.id.title_et)).setText("爱狗人士的群");
        click(intro, R.id.tv_right);
        // Saving the intro updates the IM team's introduction and also the info screen's intro
        // label.
        waitFor(() -> "爱狗人士的群".equals(NimStubServer.get().queryTeam("7002").getIntroduce()));
        assertEquals("爱狗人士的群", ((TextView) info.findViewById(R.id.group_introduction_tv)).getText().toString());

        click(info, R.id.group_announcement_ll);
        Activity list = follow();
        click(list, R.id.v_right);
        Activity edit = follow();
        ((EditText) edit.findViewById(R.id.title_et)).setText("周六聚会");
        ((TextView) edit.findViewById(R.id.content_tv)).setText("公园门口见");
        // The same one-second pause that invite uses is taken before confirming, so the click is
        // not dropped as a quick repeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(edit, R.id.v_right);
        waitFor(edit::isFinishing);
        // The edit screen's result is handed to the list activity by hand, and the list then shows
        // exactly one announcement.
        shadowOf(list).receiveResult(edit.getIntent(), Activity.RESULT_OK, null);
        RecyclerView announcements = list.findViewById(R.id.rv);
        waitFor(() -> rows(announcements) == 1);
        assertEquals(Collections.singletonList("周六聚会"), texts(announcements, R.id.title_tv));
        assertTrue(NimStubServer.get().queryTeam("7002").getAnnouncement().contains("公园门口见"));

        GridView grid = info.findViewById(R.id.team_member_grid_view);
        String memberAccid = member.get("accid").getAsString();
        // Scans the grid for the item whose account is the member and clicks a freshly built view
        // of that cell.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (memberAccid.equals(((TeamMemberAdapter.TeamMemberItem) grid.getAdapter().getItem(i)).getAccount())) {
                grid.getAdapter().getView(i, null, grid).performClick();
            }
        }
        Activity page = follow();
        assertEquals("群友", ((TextView) page.findViewById(R.id.name_tv)).getText().toString());
        // The member's page first shows normal-member identity. Picking the manager option must
        // change the IM member type and the label.
        assertEquals("普通成员", ((TextView) page.findViewById(R.id.identity_tv)).getText().toString());
        click(page, R.id.identity_ll);
        pickInSheet("设为管理员");
        waitFor(() -> NimStubServer.get().queryTeamMember("7002", memberAccid).getType() == TeamMemberType.Manager);
        assertEquals("管理员", ((TextView) page.findViewById(R.id.identity_tv)).getText().toString());
    }

    @Test
    public void onlyTheOwnerMayDissolve() {
        me = signIn("13900700020", true);
        JsonObject owner = seedUser("13900700021", "群主甲", "1", "101", "1", "0", null, null);
        NimStubServer.get().seedTeam("7003", "他的群", owner.get("accid").getAsString(), VerifyTypeEnum.Free,
                Collections.singletonList(myAccid()));
        call(owner.get("key").getAsString(), "api/team/add", "teamId", "7003", "teamName", "他的群");
        call(myKey(), "api/team/agreeJoinTeam/7003/" + myAccid() + "/0");
        MainActivity main = start(MainActivity.class);
        NimUIKit.startTeamSession(main, "7003");
        click(follow(), R.id.nim_stub_team_info);
        Activity asMember = follow();
        // As a plain member, the manager options are hidden and the normal-user options are shown.
        assertEquals(View.GONE, asMember.findViewById(R.id.manager_option_ll).getVisibility());
        assertEquals(View.VISIBLE, asMember.findViewById(R.id.normal_user_option_ll).getVisibility());

        // openInfo seeds 7004 owned by me with the other user as member. Removing dissolves it on
        // the IM side, finishes the screen and drops it from my created list, while 7003 is left
        // in place.
        GroupInfoActivity asOwner = openInfo("7004", owner);
        assertEquals(View.VISIBLE, asOwner.findViewById(R.id.manager_option_ll).getVisibility());
        click(asOwner, R.id.remove_tv);
        waitFor(() -> NimStubServer.get().findTeam("7004") == null);
        assertTrue(asOwner.isFinishing());
        assertFalse(call(myKey(), "api/team/getCreateTeams").toString().contains("7004"));
        assertNotNull(NimStubServer.get().findTeam("7003"));
    }
}
