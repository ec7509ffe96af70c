/*
 * Ignores any click within one second of the last accepted click and passes all others, with the
 * view, to onNoMultiClick.
 */
package com.ly.pet_social.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * 间隔内的重复点击被忽略，只有第一次点击调用 onNoMultiClick。
 */
public abstract class NoMultiClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private long mLastClickTime;
    private boolean mClicked;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // mClicked lets the first click through even within 1000 ms of boot. Ignored clicks do not
        // reset the timer.
        if (!mClicked || now - mLastClickTime >= MIN_CLICK_DELAY_TIME) {
            mClicked = true;
            mLastClickTime = now;
            onNoMultiClick(v);
        }
    }

    public abstract void onNoMultiClick(View v);
}
