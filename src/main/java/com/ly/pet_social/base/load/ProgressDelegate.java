/*
 * A view delegate for the progress dialog: it supplies the dialog layout and one message line that
 * is hidden when there is no text.
 */
package com.ly.pet_social.base.load;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ly.pet_social.R;
import com.ly.pet_social.base.NoTitleBarDelegate;

public class ProgressDelegate extends NoTitleBarDelegate {
    TextView tvProgressText;

    @Override
    public void initWidget() {
        super.initWidget();
        // setMessage uses this field, so it must be called only after initWidget has run.
        tvProgressText = get(R.id.tv_progressText);
    }

    public void setMessage(String message) {
        // A null or empty message hides the line completely; any other text shows it.
        if (TextUtils.isEmpty(message)) {
            tvProgressText.setVisibility(View.GONE);
        } else {
            tvProgressText.setVisibility(View.VISIBLE);
            tvProgressText.setText(message);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_progress;
    }
}
