/*
 * Robolectric tests that drive the settings, feedback, about-us and blacklist screens of the
 * running app against the backend in SERVER. They check the UI (drawables, dialogs, toasts,
 * started activities) and also the state read back from the servers through call, code,
 * SERVER.feedbacks() and NimStubServer. Each test signs in with its own phone number first. The
 * two version tests put a non-forced 1.0.0 entry back when they finish. Before the same view is
 * clicked a second time, forgetClicks is called. The private helpers at the end read the push
 * icon, the push setting, toast text, response codes and HTTP status.
 */
package com.ly.pet_social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.ly.pet_social.SearchTest.frame;
import static com.ly.pet_social.SearchTest.idle;
import static com.ly.pet_social.SearchTest.userKey;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.ly.pet_social.bean.LocationBean;
import com.ly.pet_social.bean.User;
import com.ly.pet_social.ui.home.AboutUsActivity;
import com.ly.pet_social.ui.home.FeedBackActivity;
import com.ly.pet_social.ui.home.activity.SettingActivity;
import com.ly.pet_social.ui.home.view.MainActivity;
import com.ly.pet_social.ui.message.activity.BlackListActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NimStubServer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Settings (push do-not-disturb, version check, logout), feedback and about us, blacklist. */
public class SettingsTest extends AppTestBase {

    @Test
    public void pushDoNotDisturbShowsAndTogglesTheServerSetting() {
        signIn("13800056001", true);
        String key = userKey();
        // Sets the server value to 0 before the screen opens, so the first check starts from a
        // known state in which 0 is shown with setting_push_click.
        call(key, "api/appuser/setPushMsgSetting?pushMsg=0");
        Activity settings = openSettings();
        View icon = settings.findViewById(R.id.push_iv);
        waitFor(() -> Integer.valueOf(R.drawable.setting_push_click).equals(pushShown(icon)));

        click(settings, R.id.setting_push_message_ll);
        // waitFor polls until the server value and the toast both match, since neither is read
        // straight after the click.
        waitFor(() -> "1".equals(pushMsg(key)) && "消息免打扰已开启".equals(toast()));
        assertEquals(Integer.valueOf(R.drawable.setting_push_normal), pushShown(icon));

        // The second tap on the same row must return the server value to 0 and the icon to
        // setting_push_click.
        forgetClicks();
        click(settings, R.id.setting_push_message_ll);
        waitFor(() -> "0".equals(pushMsg(key)) && "消息免打扰已关闭".equals(toast()));
        assertEquals(Integer.valueOf(R.drawable.setting_push_click), pushShown(icon));
    }

    @Test
    public void aNewerForcedVersionGoesToTheUpdaterAndCannotBeDismissed() {
        signIn("13800056002", true);
        // Adds a type-1 entry 1.0.1 with these notes, marked forced by the last argument. The
        // finally block puts back a non-forced 1.0.0 so that later tests start from it again.
        SERVER.addVersion(1, "1.0.1", "修复若干问题", true);
        try {
            Activity settings = openSettings();
            click(settings, R.id.setting_check_version_ll);
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("修复若干问题", ((TextView) dialog.findViewById(library.common.R.id.tv_content)).getText().toString());
            // For a forced update the left button is hidden and back is ignored: the dialog must
            // still be showing after onBackPressed.
            assertEquals(View.GONE, dialog.findViewById(library.common.R.id.btn_left).getVisibility());
            dialog.onBackPressed();
            idle();
            assertTrue(dialog.isShowing());

            // The right button hands the download to the system DownloadManager. Exactly one
            // request is expected, and its URI must be the server's apk URL.
            dialog.findViewById(library.common.R.id.btn_right).performClick();
            idle();
            DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
            assertEquals(1, shadowOf(downloads).getRequestCount());
            try (Cursor download = downloads.query(new DownloadManager.Query())) {
                assertTrue(download.moveToFirst());
                assertEquals("https://updates.example/app/app.apk", download.getString(download.getColumnIndex(DownloadManager.COLUMN_URI)));
            }
        } finally {
            SERVER.addVersion(1, "1.0.0", "", false);
        }
    }

    @Test
    public void aSameOrOlderServerVersionSaysTheAppIsCurrent() {
        signIn("13800056003", true);
        Activity settings = openSettings();
        // Covers an equal version and 0.9.12, which is older even though its last part 12 is
        // larger than 0. Both are marked forced, and both must still report the app as current
        // without a dialog.
        for (String version : Arrays.asList("1.0.0", "0.9.12")) {
            SERVER.addVersion(1, version, "旧版本", true);
            // Toasts and clicks are reset each round, so the wait only matches the toast from this
            // round.
            ShadowToast.reset();
            forgetClicks();
            click(settings, R.id.setting_check_version_ll);
            waitFor(() -> "当前已是最新版".equals(toast()));
            assertNull(version, ShadowDialog.getLatestDialog());
        }
        // Puts back the non-forced 1.0.0 entry.
        SERVER.addVersion(1, "1.0.0", "", false);
    }

    @Test
    public void logoutAsksThenSignsOutOfServerAndImAndClearsTheStoredUser() {
        signIn("13800056004", true);
        String key = userKey();
        // Seeds a location and a publish draft so the test can check that logout clears them along
        // with the user.
        AppDroid.getInstance().setlocation(new LocationBean());
        MMKV.defaultMMKV().putString("publish_draft", "{\"detail\":\"草稿\"}");
        Activity settings = openSettings();

        // The logout row only opens a confirmation dialog. Sign-out and finishing the screen
        // happen only after its confirm button is clicked.
        click(settings, R.id.setting_logot);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.tv_confirm).performClick();
        waitFor(settings::isFinishing);

        // After logout, getUserInfo with the old key answers code 5001 and the IM account is null.
        // The stored userKey is an empty string rather than removed. The cached user and location
        // are null, the draft is gone, and MainActivity is started.
        assertEquals(5001, code(key, "api/appuser/getUserInfo"));
        assertNull(NimUIKit.getAccount());
        assertEquals("", MMKV.defaultMMKV().decodeString("userKey"));
        assertNull(AppDroid.getInstance().getUserInfo());
        assertNull(AppDroid.getInstance().getlocation());
        assertNull(MMKV.defaultMMKV().getString("publish_draft", null));
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void feedbackUploadsPicturesFirstAndChecksTheContactNumber() throws IOException {
        signIn("13800057001", true);
        Activity settings = openSettings();
        click(settings, R.id.setting_problem_feedback_ll);
        Activity feedback = follow();
        assertTrue(feedback instanceof FeedBackActivity);

        RecyclerView pictures = feedback.findViewById(R.id.pic_rv);
        // The first cell of the picture grid opens the picker. The Intent it started is kept so
        // that a result can be delivered against it.
        pictures.getChildAt(0).findViewById(R.id.iv_image).performClick();
        idle();
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LocalMedia media = new LocalMedia();
        // Writes a real 40x30 PNG into the cache directory. It is returned as the picker's single
        // result, with both path fields pointing at that file.
        File png = new File(feedback.getCacheDir(), "screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        media.setPath(png.getPath());
        media.setAndroidQToPath(png.getPath());
        media.setMimeType("image/png");
        shadowOf(feedback).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new java.util.ArrayList<>(Arrays.asList(media))));
        idle();

        ((EditText) feedback.findViewById(R.id.content_et)).setText("发布页闪退");
        ((EditText) feedback.findViewById(R.id.phone_et)).setText("12345");
        // The contact 12345 is rejected with the verify-mobile string, and the screen stays open.
        click(feedback, R.id.commit_tv);
        waitFor(() -> toast() != null);
        assertEquals(feedback.getString(R.string.login_please_verity_mobile), toast());
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.phone_et)).setText("13912345678");
        // With an 11-digit number the commit goes through and the screen finishes. The last
        // feedback on the server then holds the content, the contact and one picture URL, and that
        // URL must answer HTTP 200.
        forgetClicks();
        click(feedback, R.id.commit_tv);
        waitFor(feedback::isFinishing);
        assertEquals("问题反馈成功", toast());
        // The most recent feedback on the server is taken to be this test's.
        Map<String, Object> sent = SERVER.feedbacks().get(SERVER.feedbacks().size() - 1);
        assertEquals("发布页闪退", sent.get("content"));
        assertEquals("13912345678", sent.get("contact"));
        List<?> urls = (List<?>) sent.get("pictures");
        assertEquals(1, urls.size());
        assertEquals(200, httpStatus(String.valueOf(urls.get(0))));
    }

    @Test
    public void emptyFeedbackIsRefused() {
        signIn("13800057002", true);
        int before = SERVER.feedbacks().size();
        Activity feedback = start(FeedBackActivity.class);
        EditText content = feedback.findViewById(R.id.content_et);
        View commit = feedback.findViewById(R.id.commit_tv);
        // The commit button follows the content: disabled when empty, enabled with text, and
        // disabled again when the text is only spaces.
        assertFalse(commit.isEnabled());
        content.setText("有问题");
        assertTrue(commit.isEnabled());
        content.setText("   ");
        assertFalse(commit.isEnabled());
        // performClick runs the click listener even on a disabled view. The unchanged feedback
        // count and the open screen therefore show that the handler itself refuses blank content.
        commit.performClick();
        idle();
        assertEquals(before, SERVER.feedbacks().size());
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void aboutUsOpensFromSettingsAndShowsTheAppVersion() throws Exception {
        // Sets the package's versionName to 2.3.4 through the shadow package manager before
        // anything starts, so the about screen's text can be matched exactly.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "2.3.4";
        signIn("13800057003", true);
        Activity settings = openSettings();
        click(settings, R.id.setting_about_us_ll);
        Activity about = follow();
        assertTrue(about instanceof AboutUsActivity);
        assertEquals("2.3.4", ((TextView) about.findViewById(R.id.version_tv)).getText().toString());
    }

    @Test
    public void blacklistFromTheMessageMenuListsBlockedUsersAndUnblocks() {
        User blocked = signIn("13800058001", true);
        String blockedAccid = String.valueOf(blocked.getUser().getAccid());
        // userKey is read after the second sign-in, so the calls below act as the second user, who
        // blocks the first.
        User me = signIn("13800058002", true);
        String myAccid = String.valueOf(me.getUser().getAccid());
        String key = userKey();
        // The block is made on both sides: on the app server by appUserId and on the IM server by
        // accid. After that, a message from the blocked account fails with 7101.
        call(key, "api/black/addBlack", "blackUserId", String.valueOf(blocked.getUser().getAppUserId()));
        NimStubServer.get().addToBlackList(blockedAccid);
        assertEquals(7101, sendAs(blockedAccid, myAccid));

        // Reaches the blacklist through the popup menu opened by the message tab's top-right
        // button.
        MainActivity main = start(MainActivity.class);
        click(main, R.id.ll_message);
        click(main, R.id.iv_right);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.pet_message_black_list_layout).performClick();
        idle();
        Activity blacklist = follow();
        assertTrue(blacklist instanceof BlackListActivity);
        ListView users = blacklist.findViewById(R.id.user_lv);
        // Waits for a frame and at least one row. The name shown is 用户 followed by the last four
        // digits of the blocked user's phone.
        waitFor(() -> frame() && users.getChildCount() > 0);
        assertEquals("用户8001", ((TextView) users.getChildAt(0).findViewById(R.id.user_tv)).getText().toString());

        // Unblocking must show the toast, show the empty view, leave the server's list empty and
        // let the same message through with 200.
        users.getChildAt(0).findViewById(R.id.relieve_blackout_tv).performClick();
        waitFor(() -> "解除成功".equals(toast()));
        waitFor(() -> blacklist.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(0, call(key, "api/black/getBlack").getAsJsonObject("body").getAsJsonArray("userList").size());
        assertEquals(200, sendAs(blockedAccid, myAccid));
    }

    /**
     * Opens a fresh MainActivity, goes through the My tab's settings entry, and asserts that the
     * screen reached is SettingActivity.
     */
    private Activity openSettings() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.ll_my);
        click(main, R.id.pet_my_setting);
        Activity settings = follow();
        assertTrue(settings instanceof SettingActivity);
        return settings;
    }

    /**
     * Tells which of the two push drawables is the icon's background by comparing ConstantState
     * objects. Drawables loaded from the same resource share one ConstantState through the
     * resource cache, while the Drawable objects themselves differ. Returns null if neither
     * matches.
     */
    private static Integer pushShown(View icon) {
        for (int res : new int[]{R.drawable.setting_push_click, R.drawable.setting_push_normal}) {
            if (icon.getBackground().getConstantState() == icon.getContext().getDrawable(res).getConstantState()) {
                return res;
            }
        }
        return null;
    }

    private static String pushMsg(String key) {
        // Reads the user's pushMsg from the server's body as a string such as "1".
        return call(key, "api/appuser/getPushMsgSetting").getAsJsonObject("body").get("pushMsg").getAsString();
    }

    /** The result code of a text message from one IM account to another. */
    private static int sendAs(String from, String to) {
        // A one-element array lets the callbacks write from inside the lambda. 0 means no answer
        // yet, 200 means success, -1 means an exception, and any other value is the failure code
        // as given, such as 7101.
        int[] result = {0};
        NimStubServer.get().runAs(from, () -> NimStubServer.get()
                .sendMessage(MessageBuilder.createTextMessage(to, SessionTypeEnum.P2P, "你好"), false)
                .setCallback(new RequestCallback<Void>() {
                    public void onSuccess(Void param) {
                        result[0] = 200;
                    }

                    public void onFailed(int code) {
                        result[0] = code;
                    }

                    public void onException(Throwable exception) {
                        result[0] = -1;
                    }
                }));
        // Polls until one of the three callbacks has written a result.
        waitFor(() -> result[0] != 0);
        return result[0];
    }

    /** The text of the latest toast, also of one with its own view (ToastUtils). */
    private static String toast() {
        Toast latest = ShadowToast.getLatestToast();
        // With no toast, or a toast without a custom view, the plain ShadowToast text is used.
        // Otherwise the first text found in the custom view is returned, or null if it has none.
        if (latest == null || latest.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        List<String> texts = SearchTest.texts(latest.getView());
        return texts.isEmpty() ? null : texts.get(0);
    }

    private static int code(String key, String path) {
        // Returns the code field of the response envelope for a request with no parameters.
        return request(key, path, null).get("code").getAsInt();
    }

    private static int httpStatus(String url) {
        // A plain OkHttp GET of the URL. An IO failure fails the test instead of returning a
        // status.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.code();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
