/*
 * Title-less delegate for filter_dialog_layout that, after base setup, exposes the content_ll
 * container so callers can fill or change it.
 */
package com.ly.pet_social.dialog.view;

import android.widget.LinearLayout;

import com.ly.pet_social.R;
import com.ly.pet_social.base.NoTitleBarDelegate;

public class FilterDelegate extends NoTitleBarDelegate {

    public LinearLayout mContentLl;

    @Override
    public void initWidget() {
        super.initWidget();

        mContentLl = get(R.id.content_ll);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.filter_dialog_layout;
    }
}
