/*
 * Hosts the friends-publishing screen: it draws under a transparent status bar, sets
 * activity_publish_friends directly as its content, and closes itself when the user flings
 * downward. Every touch that reaches the activity is fed to the GestureDetector built in onCreate.
 * That detector's fling handler decides whether to finish with the slide_up animations.
 */
package com.ly.pet_social.ui.publish;

import android.graphics.Color;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.ly.pet_social.R;
import com.ly.pet_social.base.BaseActivity;
import com.ly.pet_social.ui.publish.view.PublicFriendsDeleate;

public class PublishFriendsActivity extends BaseActivity<PublicFriendsDeleate> {
    private GestureDetector mGestureDetector;

    @Override
    protected void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_publish_friends);
        mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Flings below this speed are consumed with no action, so a slow drag never closes
                // the screen.
                if (Math.abs(velocityY) < 100) {//验证Y轴速度是否足够
                    return true;
                }
                // Example: a start rawY of 300 and an end rawY of 600 give 300 > 200, so the
                // screen finishes; a 150 px drag fails both distance checks and falls through to
                // the default handler.
                if (e2.getRawY() - e1.getRawY() > 200) {//这里e2-e1>0说明这是向下的滑动
                    overridePendingTransition(R.anim.slide_up_in, R.anim.slide_up_out);
                    finish();
                    return true;
                }
                if (e1.getRawY() - e2.getRawY() > 200) {
                    return true;
                }
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });
    }

    @Override
    protected Class<PublicFriendsDeleate> getDelegateClass() {
        return PublicFriendsDeleate.class;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector's result is ignored, so the activity's own onTouchEvent still decides the
        // return value.
        mGestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
}
