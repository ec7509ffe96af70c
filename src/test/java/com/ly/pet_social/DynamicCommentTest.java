/*
 * Drives the comment screen of a dynamic under Robolectric. Each test seeds a dynamic, its
 * comments and its replies over the server as several signed-in users, opens the detail page as
 * the last user, moves on to the comment activity and acts on its views. Every action is checked
 * in two places: the rows on screen, found by their text with DetailSeed.row and withText, and the
 * server's data, read back through the private comment and reply lookups. Those lookups fetch the
 * dynamic again on each call, so until can poll them while it advances the main looper.
 */
package com.ly.pet_social;

import static com.ly.pet_social.DetailSeed.dynamic;
import static com.ly.pet_social.DetailSeed.key;
import static com.ly.pet_social.DetailSeed.post;
import static com.ly.pet_social.DetailSeed.row;
import static com.ly.pet_social.DetailSeed.tap;
import static com.ly.pet_social.DetailSeed.until;
import static com.ly.pet_social.DynamicDetailTest.detailIntent;
import static com.ly.pet_social.DynamicDetailTest.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ly.pet_social.bean.CommentListBean;
import com.ly.pet_social.bean.User;
import com.ly.pet_social.ui.home.activity.DynamicCommentActivity;
import com.ly.pet_social.ui.home.activity.DynamicDetailPicsActivity;
import com.ly.pet_social.ui.home.activity.ReportActivity;
import com.netease.nim.uikit.business.session.activity.SessionActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The comment list of a dynamic: comment, reply, likes, delete own, report others'. */
@Config(qualifiers = "w360dp-h1600dp")
public class DynamicCommentTest extends AppTestBase {

    /**
     * Fetches the dynamic as the key's user sees it and returns the first entry of its commentList
     * whose content equals the given text exactly, or null when none does. Each call makes a fresh
     * request, which is why it can be polled inside until; only the comments in that one response
     * are searched.
     */
    private static JsonObject comment(String key, int dynamicId, String content) {
        JsonArray list = dynamic(key, dynamicId).getAsJsonArray("commentList");
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getAsJsonObject().get("content").getAsString().equals(content)) {
                return list.get(i).getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Finds the comment by its text, then the first reply under it with the given content. The
     * comment itself must be present, because only a missing reply gives null here.
     */
    private static JsonObject reply(String key, int dynamicId, String comment, String content) {
        JsonArray replies = comment(key, dynamicId, comment).getAsJsonArray("replyList");
        for (int i = 0; i < replies.size(); i++) {
            if (replies.get(i).getAsJsonObject().get("content").getAsString().equals(content)) {
                return replies.get(i).getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Reply rows are items of a nested RecyclerView, comment_reply_list, inside the comment's row,
     * so the comment row is found first and the reply row is then looked up within it. Both rows
     * must already be laid out for the chained lookups to succeed.
     */
    private static View replyRow(RecyclerView list, String comment, String reply) {
        return row(row(list, comment).findViewById(R.id.comment_reply_list), reply);
    }

    /**
     * Long-presses a row, picks 举报 in its sheet, waits for the reason sheet to show 垃圾广告 and then
     * picks it. The report activity that the app starts is read from the application's
     * started-activity queue, so the returned intent carries the report's extras.
     */
    private static Intent report(View row) {
        row.performLongClick();
        tap(ShadowDialog.getLatestDialog(), "举报");
        // tap already idles the looper for 200 ms, but the reason sheet is a second dialog that
        // may show later. Waiting until the latest dialog is showing and contains the reason keeps
        // the next tap from landing on the first sheet.
        until(() -> ShadowDialog.getLatestDialog().isShowing() && DetailSeed.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "垃圾广告") != null);
        tap(ShadowDialog.getLatestDialog(), "垃圾广告");
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void commentReplyLikeDeleteOwnAndReportOthers() {
        // Three users take part: the owner posts a one-picture dynamic, the second user comments
        // and replies under that comment, and the third user, whose key is kept as me, views the
        // page and acts on it.
        User owner = signIn("13900000821", true);
        int id = post(key(), owner.getUser().getAppUserId(), "评论区", 1);
        DetailSeed.comment(key(), id, "沙发"); // comment ids run ahead of reply ids
        User other = signIn("13900000822", true);
        int theirs = DetailSeed.comment(key(), id, "路过");
        // 楼中楼 sits under 路过 before the page opens, so the list starts with one reply from the
        // second user under that comment.
        DetailSeed.reply(key(), theirs, "楼中楼");
        signIn("13900000823", true);
        String me = key();

        // Waiting for the owner's nickname (用户0821 here) makes sure the detail has loaded before
        // the comment entry is clicked.
        DynamicDetailPicsActivity detail = start(DynamicDetailPicsActivity.class, detailIntent(id, 0));
        until(() -> "用户0821".equals(DetailSeed.text(detail.getWindow().getDecorView(), R.id.name_tv)));
        click(detail, R.id.pet_dynamic_chat_layout);
        DynamicCommentActivity comments = (DynamicCommentActivity) follow();
        RecyclerView list = comments.findViewById(R.id.comment_list);
        EditText input = comments.findViewById(R.id.et_search);
        // Another user's comment showing up in the list proves the first page has loaded before
        // anything is typed.
        until(() -> row(list, "路过") != null);

        // A send with no row selected posts a top-level comment, and the test checks it both in
        // the list and on the server.
        send(input, "我也来");
        until(() -> row(list, "我也来") != null);
        assertNotNull(comment(me, id, "我也来"));

        // Clicking a comment row makes that comment the reply target for the next send, so 回你 is
        // saved as a reply under 路过.
        row(list, "路过").performClick();
        send(input, "回你");
        until(() -> reply(me, id, "路过", "回你") != null);
        // Waiting for the updated 展开…条回复 link shows that the row was rebound with the new reply,
        // not only that the reply was saved on the server.
        until(() -> DetailSeed.withText(row(list, "路过"), "展开1条回复") != null);
        // Clicking a reply row targets that reply, so the next reply is addressed to its author;
        // the toAppUser check below expects the second user, who wrote 楼中楼.
        replyRow(list, "路过", "楼中楼").performClick();
        send(input, "回楼中楼");
        until(() -> reply(me, id, "路过", "回楼中楼") != null);
        until(() -> DetailSeed.withText(row(list, "路过"), "展开2条回复") != null);
        // Expanding the replies turns the link into 收起回复, which is checked straight after the
        // click, with no wait.
        DetailSeed.withText(row(list, "路过"), "展开2条回复").performClick();
        assertNotNull(DetailSeed.withText(row(list, "路过"), "收起回复"));
        assertEquals(other.getUser().getAppUserId(),
                reply(me, id, "路过", "回楼中楼").getAsJsonObject("toAppUser").get("appUserId").getAsInt());

        // The comment's like icon toggles. The first click must set isLike on the server and show
        // 1 on the row, and the second click must clear isLike again.
        row(list, "路过").findViewById(R.id.pet_recommend_image).performClick();
        until(() -> comment(me, id, "路过").get("isLike").getAsBoolean());
        until(() -> "1".equals(DetailSeed.text(row(list, "路过"), R.id.pet_recomment_count)));
        row(list, "路过").findViewById(R.id.pet_recommend_image).performClick();
        until(() -> !comment(me, id, "路过").get("isLike").getAsBoolean());

        // Reply likes use their own view, dynamic_relay_like, inside the reply row, and the same
        // on and off round trip is checked on the server.
        replyRow(list, "路过", "楼中楼").findViewById(R.id.dynamic_relay_like).performClick();
        until(() -> reply(me, id, "路过", "楼中楼").get("isLike").getAsBoolean());
        replyRow(list, "路过", "楼中楼").findViewById(R.id.dynamic_relay_like).performClick();
        until(() -> !reply(me, id, "路过", "楼中楼").get("isLike").getAsBoolean());

        // a reply's sheet first: the comment's own long press must still act on the comment
        replyRow(list, "路过", "楼中楼").performLongClick();
        // The reply's sheet is closed unused. Only the third user's own comment is then deleted,
        // and 楼中楼, a reply by another user, must still exist.
        ShadowDialog.getLatestDialog().dismiss();
        row(list, "我也来").performLongClick();
        tap(ShadowDialog.getLatestDialog(), "删除");
        until(() -> comment(me, id, "我也来") == null);
        assertNotNull(reply(me, id, "路过", "楼中楼"));
        until(() -> row(list, "我也来") == null);
        // The comment count is read from the server after the delete, and the detail page
        // underneath must come to show the same number, so the deletion has to reach that page.
        String count = dynamic(me, id).get("commentCount").getAsString();
        until(() -> count.equals(DetailSeed.text(detail.getWindow().getDecorView(), R.id.pet_dynamic_chat_count)));

        // Another user's comment offers 举报, and its report intent must carry typeId 3, relateType
        // 4 and the comment's id.
        Intent report = report(row(list, "路过"));
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(3, report.getIntExtra("typeId", -1));
        assertEquals(4, report.getIntExtra("relateType", -1));
        assertEquals(theirs, report.getIntExtra("relateId", -1));
        // Reporting the nested reply goes through the same two sheets; only relateType, which
        // becomes 5, and relateId, the reply's id, differ.
        report = report(replyRow(list, "路过", "楼中楼"));
        assertEquals(5, report.getIntExtra("relateType", -1));
        assertEquals(reply(me, id, "路过", "楼中楼").get("id").getAsInt(), report.getIntExtra("relateId", -1));
    }

    @Test
    public void followingTheAuthorTurnsTheButtonIntoAChat() {
        // The viewer does not follow the author yet, so the comment page starts with a +关注 button
        // for the author.
        User owner = signIn("13900000831", true);
        int id = post(key(), owner.getUser().getAppUserId(), "关注我", 1);
        signIn("13900000832", true);

        DynamicDetailPicsActivity detail = start(DynamicDetailPicsActivity.class, detailIntent(id, 0));
        until(() -> "用户0831".equals(DetailSeed.text(detail.getWindow().getDecorView(), R.id.name_tv)));
        click(detail, R.id.pet_dynamic_chat_layout);
        DynamicCommentActivity comments = (DynamicCommentActivity) follow();
        until(() -> DetailSeed.withText(comments.getWindow().getDecorView(), "+关注") != null);
        TextView button = (TextView) DetailSeed.withText(comments.getWindow().getDecorView(), "+关注");
        button.performClick();
        // After the follow, the same TextView is relabelled 私聊 and no dialog is left showing.
        until(() -> "私聊".contentEquals(button.getText()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        forgetClicks();
        button.performClick();
        // The chat click queues SessionActivity with the owner's accid as the session id.
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SessionActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(String.valueOf(owner.getUser().getAccid()), chat.getStringExtra(SessionActivity.EXTRA_SESSION_ID));
    }

    @Test
    public void commentFromANotificationIsPinnedFirstAndRepliedTo() {
        // The second user writes 第一条 and the third writes 第二条; then the owner signs in again, so
        // the notice is opened by the dynamic's author.
        User owner = signIn("13900000831", true);
        int id = post(key(), owner.getUser().getAppUserId(), "置顶", 1);
        User commenter = signIn("13900000832", true);
        int target = DetailSeed.comment(key(), id, "第一条");
        signIn("13900000833", true);
        DetailSeed.comment(key(), id, "第二条");
        signIn("13900000831", true);
        String me = key();

        // as the comment notice opens it (relateType 2: the comment id, on top)
        Intent intent = detailIntent(id, -1);
        // These extras copy the ones a comment notice puts on the intent: the target comment id as
        // a string, an empty replyId, isTop true and the commenter's nickname and id. The detail
        // page is expected to open the comment activity by itself, so the test waits for a queued
        // start instead of clicking.
        intent.putExtra("commentId", String.valueOf(target));
        intent.putExtra("replyId", "");
        intent.putExtra("isTop", true);
        intent.putExtra("relateType", 2);
        intent.putExtra("nickname", "用户0832");
        intent.putExtra("appUserId", String.valueOf(commenter.getUser().getAppUserId()));
        start(DynamicDetailPicsActivity.class, intent);
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        DynamicCommentActivity comments = (DynamicCommentActivity) follow();
        RecyclerView list = comments.findViewById(R.id.comment_list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The order is checked on the adapter's data beans, not on laid-out rows: the target
        // comment first, then 第二条.
        until(() -> adapter.getData().size() == 2);
        assertEquals("第一条", ((CommentListBean) adapter.getData().get(0)).getContent());
        assertEquals("第二条", ((CommentListBean) adapter.getData().get(1)).getContent());

        // No row is tapped, yet the send must save a reply to the pinned comment rather than a new
        // comment, as the server check for 谢谢 under 第一条 shows.
        send(comments.findViewById(R.id.et_search), "谢谢");
        until(() -> reply(me, id, "第一条", "谢谢") != null);
    }
}
