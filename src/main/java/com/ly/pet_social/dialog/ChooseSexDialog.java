/*
 * Bottom-sheet dialog with two choices, rb_male and rb_female, that hands each tap to an optional
 * listener. show() creates and displays it, and setListener is chained onto the returned instance.
 * If no listener is set, either tap just dismisses the dialog.
 */
package com.ly.pet_social.dialog;

import android.view.Gravity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.ly.pet_social.R;
import com.ly.pet_social.base.BaseDialog;
import com.ly.pet_social.dialog.view.ChooseSexDialogDelegate;

public class ChooseSexDialog extends BaseDialog<ChooseSexDialogDelegate> {

    DialogListener mListener;

    @Override
    protected Class<ChooseSexDialogDelegate> getDelegateClass() {
        return ChooseSexDialogDelegate.class;
    }

    public static ChooseSexDialog show(FragmentActivity activity) {


        ChooseSexDialog dialog = new ChooseSexDialog();
        dialog.show(activity.getSupportFragmentManager(), "ChooseSexDialog");
        return dialog;
    }

    public ChooseSexDialog setListener(DialogListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Full width at the bottom; non-cancelable, so back and outside taps do not close it and a
        // choice is required.
        setPercent(1f, 0, Gravity.BOTTOM);
        setCancelable(false);

        // rb_male goes to onConfirm and rb_female to onCancel, and the listener must dismiss the
        // dialog itself.
        viewDelegate.setOnClickListener(view -> {
            if (mListener != null) mListener.onConfirm(this);
            else dismiss();
        }, R.id.rb_male);

        viewDelegate.setOnClickListener(view -> {
            if (mListener != null) mListener.onCancel(this);
            else dismiss();
        }, R.id.rb_female);

    }

    public interface DialogListener {
        void onConfirm(DialogFragment dialog);

        void onCancel(DialogFragment dialog);
    }

}
