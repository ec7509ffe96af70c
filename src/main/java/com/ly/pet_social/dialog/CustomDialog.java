package com.ly.pet_social.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

/**
 * 链式创建的简单 Dialog：setContentView(layout) ... create()，之后 show / dismiss / findViewById。
 */
public class CustomDialog {
    private final Context mContext;
    private int mLayoutId;
    private boolean mCancelable = true;
    private boolean mCanceledOnTouchOutside = true;
    private Dialog mDialog;

    public CustomDialog(Context context) {
        mContext = context;
    }

    public CustomDialog setContentView(int layoutId) {
        mLayoutId = layoutId;
        return this;
    }

    public CustomDialog setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        if (mDialog != null) {
            mDialog.setCancelable(cancelable);
        }
        return this;
    }

    public CustomDialog setCanceledOnTouchOutside(boolean cancel) {
        mCanceledOnTouchOutside = cancel;
        if (mDialog != null) {
            mDialog.setCanceledOnTouchOutside(cancel);
        }
        return this;
    }

    public CustomDialog create() {
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(mLayoutId);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setCancelable(mCancelable);
        mDialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        return this;
    }

    public void show() {
        if (mDialog == null) {
            create();
        }
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public <T extends View> T findViewById(int id) {
        return mDialog.findViewById(id);
    }
}
