/*
 * Shows a two-button confirmation dialog built from the dialog_common_tips layout. The constructor
 * only stores the four texts and wires both buttons; each button cancels the dialog and then calls
 * the matching OnClickCallBack method. The texts are written into the views by show(), so they are
 * applied on every show rather than at construction.
 */
package library.common.framework.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.StringUtils;

import library.common.R;

public class CommonDialog {

    CustomDialog customDialog;
    Context context;
    String leftText, rightText, title, content;

    /**
     * One flag drives both back-key cancelling and cancelling by a touch outside the dialog, so
     * the two cannot be set separately here.
     */
    public void setCancleAble(boolean cancelable) {
        customDialog.setCancelable(cancelable);
        customDialog.setCanceledOnTouchOutside(cancelable);
    }

    public CommonDialog(Context context, String title, String content, String leftText, String rightText, OnClickCallBack clickCallBack) {
        this.context = context;
        this.title = title;
        this.content = content;
        this.leftText = leftText;
        this.rightText = rightText;
        // Nothing is displayed yet: the dialog is created and both button handlers are attached. A
        // null clickCallBack still lets either button close the dialog.
        customDialog = new CustomDialog(context)
                .setContentView(R.layout.dialog_common_tips)
                .onClick(R.id.btn_right, new CustomDialog.OnClickListener() {
                    @Override
                    public void onClick(Window window, Dialog dialog) {

                        // Cancelling comes before the callback, so the dialog is closed whatever
                        // the callback then does, even if it throws.
                        dialog.cancel();
                        if (clickCallBack != null) {
                            clickCallBack.rightClick();
                        }
                    }
                }).onClick(R.id.btn_left, new CustomDialog.OnClickListener() {
                    @Override
                    public void onClick(Window window, Dialog dialog) {
                        dialog.cancel();
                        if (clickCallBack != null) {
                            clickCallBack.leftClick();
                        }
                    }
                });
    }

    /**
     * The views are looked up after customDialog.show() and filled from the stored fields. A null
     * or empty title hides the title view. A null or empty leftText hides the left button, leaving
     * only the right one. The right button always receives rightText and the colour, and its
     * visibility is left as the layout sets it.
     */
    public void show() {
        customDialog.show();
        TextView tvTitle = customDialog.findViewById(R.id.tv_title);
        TextView content = customDialog.findViewById(R.id.tv_content);
        TextView leftContent = customDialog.findViewById(R.id.btn_left);
        TextView rightContent = customDialog.findViewById(R.id.btn_right);
        if (!StringUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        content.setText(this.content);
        if (TextUtils.isEmpty(leftText)) {
            leftContent.setVisibility(View.GONE);
        } else {
            leftContent.setTextColor(ContextCompat.getColor(context, R.color.com_101010));
            leftContent.setText(leftText);
            leftContent.setVisibility(View.VISIBLE);
        }
        rightContent.setTextColor(ContextCompat.getColor(context, R.color.com_101010));
        rightContent.setText(rightText);

    }

    /**
     * Receives button presses after the dialog has already been cancelled. Passing it is optional,
     * since both handlers check it for null.
     */
    public interface OnClickCallBack {
        void leftClick();

        void rightClick();

    }
}
