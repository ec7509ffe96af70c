/*
 * Holds the views of the dialog_confirm layout for a confirm dialog: initWidget looks up the
 * title, message, both buttons, the check icon, a message view and the button divider by id after
 * base setup, and the checked flag is left for callers to set and read.
 */
package com.ly.pet_social.dialog.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.pet_social.R;
import com.ly.pet_social.base.NoTitleBarDelegate;

public class ConfirmDelegate extends NoTitleBarDelegate {
    public TextView tvConfirm;
    public TextView tvCancel;
    public TextView tvMessage;
    public TextView tvTitle;
    View vMessage;
    public ImageView ivCheck;
    public View vBtnDivider;
    /**
     * Starts false; nothing in this class changes it.
     */
    public boolean checked;

    @Override
    public void initWidget() {
        super.initWidget();
        tvTitle = get(R.id.tv_title);
        tvMessage = get(R.id.tv_message);
        tvConfirm = get(R.id.tv_confirm);
        tvCancel = get(R.id.tv_cancel);
        ivCheck = get(R.id.iv_check);
        vMessage = get(R.id.v_message);
        tvCancel = get(R.id.tv_cancel);
        vBtnDivider = get(R.id.v_btnDivider);

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_confirm;
    }

}
