/*
 * Handles the block confirmation opened from the action sheet for a user not yet followed.
 * Confirming closes the dialog, shows progress and asks the activity's friendModel to block
 * appUserId. Cancelling only closes the dialog.
 */
package com.ly.pet_social.ui.home.activity;

import androidx.fragment.app.DialogFragment;

import com.ly.pet_social.dialog.ConfirmDialog;

class SecondBlackConfirmListener implements ConfirmDialog.DialogListener {
    final PetOtherPersonActivity activity;
    final int appUserId;

    SecondBlackConfirmListener(PetOtherPersonActivity activity, int appUserId) {
        this.activity = activity;
        this.appUserId = appUserId;
    }

    @Override
    public void onConfirm(DialogFragment dialog) {
        dialog.dismiss();
        activity.viewDelegate.showProgress("");
        activity.friendModel.addBlack(appUserId);
    }

    @Override
    public void onCancel(DialogFragment dialog) {
        dialog.dismiss();
    }
}
