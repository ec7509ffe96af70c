/*
 * Exercises the dynamic detail page and the swipe feed under Robolectric. Each test seeds users,
 * dynamics, comments, replies or reports over the server, signs in as the viewer and starts the
 * activity. It then acts through views, synthetic touch events or the reply dialog and uses until
 * to wait until both the screen and the server's data agree. detailIntent and send are
 * package-level helpers that DynamicCommentTest reuses. The last test opens the like-notice list,
 * deletes a reply, a comment and the dynamic in turn, and expects a toast for each.
 */
package com.ly.pet_social;

import static com.ly.pet_social.DetailSeed.detail;
import static com.ly.pet_social.DetailSeed.dynamic;
import static com.ly.pet_social.DetailSeed.key;
import static com.ly.pet_social.DetailSeed.post;
import static com.ly.pet_social.DetailSeed.row;
import static com.ly.pet_social.DetailSeed.settle;
import static com.ly.pet_social.DetailSeed.tap;
import static com.ly.pet_social.DetailSeed.text;
import static com.ly.pet_social.DetailSeed.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ly.pet_social.bean.SearchNaynmicBean;
import com.ly.pet_social.bean.User;
import com.ly.pet_social.dialog.CoverDialog;
import com.ly.pet_social.ui.home.activity.DynamicDetailPicsActivity;
import com.ly.pet_social.ui.home.activity.DynamicDetailSnapeActivity;
import com.ly.pet_social.ui.home.view.MainActivity;
import com.ly.pet_social.ui.message.activity.LikeListActivity;
import com.ly.pet_social.utils.ButtonUtils;
import com.netease.nim.uikit.business.session.activity.SessionActivity;
import com.tencent.mmkv.MMKV;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The dynamic detail page (photos or video, text, pets, like, comment, follow, a refused
 * dynamic, back to the list), the swipe feed, and the deleted-dynamic / comment / reply codes.
 */
public class DynamicDetailTest extends AppTestBase {

    /** The detail page as the My / profile lists open it (request 4, with the row position). */
    static Intent detailIntent(int dynamicId, int position) {
        // Carries the dynamic id as a string along with the list row position. The page hands that
        // position back in its result on back, as the first test checks with 3.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailPicsActivity.class);
        intent.putExtra("dynamicId", String.valueOf(dynamicId));
        intent.putExtra("position", position);
        return intent;
    }

    static void send(EditText input, String content) {
        // Focus is given to the field and, through the shadow, also set as the activity's current
        // focus. The IME_ACTION_SEND editor action then reaches the listener the screen installed,
        // the same path a keyboard's send key takes. For a field in a dialog whose context is not
        // an Activity, only the view's own focus is requested.
        input.requestFocus();
        if (input.getContext() instanceof Activity) {
            shadowOf((Activity) input.getContext()).setCurrentFocus(input);
        }
        input.setText(content);
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    private static void doubleTap(View view) {
        // The loop runs twice, for down and for down + 100. Each pass sends an ACTION_DOWN at (10,
        // 10) and an ACTION_UP 30 ms later, so the two taps are 100 ms apart, inside the
        // platform's double-tap timeout. The times use uptimeMillis, the clock MotionEvent times
        // are measured in.
        for (long down = SystemClock.uptimeMillis(), last = down + 100; down <= last; down += 100) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 30, MotionEvent.ACTION_UP, 10, 10, 0));
        }
        settle();
    }

    @Test
    public void detailShowsPhotosTextPetsAndLikeCommentFollowReturnToTheList() {
        // The owner posts two pictures tagged with their first pet, so the pager shows 1/2 and the
        // #金毛 tag is expected; the second user is the viewer.
        User owner = signIn("13900000801", true);
        int id = post(key(), owner.getUser().getAppUserId(), "我家豆豆", 2);
        signIn("13900000802", true);
        String me = key();

        // Position 3 matters only at the end, where it must come back in the result intent.
        DynamicDetailPicsActivity detail = start(DynamicDetailPicsActivity.class, detailIntent(id, 3));
        until(() -> "1/2".equals(text(detail.getWindow().getDecorView(), R.id.page_text)));
        View page = detail.getWindow().getDecorView();
        assertEquals("用户0801", text(page, R.id.name_tv));
        assertEquals("我家豆豆", text(page, R.id.detail_text));
        TagFlowLayout pets = detail.findViewById(R.id.id_flowlayout);
        assertNotNull(DetailSeed.withText(pets, "#金毛"));
        ViewPager photos = detail.findViewById(R.id.photo_switch);
        assertEquals(2, photos.getAdapter().getCount());

        // double tap on the photo (once it shows) likes
        until(() -> ((ImageView) photos.getChildAt(0)).getDrawable() != null);
        ButtonUtils.lastClickTime = 0; // its 3 s tap guard is static: no tap of an earlier test counts
        doubleTap(photos.getChildAt(0));
        // The double tap must raise the on-screen like count to 1 and also set isLike on the
        // server.
        until(() -> "1".equals(text(page, R.id.pet_dynamic_like_iv_count)));
        assertTrue(dynamic(me, id).get("isLike").getAsBoolean());

        // the comment bar opens the reply dialog
        click(detail, R.id.commit_tv);
        // The comment bar shows a DialogFragment tagged ReplyDialog. Sending in its et_search
        // posts a top-level comment, and the page's comment count goes to 1.
        DialogFragment reply = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("ReplyDialog");
        send(reply.getDialog().findViewById(R.id.et_search), "真可爱");
        until(() -> "1".equals(text(page, R.id.pet_dynamic_chat_count)));
        assertEquals("真可爱", dynamic(me, id).getAsJsonArray("commentList").get(0).getAsJsonObject().get("content").getAsString());

        // follow, then the same button chats
        click(detail, R.id.activity_dynamic_attetion);
        // Following relabels the button with the private-chat string. later() then moves the
        // looper on, so the second click on the same button is taken and starts SessionActivity.
        until(() -> detail.getString(R.string.btn_private_chat).equals(text(page, R.id.activity_dynamic_attetion)));
        assertTrue(dynamic(me, id).get("isFollow").getAsBoolean());
        DetailSeed.later();
        click(detail, R.id.activity_dynamic_attetion);
        assertStarted(SessionActivity.class);

        // back hands the like state and count to the list that opened it
        detail.onBackPressed();
        // Back must finish with RESULT_OK and hand over the original position, the like state and
        // the like count, so the opening list can update its row.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        Intent result = shadowOf(detail).getResultIntent();
        assertEquals(3, result.getIntExtra("position", -1));
        assertTrue(result.getBooleanExtra("isLike", false));
        assertEquals(1, result.getIntExtra("count", -1));
    }

    @Test
    public void videoDynamicPlaysItsFileAndATapOnTheVideoLikes() {
        signIn("13900000803", true);
        // The uploader reads the video url back, and ShadowMediaPlayer is given media info for
        // that data source (3000 ms long, no preparation delay) so the player can prepare it under
        // Robolectric.
        int id = DetailSeed.postVideo(key(), "看视频");
        String url = dynamic(key(), id).get("video").getAsString();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        signIn("13900000804", true);
        String me = key();

        DynamicDetailPicsActivity detail = start(DynamicDetailPicsActivity.class, detailIntent(id, 0));
        // A video dynamic shows video_layout and hides the photo pager and its page counter. Here
        // a single click on the player, not a double tap, is enough to like it.
        until(() -> detail.findViewById(R.id.video_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.photo_switch).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.page_text).getVisibility());
        detail.findViewById(R.id.player_video).performClick();
        until(() -> "1".equals(text(detail.getWindow().getDecorView(), R.id.pet_dynamic_like_iv_count)));
        assertTrue(dynamic(me, id).get("isLike").getAsBoolean());
    }

    @Test
    public void refusedDynamicShowsItsDialogToTheOwnerAndANoticeToOthers() {
        User owner = signIn("13900000811", true);
        int id = post(key(), owner.getUser().getAppUserId(), "被举报", 1);
        // Three other users each report the dynamic with typeId 3 and relateType 3; after these
        // reports the test expects the server to treat it as refused.
        for (String phone : new String[]{"13900000812", "13900000813", "13900000814"}) {
            signIn(phone, true);
            call(key(), "api/report/report", "typeId", "3", "relateType", "3", "relateId", String.valueOf(id));
        }

        // The last reporter views it: the no-content notice shows, the bottom bar is gone, and
        // tv_option leads to MainActivity.
        DynamicDetailPicsActivity other = start(DynamicDetailPicsActivity.class, detailIntent(id, 0));
        until(() -> other.findViewById(R.id.dynamic_show_no_content).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, other.findViewById(R.id.detail_bottom_layout).getVisibility());
        click(other, R.id.tv_option);
        assertStarted(MainActivity.class);

        signIn("13900000811", true);
        DynamicDetailPicsActivity mine = start(DynamicDetailPicsActivity.class, detailIntent(id, 0));
        // The owner instead gets a dialog over the normal page, with the violation text and a 删除动态
        // action, and no no-content notice.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(DetailSeed.withText(dialog.getWindow().getDecorView(), "动态违规啊! 请修改后重新提交"));
        assertEquals(View.GONE, mine.findViewById(R.id.dynamic_show_no_content).getVisibility());
        tap(dialog, "删除动态");
        // The delete is confirmed on the server: a detail request sent with no key must come back
        // with code 602, and the page must then finish.
        until(() -> detail(null, id).get("code").getAsInt() == 602);
        until(mine::isFinishing);
    }

    @Test
    public void swipeFeedFromAHomeRowPutsTheDynamicFirstAndShowsTheCoverGuideOnce() {
        // Two dynamics by the same owner help the feed grow past two rows. The viewer taps the
        // first home row, and the feed must start with that row's dynamic id.
        User owner = signIn("13900000881", true);
        post(key(), owner.getUser().getAppUserId(), "第一条动态", 1);
        post(key(), owner.getUser().getAppUserId(), "第二条动态", 1);
        signIn("13900000882", true);
        String me = key();
        MainActivity main = start(MainActivity.class);
        RecyclerView home = main.findViewById(R.id.home_list);
        until(() -> home.getChildCount() > 0);
        int id = ((SearchNaynmicBean.ListBean.RowsBean) ((BaseQuickAdapter<?, ?>) home.getAdapter()).getItem(0)).getId();
        home.getChildAt(0).performClick();
        DynamicDetailSnapeActivity feed = (DynamicDetailSnapeActivity) follow();
        RecyclerView pages = feed.findViewById(R.id.photo_switch);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) pages.getAdapter();
        until(() -> rows.getData().size() > 2);
        assertEquals(id, ((SearchNaynmicBean.ListBean.RowsBean) rows.getItem(0)).getId());

        // On the first feed visit a CoverDialog is found under the ReplyDialog tag. Tapping its
        // activity_dynamic_comment_layout must store location_detail_show as false; the flag is
        // read with a default of true, so only a stored false passes.
        DialogFragment cover = (DialogFragment) feed.getSupportFragmentManager().findFragmentByTag("ReplyDialog");
        assertTrue(cover instanceof CoverDialog);
        cover.getDialog().findViewById(R.id.activity_dynamic_comment_layout).performClick();
        settle();
        assertFalse(MMKV.defaultMMKV().decodeBool("location_detail_show", true));

        until(() -> pages.getChildCount() > 0);
        // The like layout on the first page likes the feed's first dynamic, which is checked on
        // the server and in that page's count.
        pages.getChildAt(0).findViewById(R.id.pet_dynamic_like_layout).performClick();
        until(() -> dynamic(me, id).get("isLike").getAsBoolean());
        until(() -> "1".equals(text(pages.getChildAt(0), R.id.pet_dynamic_like_iv_count)));

        // a comment through the page's comment bar counts on the page
        pages.getChildAt(0).findViewById(R.id.commit_tv).performClick();
        settle();
        // The lookup is done again after the click, so the ReplyDialog tag now yields the comment
        // dialog that the bar opened.
        DialogFragment reply = (DialogFragment) feed.getSupportFragmentManager().findFragmentByTag("ReplyDialog");
        send(reply.getDialog().findViewById(R.id.et_search), "好看");
        until(() -> "1".equals(text(pages.getChildAt(0), R.id.pet_dynamic_chat_count)));

        // iv_left finishes the feed. When the same home row is opened again, no dialog may sit
        // under the tag, since the stored flag is now false.
        pages.getChildAt(0).findViewById(R.id.iv_left).performClick();
        assertTrue(feed.isFinishing());
        home.getChildAt(0).performClick();
        DynamicDetailSnapeActivity again = (DynamicDetailSnapeActivity) follow();
        settle();
        assertNull(again.getSupportFragmentManager().findFragmentByTag("ReplyDialog"));
    }

    @Test
    public void deletedReplyCommentOrDynamicShowsItsMessageFromTheLikeNotices() {
        // The owner posts, comments and replies to that comment. A second user then likes all
        // three through direct calls, so the owner's like list must have exactly three rows.
        User owner = signIn("13900000871", true);
        String mine = key();
        int id = post(mine, owner.getUser().getAppUserId(), "会被删", 1);
        int comment = DetailSeed.comment(mine, id, "我的评论");
        int reply = DetailSeed.reply(mine, comment, "我的回复");
        signIn("13900000872", true);
        call(key(), "api/dynamic/likeDynamic/" + id);
        call(key(), "api/dynamic/dynamicCommentLike/" + comment);
        call(key(), "api/dynamic/dynamicReplyLike/" + reply);
        signIn("13900000871", true);
        String me = key();

        LikeListActivity likes = start(LikeListActivity.class);
        RecyclerView list = likes.findViewById(R.id.rv);
        until(() -> list.getChildCount() == 3);
        // Each target is deleted just before its notice is tapped: the reply first, then the
        // comment, then the dynamic. Each tap must raise its own message, which DetailSeed.toast
        // reads from either a plain toast or one with a custom view.
        call(me, "api/dynamic/delDynamicCommentReply/" + reply);
        row(list, "赞了你的回复").performClick();
        until(() -> "此回复已删除".equals(DetailSeed.toast()));
        call(me, "api/dynamic/delDynamicComment/" + comment);
        row(list, "赞了你的评论").performClick();
        until(() -> "此评论已删除".equals(DetailSeed.toast()));
        call(me, "api/dynamic/delDynamic/" + id);
        row(list, "赞了你的动态").performClick();
        until(() -> "此动态已删除".equals(DetailSeed.toast()));
    }
}
