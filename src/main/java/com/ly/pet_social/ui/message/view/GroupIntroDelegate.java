/*
 * Backs the group introduction screen. It inflates activity_group_intro, binds a single EditText,
 * and sets a literal title plus a right-hand button labelled with the btn_submit string.
 */
package com.ly.pet_social.ui.message.view;

import android.widget.EditText;

import butterknife.BindView;

import com.ly.pet_social.R;
import com.ly.pet_social.base.CommonTitleBarDelegate;

import library.common.util.ViewUtils;

public class GroupIntroDelegate extends CommonTitleBarDelegate {


    @BindView(R.id.title_et)
    public EditText mTitleEt;

    @Override
    public void initWidget() {
        super.initWidget();
        setTitleCenter("群介绍");
        // The right button uses the same 15, 5, 15, 5 dp values as the announcement screens, each
        // converted by dp2px.
        setRightTextSizeAndColorBg(R.string.btn_submit, R.dimen.sp13, R.color.color_101010, R.drawable.rectangle_publish_bg, ViewUtils.dp2px(15f), ViewUtils.dp2px(5f),
                ViewUtils.dp2px(15f), ViewUtils.dp2px(5f));

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_group_intro;
    }
}
