/*
 * Backs the group announcement list screen. It inflates activity_group_announce_list, binds one
 * RecyclerView, and sets the title plus a right-hand button labelled with the new_build string.
 */
package com.ly.pet_social.ui.message.view;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ly.pet_social.R;
import com.ly.pet_social.base.CommonTitleBarDelegate;

import library.common.util.ViewUtils;

public class GroupAnnounceListDelegate extends CommonTitleBarDelegate{


    @BindView(R.id.rv)
    public RecyclerView mRv;

    @Override
    public void initWidget() {
        super.initWidget();
        setTitleCenter(R.string.group_announcement);
        // Uses the same 15, 5, 15, 5 dp styling as the announcement editing screen, each value
        // converted by dp2px.
        setRightTextSizeAndColorBg(R.string.new_build, R.dimen.sp13, R.color.color_101010, R.drawable.rectangle_publish_bg, ViewUtils.dp2px(15f), ViewUtils.dp2px(5f),
                ViewUtils.dp2px(15f), ViewUtils.dp2px(5f));

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_group_announce_list;
    }
}
