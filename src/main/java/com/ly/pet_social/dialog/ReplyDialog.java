/*
 * Shows a bottom input dialog for writing a comment or reply, using ReplyDelegate as its view. The
 * show methods store type plus either a nickname or an isShowVoice flag in the arguments. onCreate
 * limits input through MaxTextLengthFilter(100) and watches the keyboard's send action. Empty text
 * gets a toast; otherwise the text goes to the ReplyListener set through setListener, which also
 * receives the dialog so it can close it.
 */
package com.ly.pet_social.dialog;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.ly.pet_social.base.BaseDialog;
import com.ly.pet_social.listener.MaxTextLengthFilter;

public class ReplyDialog extends BaseDialog<ReplyDelegate> {

    @Override
    protected Class<ReplyDelegate> getDelegateClass() {
        return ReplyDelegate.class;
    }

    /**
     * A type of 0 means a comment; any other value shows a reply hint built from nickname.
     */
    public static ReplyDialog show(FragmentActivity activity, int type, String nickname) {
        ReplyDialog changeDialog = new ReplyDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("nickname", nickname);
        changeDialog.setArguments(bundle);
        changeDialog.show(activity.getSupportFragmentManager(), "ReplyDialog");
        return changeDialog;
    }

    public static ReplyDialog show(FragmentActivity activity, int type, boolean isShowVoice) {
        ReplyDialog changeDialog = new ReplyDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putBoolean("isShowVoice", isShowVoice);
        changeDialog.setArguments(bundle);
        changeDialog.show(activity.getSupportFragmentManager(), "ReplyDialog");
        return changeDialog;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        setPercent(1, 0, Gravity.BOTTOM);
        viewDelegate.etSearch.setFilters(new InputFilter[]{new MaxTextLengthFilter(100)});

        // Returning true consumes the send action even when the text is empty, so the keyboard's
        // default handling does not run. Any other action returns false.
        viewDelegate.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                if (TextUtils.isEmpty(viewDelegate.etSearch.getText())) {
                    if (viewDelegate.type == 0) {
                        viewDelegate.showToast("评论不能为空");
                    } else {
                        viewDelegate.showToast("回复不能为空");
                    }
                    return true;
                }

                // The dialog does not dismiss itself; closing is left to the listener.
                if (mListener != null) {
                    mListener.onSend(ReplyDialog.this, viewDelegate.etSearch.getText().toString());
                }
                return true;
            }
            return false;
        });
    }

    ReplyListener mListener;

    /**
     * Returns this so the call can chain after show. The listener is read only on send, so setting
     * it after show still works.
     */
    public ReplyDialog setListener(ReplyListener listener) {
        mListener = listener;
        return this;
    }

    public interface ReplyListener {
        void onSend(DialogFragment dialogFragment, String content);
    }
}
