/*
 * Drives the sign-in screens under Robolectric against the in-process backend (SERVER) and the IM
 * stub (NimStubServer), then checks what the app kept. Each test sets up accounts straight through
 * the backend, works the screen with the LoginFlow helpers, and waits for the asynchronous login
 * to fill AppDroid's user. It then cross-checks that user against the server through me() and
 * against the IM stub's signed-in account. The signed-in user, the MMKV "userKey", the stub's
 * account and the shadow application's queue of started activities carry over between steps, so
 * steps that read them must run in the order written. Each test uses its own phone number, so
 * server state from one test does not match another.
 */
package com.ly.pet_social;

import static com.ly.pet_social.LoginFlow.await;
import static com.ly.pet_social.LoginFlow.me;
import static com.ly.pet_social.LoginFlow.post;
import static com.ly.pet_social.LoginFlow.register;
import static com.ly.pet_social.LoginFlow.tap;
import static com.ly.pet_social.LoginFlow.text;
import static com.ly.pet_social.LoginFlow.toast;
import static com.ly.pet_social.LoginFlow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ly.pet_social.bean.ChoosePetBean;
import com.ly.pet_social.bean.User;
import com.ly.pet_social.constant.Constant;
import com.ly.pet_social.ui.home.view.MainActivity;
import com.ly.pet_social.ui.login.ChooseMyPetActivity;
import com.ly.pet_social.ui.login.EditPetInfoActivity;
import com.ly.pet_social.ui.login.LoginActivity;
import com.ly.pet_social.ui.login.LoginQuickActivity;
import com.ly.pet_social.ui.login.PetInfoActivity;
import com.ly.pet_social.ui.login.WebActivity;
import com.netease.nimlib.sdk.NimStubServer;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Go to login, SMS login, password login, routing after login, legal pages, and their rules. */
public class LoginTest extends AppTestBase {

    @Test
    public void goToLoginSignsInWithTheLineNumberElseOpensTheLoginScreen() {
        // Without the phone permissions the line number cannot be read, so tapping the message tab
        // falls back to the login screen.
        MainActivity main = start(MainActivity.class);
        click(main, R.id.ll_message);
        assertStarted(LoginActivity.class);

        Application app = RuntimeEnvironment.getApplication();
        // With both permissions granted and a line number set, the same tap signs in directly; the
        // expected phone below shows the "+86" prefix is dropped.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_PHONE_NUMBERS);
        shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number("+8613900000401");
        click(main, R.id.ll_message);
        // Login runs asynchronously, so this polls until the app has stored the user before
        // anything is compared.
        await(() -> AppDroid.getInstance().getUserInfo() != null);
        assertEquals("13900000401", me().get("phonenumber").getAsString());
        // The IM stub must be logged in with the accid the backend gave this user.
        assertEquals(AppDroid.getInstance().getUserInfo().getUser().getAccid(), NimStubServer.get().getAccount());
        // A brand-new account has no profile yet, so routing goes to the profile screen.
        assertStarted(EditPetInfoActivity.class);
    }

    @Test
    public void quickLoginScreenSignsInWithTheLineNumber() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_PHONE_NUMBERS);
        shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number("+8613900000402");
        start(LoginQuickActivity.class);
        // Advances the main looper clock by 500 ms so that any work the quick-login screen posts
        // with a delay has run before polling for the user.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        await(() -> AppDroid.getInstance().getUserInfo() != null);
        assertEquals("13900000402", me().get("phonenumber").getAsString());
    }

    @Test
    public void smsCodeLoginSignsInANewUserAndAsksForTheProfile() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_mobile, "13900000501");
        tap(login, R.id.tv_getCode);
        // The code is only known once the server has recorded sending it, so this waits before
        // reading it back.
        await(() -> SERVER.lastSmsCode("13900000501") != null);
        type(login, R.id.et_code, SERVER.lastSmsCode("13900000501"));
        tap(login, R.id.login);
        await(() -> AppDroid.getInstance().getUserInfo() != null);

        assertEquals("13900000501", me().get("phonenumber").getAsString());
        assertEquals(AppDroid.getInstance().getUserInfo().getUser().getAccid(), NimStubServer.get().getAccount());
        assertStarted(EditPetInfoActivity.class);
        // After a successful login the login screen closes itself.
        assertTrue(login.isFinishing());
    }

    @Test
    public void passwordLoginShowsTheServersMessageForAWrongPassword() {
        // The account is created through the backend rather than the screen, so only the login is
        // exercised here.
        register("13900000601", "secret6");
        LoginActivity login = start(LoginActivity.class);
        // Switches the screen to password login before the password field is filled.
        tap(login, R.id.v_right);
        type(login, R.id.et_mobile, "13900000601");
        type(login, R.id.et_password, "secret7");
        tap(login, R.id.login);
        // The toast carries the server's own message for the wrong password, and no user is
        // stored.
        await(() -> "手机号或密码错误".equals(toast()));
        assertNull(AppDroid.getInstance().getUserInfo());

        // The same screen can be retried; the correct password then signs in.
        type(login, R.id.et_password, "secret6");
        tap(login, R.id.login);
        await(() -> AppDroid.getInstance().getUserInfo() != null);
        assertEquals("13900000601", me().get("phonenumber").getAsString());
    }

    @Test
    public void afterLoginTheUserIsStoredAndRoutedToBreedChoiceOrBack() {
        String key = register("13900000701", "secret7");
        // This user has a birthday set but no pet, so login should route to the breed choice.
        call(key, "api/appuser/setUserInfo", "birthday", "2001-02-03", "nickname", "", "sex", "");
        // The second user has a profile and one pet, so login should route straight back.
        key = register("13900000702", "secret7");
        call(key, "api/appuser/setUserInfo", "birthday", "2001-02-03", "nickname", "", "sex", "");
        call(key, "api/petInfo/addPetInfo", "avatar", "", "birthday", "2020-01-01", "id", "0",
                "isSterilization", "0", "name", "豆豆", "varietyId", "101", "sex", "1");

        LoginActivity login = passwordLogin("13900000701", "secret7");
        User stored = AppDroid.getInstance().getUserInfo();
        assertEquals("2001-02-03", stored.getUser().getBirthday());
        assertEquals(stored.getUser().getAccid(), NimStubServer.get().getAccount());
        assertStarted(ChooseMyPetActivity.class);
        assertTrue(login.isFinishing());

        // Clearing the stored user makes the wait inside passwordLogin block until the second
        // login lands; otherwise it would pass at once on the first user.
        AppDroid.getInstance().setUserInfo(null);
        login = passwordLogin("13900000702", "secret7");
        assertEquals(1, AppDroid.getInstance().getUserInfo().getUser().getPetNum());
        assertTrue(login.isFinishing());
        // A user who already has a pet only closes the login screen, so no further activity is
        // queued.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Password login on a fresh screen, returning once the user is stored; the caller checks
     * routing.
     */
    private LoginActivity passwordLogin(String phone, String password) {
        LoginActivity login = start(LoginActivity.class);
        tap(login, R.id.v_right);
        type(login, R.id.et_mobile, phone);
        type(login, R.id.et_password, password);
        tap(login, R.id.login);
        await(() -> AppDroid.getInstance().getUserInfo() != null);
        return login;
    }

    @Test
    public void legalPagesOpenTheServersPagesInTheWebView() {
        LoginActivity login = start(LoginActivity.class);
        TextView footer = login.findViewById(R.id.login_check_privacy_policy_text);
        Spanned text = (Spanned) footer.getText();
        // The footer text holds exactly two clickable spans, the privacy policy first and the
        // service agreement second.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);

        links[0].onClick(footer);
        // The span click requests WebActivity; follow() hands back the started page so its WebView
        // can be checked.
        WebActivity page = (WebActivity) follow();
        WebView web = page.findViewById(R.id.webView);
        // The page URL is the server's base URL plus a fixed path, so both pages come from the
        // backend under test.
        assertEquals(SERVER.baseUrl() + "api/share/yinsi", shadowOf(web).getLastLoadedUrl());
        assertEquals("隐私政策", text(page, R.id.tv_title));

        links[1].onClick(footer);
        page = (WebActivity) follow();
        assertEquals(SERVER.baseUrl() + "api/share/guide", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("服务使用协议", text(page, R.id.tv_title));
    }

    @Test
    public void phoneAndCodeAreCheckedBeforeAnyRequest() {
        LoginActivity login = start(LoginActivity.class);
        // An empty phone number is rejected before the code request.
        tap(login, R.id.tv_getCode);
        assertEquals("请输入手机号", toast());

        type(login, R.id.et_code, "123456");
        // "1390000080" has only ten digits and "12900000801" starts with "12"; the screen rejects
        // both as malformed.
        for (String bad : new String[]{"1390000080", "12900000801"}) {
            type(login, R.id.et_mobile, bad);
            tap(login, R.id.login);
            assertEquals("请输入正确的手机号", toast());
        }
        type(login, R.id.et_mobile, "13900000801");
        // A valid phone with an empty code gives the code prompt instead.
        type(login, R.id.et_code, "");
        tap(login, R.id.login);
        assertEquals("请输入验证码", toast());

        // The register button opens the registration screen, whose code button applies the same
        // phone check.
        tap(login, R.id.regist);
        Activity regist = follow();
        type(regist, R.id.et_mobile, "1390000080");
        tap(regist, R.id.login_get_message_verification_code);
        assertEquals("请输入正确的手机号", toast());
        // A rejected number on the registration screen starts no further activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Lets a second of main-looper time pass so any request wrongly sent would have finished
        // before checking that no code was sent and no one signed in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(SERVER.lastSmsCode("13900000801"));
        assertNull(AppDroid.getInstance().getUserInfo());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aSentCodeLocksTheButtonForSixtySeconds() {
        LoginActivity login = start(LoginActivity.class);
        TextView getCode = login.findViewById(R.id.tv_getCode);
        List<long[]> seen = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        // Records, on every label change, the uptime and whether the button was enabled, so the
        // countdown's timing and locking can be checked afterwards.
        getCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                seen.add(new long[]{SystemClock.uptimeMillis(), getCode.isEnabled() ? 1 : 0});
                labels.add(s.toString());
            }
        });
        type(login, R.id.et_mobile, "13900000901");
        tap(login, R.id.tv_getCode);
        await(() -> !labels.isEmpty());
        // Advances 61 seconds, a little past the full countdown, so the label has time to reset.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));

        assertEquals("60s", labels.get(0));
        long sent = seen.get(0)[0];
        int last = labels.size() - 1;
        for (int i = 0; i < last; i++) {
            // Every label before the last one must show the button disabled.
            assertEquals(labels.get(i), 0, seen.get(i)[1]);
        }
        // With the first label "60s" at time sent, the "30s" label must appear 29 000 to 31 000 ms
        // later, i.e. about 30 seconds in.
        long half = seen.get(labels.indexOf("30s"))[0] - sent;
        assertTrue(half >= 29_000 && half <= 31_000);
        // The last label restores the original text, with the button enabled again, no sooner than
        // 60 000 ms after the first.
        assertEquals("获取验证码", labels.get(last));
        assertEquals(1, seen.get(last)[1]);
        assertTrue(seen.get(last)[0] - sent >= 60_000);
    }

    @Test
    public void theUserSurvivesARestartUntilTheServerEndsTheSession() {
        User user = signIn("13900001001", true);
        // A new AppDroid instance reports the same accid, so the user is read back from storage
        // and not only held in memory.
        assertEquals(user.getUser().getAccid(), new AppDroid().getUserInfo().getUser().getAccid());

        // the session ends elsewhere: the next request answers 5001 and the app asks to sign in again
        post(MMKV.defaultMMKV().decodeString("userKey"), "api/appuser/logout");
        Constant.count = 0;
        ChoosePetBean.ListBean.SonListBean breed = new ChoosePetBean.ListBean.SonListBean("金毛", "jinmao");
        breed.setVarietyId(101);
        // Opens the pet form as for the breed passed in, so that finishing it sends an
        // authenticated request with the ended session.
        PetInfoActivity pet = start(PetInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), PetInfoActivity.class)
                .putExtra("sonListBean", breed).putExtra("type", 1));
        type(pet, R.id.pet_name, "豆豆");
        tap(pet, R.id.pet_add_finish);
        // The rejected request surfaces as a ConfirmDialog fragment; its message mentions a login
        // on another device.
        await(() -> pet.getSupportFragmentManager().findFragmentByTag("ConfirmDialog") != null);
        Dialog dialog = ((DialogFragment) pet.getSupportFragmentManager().findFragmentByTag("ConfirmDialog")).getDialog();
        TextView message = dialog.findViewById(R.id.tv_message);
        assertTrue(message.getText().toString().contains("其他设备登录"));

        // Confirming returns to the main screen and clears the user in memory and in storage, the
        // stored userKey and the IM account.
        dialog.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertStarted(MainActivity.class);
        assertNull(AppDroid.getInstance().getUserInfo());
        assertNull(new AppDroid().getUserInfo());
        assertEquals("", MMKV.defaultMMKV().getString("userKey", ""));
        assertNull(NimStubServer.get().getAccount());
    }
}
