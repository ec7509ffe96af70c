/*
 * Holds the comment screen's list, refresh container and input field as public fields. Tapping the
 * outer layout, the refresh container or the list itself closes the screen.
 */
package com.ly.pet_social.ui.home.view;

import android.content.Intent;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ly.pet_social.R;
import com.ly.pet_social.base.NoTitleBarDelegate;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import library.common.framework.ui.widget.ImgEditText;

public class DynamicCommentDelegate extends NoTitleBarDelegate {

    @BindView(R.id.comment_list)
    public RecyclerView commentList;
    @BindView(R.id.activity_dynamic_comment_layout)
    public LinearLayout activityDynamicCommentLayout;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.et_search)
    public ImgEditText etSearch;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_dynamic_comment;
    }

    @Override
    public void initWidget(Intent intent) {
        super.initWidget(intent);
        // One listener is shared by all three ids; et_search is not among them, so taps on the
        // input field are not routed to this handler.
        setOnClickListener(v -> {
            getActivity().finish();
        }, R.id.activity_dynamic_comment_layout, R.id.refresh_layout, R.id.comment_list);
    }
}
