/*
 * Drives the detail page's forward button through Robolectric against the test backend SERVER, and
 * checks what each sheet action leaves behind: a deleted dynamic, a stored report, a send intent,
 * clipboard text, and an insert into the gallery. Each test signs in and posts a dynamic first. It
 * then calls open, which waits for the author's name to render, and then openSheet, which clicks
 * the forward layout and waits for the requested dialog type. Whether the poster is the signed-in
 * user decides which sheet rows are visible, so the report and share tests sign in a second user
 * after posting.
 */
package com.ly.pet_social;

import static com.ly.pet_social.DetailSeed.detail;
import static com.ly.pet_social.DetailSeed.key;
import static com.ly.pet_social.DetailSeed.post;
import static com.ly.pet_social.DetailSeed.tap;
import static com.ly.pet_social.DetailSeed.until;
import static com.ly.pet_social.DynamicDetailTest.detailIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.ly.pet_social.bean.User;
import com.ly.pet_social.dialog.ShareDialog;
import com.ly.pet_social.dialog.SharePosterDialog;
import com.ly.pet_social.ui.home.activity.DynamicDetailPicsActivity;
import com.ly.pet_social.ui.home.activity.ReportActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Delete, report, share and the poster, from the detail page's forward button. */
public class DynamicShareTest extends AppTestBase {

    /**
     * GroupTest uses this too. getLatestDialog returns whichever dialog was shown last. Waiting
     * until it is of the requested type and showing keeps this from returning a dialog from before
     * the click, and it makes the cast below safe to perform.
     */
    static <D extends Dialog> D openSheet(Activity detail, Class<D> type) {
        detail.findViewById(R.id.pet_dynamic_transmit_layout).performClick();
        until(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /**
     * The second argument to detailIntent is 0. The method returns only once the name_tv text is
     * non-empty, which is the sign that the detail has loaded.
     */
    private DynamicDetailPicsActivity open(int id) {
        DynamicDetailPicsActivity detail = start(DynamicDetailPicsActivity.class, detailIntent(id, 0));
        until(() -> !DetailSeed.text(detail.getWindow().getDecorView(), R.id.name_tv).isEmpty());
        return detail;
    }

    @Test
    public void ownerDeletesTheDynamicFromTheShareSheet() {
        User owner = signIn("13900000841", true);
        int id = post(key(), owner.getUser().getAppUserId(), "删掉", 1);
        DynamicDetailPicsActivity detail = open(id);
        ShareDialog sheet = openSheet(detail, ShareDialog.class);
        // The owner's sheet hides the report row. After delete, the page finishes, the success
        // toast shows, and the backend's detail lookup for this id answers with code 602 instead
        // of the post.
        assertEquals(View.GONE, sheet.findViewById(R.id.report_ll).getVisibility());
        sheet.findViewById(R.id.delete_ll).performClick();
        until(detail::isFinishing);
        assertEquals("删除成功", DetailSeed.toast());
        assertEquals(602, detail(null, id).get("code").getAsInt());
    }

    @Test
    public void reportNeedsAPictureThenUploadsItAndSendsTheType() {
        User owner = signIn("13900000851", true);
        int id = post(key(), owner.getUser().getAppUserId(), "举报我", 1);
        // The dynamic belongs to the first user, and this second signIn switches the session, so
        // the sheet shows report and hides delete.
        signIn("13900000852", true);
        DynamicDetailPicsActivity detail = open(id);
        ShareDialog sheet = openSheet(detail, ShareDialog.class);
        assertEquals(View.GONE, sheet.findViewById(R.id.delete_ll).getVisibility());
        sheet.findViewById(R.id.report_ll).performClick();
        // The report row opens a dialog of reasons. The test waits for the reason's text to appear
        // before tapping it, then follows the started ReportActivity.
        until(() -> DetailSeed.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "虐待动物") != null);
        tap(ShadowDialog.getLatestDialog(), "虐待动物");
        ReportActivity report = (ReportActivity) follow();
        assertEquals("举报理由：虐待动物", DetailSeed.text(report.getWindow().getDecorView(), R.id.report_name));
        int before = SERVER.reports().size();

        // Submitting with no picture is refused in the app: a toast appears, and the server's
        // report count stays at the value taken in before.
        click(report, R.id.v_right);
        assertEquals("您还没未上传图片", DetailSeed.toast());
        assertEquals(before, SERVER.reports().size());

        Application app = RuntimeEnvironment.getApplication();
        // Camera and storage are granted before the first grid cell is tapped. The report screen
        // then starts an activity for result, and its intent is answered below with the picked
        // files.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        androidx.recyclerview.widget.RecyclerView grid = report.findViewById(R.id.pic_rv);
        grid.getChildAt(0).findViewById(R.id.iv_image).performClick();
        Intent picker = shadowOf(report).getNextStartedActivityForResult().intent;
        List<LocalMedia> picked = new ArrayList<>();
        // Two PNG entries are built, each with the same file as both path and Android Q path. The
        // sent report must carry exactly 2 pictures.
        for (int i = 0; i < 2; i++) {
            File file = DetailSeed.pngFile();
            LocalMedia media = new LocalMedia();
            media.setPath(file.getAbsolutePath());
            media.setMimeType("image/png");
            media.setAndroidQToPath(file.getAbsolutePath());
            picked.add(media);
        }
        shadowOf(report).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        DetailSeed.settle();
        ((android.widget.EditText) report.findViewById(R.id.report_description)).setText("它在打猫");
        DetailSeed.later();
        click(report, R.id.v_right);
        // Reading index before takes only the entry this submit added. typeId and relateType are
        // pinned to the values the app sends for this reason and for a dynamic, and relateId must
        // be the posted id.
        until(() -> SERVER.reports().size() == before + 1);
        Map<String, Object> sent = SERVER.reports().get(before);
        assertEquals(5, ((Number) sent.get("typeId")).intValue());
        assertEquals(3, ((Number) sent.get("relateType")).intValue());
        assertEquals(id, ((Number) sent.get("relateId")).intValue());
        assertEquals("它在打猫", sent.get("description"));
        assertEquals(2, ((List<?>) sent.get("pictures")).size());
        until(report::isFinishing);
        assertEquals("举报成功", DetailSeed.toast());
    }

    @Test
    public void shareToAnInstalledAppOrSayNotInstalledCopyLinkAndSaveThePoster() {
        User owner = signIn("13900000861", true);
        int id = post(key(), owner.getUser().getAppUserId(), "分享我", 1);
        signIn("13900000862", true);
        // Only this one package is registered as installed, so one share target succeeds and the
        // other shows the not-installed toast. link is the share-page URL the app must build for
        // this dynamic.
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        String link = SERVER.baseUrl() + "api/share/page?type=0&id=" + id;

        DynamicDetailPicsActivity detail = open(id);
        ShareDialog sheet = openSheet(detail, ShareDialog.class);
        sheet.findViewById(R.id.share_weichart).performClick();
        until(() -> "分享成功".equals(DetailSeed.toast()));
        // The share goes out as ACTION_SEND, addressed to the installed package. The text must
        // open with the fixed prefix and close with the fixed suffix, a newline and the link.
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("用户0861在") && text.endsWith("的动态，快来围观！\n" + link));

        sheet.findViewById(R.id.share_qq_user).performClick();
        until(() -> "未安装相应的客户端".equals(DetailSeed.toast()));

        sheet.findViewById(R.id.copy_link_ll).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy link puts the same link plus a userId parameter on the clipboard. Its value must be
        // the poster owner's accid, not the signed-in user's.
        assertEquals(link + "&userId=" + owner.getUser().getAccid(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // the poster with its QR code, saved to the gallery
        sheet = openSheet(detail, ShareDialog.class);
        // The sheet is opened afresh before the poster row is tapped. The poster dialog must show
        // a QR drawable.
        sheet.findViewById(R.id.share_poster).performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof SharePosterDialog);
        Dialog poster = ShadowDialog.getLatestDialog();
        assertNotNull(((ImageView) poster.findViewById(R.id.qr_iv)).getDrawable());
        ShadowContentResolver gallery = shadowOf(app.getContentResolver());
        // the device's gallery (Robolectric's media provider numbers the pictures from 1)
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // The output stream is registered for the first image URI before saving. This makes the
        // bytes the app writes land in saved, and the first insert must target the external images
        // URI.
        gallery.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), saved);
        poster.findViewById(R.id.save_to_phone_ll).performClick();
        until(() -> "保存成功".equals(DetailSeed.toast()));
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getInsertStatements().get(0).getUri());
        assertTrue(saved.size() > 0);
    }
}
