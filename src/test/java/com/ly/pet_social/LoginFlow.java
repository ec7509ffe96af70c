package com.ly.pet_social;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;

import org.robolectric.shadows.ShadowToast;

import library.common.util.ClickChecker;

import java.util.function.BooleanSupplier;


/** What the login and registration tests do on screen, and their look at the server. */
final class LoginFlow {
    private LoginFlow() {
    }

    static void await(BooleanSupplier condition) {
        AppTestBase.waitFor(condition);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * A deliberate tap: the app's double-tap guard (ClickChecker, same view within 500 ms) is first
     * pointed at another view, as the clock restarts with each test.
     */
    static void tap(Activity activity, int id) {
        View other = new View(activity);
        other.setId(View.generateViewId());
        ClickChecker.check(other);
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Picks the index-th option on the picker now shown and confirms it. */
    static void pick(Activity activity, int index) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup picker = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        if (index >= 0) {
            find(picker, NumberPicker.class).setValue(index);
        }
        find(picker, TextView.class, "确定").performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <V extends View> V find(View view, Class<V> type) {
        return find(view, type, null);
    }

    private static <V extends View> V find(View view, Class<V> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup && !(view instanceof NumberPicker)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The signed-in user as the server holds it (the app's stored userKey). */
    static JsonObject me() {
        return AppTestBase.call(MMKV.defaultMMKV().decodeString("userKey"), "api/appuser/getUserInfo")
                .getAsJsonObject("body").getAsJsonObject("user");
    }

    /** A form POST to the backend (with this userKey unless null), whatever its answer: {code, msg, body}. */
    static JsonObject post(String key, String path, String... fields) {
        return AppTestBase.request(key, path, AppTestBase.form(fields));
    }

    /** An account registered with this password (as the backend wants it); its session key. */
    static String register(String phone, String password) {
        AppTestBase.call(null, "api/sms/sendVerificationCode", "phonenumber", phone, "type", "1");
        return AppTestBase.call(null, "api/appuser/register", "deviceId", "test", "loginType", "1", "password", password,
                "phonenumber", phone, "registrationId", "", "type", "1",
                "verifyCode", AppTestBase.SERVER.lastSmsCode(phone)).get("userKey").getAsString();
    }
}
