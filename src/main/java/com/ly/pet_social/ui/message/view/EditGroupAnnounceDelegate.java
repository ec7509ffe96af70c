/*
 * Supplies the layout of the group-announcement editing screen and binds its two EditText fields.
 * In initWidget it sets the centered title and a styled right-hand button labelled with the
 * publish string.
 */
package com.ly.pet_social.ui.message.view;

import android.widget.EditText;

import butterknife.BindView;

import com.ly.pet_social.R;
import com.ly.pet_social.base.CommonTitleBarDelegate;

import library.common.util.ViewUtils;

public class EditGroupAnnounceDelegate extends CommonTitleBarDelegate {


    @BindView(R.id.title_et)
    public EditText mTitleEt;

    @BindView(R.id.content_tv)
    public EditText mContentTv;


    @Override
    public void initWidget() {
        super.initWidget();
        setTitleCenter(R.string.group_announcement);
        // The last four arguments are 15, 5, 15 and 5 dp, each converted to pixels by
        // ViewUtils.dp2px.
        setRightTextSizeAndColorBg(R.string.publish, R.dimen.sp13, R.color.color_101010, R.drawable.rectangle_publish_bg, ViewUtils.dp2px(15f), ViewUtils.dp2px(5f),
                ViewUtils.dp2px(15f), ViewUtils.dp2px(5f));

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_edit_group_annoucne;
    }
}
