package library.common.framework.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

/**
 * A plain Dialog showing one layout, without a title and with the layout's own background, and
 * with click handlers bound by view id.
 */
public class CustomDialog {
    private final Dialog dialog;

    public CustomDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public CustomDialog setContentView(int layoutRes) {
        dialog.setContentView(layoutRes);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return this;
    }

    public CustomDialog onClick(int viewId, final OnClickListener listener) {
        dialog.findViewById(viewId).setOnClickListener(v -> listener.onClick(dialog.getWindow(), dialog));
        return this;
    }

    public CustomDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public CustomDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /** The dialog is built as it is set up; kept for the builder-style callers. */
    public CustomDialog create() {
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(int id) {
        return (V) dialog.findViewById(id);
    }

    public interface OnClickListener {
        void onClick(Window window, Dialog dialog);
    }
}
