/*
 * Inflates a dialog with a title and one text field, then passes each button tap to a listener,
 * with the raw text on confirm. Neither button closes the dialog, so the listener decides when to
 * dismiss and can keep the dialog open after rejecting the input.
 */
package com.ly.pet_social.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ly.pet_social.R;

/**
 * 输入一行文字的对话框（修改备注、群昵称、群名称）。校验交给调用方，确认时回调输入内容。
 */
public class EditContactDialog extends Dialog {

    public EditContactDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    public static class EditContactDialogBuilder {
        private final Context mContext;
        private String mTitle;
        private OnDialogListener mListener;

        public EditContactDialogBuilder(Context context) {
            mContext = context;
        }

        /**
         * Unlike the other builders these setters return void, so they cannot be chained.
         */
        public void setTitle(String title) {
            mTitle = title;
        }

        public void setOnDialogListener(OnDialogListener listener) {
            mListener = listener;
        }

        public EditContactDialog create() {
            final EditContactDialog dialog = new EditContactDialog(mContext);
            View view = LayoutInflater.from(mContext).inflate(R.layout.edit_contact_dialog_layout, null);
            TextView titleTv = view.findViewById(R.id.title_tv);
            final EditText contentEt = view.findViewById(R.id.content_et);
            // A null title leaves whatever text the layout defines.
            if (mTitle != null) {
                titleTv.setText(mTitle);
            }
            // Both buttons call the listener without a null check, so setOnDialogListener must run
            // before either button is tapped.
            view.findViewById(R.id.tv_cancel).setOnClickListener(v -> mListener.onCancelListener(dialog));
            // The text is passed untrimmed and may be empty.
            view.findViewById(R.id.tv_confirm).setOnClickListener(v -> mListener.onConfirmListener(dialog, contentEt.getText().toString()));
            dialog.setContentView(view);
            return dialog;
        }
    }

    public interface OnDialogListener {
        void onCancelListener(EditContactDialog dialog);

        void onConfirmListener(EditContactDialog dialog, String text);
    }
}
