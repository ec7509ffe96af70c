/*
 * Base for dialog presenters that sizes and places the dialog window from screen-relative settings
 * and maps network Messages to onSuccess and onFailure. onCreate measures the screen once. The
 * setters store width and height fractions, gravity, dim amount and a fullscreen flag. onStart
 * applies them to the window's LayoutParams, so these setters take effect at the next onStart.
 */
package com.ly.pet_social.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import library.common.framework.ui.activity.presenter.DialogPresenter;
import library.common.framework.ui.activity.view.IDelegate;

public abstract class BaseDialog<T extends IDelegate> extends DialogPresenter<T> {
    int screenWidth;
    int screenHeight;
    float wPercent;
    float hPercent;
    int gravity = Gravity.CENTER_VERTICAL;
    /**
     * A negative value, the default, keeps the window's own dim amount; onStart applies it only
     * when it is 0 or more.
     */
    float dimAmount = -1f;
    boolean fullscreen;

    @Override
    protected void onCreate() {
        super.onCreate();
        // Fills screenWidth and screenHeight, which onStart needs; without it both stay 0 and any
        // fraction would give a 0-pixel size.
        getScreenSize();
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Fullscreen ignores the fractions and the dim amount: width fills the parent and height
        // is left as the window already had it.
        if (fullscreen) {
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            if (dimAmount >= 0) {
                params.dimAmount = dimAmount;
            }

            // A fraction of the measured width: for example, 0.8 on a 1080-pixel screen gives 864.
            // A value of 0 or less wraps the content.
            params.width = wPercent > 0 ? (int) (screenWidth * wPercent) : ViewGroup.LayoutParams.WRAP_CONTENT;
            // A height fraction of 1 or more fills the parent rather than multiplying the screen
            // height.
            if (hPercent >= 1) {
                // 减去状态栏的高度
                int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    int statusBarHeight = getResources().getDimensionPixelSize(resourceId);
                    screenHeight -= statusBarHeight;
                }
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                // For example, 0.5 on a 1920-pixel screen gives 960 pixels; 0 or less wraps the
                // content.
                params.height = hPercent > 0 ? (int) (screenHeight * hPercent) : ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }

        params.gravity = gravity;
        // The background is reset to transparent on every start, so a drawable set through
        // setBackgroundDrawable before onStart is replaced.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(params);
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public void setDimAmount(float amount) {
        dimAmount = amount;
    }

    public void setBackgroundDrawable(Drawable drawable) {
        getDialog().getWindow().setBackgroundDrawable(drawable);
    }

    public void setBackgroundDrawableResource(int resid) {
        getDialog().getWindow().setBackgroundDrawableResource(resid);
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setPercent(float wPercent, float hPercent) {
        this.wPercent = wPercent;
        this.hPercent = hPercent;
    }

    public void setPercent(float wPercent, float hPercent, int gravity) {
        this.wPercent = wPercent;
        this.hPercent = hPercent;
        this.gravity = gravity;
    }

    void getScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    @Override
    protected void onResponse(Message msg) {
        super.onResponse(msg);
        // Every non-200 InfoResult reaches onFailure here. Any other payload, including null, goes
        // to onFailure with code -1.
        if (msg.obj instanceof InfoResult) {
            InfoResult result = (InfoResult) msg.obj;
            if (result.getCode() == 200) {
                onSuccess(msg.what, result.getBody(), result.getCode());
            } else {
                onFailure(msg.what, result.getBody(), result.getCode(), result.getMsg());
            }
        } else {
            onFailure(msg.what, msg.obj, -1, NetworkError.errorMsg(getContext(), msg.obj));
        }
    }

    protected void onSuccess(int what, Object body, int code) {
    }

    protected void onFailure(int what, Object body, int code, String message) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ((BaseDelegate) viewDelegate).onActivityResult(requestCode, resultCode, data);
    }
}
