/*
 * A RecyclerView that stops intercepting a touch gesture once the finger has moved farther
 * sideways than up or down since the down event, so a child that scrolls sideways gets the
 * gesture. Every other event and move goes to the normal RecyclerView interception.
 */
package com.ly.pet_social.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class OutRecyclerView extends RecyclerView {
    /**
     * 是否需要拦截
     */
    private boolean isNeedIntercept = false;

    private float downX;
    private float downY;
    private float mDownPosX = 0;
    private float mDownPosY = 0;
    boolean isStick =false;
    public OutRecyclerView(@NonNull Context context) {
        super(context);
    }

    public OutRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OutRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDownPosX = x;
                mDownPosY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Distances are measured from the ACTION_DOWN point. For example, down at
                // (100,200) and now at (160,220) gives deltaX 60 > deltaY 20, so false is returned
                // and the child keeps the gesture.
                final float deltaX = Math.abs(x - mDownPosX);
                final float deltaY = Math.abs(y - mDownPosY);
                // 左右滑动时不拦截，交给子控件处理
                if (deltaX > deltaY) {
                    return false;
                }
        }
        return super.onInterceptTouchEvent(event);
    }
}
