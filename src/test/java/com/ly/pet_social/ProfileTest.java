/*
 * Robolectric tests that drive another user's profile screen and the friends, following and fans
 * lists, checking what the screen shows and what the app server and the IM stub record. Each test
 * first builds its accounts, follows, blacklists and IM requests through HTTP calls and
 * NimStubServer. Only then does it open a screen, act through clicks and dialogs, and poll with
 * waitFor until the expected state shows. The private helpers share one flow: profile opens a page
 * and waits for the name to load, more picks an entry from the share button's sheet, and confirm
 * fills and accepts the dialog that is open.
 */
package com.ly.pet_social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ly.pet_social.base.ListResult;
import com.ly.pet_social.bean.UserBean;
import com.ly.pet_social.dialog.ShareDialog;
import com.ly.pet_social.ui.home.activity.PetOtherPersonActivity;
import com.ly.pet_social.ui.home.activity.ReportActivity;
import com.ly.pet_social.ui.home.fragment.MyLikeListFragment;
import com.ly.pet_social.ui.home.view.MainActivity;
import com.netease.nim.uikit.business.session.activity.SessionActivity;
import com.ly.pet_social.ui.message.activity.MyAllFriendsActivity;
import com.ly.pet_social.ui.message.fragment.MyAttentionFragment;
import com.ly.pet_social.ui.message.fragment.MyFansFragment;
import com.netease.nimlib.sdk.NimStubServer;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/** Another user's profile, follows mirrored in IM, friends / following / fans lists. */
public class ProfileTest extends ScreenTestBase {

    /**
     * Starts the profile with the accid extra and waits until tv_realName1 has text, so callers
     * get a page whose user data has already loaded.
     */
    private PetOtherPersonActivity profile(String accid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PetOtherPersonActivity.class);
        intent.putExtra("accid", accid);
        PetOtherPersonActivity page = start(PetOtherPersonActivity.class, intent);
        waitFor(() -> !text(page, R.id.tv_realName1).isEmpty());
        return page;
    }

    /** What the app does for the other side: an IM friend request (or a direct add) to me. */
    private static void imRequest(String from, String to, boolean direct) {
        // The request is made inside runAs with the sender's accid, so the stub gets it under that
        // account rather than the signed-in one; direct selects DIRECT_ADD instead of
        // VERIFY_REQUEST, and the message is empty.
        NimStubServer.get().runAs(from, () -> NimStubServer.get().addFriend(
                new AddFriendData(to, direct ? VerifyType.DIRECT_ADD : VerifyType.VERIFY_REQUEST, "")));
    }

    /**
     * The tests read the follow button's label to tell the relation state, for example the
     * follow-back text before following a fan and the private-chat text after.
     */
    private static String label(PetOtherPersonActivity page) {
        return text(page, R.id.pet_home_attention);
    }

    /** Picks the entry of the profile's "more" sheet. */
    private static void more(PetOtherPersonActivity page, int entry) {
        // The entry is matched by its resolved text, so it must be a string resource that the
        // sheet actually shows.
        click(page, R.id.pet_my_share);
        tap(page.getString(entry));
    }

    /** Confirms the open dialog, after typing the remark when there is one. */
    private static void confirm(String remark) {
        // A null remark skips typing, for dialogs without content_et; otherwise the text is set
        // before the confirm click so the app can read it on that click.
        if (remark != null) {
            ((EditText) dialog().findViewById(R.id.content_et)).setText(remark);
        }
        dialog().findViewById(R.id.tv_confirm).performClick();
        idle();
    }

    /**
     * The fan follows me on the server and sends an IM request, so the button first offers
     * follow-back. Tapping it must accept that request and make the follow mutual, and unfollowing
     * from the sheet must drop the IM friend. A stranger with no pending request instead gets
     * exactly one system message from me when followed.
     */
    @Test
    public void followBackAcceptsTheirImRequestAndUnfollowDropsTheFriend() {
        String fan = account("13700000201", "粉丝");
        String stranger = account("13700000202", "路人");
        // The server follow below targets the app user id, so myId is read from the signed-in
        // user, while meAccid is the IM account.
        String meAccid = String.valueOf(signIn("13700000200", true).getUser().getAccid());
        int myId = AppDroid.getInstance().getUserInfo().getUser().getAppUserId();
        String fanAccid = accid(fan), strangerAccid = accid(stranger);
        call(fan, "api/follow/addFollow", "followedAppUserId", String.valueOf(myId));
        imRequest(fanAccid, meAccid, false);

        PetOtherPersonActivity page = profile(fanAccid);
        assertEquals(page.getString(R.string.message_back_followed1), label(page));
        click(page, R.id.person_laout);
        waitFor(() -> NimStubServer.get().isMyFriend(fanAccid));
        assertTrue(call(fan, "api/follow/getFans?pageNum=1&pageSize=10").toString().contains("\"isMutual\":true"));
        // On this page my_fans_value is the fan's fans count, which reads 1 once my follow-back is
        // in.
        waitFor(() -> text(page, R.id.my_fans_value).equals("1"));
        assertEquals(page.getString(R.string.btn_private_chat), label(page));

        more(page, R.string.message_cancle_attention);
        waitFor(() -> !NimStubServer.get().isMyFriend(fanAccid));
        // This is read once, without waiting, right after the IM removal is seen, so the server
        // unfollow must have landed by then.
        assertEquals("0", center(fan).get("fansNum").getAsString());

        PetOtherPersonActivity other = profile(strangerAccid);
        click(other, R.id.person_laout);
        waitFor(() -> center(stranger).get("fansNum").getAsString().equals("1"));
        // A one-element array lets the lambda given to runAs hand out the query result, because
        // locals captured by a lambda must be effectively final.
        final List<SystemMessage>[] inbox = new List[1];
        // The query runs as the stranger, so it reads their system-message inbox, not mine.
        NimStubServer.get().runAs(strangerAccid, () -> inbox[0] = NimStubServer.get().querySystemMessagesBlock(0, 10));
        assertEquals(1, inbox[0].size());
        assertEquals(meAccid, inbox[0].get(0).getFromAccount());
    }

    @Test
    public void profileShowsTheirPetsAndDynamicsThenRemarksSharesReportsAndBlacklists() {
        String other = account("13700000211", "邻居");
        call(other, "api/petInfo/addPetInfo", "avatar", "", "birthday", "2020-05-01", "id", "0",
                "isSterilization", "1", "name", "花花", "varietyId", "101", "sex", "1");
        // The dynamic is liked with the author's own key, so its praise total is 1, the number the
        // praise toast later quotes.
        call(other, "api/dynamic/likeDynamic/" + post(other, "邻居的动态"));
        giveAvatar(other);
        signIn("13700000210", true);
        String key = myKey();
        String otherAccid = accid(other);
        call(key, "api/follow/addFollow", "followedAppUserId", String.valueOf(id(other)));
        String meAccid = NimStubServer.get().getAccount();
        imRequest(otherAccid, meAccid, true);

        PetOtherPersonActivity page = profile(otherAccid);
        assertEquals("邻居", text(page, R.id.tv_realName1));
        RecyclerView pets = page.findViewById(R.id.my_pet_recycle);
        waitFor(() -> pets.getAdapter().getItemCount() == 1);
        RecyclerView dynamics = page.findViewById(R.id.my_pet_dynamic);
        waitFor(() -> dynamics.getAdapter().getItemCount() == 1);
        assertEquals(2, ((ViewPager) page.findViewById(R.id.viewPager)).getAdapter().getCount());
        waitFor(() -> fragment(page, MyLikeListFragment.class).viewDelegate.myList.getAdapter().getItemCount() == 1);
        click(page, R.id.my_won_the_praise_layout);
        assertEquals("邻居的动态共获得1个赞", toast());
        click(page, R.id.person_laout);
        assertStarted(SessionActivity.class);

        more(page, R.string.my_modify_the_remark);
        confirm("老王");
        waitFor(() -> toast().equals(page.getString(R.string.my_modify_the_remark_success)));
        assertTrue(call(key, "api/follow/getAttention?pageNum=1&pageSize=10").toString().contains("老王"));
        // The remark must reach both the server's following list and the IM alias; the alias is
        // polled because it may update later.
        waitFor(() -> "老王".equals(NimStubServer.get().queryAlias(otherAccid)));

        more(page, R.string.my_share);
        waitFor(() -> dialog() instanceof ShareDialog && dialog().isShowing());
        // The share dialog is dismissed by hand so the next call to more works on a fresh sheet.
        dialog().dismiss();

        more(page, R.string.my_report);
        // The report entry shows a reason list first, and tapping a reason starts ReportActivity.
        waitFor(() -> inDialog("色情低俗"));
        tap("色情低俗");
        assertStarted(ReportActivity.class);

        more(page, R.string.defriend);
        // The blacklist dialog has no remark field, hence null.
        confirm(null);
        waitFor(() -> NimStubServer.get().isInBlackList(otherAccid));
        assertTrue(call(key, "api/black/getBlack").toString().contains("邻居"));
        // Once they are blacklisted, the empty-state view takes the place of their content.
        waitFor(() -> page.findViewById(R.id.pet_other_null).getVisibility() == View.VISIBLE);

        // After blacklisting, the sheet offers the removal entry under message_delblack_success,
        // and it is checked without any confirm step.
        more(page, R.string.message_delblack_success);
        waitFor(() -> !NimStubServer.get().isInBlackList(otherAccid));
        assertFalse(call(key, "api/black/getBlack").toString().contains("邻居"));
        waitFor(() -> pets.getVisibility() == View.VISIBLE);
    }

    /**
     * The author posts a dynamic with one uploaded picture. On my view of their profile, tapping
     * the row's image likes it, and the forward icon opens the share dialog, whose report entry
     * starts ReportActivity.
     */
    @Test
    public void anotherUsersDynamicsTabLikesAndReportsTheAuthor() {
        String other = account("13700000241", "作者");
        json(other, "api/dynamic/add", "{\"detail\":\"晒猫\",\"dynamicFileList\":[{\"url\":\"" + upload(other) + "\",\"type\":1,\"sort\":1}]}");
        signIn("13700000240", true);

        PetOtherPersonActivity page = profile(accid(other));
        RecyclerView dynamics = page.findViewById(R.id.my_pet_dynamic);
        waitFor(() -> dynamics.getAdapter().getItemCount() == 1);
        tapRow(dynamics, 0, R.id.my_pet_dynamic_img);
        waitFor(() -> center(other).get("likeNum").getAsString().equals("1"));

        tapRow(dynamics, 0, R.id.pet_recommend_transmit_img);
        waitFor(() -> dialog() instanceof ShareDialog && dialog().isShowing());
        dialog().findViewById(R.id.report_ll).performClick();
        waitFor(() -> inDialog("垃圾广告"));
        tap("垃圾广告");
        // The started intent is read directly so its extras can be checked; both extras default to
        // 0 when absent, which the expected values of relateId and relateType 1 tell apart.
        Intent report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(id(other), report.getIntExtra("relateId", 0));
        assertEquals(1, report.getIntExtra("relateType", 0));
    }

    /**
     * On my own profile the share dialog hides report_ll, and its delete entry removes the
     * dynamic, seen as an empty myList in my user center.
     */
    @Test
    public void ownDynamicsOnTheProfileScreenAreDeletedNotReported() {
        signIn("13700000250", true);
        String me = myKey();
        json(me, "api/dynamic/add", "{\"detail\":\"我的猫\",\"dynamicFileList\":[{\"url\":\"" + upload(me) + "\",\"type\":1,\"sort\":1}]}");

        PetOtherPersonActivity page = profile(accid(me));
        RecyclerView dynamics = page.findViewById(R.id.my_pet_dynamic);
        waitFor(() -> dynamics.getAdapter().getItemCount() == 1);
        tapRow(dynamics, 0, R.id.pet_recommend_transmit_img);
        waitFor(() -> dialog() instanceof ShareDialog && dialog().isShowing());
        assertEquals(View.GONE, dialog().findViewById(R.id.report_ll).getVisibility());
        dialog().findViewById(R.id.delete_ll).performClick();
        waitFor(() -> center(me).getAsJsonArray("myList").size() == 0);
    }

    @Test
    public void blacklistedProfileHidesPetsAndWarnsBeforeFollowing() {
        String other = account("13700000221", "黑名单");
        signIn("13700000220", true);
        String key = myKey();
        call(key, "api/black/addBlack", "blackUserId", String.valueOf(id(other)));

        PetOtherPersonActivity page = profile(accid(other));
        assertEquals(View.GONE, page.findViewById(R.id.my_pet_recycle).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.pet_other_null).getVisibility());
        assertEquals("你已拉黑对方，无法查看ta的作品", text(page, R.id.pet_other_message));

        click(page, R.id.person_laout);
        // Read right after the click and before confirming, so fansNum is still 0.
        assertEquals("0", center(other).get("fansNum").getAsString());
        assertTrue(inDialog("关注后将自定解除拉黑,你确定关注吗？"));
        confirm(null);
        waitFor(() -> center(other).get("fansNum").getAsString().equals("1"));
        assertFalse(call(key, "api/black/getBlack").toString().contains("黑名单"));
        waitFor(() -> page.findViewById(R.id.pet_other_null).getVisibility() == View.GONE);
    }

    @Test
    public void friendsFollowingAndFansListsFollowBackRemarkAndOpenAnotherUsersLists() {
        String friend = account("13700000231", "好友");
        String fan = account("13700000232", "新粉丝");
        signIn("13700000230", true);
        String key = myKey();
        String myId = String.valueOf(id(key)), meAccid = NimStubServer.get().getAccount(), fanAccid = accid(fan);
        call(key, "api/follow/addFollow", "followedAppUserId", String.valueOf(id(friend)));
        call(friend, "api/follow/addFollow", "followedAppUserId", myId);
        call(fan, "api/follow/addFollow", "followedAppUserId", myId);
        String friendAccid = accid(friend);
        imRequest(fanAccid, meAccid, false);
        imRequest(friendAccid, meAccid, true);

        MainActivity main = start(MainActivity.class);
        click(main, R.id.ll_my);
        waitFor(() -> text(main, R.id.my_fans_value).equals("2"));
        click(main, R.id.my_fans_layout);
        MyAllFriendsActivity lists = (MyAllFriendsActivity) follow();
        ViewPager pager = lists.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // Index 2 is the fans tab, which the fans entry selects.
        assertEquals(2, pager.getCurrentItem());

        pager.setCurrentItem(0);
        idle();
        ListView friends = lists.findViewById(R.id.listview_all_city);
        waitFor(() -> friends.getAdapter() != null && friends.getAdapter().getCount() == 2);
        // Rows are built with getView and no recycled view; row 0's no_edit_state_ll is clicked
        // before the friend's row, at index 1, is edited.
        friends.getAdapter().getView(0, null, friends).findViewById(R.id.no_edit_state_ll).performClick();
        assertEquals(friendAccid, ((UserBean) friends.getAdapter().getItem(1)).getAccid());
        friends.getAdapter().getView(1, null, friends).findViewById(R.id.edit_state_iv).performClick();
        idle();
        // The remark typed in the edit dialog must reach both the server's address list and the IM
        // alias.
        confirm("阿友");
        waitFor(() -> call(key, "api/follow/getAddress").toString().contains("阿友"));
        waitFor(() -> "阿友".equals(NimStubServer.get().queryAlias(friendAccid)));

        pager.setCurrentItem(2);
        idle();
        RecyclerView fans = fragment(lists, MyFansFragment.class).getView().findViewById(R.id.message_friends_list);
        // Two rows match the two followers, the friend and the fan.
        waitFor(() -> rows(fans) == 2);
        // Following back from the first row must also accept the fan's IM request and raise their
        // fansNum to 1.
        tapRow(fans, 0, R.id.friend_attention);
        waitFor(() -> NimStubServer.get().isMyFriend(fanAccid));
        assertEquals("1", center(fan).get("fansNum").getAsString());

        pager.setCurrentItem(1);
        idle();
        RecyclerView following = fragment(lists, MyAttentionFragment.class).getView().findViewById(R.id.message_friends_list);
        waitFor(() -> rows(following) == 2);
        // NO_ID taps the row itself, which opens that user's profile.
        tapRow(following, 1, View.NO_ID);
        PetOtherPersonActivity page = (PetOtherPersonActivity) follow();
        waitFor(() -> !text(page, R.id.tv_realName1).isEmpty());
        // A second of main-looper time passes on the new page before its next click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(page, R.id.my_fans_layout);
        MyAllFriendsActivity theirs = (MyAllFriendsActivity) follow();
        // Another user's lists show two tabs, against three for my own.
        assertEquals(2, ((ViewPager) theirs.findViewById(R.id.viewPager)).getAdapter().getCount());
        RecyclerView theirFans = fragment(theirs, MyFansFragment.class).getView().findViewById(R.id.message_friends_list);
        waitFor(() -> rows(theirFans) == 1);
        // Their only fan is me, matched by accid on the quick adapter's row.
        assertEquals(meAccid, ((BaseQuickAdapter<ListResult.ListBean.RowsBean, ?>) theirFans.getAdapter()).getItem(0).getAccid());
    }

    /**
     * Returns -1 while no adapter is set, so waitFor on a row count keeps polling instead of
     * throwing; otherwise it counts the adapter's data rows, not the laid-out children.
     */
    private static int rows(RecyclerView list) {
        return list.getAdapter() == null ? -1 : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }
}
