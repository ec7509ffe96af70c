package com.ly.pet_social;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ly.pet_social.bean.SearchNaynmicBean;
import com.ly.pet_social.ui.home.fragment.HomeAttentionFragment;
import com.ly.pet_social.ui.home.fragment.HomeFragment;
import com.ly.pet_social.ui.home.view.MainActivity;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.tencent.mmkv.MMKV;

import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** Helpers of the home tests: seeding users and dynamics on the backend, reaching the home pages and their rows. */
abstract class HomeTestBase extends AppTestBase {
    private static final AtomicInteger PHONES = new AtomicInteger();

    /** A phone number no other test of this run uses. */
    static String phone() {
        return String.format("1357%07d", PHONES.incrementAndGet());
    }

    /** Registers another user on the backend (not in the app) and returns his userKey. */
    static String seedUser(String phone) {
        call(null, "api/sms/sendVerificationCode", "phonenumber", phone, "type", "2");
        String key = call(null, "api/appuser/fastLogin", "deviceId", "seed", "loginType", "1", "phonenumber", phone,
                "registrationId", "", "type", "2", "verifyCode", SERVER.lastSmsCode(phone)).get("userKey").getAsString();
        call(key, "api/appuser/setUserInfo", "birthday", "1999-01-01", "nickname", "作者" + phone.substring(7), "sex", "0");
        return key;
    }

    static int appUserId(String key) {
        return call(key, "api/appuser/getUserInfo").getAsJsonObject("body").getAsJsonObject("user").get("appUserId").getAsInt();
    }

    /** Publishes a dynamic for the user; lat/lon (with the city code) place it for the same-city feed. */
    static int post(String key, String detail, double[] latLon, String cityCode) {
        return postJson(key, dynamicJson(detail, latLon, cityCode));
    }

    /** A dynamic's text and, when given, its place (lat/lon with the city code). */
    static Map<String, Object> dynamicJson(String detail, double[] latLon, String cityCode) {
        Map<String, Object> json = new HashMap<>();
        json.put("detail", detail);
        if (latLon != null) {
            json.put("latitude", latLon[0]);
            json.put("longitude", latLon[1]);
            json.put("citycode", cityCode);
        }
        return json;
    }

    static int postJson(String key, Map<String, Object> json) {
        return callJson(key, "api/dynamic/add", new Gson().toJson(json))
                .getAsJsonObject("body").getAsJsonObject("dynamic").get("id").getAsInt();
    }

    static int post(String key, String detail, double[] latLon) {
        return post(key, detail, latLon, "");
    }

    /** The dynamic as the backend now holds it (seen by the given user). */
    static JsonObject dynamic(String key, int id) {
        return call(key, "api/dynamic/getDynamicListById?dynamicId=" + id + "&pageNum=1&pageSize=10")
                .getAsJsonObject("body").getAsJsonObject("dynamicCommentList");
    }

    static String myKey() {
        return MMKV.defaultMMKV().decodeString("userKey");
    }

    /** Signs a new user in who follows a new author with one dynamic; returns the user's key. */
    String signInFollowing() {
        String author = seedUser(phone());
        post(author, "来自关注的人", null);
        signIn(phone(), true);
        call(myKey(), "api/follow/addFollow", "followedAppUserId", String.valueOf(appUserId(author)));
        return myKey();
    }

    /** The attention page of the home tab, opened by its tab. */
    static HomeAttentionFragment attention(MainActivity main) {
        SmartTabLayout tabs = main.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return page(main, HomeAttentionFragment.class);
    }

    /** The attention feed of the signed-in user (who follows someone), loaded. */
    RecyclerView followFeed() {
        RecyclerView list = attention(start(MainActivity.class)).getView().findViewById(R.id.my_pet_dynamic);
        waitFor(() -> adapter(list).getData().size() > 0);
        return list;
    }

    /** The position of the dynamic in the list, paging on until it shows. */
    static int find(RecyclerView list, int dynamicId) {
        waitFor(() -> adapter(list).getData().size() > 0);
        while (true) {
            for (int i = 0; i < adapter(list).getData().size(); i++) {
                if (adapter(list).getData().get(i).getId() == dynamicId) {
                    return i;
                }
            }
            int shown = adapter(list).getData().size();
            scrollToEnd(list);
            waitFor(() -> adapter(list).getData().size() > shown);
        }
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Types the text into the open ReplyDialog and sends it from the keyboard. */
    static void send(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            EditText input = dialog.findViewById(R.id.et_search);
            if (input != null && dialog.isShowing()) {
                input.setText(text);
                input.onEditorAction(EditorInfo.IME_ACTION_SEND);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no reply dialog");
    }

    /** The shown dialog (an action sheet) holding an item with the title, or null. */
    static TextView sheetWith(String title) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                ArrayList<View> found = new ArrayList<>();
                dialog.getWindow().getDecorView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
                for (View v : found) {
                    if (v instanceof TextView && title.contentEquals(((TextView) v).getText())) {
                        return (TextView) v;
                    }
                }
            }
        }
        return null;
    }

    /** Picks the item with the title in the shown action sheet. */
    static void choose(String title) {
        TextView item = sheetWith(title);
        assertNotNull("no sheet item " + title, item);
        tap(item);
    }

    /** The backend's code for a GET. */
    static int callCode(String key, String path) {
        return request(key, path, null).get("code").getAsInt();
    }

    /** Uploads a 40x30 PNG as the user and publishes a dynamic with it (placed at lat/lon when given). */
    static int postPicture(String key, String detail, double[] latLon) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        RequestBody form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("files", "dog.png", RequestBody.create(MediaType.parse("image/png"), png.toByteArray())).build();
        String url = request(key, "api/dynamic/uploadDynamicResource", form)
                .getAsJsonArray("body").get(0).getAsJsonObject().get("url").getAsString();
        Map<String, Object> file = new HashMap<>();
        file.put("url", url);
        file.put("type", 1);
        file.put("sort", 1);
        Map<String, Object> json = dynamicJson(detail, latLon, "");
        json.put("dynamicFileList", java.util.Collections.singletonList(file));
        return postJson(key, json);
    }

    /** A page of the home tab (recommend / attention / same city) once the pager has made it. */
    static <F extends Fragment> F page(MainActivity main, Class<F> type) {
        Fragment[] found = new Fragment[1];
        waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof HomeFragment) {
                    for (Fragment child : f.getChildFragmentManager().getFragments()) {
                        if (type.isInstance(child) && child.getView() != null) {
                            found[0] = child;
                        }
                    }
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    @SuppressWarnings("unchecked")
    static BaseQuickAdapter<SearchNaynmicBean.ListBean.RowsBean, ?> adapter(RecyclerView list) {
        return (BaseQuickAdapter<SearchNaynmicBean.ListBean.RowsBean, ?>) list.getAdapter();
    }

    static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view with the id in the list's row at the position, scrolled into view. */
    static View row(RecyclerView list, int position, int id) {
        View view = item(list, position).findViewById(id);
        assertNotNull(view);
        return view;
    }

    /** The list's row at the position, scrolled into view and laid out. */
    static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor(() -> {
            // layout runs on the next frame: let the looper's clock reach it
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger pulls the refresh layout down, the list scrolled to its top. */
    static void pullDown(View layout, RecyclerView list) {
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        Rect rect = new Rect();
        layout.getGlobalVisibleRect(rect);
        float x = rect.centerX(), y = rect.top + 10;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + i * 80, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + 400, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger pulls the refresh layout up, the list scrolled to its end. */
    static void pullUp(View layout, RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        Rect rect = new Rect();
        layout.getGlobalVisibleRect(rect);
        float x = rect.centerX(), y = rect.bottom - 10;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y - i * 80, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 400, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
