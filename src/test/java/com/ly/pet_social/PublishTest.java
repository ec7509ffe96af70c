/*
 * Robolectric tests of publishing a dynamic. The main screen's transmit button starts a media
 * picker whose result is faked, then the publish screen's text, mentions, place, linked pets,
 * draft and refusal dialog are driven. Each dynamic is read back from the server through a
 * follower's feed or the user center. Before each test, media permissions are granted and the
 * device is given a fixed location. The main activity controller is kept in a field so it can take
 * results from its children and be torn down afterwards. Results travel by hand: answer passes a
 * finished child's result to its caller, and pick does the same for the picker.
 */
package com.ly.pet_social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.ly.pet_social.bean.User;
import com.ly.pet_social.ui.home.view.MainActivity;
import com.ly.pet_social.ui.message.activity.PublishAddressActivity;
import com.ly.pet_social.ui.publish.PublishActivity;
import com.ly.pet_social.ui.publish.PublishLocationActivity;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;

import javax.imageio.ImageIO;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.awt.image.BufferedImage;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Publishing a dynamic from the bottom bar's transmit button, its draft and its rules. */
public class PublishTest extends AppTestBase {
    /**
     * Set by pick and used by tests to restart the main screen after a publish or a draft. It
     * stays null in a test that never picks, which closeMain checks.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void device() {
        // Granted before each test so permission checks for the camera, storage and audio pass
        // without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        // A fixed device position that the place step's POI search works around.
        UiHelp.placeDevice(39.9050, 116.3980);
    }

    @After
    public void closeMain() {
        // Only tests that called pick have a controller; pause, stop and destroy run in lifecycle
        // order.
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    @Test
    public void publishPicturesWithFriendPlaceAndPetShowsInTheFeeds() throws IOException {
        String friendKey = friend("13900000002", "13900000001");
        User me = AppDroid.getInstance().getUserInfo();
        PublishActivity publish = pick(file("a.jpg"), file("b.png"));
        type(publish, "遛狗 ");

        // @TA: the friend picked from the address book
        mention(publish, "用户0002");
        assertEquals("遛狗 @用户0002", text(publish));

        // a place from the POI search around the device
        click(publish, R.id.publish_location_layout);
        PublishLocationActivity place = (PublishLocationActivity) follow();
        RecyclerView pois = place.findViewById(R.id.poi_list);
        waitFor(() -> pois.getAdapter().getItemCount() > 0 && pois.findViewHolderForAdapterPosition(0) != null);
        String placeName = ((PoiItem) ((BaseQuickAdapter<?, ?>) pois.getAdapter()).getItem(0)).getTitle();
        pois.findViewHolderForAdapterPosition(0).itemView.performClick();
        answer(publish, place);
        assertEquals(placeName, ((android.widget.TextView) publish.findViewById(R.id.public_location_view)).getText().toString());

        // one of my pets: both linked, then the second unselected
        call(MMKV.defaultMMKV().decodeString("userKey"), "api/petInfo/addPetInfo", "avatar", "", "birthday", "2021-01-01",
                "id", "0", "isSterilization", "0", "name", "花花", "varietyId", "101", "sex", "2");
        // The taps toggle: position 1 on, 0 on, then 1 off, leaving only position 0, which the
        // feed row names.
        pet(publish, 1);
        pet(publish, 0);
        pet(publish, 1);

        click(publish, R.id.tv_right);
        waitFor(publish::isFinishing);
        // The publish result is handed to main by hand, then main is brought back to the front so
        // it can show the success layout.
        answer(main.get(), publish);
        main.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.publish_dynamic_success_layout).getVisibility());

        JsonObject row = latest(friendKey);
        assertEquals("遛狗 @用户0002", row.get("detail").getAsString());
        assertEquals(placeName, row.get("address").getAsString());
        JsonArray files = row.getAsJsonArray("dynamicFileList");
        assertEquals(2, files.size());
        assertTrue(files.get(0).getAsJsonObject().get("url").getAsString().endsWith("a.jpg"));
        // The png is type 1, the same as the jpg, while the video test expects 2.
        assertEquals(1, files.get(1).getAsJsonObject().get("type").getAsInt());
        assertEquals(1, row.getAsJsonArray("dynamicPet").size());
        assertEquals("豆豆", row.getAsJsonArray("dynamicPet").get(0).getAsJsonObject().getAsJsonObject("petInfo").get("name").getAsString());
        assertEquals("用户0002", row.getAsJsonArray("atList").get(0).getAsJsonObject().getAsJsonObject("appUser").get("nickname").getAsString());
        assertEquals(me.getUser().getAppUserId(), row.get("appUserId").getAsInt());
        assertEquals("", MMKV.defaultMMKV().getString("publish_draft", ""));
    }

    /**
     * Leaving with the save option keeps the text and the picture, and the next transmit offers to
     * continue the draft, which restores both. Leaving again with the other option empties
     * publish_draft.
     */
    @Test
    public void cancellingKeepsADraftThatTheNextPublishBringsBack() throws IOException {
        signIn("13900000011", true);
        PublishActivity publish = pick(file("c.jpg"));
        type(publish, "草稿里的话");
        click(publish, R.id.tv_left);
        tap(ShadowDialog.getLatestDialog(), "保存草稿");
        assertTrue(publish.isFinishing());
        answer(main.get(), publish);
        main.restart().resume();

        // With a draft stored, transmit opens a dialog instead of the picker, and the option
        // tapped here reopens PublishActivity with the draft.
        click(main.get(), R.id.ll_transmit);
        tap(ShadowDialog.getLatestDialog(), "继续编辑草稿");
        PublishActivity again = (PublishActivity) follow();
        assertEquals("草稿里的话", text(again));
        RecyclerView grid = again.findViewById(R.id.recycler);
        assertEquals(2, grid.getAdapter().getItemCount()); // the picture and the "add" cell

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // past the click debounce
        click(again, R.id.tv_left);
        tap(ShadowDialog.getLatestDialog(), "不保存");
        assertEquals("", MMKV.defaultMMKV().getString("publish_draft", ""));
    }

    /**
     * Text the server refuses brings up a dialog, found by its message, and the screen stays open;
     * after the text is edited and sent again, the user's newest dynamic has the new text.
     */
    @Test
    public void aRefusedTextShowsItsDialogAndStaysOpen() throws IOException {
        signIn("13900000021", true);
        PublishActivity publish = pick(file("d.jpg"));
        type(publish, "代开发票找我");
        click(publish, R.id.tv_right);
        // The check needs the dialog showing and holding the message, because right after the
        // click the latest dialog may be null or an older one.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "内容涉及违规，请修改后重新提交！") != null);
        assertFalse(publish.isFinishing());

        // fixed and sent again: the dynamic holds the one picture once
        tap(ShadowDialog.getLatestDialog(), "去修改");
        ((EditText) publish.findViewById(R.id.wish_content_et)).setText("遛狗");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the click debounce
        click(publish, R.id.tv_right);
        waitFor(publish::isFinishing);
        // The first myList entry is taken as the newest dynamic of the signed-in user, whose key
        // signIn left under userKey.
        JsonObject mine = call(MMKV.defaultMMKV().decodeString("userKey"), "api/appuser/userCenter").getAsJsonObject("body")
                .getAsJsonArray("myList").get(0).getAsJsonObject();
        assertEquals("遛狗", mine.get("detail").getAsString());
        assertEquals(1, mine.getAsJsonArray("dynamicFileList").size());
    }

    /**
     * pick tags an mp4 as video/mp4, so the grid holds only the video. After a draft round trip,
     * the published row has file type 2, a video field ending with the file name, an empty picture
     * field and the linked pet.
     */
    @Test
    public void aVideoIsToldFromItsExtensionAndFillsTheGrid() throws IOException {
        String friendKey = friend("13900000032", "13900000031");
        PublishActivity publish = pick(file("clip.mp4"));
        RecyclerView grid = publish.findViewById(R.id.recycler);
        assertEquals(1, grid.getAdapter().getItemCount()); // no "add" cell next to a video
        type(publish, "看视频");
        pet(publish, 0);
        // saved as a draft with the pet, then brought back and published
        forgetClicks();
        click(publish, R.id.tv_left);
        tap(ShadowDialog.getLatestDialog(), "保存草稿");
        answer(main.get(), publish);
        main.restart().resume();
        click(main.get(), R.id.ll_transmit);
        tap(ShadowDialog.getLatestDialog(), "继续编辑草稿");
        publish = (PublishActivity) follow();
        // The restored draft still shows only the video cell.
        assertEquals(1, ((RecyclerView) publish.findViewById(R.id.recycler)).getAdapter().getItemCount());
        click(publish, R.id.tv_right);
        waitFor(publish::isFinishing);

        JsonObject row = latest(friendKey);
        assertEquals(2, row.getAsJsonArray("dynamicFileList").get(0).getAsJsonObject().get("type").getAsInt());
        assertTrue(row.get("video").getAsString().endsWith("clip.mp4"));
        assertEquals("", row.get("picture").getAsString());
        assertEquals("豆豆", row.getAsJsonArray("dynamicPet").get(0).getAsJsonObject().getAsJsonObject("petInfo").get("name").getAsString());
    }

    @Test
    public void theUsersSentAreTheOnesMentionedInTheText() throws IOException {
        User first = signIn("13900000042", true);
        String firstKey = MMKV.defaultMMKV().decodeString("userKey");
        String friendKey = friend("13900000043", "13900000041");
        String myKey = MMKV.defaultMMKV().decodeString("userKey");
        call(myKey, "api/follow/addFollow", "followedAppUserId", String.valueOf(first.getUser().getAppUserId()));
        call(firstKey, "api/follow/addFollow", "followedAppUserId", String.valueOf(AppDroid.getInstance().getUserInfo().getUser().getAppUserId()));

        PublishActivity publish = pick(file("e.jpg"));
        type(publish, "你们好 ");
        mention(publish, "用户0042");
        mention(publish, "用户0043");
        assertEquals("你们好 @用户0042 @用户0043", text(publish));
        EditText et = publish.findViewById(R.id.wish_content_et);
        // With the cursor one character before the end, a single DEL takes out the entire second
        // mention, as the next assertion shows.
        et.setSelection(et.length() - 1);
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals("你们好 @用户0042", text(publish));
        click(publish, R.id.tv_right);
        waitFor(publish::isFinishing);

        JsonObject row = latest(friendKey);
        JsonArray at = row.getAsJsonArray("atList");
        assertEquals(1, at.size());
        assertEquals("用户0042", at.get(0).getAsJsonObject().getAsJsonObject("appUser").get("nickname").getAsString());
    }

    // ---- helpers ----

    /** The newest dynamic in the follow feed of the user with this key. */
    private static JsonObject latest(String key) {
        // Takes rows[0] of the first page of ten, so it relies on the feed listing newest first;
        // on an empty feed, get(0) throws.
        return call(key, "api/dynamic/getDynamicListByFollow?pageNum=1&pageSize=10").getAsJsonObject("body")
                .getAsJsonObject("list").getAsJsonArray("rows").get(0).getAsJsonObject();
    }

    /** Picks the user by name in the address book opened by @TA. */
    private void mention(PublishActivity publish, String name) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // past the click debounce
        click(publish, R.id.publish_ta_layout);
        PublishAddressActivity address = (PublishAddressActivity) follow();
        ListView users = address.findViewById(R.id.listview_all_city);
        // More than one entry means at least one user row besides index 0, which the loop below
        // also skips.
        waitFor(() -> users.getAdapter().getCount() > 1);
        // a search with no result, then one that finds the user: the list shows again
        EditText search = address.findViewById(R.id.search_et);
        search.setText("无此人");
        // The search with no match must hide srfl before the real name is typed, so the second
        // waitFor sees the list come back rather than a list that was never hidden.
        waitFor(() -> address.findViewById(R.id.srfl).getVisibility() == View.GONE);
        search.setText(name);
        waitFor(() -> address.findViewById(R.id.srfl).getVisibility() == View.VISIBLE);
        // Each row is built with getView and no recycled view; every row from index 1 whose
        // user_tv equals the name exactly is clicked.
        for (int i = 1; i < users.getAdapter().getCount(); i++) {
            View row = users.getAdapter().getView(i, null, users);
            android.widget.TextView user = row.findViewById(R.id.user_tv);
            if (name.contentEquals(user.getText())) {
                user.performClick();
            }
        }
        // The clicks must have finished the address screen, or answer's finishing check fails.
        answer(publish, address);
    }

    /** Taps the pet at this position in the dialog opened by the link-pet button. */
    private static void pet(PublishActivity publish, int position) {
        forgetClicks();
        click(publish, R.id.publish_link_pet_layout);
        // The dialog fragment is found by its tag, and its list reuses the poi_list id.
        DialogFragment pets = (DialogFragment) publish.getSupportFragmentManager().findFragmentByTag("PetEditDialog");
        RecyclerView petList = pets.getDialog().findViewById(R.id.poi_list);
        // Needs more than position + 1 items (for position 0, at least 2), and a laid-out holder
        // so performClick has a view.
        waitFor(() -> petList.getAdapter().getItemCount() > position + 1 && petList.findViewHolderForAdapterPosition(position) != null);
        petList.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fails with the text in its message when nothing in the dialog shows it; otherwise it clicks
     * and lets the click's posted work run.
     */
    private static void tap(Dialog dialog, String text) {
        View view = find(dialog.getWindow().getDecorView(), text);
        assertNotNull("no " + text, view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text equals text
     * exactly, or null. Buttons and EditTexts are TextViews too, so they can match.
     */
    private static View find(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Signs in the friend, then me, following each other; returns the friend's key. */
    private static String friend(String friendPhone, String myPhone) {
        // Order matters: the friend signs in first and then me, so the app's current user and MMKV
        // userKey are mine on return. Each key is read straight after its sign-in because the next
        // sign-in replaces it.
        User friend = signIn(friendPhone, true);
        String friendKey = MMKV.defaultMMKV().decodeString("userKey");
        User me = signIn(myPhone, true);
        String myKey = MMKV.defaultMMKV().decodeString("userKey");
        call(myKey, "api/follow/addFollow", "followedAppUserId", String.valueOf(friend.getUser().getAppUserId()));
        call(friendKey, "api/follow/addFollow", "followedAppUserId", String.valueOf(me.getUser().getAppUserId()));
        return friendKey;
    }

    /** Opens the main screen, taps transmit and answers the picker with the files. */
    private PublishActivity pick(File... chosen) {
        // Each call sets up a new MainActivity in main, and the transmit click must start the
        // picker, whose intent is read from the application's started activities.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get(), R.id.ll_transmit);
        Intent pickerRequest = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no picker", pickerRequest);
        List<LocalMedia> media = new ArrayList<>();
        for (File f : chosen) {
            LocalMedia m = new LocalMedia();
            m.setPath(f.getPath());
            m.setRealPath(f.getPath());
            m.setAndroidQToPath(f.getPath());
            // The type comes from the file name: .mp4 becomes video/mp4, and anything else becomes
            // image/ plus the text after the first dot, so b.png gives image/png.
            m.setMimeType(f.getName().endsWith(".mp4") ? "video/mp4" : "image/" + f.getName().substring(f.getName().indexOf('.') + 1));
            media.add(m);
        }
        // main is paused and stopped before the result arrives, as it would be behind the picker;
        // tests later restart and resume it.
        main.pause().stop();
        shadowOf(main.get()).receiveResult(pickerRequest, Activity.RESULT_OK, PictureSelector.putIntentResult(media));
        return (PublishActivity) follow();
    }

    private static File file(String name) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        String format = name.substring(name.lastIndexOf('.') + 1);
        // Writes a 40x30 RGB image in the format named by the extension. When ImageIO has no
        // writer for it, as for mp4, write returns false and the file gets plain text bytes
        // instead. Either way the cache file is overwritten.
        if (!ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), format, f)) {
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(("content of " + name).getBytes());
            }
        }
        return f;
    }

    /** Hands the finished child's result back to the activity that started it. */
    private static void answer(Activity caller, Activity child) {
        // The child must already be finishing. Its own starting intent is passed as the request so
        // Robolectric can match it to the request the caller made.
        assertTrue(child.isFinishing());
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, String text) {
        EditText et = activity.findViewById(R.id.wish_content_et);
        // Inserts at the cursor instead of replacing the text, so text typed after a mention lands
        // where the cursor left off.
        et.getText().insert(et.getSelectionStart(), text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity) {
        // Trimmed, so a trailing space after a mention never reaches the assertions.
        return ((EditText) activity.findViewById(R.id.wish_content_et)).getText().toString().trim();
    }
}
