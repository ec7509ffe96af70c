/*
 * Splash screen that, 500 ms after coming to the front, opens either the guide screen or
 * MainActivity and then finishes. BaseHandler delivers the delayed message to onHandleMessage.
 * onResume schedules the message and onPause cancels it, so leaving the splash early stops the
 * routing and coming back restarts the full delay. When the activity is not the task root it
 * finishes at once without creating the handler, and the null checks then skip scheduling.
 */
package com.ly.pet_social.ui.home.activity;

import android.os.Message;

import com.ly.pet_social.base.BaseActivity;
import com.ly.pet_social.ui.home.view.MainActivity;
import com.ly.pet_social.ui.home.view.SplashDelegate;
import com.tencent.mmkv.MMKV;

import library.common.framework.handler.BaseHandler;
import library.common.framework.handler.HandleMessageListener;
import library.common.util.IntentUtils;

public class SplashActivity extends BaseActivity<SplashDelegate> implements HandleMessageListener {

    private BaseHandler baseHandler;

    @Override
    protected Class<SplashDelegate> getDelegateClass() {
        return SplashDelegate.class;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        if (!isTaskRoot()) {
            finish();
            return;
        }

        baseHandler = new BaseHandler(this);

    }

    /**
     * 是否显示引导页
     */
    private void checkReadSDcardPermission() {
        // The flag defaults to true, so the guide is shown until false is stored under "guide".
        boolean isShowGuide = MMKV.defaultMMKV().decodeBool("guide",true);
        if (isShowGuide) {
            IntentUtils.startActivity(this, GuideActivity.class);
            finish();
        }else {
            IntentUtils.startActivity(this, MainActivity.class);
            finish();
        }

    }

    @Override
    protected void onSuccess(int apiId, Object object, int page) {
        super.onSuccess(apiId, object, page);
    }

    @Override
    protected void onFailure(int id, Object object, int state, String errorMsg) {
        super.onFailure(id, object, state, errorMsg);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The routing waits 500 ms while the splash is in front. The message content does not
        // matter; onHandleMessage only does the routing.
        if (baseHandler != null) {
            // Removing any pending message first keeps a single routing scheduled when onResume
            // runs again.
            baseHandler.removeMessages(0);
            baseHandler.sendEmptyMessageDelayed(0, 500);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (baseHandler != null) {
            baseHandler.removeMessages(0);
        }
    }

    @Override
    public void onHandleMessage(Message msg) {
        checkReadSDcardPermission();
    }
}
