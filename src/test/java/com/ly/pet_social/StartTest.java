/*
 * Robolectric tests for the first screens. SplashActivity routes to GuideActivity or MainActivity
 * depending on the MMKV "guide" flag. GuideActivity stores that flag as false on enter or skip.
 * MainActivity's bottom bar shows one tab fragment at a time. The splash tests advance time by
 * idling the main looper for 600 ms before checking which activity was started.
 */
package com.ly.pet_social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ly.pet_social.ui.home.activity.GuideActivity;
import com.ly.pet_social.ui.home.activity.SplashActivity;
import com.ly.pet_social.ui.home.fragment.HomeFragment;
import com.ly.pet_social.ui.home.fragment.MyFragment;
import com.ly.pet_social.ui.home.view.MainActivity;
import com.ly.pet_social.ui.location.fragment.LocationFragment;
import com.ly.pet_social.ui.login.LoginActivity;
import com.ly.pet_social.ui.message.fragment.MessageFragment;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Splash routing, the guide, the bottom bar. */
public class StartTest extends AppTestBase {

    @Test
    public void splashOpensGuideFirstThenMainOnceGuidePassed() {
        SplashActivity splash = start(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertStarted(GuideActivity.class);
        assertTrue(splash.isFinishing());

        // Storing guide as false stands for a user who has already passed the guide, so the next
        // splash must go straight to MainActivity.
        MMKV.defaultMMKV().encode("guide", false);
        start(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertStarted(MainActivity.class);
    }

    @Test
    public void backOnTheSplashBeforeItsDelayOpensNothing() {
        // Back is pressed and the activity is destroyed before its delay elapses. Even after
        // idling past the delay, no activity may be started.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void guideShowsThreePagesAndEnterOpensMainForGood() {
        GuideActivity guide = start(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.vp);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.v_jump).getVisibility());
        // On the last of the three pages, the enter button is shown and the skip button is hidden.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.v_enter).getVisibility());
        assertEquals(View.GONE, guide.findViewById(R.id.v_jump).getVisibility());

        click(guide, R.id.v_enter);
        assertStarted(MainActivity.class);
        assertTrue(guide.isFinishing());
        // decodeBool with default true returns false only if guide was stored as false, so this
        // proves the flag was written.
        assertFalse(MMKV.defaultMMKV().decodeBool("guide", true));
    }

    @Test
    public void skipLeavesTheGuideToo() {
        GuideActivity guide = start(GuideActivity.class);
        click(guide, R.id.v_jump);
        assertStarted(MainActivity.class);
        assertFalse(MMKV.defaultMMKV().decodeBool("guide", true));
    }

    @Test
    public void bottomBarSwitchesTheTabShown() {
        MainActivity main = start(MainActivity.class);
        assertTrue(visible(main, HomeFragment.class));

        click(main, R.id.ll_location);
        assertTrue(visible(main, LocationFragment.class));
        assertFalse(visible(main, HomeFragment.class));

        click(main, R.id.ll_my);
        assertTrue(visible(main, MyFragment.class));
        assertFalse(visible(main, LocationFragment.class));

        click(main, R.id.ll_home);
        assertTrue(visible(main, HomeFragment.class));
    }

    @Test
    public void messageTabAsksASignedOutUserToSignIn() {
        MainActivity main = start(MainActivity.class);
        // While signed out, the message tab starts LoginActivity. After signIn, a second click on
        // the same tab shows MessageFragment.
        click(main, R.id.ll_message);
        assertStarted(LoginActivity.class);

        signIn("13800000001", true);
        click(main, R.id.ll_message);
        assertTrue(visible(main, MessageFragment.class));
    }

    private static boolean visible(MainActivity main, Class<? extends Fragment> type) {
        // Checks only the first fragment of that type in the activity's own manager. A tab that
        // was never created counts as not visible.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.isAdded() && !fragment.isHidden();
            }
        }
        return false;
    }
}
