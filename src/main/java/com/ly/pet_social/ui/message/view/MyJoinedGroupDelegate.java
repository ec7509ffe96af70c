/*
 * Screen state for joined groups: a list and its refresh container, bound by the rv and srfl ids
 * from fragment_my_joined_group.
 */
package com.ly.pet_social.ui.message.view;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ly.pet_social.R;
import com.ly.pet_social.base.NoTitleBarDelegate;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyJoinedGroupDelegate extends NoTitleBarDelegate {

    @BindView(R.id.rv)
    public RecyclerView mRv;
    @BindView(R.id.srfl)
    public SmartRefreshLayout mSrfl;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_my_joined_group;
    }
}
