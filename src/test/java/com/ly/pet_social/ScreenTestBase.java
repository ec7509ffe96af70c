/*
 * Static helpers for screen tests, of two kinds. Backend helpers set up and read accounts that the
 * app is not signed in as, through call and request. UI helpers find exact texts in view trees,
 * tap them, lay out RecyclerViews, hand activity results back and answer the picture picker. Most
 * UI helpers end with idle(), so queued main-looper work has run before the next assertion.
 * Backend helpers take a userKey and mostly return the response's "body" object.
 */
package com.ly.pet_social;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ly.pet_social.dialog.ReplyDialog;
import com.tencent.mmkv.MMKV;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** Steps shared by MyTest and ProfileTest: other accounts on the backend, dialogs, lists, the picker. */
abstract class ScreenTestBase extends AppTestBase {

    /** Another account, signed in on the backend only; returns its userKey. */
    static String account(String phone, String nickname) {
        // Asks for an SMS code first, so fastLogin can use the code SERVER recorded for this
        // number.
        call(null, "api/sms/sendVerificationCode", "phonenumber", phone, "type", "2");
        // The userKey comes from the top level of the fastLogin response, not from "body".
        String key = call(null, "api/appuser/fastLogin", "deviceId", "t", "loginType", "1", "phonenumber", phone,
                "registrationId", "", "type", "2", "verifyCode", SERVER.lastSmsCode(phone)).get("userKey").getAsString();
        // Gives the account a fixed birthday, nickname and sex "0", so its profile is complete.
        call(key, "api/appuser/setUserInfo", "birthday", "2001-02-03", "nickname", nickname, "sex", "0");
        return key;
    }

    /**
     * Each call is a new getUserInfo request, so id and accid always reflect the backend's current
     * state.
     */
    static JsonObject user(String key) {
        return call(key, "api/appuser/getUserInfo").getAsJsonObject("body").getAsJsonObject("user");
    }

    static int id(String key) {
        return user(key).get("appUserId").getAsInt();
    }

    static String accid(String key) {
        return user(key).get("accid").getAsString();
    }

    /** A text dynamic posted by that account; returns its id. */
    static int post(String key, String detail) {
        return json(key, "api/dynamic/add", "{\"detail\":\"" + detail + "\"}").getAsJsonObject("dynamic").get("id").getAsInt();
    }

    /** A JSON request to the backend; returns the body. */
    static JsonObject json(String key, String path, String body) {
        // Wraps a ready-made JSON string as the request body; the string is sent exactly as given.
        return exec(key, path, RequestBody.create(MediaType.get("application/json"), body));
    }

    /**
     * Takes an already-built body, either JSON or multipart, and unwraps the response's "body"
     * object.
     */
    private static JsonObject exec(String key, String path, RequestBody body) {
        return request(key, path, body).getAsJsonObject("body");
    }

    static String myKey() {
        // The key the app stored after signing in, read from the default MMKV store.
        return MMKV.defaultMMKV().decodeString("userKey");
    }

    /** The user centre the backend now gives that account. */
    static JsonObject center(String key) {
        return call(key, "api/appuser/userCenter").getAsJsonObject("body");
    }

    /** My newest dynamic as the user centre gives it. */
    static JsonObject mine(String key) {
        // Throws if the account has no dynamics, since get(0) on an empty array fails.
        return center(key).getAsJsonArray("myList").get(0).getAsJsonObject();
    }

    static boolean inDialog(String text) {
        // Matches only shown TextViews whose whole text equals the argument, within the latest
        // dialog.
        return find(dialog().getWindow().getDecorView(), text) != null;
    }

    /** Types the text into the open comment/reply box and sends it. */
    static void send(FragmentActivity activity, String text) {
        // Searches the whole fragment tree for the ReplyDialog. Firing IME_ACTION_SEND on the box
        // calls its editor-action listener, as the keyboard's send key would.
        EditText box = fragment(activity, ReplyDialog.class).getView().findViewById(R.id.et_search);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toast() {
        // String.valueOf turns "no toast yet" into the string "null", so equals checks against a
        // real message fail instead of throwing.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the shown text (or its clickable parent) in the latest dialog. */
    static void tap(String text) {
        tap(dialog().getWindow().getDecorView(), text);
    }

    static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("no \"" + text + "\" on screen", view);
        // Matching text usually sits in a non-clickable TextView inside a clickable row or button,
        // so the tap goes to the nearest clickable ancestor.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /** Hands the finished callee's result to the caller that started it for a result. */
    static void answer(Activity caller, Activity callee) {
        assertTrue(callee.isFinishing());
        // receiveResult looks up the caller's pending for-result start whose intent matches the
        // callee's start intent. The callee must therefore have been started for a result by this
        // caller.
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static View find(View view, String text) {
        // isShown requires the view and all its ancestors to be visible, so hidden copies of the
        // same text are skipped.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Depth-first, in child order: the first matching view in drawing order wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        return fragment(activity.getSupportFragmentManager(), type);
    }

    /**
     * Walks each fragment and, recursively, its child fragments depth-first. It returns the first
     * instance of the type, or null if there is none.
     */
    static <F extends Fragment> F fragment(FragmentManager manager, Class<F> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            F inner = fragment(f.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The list in the fragment of that type now shown. */
    static RecyclerView list(FragmentActivity activity, Class<? extends Fragment> type, int id) {
        Fragment fragment = fragment(activity, type);
        assertNotNull(type.getSimpleName(), fragment);
        return fragment.getView().findViewById(id);
    }

    /** Lays the list out and taps the child view id of the row (View.NO_ID: the row). */
    static void tapRow(RecyclerView list, int position, int id) {
        // Without a real window the list has no size. Measuring and laying it out at 1080×5000 px
        // binds the rows that fit, so only those positions can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        (id == View.NO_ID ? holder.itemView : holder.itemView.findViewById(id)).performClick();
        idle();
    }

    static File png() {
        // The nanoTime suffix gives every call its own file, so pictures picked earlier are never
        // overwritten.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Compresses a real 8×8 bitmap, so upload and decode paths get a valid image. An
            // IOException becomes an AssertionError, so callers need no throws clause.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    /** Uploads a picture and sets it as that account's avatar, as the app does. */
    static void giveAvatar(String key) {
        // The same two steps the app takes: upload first, then store the returned URL with
        // setHeadImg.
        call(key, "api/appuser/setHeadImg", "avatar", upload(key));
    }

    /** Uploads a picture; returns its URL. */
    static String upload(String key) {
        // A multipart form with one part named "file"; the returned "url" is what setHeadImg
        // expects.
        return exec(key, "api/appuser/uploadHeadImg", new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "a.png", RequestBody.create(MediaType.get("image/png"), png())).build()).get("url").getAsString();
    }

    /** Answers the picture picker the activity opened with one small PNG. */
    static void pick(Activity activity) {
        LocalMedia media = new LocalMedia();
        media.setPath(png().getPath());
        media.setMimeType("image/png");
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A for-result start may also be queued among the plain started activities. If the head of
        // that queue is the picker's intent, it is consumed, so the next getNextStartedActivity in
        // a test returns the screen opened after picking.
        Intent plain = shadowOf(activity).peekNextStartedActivity();
        if (plain != null && plain.filterEquals(started)) {
            shadowOf(activity).getNextStartedActivity();
        }
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        idle();
        forgetClicks();
    }
}
