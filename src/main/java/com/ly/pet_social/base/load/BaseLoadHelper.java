/*
 * Supplies the app's loading, empty and error placeholder views, a modal loading dialog and two
 * toast styles on top of AbstractLoadHelper. Each placeholder view is inflated fresh on every
 * call, and each has a back button whose visibility is read from mShowNavBack at that moment. So
 * showNavBack must be called before a view is built, and pressing the button finishes the activity
 * given to the constructor. The loading dialog is built once and reused, with its text reset on
 * each showProgress. Both toasts live in static fields, so one toast of each kind is shared by
 * every helper instance.
 */
package com.ly.pet_social.base.load;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ly.pet_social.R;
import com.ly.pet_social.utils.ImageUtils;

import library.common.framework.ui.dialog.CustomDialog;
import library.common.framework.ui.widget.AbstractLoadHelper;

public class BaseLoadHelper extends AbstractLoadHelper {


    /**
     * Shared by every instance; built on the first showToast and afterwards only given new text.
     */
    private static Toast mToast;
    /**
     * Shared by every instance; built on the first showSuccessToast, which then swaps in a fresh
     * view on every call.
     */
    private static Toast mSuccessToast;
    /**
     * Built on the first showProgress and kept for reuse; hideProgress only dismisses it and never
     * clears the reference.
     */
    CustomDialog customDialog;
    ProgressDialog progressDialog;
    /**
     * Looked up again on every showProgress, so it always points into the current dialog content.
     */
    TextView tipTextView;

    /**
     * Used to finish the screen from the back buttons and to reach the application context and
     * resources for the toasts.
     */
    Activity activity;
    /**
     * Read only while a placeholder view is inflated, so setting it later leaves views that are
     * already built unchanged.
     */
    boolean mShowNavBack;



    /**
     * The load view goes to the base class, which uses it for inflating and showing the
     * placeholder views.
     */
    public BaseLoadHelper(View loadView, Activity activity) {
        super(loadView);
        this.activity = activity;
    }



    /**
     * 显示Loading
     */
    @Override
    public void showProgress(String message, boolean isCancelAble) {

        // Same as the three-argument form with no cancel listener.
        showProgress(message, isCancelAble, null);
    }

    @Override
    public void showProgress(String message, boolean isCancelAble, DialogInterface.OnCancelListener cancelListener) {
        // The first call builds the dialog from the loading layout and turns off cancelling by
        // touching outside it.
        if (customDialog == null) {
            customDialog = new CustomDialog(mContext)
                    .setContentView(R.layout.com_dialog_loading)
                    .setCancelable(isCancelAble)
                    .setCanceledOnTouchOutside(false)//禁止点击取消
                    .create();
        } else if(customDialog != null) {
            // A dialog that already exists is dismissed first, so the show below displays it again
            // with the new settings.
            customDialog.dismiss();
        }
        // Set on every call because the builder value covers only the first creation; a later call
        // with a different flag must override it.
        customDialog.setCancelable(isCancelAble);
        customDialog.show();
        tipTextView = customDialog.findViewById(R.id.tipTextView);
        // A null or empty message falls back to the default loading text, so the label never keeps
        // text from an earlier call.
        if (!TextUtils.isEmpty(message)) {
            tipTextView.setText(message);
        } else {
            tipTextView.setText("加载中...");
        }
    }


    /**
     * 隐藏Loading
     */
    @Override
    public void hideProgress() {
        // Does nothing before the first showProgress; after that it hides the same dialog, which a
        // later showProgress reuses.
        if (customDialog != null) {
            customDialog.dismiss();
        }
    }



    /**
     * Must run before loadingView, emptyView or errorView builds its view; there is no call that
     * turns the back button off again.
     */
    public void showNavBack() {
        mShowNavBack = true;
    }

    /**
     * 正在加载
     */
    @Override
    public View loadingView(String tip, int loadingResId, int bgResId) {
        View loadingView = inflate(R.layout.layout_load_loading);
        ImageView ivLoad = loadingView.findViewById(R.id.iv);
        // Plays the app's animated loading image in the layout's image view.
        ImageUtils.displayGif(mContext, R.drawable.load, ivLoad);
        // An empty click listener makes the whole loading view clickable, so taps stop here and
        // don't reach the views underneath.
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        View vLoadBack= loadingView.findViewById(R.id.v_loadBack);
        // The back button shows only after showNavBack; otherwise GONE, so it takes no space.
        vLoadBack.setVisibility(mShowNavBack? View.VISIBLE : View.GONE);
        vLoadBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen that owns this helper rather than only hiding the placeholder.
                activity.finish();
            }
        });
        return loadingView;
    }

    /**
     * 空视图
     */
    @Override
    public View emptyView(String tip, int imageResId, String operationTxt, int bgResId, final View.OnClickListener listener) {
        View view = inflate(R.layout.layout_load_empty);

        TextView tvEmpty = view.findViewById(R.id.tv_empty);
        TextView tvOperation = view.findViewById(R.id.tv_option);

        View vLoadBackEmpty = view.findViewById(R.id.v_loadBack);
        // The empty view uses the same back-button rule as the loading view.
        vLoadBackEmpty.setVisibility(mShowNavBack ? View.VISIBLE : View.GONE);
        vLoadBackEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        // A null or empty tip falls back to the shared "no data" string.
        if (!TextUtils.isEmpty(tip)) {
            tvEmpty.setText(tip);
        } else {
            tvEmpty.setText(R.string.common_nodata);
        }
        // Only a positive resource id replaces the layout's background; 0 keeps the default.
        if (bgResId > 0) {
            view.setBackgroundResource(bgResId);
        }
        ImageView ivEmpty = view.findViewById(R.id.iv_empty);
        // A positive id sets a custom image; 0 or less uses the default empty icon.
        if (imageResId > 0) {
            ivEmpty.setImageResource(imageResId);
        } else {
            ivEmpty.setImageResource(R.drawable.icon_normal_empty);
        }

        // With no operation text the button is hidden but still gets the listener below, so the
        // listener fires only through the empty area.
        if (TextUtils.isEmpty(operationTxt)) {
            tvOperation.setVisibility(View.GONE);
        } else {
            tvOperation.setVisibility(View.VISIBLE);
            tvOperation.setText(operationTxt);
        }
        tvOperation.setOnClickListener(listener);
        // The same listener is set on the empty area, so tapping it does the same thing as the
        // operation button.
        view.findViewById(R.id.v_empty).setOnClickListener(listener);
        return view;
    }

    /**
     * 错误页面
     */
    @Override
    public View errorView(String strError, int imageId, boolean hasRefresh, String refreshTxt, int bgResId, View.OnClickListener listener) {
        View view = inflate(R.layout.layout_load_error);

        TextView tvRequestError = view.findViewById(R.id.tv_error);
        TextView tvRefresh = view.findViewById(R.id.tv_refresh);
        ImageView ivRequestError = view.findViewById(R.id.iv_error);
        View vLoacBack = view.findViewById(R.id.v_loadBack);
        // The error view uses the same back-button rule as the other placeholders.
        vLoacBack.setVisibility(mShowNavBack ? View.VISIBLE : View.GONE);
        vLoacBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        // Only a positive resource id replaces the layout's background.
        if (bgResId > 0) {
            view.setBackgroundResource(bgResId);
        }
        // A null or empty error message falls back to the shared request-failure string.
        if (!TextUtils.isEmpty(strError)) {
            tvRequestError.setText(strError);
        } else {
            tvRequestError.setText(R.string.common_request_failure);
        }

        // The refresh label is shown only when hasRefresh is true, and its text is replaced only
        // when refreshTxt is non-empty; otherwise the layout's default text stays.
        tvRefresh.setVisibility(hasRefresh ? View.VISIBLE : View.GONE);
        if (hasRefresh && !TextUtils.isEmpty(refreshTxt)) {
            tvRefresh.setText(refreshTxt);
        }
        if (imageId > 0) {
            ivRequestError.setImageResource(imageId);
        } else {
            ivRequestError.setImageResource(R.drawable.icon_normal_error);
        }
        // The listener goes on the whole error view, not on the refresh label, so a tap anywhere
        // on the page fires it, even when the label is hidden.
        view.setOnClickListener(listener);
        return view;
    }

    @Override
    public void showToast(CharSequence msg) {
        if (mToast == null) {
            // The application context keeps the static toast from holding a reference to this
            // activity.
            mToast = Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            // The 15dp text size is applied only when the toast is created. Later calls change
            // only the text. From Android 11 on, a text toast has no view of its own to style.
            if (mToast.getView() != null) {
                TextView v = mToast.getView().findViewById(android.R.id.message);
                v.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.dp15));
            }
        } else {
            mToast.setText(msg);
        }
        // The one shared toast is shown again with its current text.
        mToast.show();
    }

    /**
     * The toast object is built once, but a new custom layout is inflated and set on every call,
     * so the success toast always shows the new message.
     */
    public void showSuccessToast(CharSequence msg) {
        if (mSuccessToast == null) {
            mSuccessToast = Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT);
            mSuccessToast.setGravity(Gravity.CENTER, 0, 0);
        }
        // Inflated with a null parent, so the root's layout parameters from the XML are not
        // applied.
        View view = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.layout_success_toast, null);
        TextView textView = view.findViewById(R.id.tv_toast);
        textView.setText(msg);
        mSuccessToast.setView(view);
        mSuccessToast.show();
    }
}
