package com.ly.pet_social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.luck.picture.lib.tools.DoubleUtils;
import com.ly.pet_social.bean.User;
import com.ly.pet_social.utils.ButtonUtils;
import com.ly.pet_social.utils.StartUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NimStubServer;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import library.common.util.ClickChecker;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import petserver.PetServer;

/**
 * Base of the job tests: the backend replacement runs in-process on a free loopback port and the
 * app reaches it through Constant.API_URL_QZ (system property pet.api.url, read when Constant loads).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final PetServer SERVER = startServer();
    private final List<ActivityController<?>> started = new ArrayList<>();

    private static PetServer startServer() {
        PetServer server = PetServer.start();
        System.setProperty("pet.api.url", server.baseUrl());
        return server;
    }

    /**
     * Each test starts with a fresh clock and app, while the backend's data, the IM replacement's
     * store, EventBus's subscribers and the click guards (ClickChecker, ButtonUtils, the picker's
     * DoubleUtils) outlive the test before.
     */
    @Before
    public void resetStaticState() {
        SERVER.reset();
        NimStubServer.get().reset();
        setStatic(EventBus.class, "defaultInstance", null);
        forgetClicks();
    }

    /** Forgets the last tap the click guards saw, so that the next tap on the same view counts. */
    protected static void forgetClicks() {
        setStatic(ClickChecker.class, "lastTime", Long.MIN_VALUE / 2);
        setStatic(ClickChecker.class, "lastId", View.NO_ID);
        setStatic(DoubleUtils.class, "lastClickTime", 0L);
        ButtonUtils.lastClickTime = 0;
    }

    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Signs a user in as the app's SMS login does: server session (userKey), the stored user and
     * the IM login. With complete, the profile is filled and one pet added first, so the app
     * routes the user to the main screen.
     */
    protected static User signIn(String phone, boolean complete) {
        String key;
        call(null, "api/sms/sendVerificationCode", "phonenumber", phone, "type", "2");
        JsonObject login = call(null, "api/appuser/fastLogin", "deviceId", "test", "loginType", "1",
                "phonenumber", phone, "registrationId", "", "type", "2", "verifyCode", SERVER.lastSmsCode(phone));
        key = login.get("userKey").getAsString();
        if (complete) {
            call(key, "api/appuser/setUserInfo", "birthday", "2000-01-01", "nickname", "用户" + phone.substring(7), "sex", "1");
            call(key, "api/petInfo/addPetInfo", "avatar", "", "birthday", "2020-01-01", "id", "0",
                    "isSterilization", "0", "name", "豆豆", "varietyId", "101", "sex", "1");
            login = call(key, "api/appuser/getUserInfo");
        }
        MMKV.defaultMMKV().encode("userKey", key);
        User user = new Gson().fromJson(login.get("body"), User.class);
        AppDroid.getInstance().setUserInfo(user);
        String accid = String.valueOf(user.getUser().getAccid());
        StartUtils.LoginYX(accid, login.getAsJsonObject("body").getAsJsonObject("user").get("yxToken").getAsString(), null);
        NimUIKit.setAccount(accid);
        shadowOf(Looper.getMainLooper()).idle();
        return user;
    }

    /** One request straight to the backend replacement that must succeed (GET without fields, else a form POST). */
    protected static JsonObject call(String userKey, String path, String... fields) {
        JsonObject json = request(userKey, path, fields.length > 0 ? form(fields) : null);
        assertEquals(path + ": " + json, 200, json.get("code").getAsInt());
        return json;
    }

    /** A JSON POST to the backend replacement that must succeed. */
    protected static JsonObject callJson(String userKey, String path, String json) {
        JsonObject answer = request(userKey, path, RequestBody.create(MediaType.parse("application/json"), json));
        assertEquals(path + ": " + answer, 200, answer.get("code").getAsInt());
        return answer;
    }

    protected static RequestBody form(String... fields) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        return form.build();
    }

    /**
     * One request to the backend replacement (a GET without body), with this userKey unless null,
     * whatever its answer: the envelope {code, msg, body}, plus the userKey header it sent back.
     */
    protected static JsonObject request(String userKey, String path, RequestBody body) {
        Request.Builder request = new Request.Builder().url(SERVER.baseUrl() + path);
        if (body != null) {
            request.post(body);
        }
        if (userKey != null) {
            request.header("userKey", userKey);
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            JsonObject json = new Gson().fromJson(response.body().string(), JsonObject.class);
            if (response.header("userKey") != null) {
                json.addProperty("userKey", response.header("userKey"));
            }
            return json;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    protected <A extends Activity> A start(Class<A> type, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    protected <A extends Activity> A start(Class<A> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Another screen covers the started activity, then it comes back to the front. */
    protected void behindAndBack(Activity activity) {
        for (ActivityController<?> controller : started) {
            if (controller.get() == activity) {
                controller.pause().stop().restart().resume();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the activity the app last started, as Android would. */
    protected Activity follow() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", next);
        try {
            return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static void assertStarted(Class<?> expected) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
    }

    /**
     * Runs the main looper until the condition holds (requests run on RxJava's io threads; the first
     * request of a run is slow while classes load).
     */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void destroyActivities() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
