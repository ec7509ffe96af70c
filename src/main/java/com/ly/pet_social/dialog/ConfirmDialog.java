/*
 * Centered confirm/cancel dialog configured by chained setters, then laid out in onCreate from the
 * stored values. Typical use is ConfirmDialog.show(activity).setTitle(...).setListener(...). Taps
 * on tv_confirm and tv_cancel go to the listener, or dismiss the dialog if there is none. A
 * DialogWithCheckListener also shows the check icon and receives the checked state on confirm.
 */
package com.ly.pet_social.dialog;

import android.app.Activity;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.ly.pet_social.R;
import com.ly.pet_social.base.BaseDialog;
import com.ly.pet_social.dialog.view.ConfirmDelegate;

import kotlin.ranges.IntRange;

public class ConfirmDialog extends BaseDialog<ConfirmDelegate> {

    DialogListener mListener;
    /**
     * -1 means keep the layout's confirm color, so a real color with the value -1 cannot be set.
     */
    int color = -1;
    String message;
    String title;
    String confirmText;
    String cancelText;
    IntRange boldRange;
    boolean hideTitle;
    boolean hideCancel;
    /**
     * False by default, which makes onCreate block outside taps and the back key unless the caller
     * passes true.
     */
    boolean cancel;
    String[] linkTexts;
    Class<? extends Activity>[] destActivitys;

    @Override
    protected Class<ConfirmDelegate> getDelegateClass() {
        return ConfirmDelegate.class;
    }

    public static ConfirmDialog show(FragmentActivity activity) {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.show(activity.getSupportFragmentManager(), "ConfirmDialog");
        return dialog;
    }

    public ConfirmDialog setListener(DialogListener listener) {
        mListener = listener;
        return this;
    }

    public ConfirmDialog setConfirmColor(int color) {
        this.color = color;
        return this;
    }

    public ConfirmDialog setBoldRange(IntRange range) {
        boldRange = range;
        return this;
    }

    public ConfirmDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public ConfirmDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public ConfirmDialog setLinkMessage(String message, String linkTexts[], Class<? extends Activity> destActivitys[]) {
        this.message = message;
        this.linkTexts = linkTexts;
        this.destActivitys = destActivitys;
        return this;
    }

    public ConfirmDialog setConfirmText(String string) {
        confirmText = string;
        return this;
    }

    /**
     * Sets the confirm label and, when the flag is true, hides the cancel button and its divider
     * in onCreate.
     */
    public ConfirmDialog setConfirmText(String string, boolean hidePositiveCancel) {
        confirmText = string;
        hideCancel = hidePositiveCancel;
        return this;
    }

    public ConfirmDialog setCancelText(String string) {
        cancelText = string;
        return this;
    }

    public ConfirmDialog hideTitle() {
        hideTitle = true;
        return this;
    }

    public ConfirmDialog setCanceledOnTouchOutside(boolean cancel) {
        this.cancel = cancel;
        return this;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        setPercent(0.74f, 0, Gravity.CENTER);
        // Empty or null strings keep the layout's default text.
        if (!TextUtils.isEmpty(title)) {
            viewDelegate.tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            viewDelegate.tvConfirm.setText(confirmText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            viewDelegate.tvCancel.setText(cancelText);
        }
        if (color != -1) {
            viewDelegate.tvConfirm.setTextColor(color);
        }
        if (linkTexts != null) {
            SpannableString string = new SpannableString(message);
        } else if (boldRange == null) {
            viewDelegate.tvMessage.setText(message);
        }
        // Visibility is set both ways, so a reused view never keeps an earlier hidden state.
        if (hideTitle) {
            viewDelegate.tvTitle.setVisibility(View.GONE);
        } else {
            viewDelegate.tvTitle.setVisibility(View.VISIBLE);
        }
        // The divider is hidden together with the cancel button so no lone separator remains.
        if (hideCancel) {
            viewDelegate.tvCancel.setVisibility(View.GONE);
            viewDelegate.vBtnDivider.setVisibility(View.GONE);
        }
        // The listener type alone decides whether the check icon appears; there is no separate
        // flag.
        if (mListener instanceof DialogWithCheckListener) {
            viewDelegate.ivCheck.setVisibility(View.VISIBLE);
        } else {
            viewDelegate.ivCheck.setVisibility(View.GONE);
        }
        // The dialog is still cancelable, but the key listener returns true for KEYCODE_BACK, so
        // back presses are consumed and do not close it.
        if (!cancel) {
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setCancelable(true);
            getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        }
        viewDelegate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The two-argument onConfirm is called for the subtype, so a
                    // DialogWithCheckListener's one-argument onConfirm is never invoked here.
                    if (mListener instanceof DialogWithCheckListener)
                        ((DialogWithCheckListener) mListener).onConfirm(viewDelegate.checked, ConfirmDialog.this);
                    else mListener.onConfirm(ConfirmDialog.this);
                } else dismiss();
            }
        }, R.id.tv_confirm);

        viewDelegate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onCancel(ConfirmDialog.this);
                else dismiss();
            }
        }, R.id.tv_cancel);

    }

    public interface DialogListener {
        void onConfirm(DialogFragment dialog);

        void onCancel(DialogFragment dialog);
    }

    /**
     * Adds a confirm callback that also receives the checkbox state from viewDelegate.checked.
     */
    public interface DialogWithCheckListener extends DialogListener {
        void onConfirm(boolean check, DialogFragment dialog);
    }
}
