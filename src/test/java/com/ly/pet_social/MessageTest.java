/*
 * Covers the message tab and the screens it leads to: chats, notices, contacts, verification
 * requests, adding friends and taps on push notifications. Each test builds its data first,
 * creating users with user(), publishing and liking through backend calls, and acting as other
 * accounts in the IM stub with runAs. It then opens the screen and checks what it shows and what
 * it changed on the server and in IM. Because signIn makes the most recent user the app's user,
 * key() read right after user() gives that user's session key, and the order of those calls
 * decides who "me" is. The static nextPhone counter is shared by every test in the class, keeping
 * phone numbers and seeded team ids distinct within a run.
 */
package com.ly.pet_social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.ly.pet_social.bean.User;
import com.ly.pet_social.ui.home.activity.DynamicDetailPicsActivity;
import com.ly.pet_social.ui.home.view.MainActivity;
import com.ly.pet_social.ui.login.ChooseMyPetActivity;
import com.ly.pet_social.ui.message.activity.BlackListActivity;
import com.ly.pet_social.ui.message.activity.InviteGroupUserActivity;
import com.ly.pet_social.ui.message.activity.LikeListActivity;
import com.ly.pet_social.ui.message.activity.MessageAddFriendsActivity;
import com.ly.pet_social.ui.message.activity.MessageVerificationActivity;
import com.ly.pet_social.ui.message.activity.NotificationListActivity;
import com.ly.pet_social.ui.message.activity.RelateMeActivity;
import com.ly.pet_social.ui.message.fragment.MessageFragment;
import com.netease.nim.uikit.business.session.activity.SessionActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStubServer;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamBeInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


/** The message tab, notices, contacts, verification, add friends, push taps. */
public class MessageTest extends AppTestBase {

    /**
     * Advanced on each user(); the first user gets phone "1391313" + "1300", i.e. "13913131300",
     * and the next one "13913131301".
     */
    private static int nextPhone = 1300;

    /** A fresh user with a profile and a pet; the last one signed in is the app's user. */
    private static User user() {
        // Post-increment means the number used is the counter's value before the call.
        return signIn("1391313" + (nextPhone++), true);
    }

    private static String key() {
        // Reads the session key the app stored, which belongs to whichever user() ran last.
        return MMKV.defaultMMKV().decodeString("userKey");
    }

    private static String accid(User u) {
        return String.valueOf(u.getUser().getAccid());
    }

    private static String name(User u) {
        return u.getUser().getNickname();
    }

    /** The user sends a text to the other in IM. */
    private static void say(User from, User to, String text) {
        // Gives the sender's nickname to the IM stub so that views which list the sender can show
        // it.
        NimStubServer.get().putUser(accid(from), name(from), "");
        // Sends as the other account, so the app's user receives the message as if from a peer.
        NimStubServer.get().runAs(accid(from), () -> NIMClient.getService(MsgService.class)
                .sendMessage(MessageBuilder.createTextMessage(accid(to), SessionTypeEnum.P2P, text), false));
        shadowOf(Looper.getMainLooper()).idle();
    }


    private static int publish(String userKey, String text, String atUserIds) {
        // Builds the JSON body by joining strings: text is not escaped, and atUserIds is a
        // comma-separated id list or "" for no mentions. The new dynamic's id is read from
        // body.dynamic.id.
        return callJson(userKey, "api/dynamic/add", "{\"detail\":\"" + text + "\",\"userIds\":[" + atUserIds + "]}")
                .getAsJsonObject("body").getAsJsonObject("dynamic").get("id").getAsInt();
    }

    private static JsonObject notices(String userKey) {
        // The body holds the unread counts (likeNoReadCount, atNoReadCount, systemNoReadCount)
        // and, while it has entries, the likeList.
        return call(userKey, "api/notify/getNotifyList").getAsJsonObject("body");
    }

    private static MessageFragment messageTab(MainActivity main) {
        click(main, R.id.ll_message);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageFragment) {
                return (MessageFragment) f;
            }
        }
        // Reached only when tapping the tab added no MessageFragment.
        throw new AssertionError("no message tab");
    }

    private static View page(MessageFragment tab, int index) {
        ViewPager pager = tab.getView().findViewById(R.id.viewPager);
        // Selecting the page and idling lets the page's child fragment create its view; the
        // fragment is then looked up by the same index.
        pager.setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        return tab.getChildFragmentManager().getFragments().get(index).getView();
    }

    private static boolean dot(MessageFragment tab, int index) {
        SmartTabLayout tabs = tab.getView().findViewById(R.id.tab_layout);
        return tabs.getTabAt(index).findViewById(R.id.dot).getVisibility() == View.VISIBLE;
    }

    /** All texts shown under a view, joined. */
    private static String text(View view) {
        if (view instanceof TextView) {
            // A visible TextView contributes its text plus "|"; hidden views, and all children of
            // a hidden group, contribute nothing. Three visible tab labels "聊天", "通知", "通讯录" give
            // "聊天|通知|通讯录|".
            return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText() + "|" : "";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The row at an adapter position, laid out. */
    private static View row(RecyclerView list, int position) {
        // The list has no window to size it, so it is measured and laid out at a fixed 1080 × 6000
        // px; only rows fitting in that height get a view holder, and any other position fails the
        // assertion below.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    private static void waitForRows(RecyclerView list, int count) {
        // Waits for an exact row count, so a list that grows past the count keeps it waiting.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
    }

    private static void later() {
        // 600 ms is longer than the 500 ms double-tap guard, so the next tap on the same view is
        // not ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** The latest toast's text (utilcode's ToastUtils shows it in a view of its own). */
    private static String toast() {
        // No toast yet yields an empty string rather than null.
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return "";
        }
        // ToastUtils shows its text in a custom view, which leaves the shadow's text null; the
        // texts in that view are read instead.
        return ShadowToast.getTextOfLatestToast() != null ? ShadowToast.getTextOfLatestToast() : text(toast.getView());
    }

    private static Intent started() {
        // Takes and removes the next queued started activity, so each call consumes one.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", next);
        return next;
    }

    /** The owner creates an IM team whose invitees must consent, inviting one account; its id. */
    private static String inviteTeam(User owner, String teamName, User invitee) {
        // A one-element array lets the callback store the id from inside the lambda.
        String[] tid = new String[1];
        NimStubServer.get().runAs(accid(owner), () -> {
            Map<TeamFieldEnum, Serializable> fields = new HashMap<>();
            fields.put(TeamFieldEnum.Name, teamName);
            // NeedAuth makes each invitee consent before joining, which is what turns the invite
            // into a verification request.
            fields.put(TeamFieldEnum.BeInviteMode, TeamBeInviteModeEnum.NeedAuth);
            NIMClient.getService(TeamService.class).createTeam(fields, TeamTypeEnum.Advanced, "", Collections.singletonList(accid(invitee)))
                    .setCallback(new RequestCallback<CreateTeamResult>() {
                        @Override
                        public void onSuccess(CreateTeamResult result) {
                            tid[0] = result.getTeam().getId();
                        }

                        @Override
                        public void onFailed(int code) {
                        }

                        @Override
                        public void onException(Throwable exception) {
                        }
                    });
        });
        // The team id arrives through the callback, so this polls until onSuccess has set it.
        waitFor(() -> tid[0] != null);
        return tid[0];
    }

    // ------------------------------------------------------------------ message tab

    @Test
    public void messageTabShowsItsTabsTheUnreadBadgeAndThePlusMenu() {
        User friend = user();
        User me = user();
        // The message is sent before the main screen starts, so the unread badge must already read
        // "1".
        say(friend, me, "你好");
        MainActivity main = start(MainActivity.class);
        TextView badge = main.findViewById(R.id.un_read_message_tv);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());

        MessageFragment tab = messageTab(main);
        assertEquals("聊天|通知|通讯录|", text(tab.getView().findViewById(R.id.tab_layout)));
        assertTrue(dot(tab, 0));
        // The chats tab shows a dot for the unread message while the contacts tab shows none.
        assertFalse(dot(tab, 2));
        // while the screen is open: the chat read, then a new message, show at once
        NimStubServer.get().clearUnreadCount(accid(friend), SessionTypeEnum.P2P);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, badge.getVisibility());
        assertFalse(dot(tab, 0));
        say(friend, me, "在吗");
        assertEquals("1", badge.getText().toString());
        assertTrue(dot(tab, 0));

        Application app = RuntimeEnvironment.getApplication();
        // The menu entries and the screens they open are paired by index.
        int[] entries = {R.id.pet_message_add_friends_layout, R.id.pet_message_group_chat_layout, R.id.pet_message_black_list_layout};
        Class<?>[] screens = {MessageAddFriendsActivity.class, InviteGroupUserActivity.class, BlackListActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // The plus button is tapped once per entry, so each round waits past the double-tap
            // guard first.
            later();
            tab.getView().findViewById(R.id.iv_right).performClick();
            PopupWindow menu = shadowOf(app).getLatestPopupWindow();
            assertTrue(menu.isShowing());
            menu.getContentView().findViewById(entries[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = started();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Choosing an entry also dismisses the menu.
            assertFalse(menu.isShowing());
            if (i == 1) {
                // Only the group-chat entry opens the invite screen in create mode.
                assertTrue(next.getBooleanExtra("isCreate", false));
            }
        }
    }

    @Test
    public void recentChatsListTheSessionsAndATapOpensTheChat() {
        User friend = user();
        User me = user();
        say(friend, me, "你好");
        MainActivity main = start(MainActivity.class);
        View chats = page(messageTab(main), 0);
        ListView list = chats.findViewById(R.id.nim_stub_recent_list);
        // One session, the friend's, after the single message.
        waitFor(() -> list.getCount() == 1);
        // The adapter builds the row view directly, since the ListView is not laid out.
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(text(row), text(row).contains(name(friend)) && text(row).contains("你好"));

        // Tapping the session opens the chat screen, which shows the history and sends the reply.
        list.performItemClick(row, 0, 0);
        Activity chat = follow();
        assertTrue(chat instanceof SessionActivity);
        waitFor(() -> text(chat.findViewById(R.id.nim_stub_message_list)).contains("你好"));
        ((EditText) chat.findViewById(R.id.nim_stub_input)).setText("在的");
        click(chat, R.id.nim_stub_send);
        waitFor(() -> text(chat.findViewById(R.id.nim_stub_message_list)).contains("在的"));
        // Reads the conversation as the friend to confirm the reply reached the other side as the
        // last message.
        NimStubServer.get().runAs(accid(friend), () -> {
            List<IMMessage> got = NimStubServer.get().queryMessages(accid(me), SessionTypeEnum.P2P);
            assertEquals("在的", got.get(got.size() - 1).getContent());
        });
    }

    // ------------------------------------------------------------------ notices

    @Test
    public void noticeCentreShowsUnreadCountsOpensEachListAndClears() {
        User friend = user();
        String friendKey = key();
        User me = user();
        String myKey = key();
        // Seeds one notice of each kind for me: a like on my dynamic, a mention in the friend's
        // dynamic, and a comment on mine.
        int dynamic = publish(myKey, "我的猫", "");
        call(friendKey, "api/dynamic/likeDynamic/" + dynamic);
        publish(friendKey, "看这只猫", String.valueOf(me.getUser().getAppUserId()));
        call(friendKey, "api/dynamic/saveDynamicComment", "dynamicId", String.valueOf(dynamic), "content", "好可爱");

        MainActivity main = start(MainActivity.class);
        MessageFragment tab = messageTab(main);
        RecyclerView list = page(tab, 1).findViewById(R.id.notify_rv);
        // Four rows in this order: mentions, likes, the system welcome notice, then the comment.
        waitForRows(list, 4);
        assertTrue(text(row(list, 0)), text(row(list, 0)).contains("提到了你"));
        assertTrue(text(row(list, 1)), text(row(list, 1)).contains(name(friend) + "赞了你的动态"));
        assertTrue(text(row(list, 2)), text(row(list, 2)).contains("欢迎加入"));
        assertTrue(text(row(list, 3)), text(row(list, 3)).contains("好可爱"));
        assertTrue(dot(tab, 1));

        // The comment row opens the comment screen for my dynamic, with isTop set.
        row(list, 3).performClick();
        Intent comment = started();
        assertEquals(String.valueOf(dynamic), comment.getStringExtra("dynamicId"));
        assertTrue(comment.getBooleanExtra("isTop", false));
        // The first three rows open, in order, the mention, like and system notice lists.
        Class<?>[] screens = {RelateMeActivity.class, LikeListActivity.class, NotificationListActivity.class};
        for (int i = 0; i < 3; i++) {
            row(list, i).performClick();
            assertStarted(screens[i]);
        }
        // Clearing hides the notice tab's dot and leaves all three unread counts on the server at
        // zero.
        click(main, R.id.clear_tv);
        waitFor(() -> !dot(tab, 1));
        JsonObject counts = notices(myKey);
        assertEquals(0, counts.get("likeNoReadCount").getAsInt() + counts.get("atNoReadCount").getAsInt()
                + counts.get("systemNoReadCount").getAsInt());
    }

    @Test
    public void likesReceivedOpenTheDynamicAndANoticeCanBeDeleted() {
        User friend = user();
        String friendKey = key();
        user();
        String myKey = key();
        int dynamic = publish(myKey, "我的狗", "");
        call(friendKey, "api/dynamic/likeDynamic/" + dynamic);

        LikeListActivity likes = start(LikeListActivity.class);
        RecyclerView list = likes.findViewById(R.id.rv);
        waitForRows(list, 1);
        assertTrue(text(row(list, 0)).contains(name(friend)));
        // Opening the like list marks the likes read on the server.
        waitFor(() -> notices(myKey).get("likeNoReadCount").getAsInt() == 0);

        row(list, 0).performClick();
        // The dynamic is opened only after an asynchronous step, so this waits until an activity
        // is queued before taking it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent detail = started();
        assertEquals(DynamicDetailPicsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(dynamic), detail.getStringExtra("dynamicId"));

        row(list, 0).performLongClick();
        // A long press shows a dialog whose first item deletes the notice; once the list is empty
        // the server answer no longer has likeList.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor(() -> !notices(myKey).has("likeList"));
    }

    @Test
    public void aFullPageOfLikesThenAnEmptyOneKeepsTheList() throws Exception {
        user();
        String friendKey = key();
        user();
        String myKey = key();
        // Ten likes, each on a dynamic of its own, fill the first page of the like list.
        for (int i = 0; i < 10; i++) {
            call(friendKey, "api/dynamic/likeDynamic/" + publish(myKey, "狗" + i, ""));
        }

        LikeListActivity likes = start(LikeListActivity.class);
        RecyclerView list = likes.findViewById(R.id.rv);
        waitForRows(list, 10);
        SmartRefreshLayout layout = likes.findViewById(R.id.srfl);
        HomeTestBase.pullUp(layout, list);
        // SmartRefreshLayout keeps its load-more state in a private field, read here by reflection
        // to see that the pull started a load and that it ended.
        Field loading = SmartRefreshLayout.class.getDeclaredField("loading");
        loading.setAccessible(true);
        assertTrue("the pull asks for page 2", loading.getBoolean(layout));
        waitFor(() -> {
            try {
                return !loading.getBoolean(layout);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // The second page comes back empty, and the ten rows already shown stay, with the layout
        // still visible.
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(layout.isShown());
    }

    @Test
    public void atMeOpensTheDynamicAndClearsItsCount() {
        User friend = user();
        String friendKey = key();
        User me = user();
        String myKey = key();
        int dynamic = publish(friendKey, "一起遛狗", String.valueOf(me.getUser().getAppUserId()));

        RelateMeActivity at = start(RelateMeActivity.class);
        RecyclerView list = at.findViewById(R.id.rv);
        waitForRows(list, 1);
        assertTrue(text(row(list, 0)), text(row(list, 0)).contains(name(friend)));
        // Opening the mention list resets the mention count on the server.
        waitFor(() -> notices(myKey).get("atNoReadCount").getAsInt() == 0);
        row(list, 0).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Tapping the mention opens the friend's dynamic, found by its id.
        assertEquals(String.valueOf(dynamic), started().getStringExtra("dynamicId"));
    }

    @Test
    public void systemNoticesOpenTheHiddenDynamicOrAddAPet() {
        user();
        String myKey = key();
        int dynamic = publish(myKey, "被举报的动态", "");
        // Three different users each report my dynamic once, which leads to the notice that it was
        // blocked.
        for (int i = 0; i < 3; i++) {
            user();
            call(key(), "api/report/report", "typeId", "1", "relateType", "3", "relateId", String.valueOf(dynamic), "description", "");
        }
        // The reporting users each became the app's user in turn, so the stored key is set back to
        // the author's.
        MMKV.defaultMMKV().encode("userKey", myKey);

        NotificationListActivity system = start(NotificationListActivity.class);
        RecyclerView list = system.findViewById(R.id.rv);
        // Two system notices: the blocked dynamic first, then one whose tap leads to adding a pet.
        waitForRows(list, 2);
        waitFor(() -> notices(myKey).get("systemNoReadCount").getAsInt() == 0);
        assertTrue(text(row(list, 0)), text(row(list, 0)).contains("已被屏蔽"));
        row(list, 0).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(String.valueOf(dynamic), started().getStringExtra("dynamicId"));

        row(list, 1).performClick();
        Intent pet = started();
        assertEquals(ChooseMyPetActivity.class.getName(), pet.getComponent().getClassName());
        // The pet screen opens with ischeck false.
        assertFalse(pet.getBooleanExtra("ischeck", true));
    }

    @Test
    public void aNoticeOfADeletedDynamicSaysSo() {
        user();
        String friendKey = key();
        User me = user();
        int dynamic = publish(friendKey, "马上删除", String.valueOf(me.getUser().getAppUserId()));
        // The dynamic is deleted after the mention notice was made, so the notice points at
        // nothing.
        call(friendKey, "api/dynamic/delDynamic/" + dynamic);

        RelateMeActivity at = start(RelateMeActivity.class);
        RecyclerView list = at.findViewById(R.id.rv);
        waitForRows(list, 1);
        row(list, 0).performClick();
        waitFor(() -> toast().contains("此动态已删除"));
        // Instead of opening the dynamic, the app shows a toast and starts no activity.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ contacts

    @Test
    public void contactsListFriendsTakeRemarksAndOpenAChat() {
        User friend = user();
        String friendKey = key();
        User me = user();
        String myKey = key();
        // Following each other on the backend and becoming IM friends makes the friend appear in
        // the contacts.
        call(myKey, "api/follow/addFollow", "followedAppUserId", String.valueOf(friend.getUser().getAppUserId()));
        call(friendKey, "api/follow/addFollow", "followedAppUserId", String.valueOf(me.getUser().getAppUserId()));
        NimStubServer.get().runAs(accid(friend), () -> NIMClient.getService(FriendService.class)
                .addFriend(new AddFriendData(accid(me), VerifyType.DIRECT_ADD, "")));

        MainActivity main = start(MainActivity.class);
        ListView list = page(messageTab(main), 2).findViewById(R.id.listview_all_city);
        // The list holds four entries, and the friend's is at position 3.
        waitFor(() -> list.getCount() == 4);
        assertTrue(text(list.getAdapter().getView(3, null, list)).contains(name(friend)));

        // In normal mode the friend's icon opens a chat.
        list.getAdapter().getView(3, null, list).findViewById(R.id.edit_state_iv).performClick();
        assertStarted(SessionActivity.class);

        // After tapping row 2's no_edit_state_ll, the same icon on the friend's row opens the
        // remark dialog instead of a chat.
        list.getAdapter().getView(2, null, list).findViewById(R.id.no_edit_state_ll).performClick();
        // The friend's icon is tapped a second time, so the double-tap guard must pass first.
        later();
        list.getAdapter().getView(3, null, list).findViewById(R.id.edit_state_iv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.content_et)).setText("阿黄");
        dialog.findViewById(R.id.tv_confirm).performClick();
        // The remark is saved on the backend (it appears in getAddress) and as the IM alias, and
        // the row shows it.
        waitFor(() -> call(myKey, "api/follow/getAddress").toString().contains("阿黄"));
        assertEquals("阿黄", NimStubServer.get().queryAlias(accid(friend)));
        assertTrue(text(list.getAdapter().getView(3, null, list)).contains("阿黄"));
    }

    // ------------------------------------------------------------------ verification

    @Test
    public void verificationRequestsAreAgreedOrRejectedOnTheServerAndInIm() {
        User fan = user();
        User applicant = user();
        User inviter = user();
        String inviterKey = key();
        User me = user();
        String myKey = key();
        // Appending nextPhone keeps the seeded team id distinct in a run; Apply means others join
        // only after the owner agrees.
        String tid = NimStubServer.get().seedTeam("700" + nextPhone, "遛狗群", accid(me), VerifyTypeEnum.Apply,
                Collections.<String>emptyList()).getId();
        // Registers the IM team with the backend, as was done for the invited team.
        callJson(myKey, "api/team/add", "{\"teamId\":\"" + tid + "\",\"teamName\":\"遛狗群\",\"userIds\":[]}");
        // A friend request needing verification, an application to my team and an invitation to
        // another team give me three requests.
        NimStubServer.get().runAs(accid(fan), () -> NIMClient.getService(FriendService.class)
                .addFriend(new AddFriendData(accid(me), VerifyType.VERIFY_REQUEST, "")));
        NimStubServer.get().runAs(accid(applicant), () -> NIMClient.getService(TeamService.class).applyJoinTeam(tid, null));
        String invitedTo = inviteTeam(inviter, "散步群", me);
        callJson(inviterKey, "api/team/add", "{\"teamId\":\"" + invitedTo + "\",\"teamName\":\"散步群\",\"userIds\":[]}");
        callJson(inviterKey, "api/team/addPersonToTeamNotify", "{\"teamId\":\"" + invitedTo + "\",\"userIds\":[" + me.getUser().getAppUserId() + "]}");

        MainActivity main = start(MainActivity.class);
        ListView contacts = page(messageTab(main), 2).findViewById(R.id.listview_all_city);
        // The first entry in contacts is the entry for the verification list.
        waitFor(() -> contacts.getCount() >= 3);
        contacts.getAdapter().getView(0, null, contacts).performClick();
        Activity verification = follow();
        // Opening the verification list clears the IM system-message unread count.
        assertEquals(0, NimStubServer.get().querySystemMessageUnreadCountBlock());
        RecyclerView list = verification.findViewById(R.id.rv);
        waitForRows(list, 3);
        // newest first: the invitation, the application, the friend request
        assertTrue(text(row(list, 0)), text(row(list, 0)).contains("邀请你加入群 散步群"));
        assertTrue(text(row(list, 1)), text(row(list, 1)).contains("申请加入群 遛狗群"));
        assertTrue(text(row(list, 2)), text(row(list, 2)).contains("+回关"));

        // Agreeing to the invitation adds me to that team in IM and on the backend.
        row(list, 0).findViewById(R.id.agree_tv).performClick();
        waitFor(() -> text(row(list, 0)).contains("已同意"));
        assertNotNull(NimStubServer.get().queryTeamMember(invitedTo, accid(me)));
        waitFor(() -> call(myKey, "api/team/getJoinTeams").toString().contains(invitedTo));

        // Refusing the application leaves the applicant out of my team.
        row(list, 1).findViewById(R.id.refuse_tv).performClick();
        waitFor(() -> text(row(list, 1)).contains("已拒绝"));
        assertEquals(null, NimStubServer.get().queryTeamMember(tid, accid(applicant)));

        // Agreeing to the friend request makes us IM friends and adds the fan to my follows on the
        // backend.
        row(list, 2).findViewById(R.id.agree_tv).performClick();
        waitFor(() -> text(row(list, 2)).contains("互相关注"));
        assertTrue(NIMClient.getService(FriendService.class).isMyFriend(accid(fan)));
        waitFor(() -> call(myKey, "api/follow/getAttention").toString().contains(accid(fan)));
    }

    @Test
    public void anInviteToADismissedGroupShowsAsExpired() {
        User owner = user();
        User me = user();
        String tid = inviteTeam(owner, "猫咪群", me);
        // The owner dismisses the team after inviting me, so the pending invitation refers to a
        // team that no longer exists.
        NimStubServer.get().runAs(accid(owner), () -> NIMClient.getService(TeamService.class).dismissTeam(tid));

        MessageVerificationActivity verification = start(MessageVerificationActivity.class);
        RecyclerView list = verification.findViewById(R.id.rv);
        waitForRows(list, 1);
        row(list, 0).findViewById(R.id.agree_tv).performClick();
        // Agreeing to an invitation from a dismissed team marks it expired rather than joining.
        waitFor(() -> text(row(list, 0)).contains("已过期"));
    }

    // ------------------------------------------------------------------ add friends

    @Test
    public void addFriendsFollowsRecommendedOrFoundUsersAndJoinGroupsApplies() {
        User found = user();
        User owner = user();
        String ownerKey = key();
        // Free verification lets anyone join without the owner agreeing, so tapping join succeeds
        // at once.
        String tid = NimStubServer.get().seedTeam("800" + nextPhone, "柯基群" + nextPhone, accid(owner), VerifyTypeEnum.Free,
                Collections.<String>emptyList()).getId();
        callJson(ownerKey, "api/team/add", "{\"teamId\":\"" + tid + "\",\"teamName\":\"柯基群" + nextPhone + "\",\"userIds\":[]}");
        User me = user();
        String myKey = key();

        MessageAddFriendsActivity add = start(MessageAddFriendsActivity.class);
        RecyclerView users = add.findViewById(R.id.message_friends_list);
        // Waits for more than two entries, so that at least two user rows follow the first.
        waitFor(() -> users.getAdapter().getItemCount() > 2);
        View first = row(users, 1);
        // The recommended list may put the found user first; the next row is followed instead, so
        // the search below follows a user not followed yet.
        if (text(first).contains(name(found))) {
            first = row(users, 2);
        }
        String firstName = ((TextView) first.findViewById(R.id.friend_name)).getText().toString();
        first.findViewById(R.id.friend_attention).performClick();
        waitFor(() -> call(myKey, "api/follow/getAttention").toString().contains(firstName));

        EditText search = add.findViewById(R.id.et_search);
        search.setText(name(found));
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search result has two entries, and position 1 is the found user.
        waitFor(() -> users.getAdapter().getItemCount() == 2 && text(row(users, 1)).contains(name(found)));
        // The previous follow tap may have landed on this very row view, so waiting past the
        // double-tap guard keeps this tap from being dropped.
        later();
        row(users, 1).findViewById(R.id.friend_attention).performClick();
        waitFor(() -> call(myKey, "api/follow/getAttention").toString().contains(name(found)));
        // Following sends the found user exactly one IM system message.
        NimStubServer.get().runAs(accid(found), () ->
                assertEquals(1, NIMClient.getService(SystemMessageService.class).querySystemMessagesBlock(0, 10).size()));

        ViewPager pager = add.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        View groups = add.getSupportFragmentManager().getFragments().get(1).getView();
        ((EditText) groups.findViewById(R.id.et_search)).setText("柯基群" + (nextPhone - 1));
        RecyclerView teams = groups.findViewById(R.id.rv);
        waitFor(() -> teams.getAdapter().getItemCount() == 1);
        // Joining a Free team makes me a member on the backend and in IM.
        row(teams, 0).findViewById(R.id.join_tv).performClick();
        waitFor(() -> call(myKey, "api/team/getJoinTeams").toString().contains(tid));
        assertNotNull(NimStubServer.get().queryTeamMember(tid, accid(me)));
    }

    // ------------------------------------------------------------------ push taps

    @Test
    public void aTappedPushOpensTheDynamicTheGroupChatTheVerificationListOrMain() {
        user();
        Application app = RuntimeEnvironment.getApplication();
        // Each push payload is paired by index with the screen it should open: relateType "1" a
        // dynamic, "2" a group chat, "3" the verification list, and an unknown type or empty
        // payload the main screen.
        String[] extras = {"{\"relateType\":\"1\",\"relateId\":\"12\"}", "{\"relateType\":\"2\",\"relateId\":\"900\"}",
                "{\"relateType\":\"3\",\"relateId\":\"\"}", "{\"relateType\":\"9\"}", ""};
        Class<?>[] screens = {DynamicDetailPicsActivity.class, SessionActivity.class, MessageVerificationActivity.class,
                MainActivity.class, MainActivity.class};
        for (int i = 0; i < extras.length; i++) {
            // The broadcast imitates an opened JPush notification, addressed to the app's own
            // package and category.
            Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                    .setPackage(app.getPackageName()).addCategory(app.getPackageName());
            push.putExtra("cn.jpush.android.EXTRA", extras[i]);
            app.sendBroadcast(push);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = started();
            assertEquals(extras[i], screens[i].getName(), next.getComponent().getClassName());
            // The screen is started from a broadcast, outside any activity, so the intent must
            // carry FLAG_ACTIVITY_NEW_TASK.
            assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            if (i == 0) {
                assertEquals("12", next.getStringExtra("dynamicId"));
            }
        }
        // Exactly one service in the app answers the "cn.jiguang.user.service.action" intent.
        assertTrue(app.getPackageManager().queryIntentServices(new Intent("cn.jiguang.user.service.action")
                .setPackage(app.getPackageName()), 0).size() == 1);
    }
}
