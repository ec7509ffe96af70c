/*
 * A dialog fragment that shows a progress message through ProgressDelegate. show() puts the
 * message and the cancelable flag into the arguments and adds the fragment with a transaction
 * committed allowing state loss. onCreate reads those arguments back and applies them through
 * onShow, and setMessage later changes both values and applies them again. onShow always sets
 * cancelability but sets the outside-touch rule and the text only once a dialog exists.
 */
package com.ly.pet_social.base.load;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.ly.pet_social.base.BaseDialog;

public class ProgressDialog extends BaseDialog<ProgressDelegate> {

    /**
     * Copied from the arguments in onCreate and replaced by setMessage.
     */
    String message;
    /**
     * Copied from the arguments in onCreate and replaced by setMessage.
     */
    boolean cancelable;

    public static ProgressDialog show(FragmentActivity activity, String message,boolean cancelable) {
        ProgressDialog progressDialog = new ProgressDialog();
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        bundle.putBoolean("cancelable", cancelable);
        progressDialog.setArguments(bundle);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // Added without a container, so the fragment appears only as a dialog.
        transaction.add(progressDialog, "ProgressDialog");
        // Committing with state loss allowed does not throw after the activity has saved its
        // state, but the dialog may not come back when that state is restored.
        transaction.commitAllowingStateLoss();
        // The transaction runs later, so the returned fragment has not yet been created or shown
        // when this returns.
        return progressDialog;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        Bundle arguments = getArguments();
        // Expects arguments set by show(); a fragment built without them has none to read here.
        message = arguments.getString("message");
        cancelable = arguments.getBoolean("cancelable");
        onShow();
    }

    /**
     * Replaces both values and applies them at once through onShow.
     */
    public void setMessage(String message,boolean cancelable) {
        this.message = message;
        this.cancelable = cancelable;
        onShow();
    }

    void onShow() {
        if (TextUtils.isEmpty(message)) {
        }

        // Cancelability is stored on the fragment even when no dialog exists yet.
        setCancelable(cancelable);
        // The outside-touch rule and the message text need the dialog and its delegate view, so
        // both are skipped until the dialog exists.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(false);
            viewDelegate.setMessage(message);
        }
    }

    @Override
    protected Class<ProgressDelegate> getDelegateClass() {
        return ProgressDelegate.class;
    }


}
