/*
 * Sends a click to onFastClick when it lands within one second of the last accepted click, and
 * otherwise to onSingleClick.
 */
package com.ly.pet_social.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止重复点击：间隔内的第二次点击走 onFastClick，其余走 onSingleClick。
 */
public abstract class CustomClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private long mLastClickTime;
    private boolean mClicked;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Fast clicks do not move mLastClickTime. With clicks at 0, 600 and 1100 ms, the third is
        // single because it is measured from 0.
        if (mClicked && now - mLastClickTime < MIN_CLICK_DELAY_TIME) {
            onFastClick();
        } else {
            mClicked = true;
            mLastClickTime = now;
            onSingleClick();
        }
    }

    protected abstract void onSingleClick();

    protected abstract void onFastClick();
}
