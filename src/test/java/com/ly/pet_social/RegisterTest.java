/*
 * Drives sign-up, password reset, profile completion, breed choice and adding a pet end to end
 * under Robolectric, against the SERVER test backend and the NimStubServer IM stub. Each test
 * starts a screen or a signed-in account, moves from screen to screen with tap and follow, and
 * polls with await until the looper or backend has caught up. It then checks both the UI and what
 * the backend returns afterwards. choosePicture may only run after the screen has opened the
 * picker, because it consumes that pending for-result start.
 */
package com.ly.pet_social;

import static com.ly.pet_social.LoginFlow.await;
import static com.ly.pet_social.LoginFlow.me;
import static com.ly.pet_social.LoginFlow.pick;
import static com.ly.pet_social.LoginFlow.post;
import static com.ly.pet_social.LoginFlow.register;
import static com.ly.pet_social.LoginFlow.tap;
import static com.ly.pet_social.LoginFlow.text;
import static com.ly.pet_social.LoginFlow.toast;
import static com.ly.pet_social.LoginFlow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.ly.pet_social.bean.ChoosePetBean;
import com.ly.pet_social.bean.User;
import com.ly.pet_social.ui.login.ChooseCatFragment;
import com.ly.pet_social.ui.login.ChooseMyPetActivity;
import com.ly.pet_social.ui.login.EditPetInfoActivity;
import com.ly.pet_social.ui.login.LoginActivity;
import com.ly.pet_social.ui.login.PetInfoActivity;
import com.ly.pet_social.ui.login.RegistActivity;
import com.ly.pet_social.ui.login.RegistSecondActivity;
import com.ly.pet_social.ui.login.RegistThirdActivity;
import com.netease.nimlib.sdk.NimStubServer;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/** Registration, password reset, profile completion, breed choice, adding a pet. */
public class RegisterTest extends AppTestBase {
    /**
     * Formatted once when the class loads, in the yyyy-MM-dd form used for both the birthday text
     * views and the backend's birthday fields. The tests expect pick(..., -1) on a date picker to
     * confirm this same day.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @Test
    public void registrationTakesThreeStepsAndNeedsThePrivacyTick() {
        // Each test in this file uses a different phone number, so its accounts and SMS codes do
        // not mix with another test's.
        String phone = "13900001401";
        LoginActivity login = start(LoginActivity.class);
        tap(login, R.id.regist);
        RegistActivity regist = (RegistActivity) follow();
        type(regist, R.id.et_mobile, phone);
        tap(regist, R.id.login_get_message_verification_code);
        RegistSecondActivity second = (RegistSecondActivity) follow();
        // The code arrives asynchronously; this polls until the backend has recorded an SMS code
        // for this number.
        await(() -> SERVER.lastSmsCode(phone) != null);
        type(second, R.id.et_code, SERVER.lastSmsCode(phone));
        tap(second, R.id.login_next);
        RegistThirdActivity third = (RegistThirdActivity) follow();
        // A five-character password is refused with the 6–20 length toast before any privacy
        // check.
        type(third, R.id.et_input_password, "short");
        tap(third, R.id.login_btn_finish);
        await(() -> "密码长度为6-20位".equals(toast()));
        type(third, R.id.et_input_password, "secret14");

        // After this one tap, finishing yields the privacy toast, so the box starts ticked and
        // this tap clears it.
        tap(third, R.id.check_box);
        tap(third, R.id.login_btn_finish);
        assertEquals("请先阅读并同意隐私政策", toast());
        // Code 500 on a login attempt proves that the refused finish created no account with this
        // password.
        assertEquals(500, post(null, "api/appuser/login", "phonenumber", phone, "password", "secret14").get("code").getAsInt());

        // The second tap ticks the box again, so this finish goes through.
        tap(third, R.id.check_box);
        tap(third, R.id.login_btn_finish);
        // Completing registration also signs in: the app then holds user info, moves on to
        // EditPetInfoActivity, and the IM stub's account equals the user's accid.
        await(() -> AppDroid.getInstance().getUserInfo() != null);
        assertStarted(EditPetInfoActivity.class);
        assertEquals(AppDroid.getInstance().getUserInfo().getUser().getAccid(), NimStubServer.get().getAccount());
        assertEquals(200, post(null, "api/appuser/login", "phonenumber", phone, "password", "secret14").get("code").getAsInt());
    }

    @Test
    public void aForgottenPasswordIsResetAndTheNewOneLogsIn() {
        String phone = "13900001501";
        register(phone, "oldpass1");
        // The registration already left an SMS code for this number; it is remembered so the await
        // below waits for a newer one.
        String oldCode = SERVER.lastSmsCode(phone);
        LoginActivity login = start(LoginActivity.class);
        tap(login, R.id.v_right);
        tap(login, R.id.forget_password);
        RegistActivity regist = (RegistActivity) follow();
        type(regist, R.id.et_mobile, phone);
        tap(regist, R.id.login_get_message_verification_code);
        RegistSecondActivity second = (RegistSecondActivity) follow();
        // Waits for a code that differs from the registration's. Reading lastSmsCode at once could
        // return the old code.
        await(() -> !oldCode.equals(SERVER.lastSmsCode(phone)));
        type(second, R.id.et_code, SERVER.lastSmsCode(phone));
        tap(second, R.id.login_next);
        RegistThirdActivity third = (RegistThirdActivity) follow();
        // Reached through forget_password, the third screen hides the privacy-policy row, so no
        // tick is needed here.
        assertEquals(View.GONE, third.findViewById(R.id.login_privacy_policy).getVisibility());
        type(third, R.id.et_input_password, "new");
        tap(third, R.id.login_btn_finish);
        await(() -> "密码长度为6-20位".equals(toast()));
        type(third, R.id.et_input_password, "newpass1");
        tap(third, R.id.login_btn_finish);
        await(() -> "修改成功".equals(toast()));
        // A successful reset finishes the whole chain of four screens, the login screen included.
        assertTrue(login.isFinishing() && regist.isFinishing() && second.isFinishing() && third.isFinishing());

        // The old password is now refused. A new LoginActivity is needed because the first one has
        // finished.
        assertEquals(500, post(null, "api/appuser/login", "phonenumber", phone, "password", "oldpass1").get("code").getAsInt());
        login = start(LoginActivity.class);
        tap(login, R.id.v_right);
        type(login, R.id.et_mobile, phone);
        type(login, R.id.et_password, "newpass1");
        tap(login, R.id.login);
        await(() -> AppDroid.getInstance().getUserInfo() != null);
        assertEquals(phone, me().get("phonenumber").getAsString());
    }

    @Test
    public void theCompletedProfileIsSavedOnTheServerAndIm() throws IOException {
        // The account is signed in through the base class; the false argument is passed as is.
        User user = signIn("13900001601", false);
        EditPetInfoActivity edit = start(EditPetInfoActivity.class);
        // The profile screen shows a sex-choice dialog fragment tagged "ChooseSexDialog" when it
        // starts. Idling after the click lets its handler run before the avatar step.
        Dialog sex = ((DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("ChooseSexDialog")).getDialog();
        sex.findViewById(R.id.rb_female).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        tap(edit, R.id.iv_avatar);
        choosePicture(edit);
        // The upload runs off the main thread; the "上传成功" toast marks it done.
        await(() -> "上传成功".equals(toast()));

        type(edit, R.id.login_nickname, "阿黄的主人");
        tap(edit, R.id.login_birthday);
        pick(edit, -1);
        assertEquals(TODAY, text(edit, R.id.login_birthday));
        tap(edit, R.id.login_next);
        // Polls the app's cached user until the nickname saved by login_next appears there.
        await(() -> "阿黄的主人".equals(AppDroid.getInstance().getUserInfo().getUser().getNickname()));

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChooseMyPetActivity.class.getName(), next.getComponent().getClassName());
        // The completed profile goes on to breed choice with ischeck set to true.
        assertTrue(next.getBooleanExtra("ischeck", false));
        JsonObject me = me();
        assertEquals("阿黄的主人", me.get("nickname").getAsString());
        assertEquals(TODAY, me.get("birthday").getAsString());
        // Choosing rb_female is stored as sex "1"; adding a pet uses the same value for its female
        // choice.
        assertEquals("1", me.get("sex").getAsString());
        assertTrue(me.get("avatar").getAsString().startsWith(SERVER.baseUrl() + "files/"));
        // The IM profile must mirror the backend's nickname and avatar URL exactly.
        NimUserInfo im = NimStubServer.get().queryUser(user.getUser().getAccid());
        assertEquals("阿黄的主人", im.getName());
        assertEquals(me.get("avatar").getAsString(), im.getAvatar());
    }

    @Test
    public void breedChoiceShowsHotBreedsAndAnAToZListOfDogsAndCats() {
        ChooseMyPetActivity choose = start(ChooseMyPetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChooseMyPetActivity.class).putExtra("ischeck", true));
        ListView dogs = choose.findViewById(R.id.listview_all_city);
        // Waits until data beyond the first row is loaded and at least two rows have been laid
        // out, so getChildAt(1) exists.
        await(() -> dogs.getAdapter().getCount() > 1 && dogs.getChildCount() > 1);
        // Row 0 holds the hot-breed RecyclerView (8 dogs), so breeds start at row 1, with "阿拉斯加"
        // under letter A.
        assertEquals(23, dogs.getAdapter().getCount());
        assertEquals(8, ((RecyclerView) dogs.getChildAt(0).findViewById(R.id.dog_host_list)).getAdapter().getItemCount());
        assertEquals("阿拉斯加", ((TextView) dogs.getChildAt(1).findViewById(R.id.user_tv)).getText().toString());
        assertEquals("A", ((TextView) dogs.getChildAt(1).findViewById(R.id.user_pinyin)).getText().toString());

        View bar = choose.findViewById(R.id.side_letter_bar);
        // The letter bar is split into 27 equal bands. This touches the middle of the tenth band
        // (index 9): for a 270 px bar, y = 270 × 9.5 / 27 = 95. The test expects "J" in the
        // overlay and the list scrolled to position 11.
        float y = bar.getHeight() * (9 + 0.5f) / 27;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("J", text(choose, R.id.tv_letter_overlay));
        assertEquals(11, dogs.getFirstVisiblePosition());
        // Releases the touch that ACTION_DOWN started on the bar.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y, 0));

        tap(choose, R.id.pet_cat_switch);
        // The cat page is a fragment tagged with ChooseCatFragment's class name, with its own list
        // and letter bar.
        View catPage = choose.getSupportFragmentManager().findFragmentByTag(ChooseCatFragment.class.getName()).getView();
        ListView cats = catPage.findViewById(R.id.listview_all_city);
        await(() -> cats.getAdapter().getCount() > 1 && cats.getChildCount() > 1);
        assertEquals(17, cats.getAdapter().getCount());
        assertEquals(6, ((RecyclerView) cats.getChildAt(0).findViewById(R.id.dog_host_list)).getAdapter().getItemCount());

        // Advances the main-looper clock by 600 ms before the row click.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        cats.getChildAt(1).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PetInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("阿比西尼亚猫", ((ChoosePetBean.ListBean.SonListBean) next.getSerializableExtra("sonListBean")).getVarietyName());
        // The chosen cat breed travels as a serializable sonListBean extra, with type 2.
        assertEquals(2, next.getIntExtra("type", 0));

        // the last breed's letter leads to it too: 中华田园猫 is the only Z
        View catBar = catPage.findViewById(R.id.side_letter_bar);
        // Band index 25 of 27: y = height × 25.5 / 27. The test expects the list to scroll so that
        // the last of its 17 entries (position 16) is visible.
        float z = catBar.getHeight() * (25 + 0.5f) / 27;
        catBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, z, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(16, cats.getLastVisiblePosition());
    }

    @Test
    public void aPetIsAddedWithItsAvatarSexBirthdayAndSterilisation() throws IOException {
        User user = signIn("13900001701", true);
        JsonObject kinds = call(null, "api/petVariety/getPetVariety").getAsJsonObject("body");
        // Takes the first breed of the second group in the backend's variety list and passes it
        // with type 2, the same extras the cat page sends.
        ChoosePetBean.ListBean.SonListBean breed = new Gson().fromJson(kinds.getAsJsonArray("list").get(1).getAsJsonObject()
                .getAsJsonArray("sonList").get(0), ChoosePetBean.ListBean.SonListBean.class);
        PetInfoActivity pet = start(PetInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), PetInfoActivity.class)
                .putExtra("sonListBean", breed).putExtra("type", 2));

        tap(pet, R.id.header_layout);
        choosePicture(pet);
        // Waits until the most recent dialog has closed after the picture is answered, before
        // going on.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        tap(pet, R.id.pet_sex);
        // Index 1 of the sex picker shows "母", which the backend later stores as "1".
        pick(pet, 1);
        assertEquals("母", text(pet, R.id.pet_sex));
        tap(pet, R.id.pet_birthday);
        pick(pet, -1);
        tap(pet, R.id.pet_no_bith);
        // Index 2 of the sterilisation picker shows "不确定", which the backend later stores as
        // isSterilization "2".
        pick(pet, 2);
        assertEquals("不确定", text(pet, R.id.pet_no_bith));
        type(pet, R.id.pet_name, "咪咪");
        tap(pet, R.id.pet_add_finish);
        await(() -> "宠物添加成功".equals(toast()));
        assertTrue(pet.isFinishing());

        // The new pet is expected at index 1 of the account's petInfoList.
        JsonObject added = call(null, "api/petInfo/getPetInfoByAppUserId/" + user.getUser().getAppUserId())
                .getAsJsonObject("body").getAsJsonArray("petInfoList").get(1).getAsJsonObject();
        assertEquals("咪咪", added.get("name").getAsString());
        assertEquals(breed.getVarietyId(), added.get("varietyId").getAsInt());
        assertEquals("1", added.get("sex").getAsString());
        assertEquals("2", added.get("isSterilization").getAsString());
        assertEquals(TODAY, added.get("birthday").getAsString());
        assertTrue(added.get("avatar").getAsString().startsWith(SERVER.baseUrl() + "files/"));
    }

    /** Answers the picture picker the screen opened (request 188) with one picture from the device. */
    private static void choosePicture(Activity activity) throws IOException {
        // Takes the for-result start the tapped view made; request code 188 shows it is the
        // picture picker.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(188, picker.requestCode);
        File file = new File(activity.getCacheDir(), "picked.png");
        // Writes a few bytes so the chosen file exists and is not empty.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        // Delivers the one-item list as PictureSelector's result extras, and idles so the screen's
        // result handling runs before the caller goes on.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(0, file.length());
    }
}
