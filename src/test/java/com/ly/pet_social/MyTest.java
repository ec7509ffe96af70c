package com.ly.pet_social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import com.ly.pet_social.dialog.ShareDialog;
import com.ly.pet_social.ui.home.fragment.MyFragment;
import com.ly.pet_social.ui.home.view.MainActivity;
import com.ly.pet_social.ui.login.LoginActivity;
import com.ly.pet_social.ui.login.ChooseMyPetActivity;
import com.netease.nimlib.sdk.NimStubServer;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The "my" tab (J50-J53), editing my info (J54), the bound phone (J14) and the password (J15). */
public class MyTest extends ScreenTestBase {

    private MyFragment openMy(MainActivity main) {
        click(main, R.id.ll_my);
        MyFragment my = fragment(main, MyFragment.class);
        assertNotNull(my);
        return my;
    }

    @Test
    public void myPageShowsCountersPetsAndChangesCoverAndAvatar() {
        String fan = account("13900000101", "粉丝甲");
        int myId = signIn("13900000100", true).getUser().getAppUserId();
        call(fan, "api/follow/addFollow", "followedAppUserId", String.valueOf(myId));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        MainActivity main = start(MainActivity.class);
        MyFragment my = openMy(main);
        TextView fans = main.findViewById(R.id.my_fans_value);
        waitFor(() -> "1".equals(fans.getText().toString()));
        assertEquals("用户0100", ((TextView) main.findViewById(R.id.tv_realName1)).getText().toString());

        click(main, R.id.title_layout);
        tap(main.getString(R.string.replace_cover));
        pick(main);
        waitFor(() -> !AppDroid.getInstance().getUserInfo().getUser().getCover().isEmpty());
        String key = MMKV.defaultMMKV().decodeString("userKey");
        assertEquals(AppDroid.getInstance().getUserInfo().getUser().getCover(), user(key).get("cover").getAsString());

        click(main, R.id.pet_transmit);
        pick(main);
        waitFor(() -> !user(key).get("avatar").getAsString().isEmpty());
        String avatar = user(key).get("avatar").getAsString();
        waitFor(() -> avatar.equals(NimStubServer.get().queryUser(NimStubServer.get().getAccount()).getAvatar()));

        click(main, R.id.pet_my_share);
        waitFor(() -> dialog() instanceof ShareDialog && dialog().isShowing());
    }

    @Test
    public void signedOutMyPageSendsToLogin() {
        MainActivity main = start(MainActivity.class);
        openMy(main);
        click(main, R.id.pet_my_share);
        assertStarted(LoginActivity.class);
    }
}
