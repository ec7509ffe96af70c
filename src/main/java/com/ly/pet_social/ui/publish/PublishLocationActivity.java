/*
 * Location picker shown while publishing: it draws under a transparent status bar, closes on a
 * downward fling, and reports the user's choice through EventUtils before finishing. Tapping the
 * no-location row posts the show_no_location message. Tapping the location-name row posts
 * show_locaton_view carrying the delegate's myLocation. Touches reach the fling detector only
 * through onTouchEvent.
 */
package com.ly.pet_social.ui.publish;

import android.graphics.Color;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.ly.pet_social.R;
import com.ly.pet_social.base.BaseActivity;
import com.ly.pet_social.ui.publish.view.PublishlocationDelegate;
import com.ly.pet_social.utils.EventUtils;

public class PublishLocationActivity extends BaseActivity<PublishlocationDelegate> {
    private LocationShow locationShow;//定位回传
    private GestureDetector mGestureDetector;
    private NoLocationShow noLocationShow;//没有定位回传接口

    @Override
    protected Class<PublishlocationDelegate> getDelegateClass() {
        return PublishlocationDelegate.class;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Uses the same thresholds as the friends screen: under 100 px/s is swallowed, a
                // downward move over 200 px finishes, and an upward move over 200 px is swallowed.
                if (Math.abs(velocityY) < 100) { //验证Y轴速度是否足够
                    return true;
                }
                if (e2.getRawY() - e1.getRawY() > 200) {  //这里e2-e1>0说明这是向下的滑动
                    overridePendingTransition(R.anim.slide_up_in, R.anim.slide_up_out );
                    finish();
                    return true;
                }
                if (e1.getRawY() - e2.getRawY() > 200) {
                    return true;
                }
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });

        viewDelegate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event is posted before finish, so receivers get it while this screen is
                // closing.
                EventUtils.postMessage(R.id.show_no_location);
                finish();
            }
        }, R.id.show_no_location_layout);

        viewDelegate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the delegate's myLocation as it stands at the moment of the tap.
                EventUtils.post(R.id.show_locaton_view, viewDelegate.myLocation);
                finish();
            }
        }, R.id.location_name_layout);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    /**
     * Callback shape for handing a chosen AMapLocation back; the locationShow field is declared
     * with this type.
     */
    public interface LocationShow {
        void showLocation(AMapLocation location);
    }

    /**
     * 不显示定位回传接口
     */
    public interface NoLocationShow {
        void showNoLocation();
    }
}
