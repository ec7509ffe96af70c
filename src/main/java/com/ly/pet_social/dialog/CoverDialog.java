/*
 * Full-screen dimmed overlay, shown under the tag "ReplyDialog", that closes on an outside tap or
 * cancel. Tapping its layout stores false under LOCATION_DETAIL_SHOW in the default MMKV and then
 * dismisses it.
 */
package com.ly.pet_social.dialog;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ly.pet_social.R;
import com.ly.pet_social.base.BaseDialog;
import com.ly.pet_social.constant.Constant;
import com.ly.pet_social.dialog.view.CoverDelegate;
import com.tencent.mmkv.MMKV;

public class CoverDialog extends BaseDialog<CoverDelegate> {

    @Override
    protected Class<CoverDelegate> getDelegateClass() {
        return CoverDelegate.class;
    }

    public static CoverDialog show(FragmentActivity activity) {
        CoverDialog dialog = new CoverDialog();
        dialog.show(activity.getSupportFragmentManager(), "ReplyDialog");
        return dialog;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Fills width and height from the bottom, and a dim of 0.7 darkens most of the screen
        // behind it.
        setPercent(1f, 1f, Gravity.BOTTOM);
        setDimAmount(0.7f);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });

        viewDelegate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Written before dismiss so the stored flag is set even if the dialog closes right
                // away.
                MMKV.defaultMMKV().putBoolean(Constant.LOCATION_DETAIL_SHOW, false);
                dismiss();

            }
        }, R.id.activity_dynamic_comment_layout);

    }

}
