/*
 * Title-less delegate that shows the activity_frame layout; its initWidget adds nothing beyond the
 * base class.
 */
package com.ly.pet_social.dialog.view;

import android.os.Bundle;

import com.ly.pet_social.R;
import com.ly.pet_social.base.NoTitleBarDelegate;

public class CoverDelegate extends NoTitleBarDelegate {
    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_frame;
    }
}
