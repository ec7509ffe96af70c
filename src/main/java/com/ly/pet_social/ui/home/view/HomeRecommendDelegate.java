/*
 * Declares the layout for the home recommend page and binds its list and refresh layout into
 * public fields; it has no logic of its own.
 */
package com.ly.pet_social.ui.home.view;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ly.pet_social.R;
import com.ly.pet_social.base.NoTitleBarDelegate;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 首页  推荐
 */
public class HomeRecommendDelegate extends NoTitleBarDelegate {

    @BindView(R.id.home_list)
    public RecyclerView messageFriendsList;
    @BindView(R.id.swipeLayout)
    public SmartRefreshLayout swipeLayout;



    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_home_recommend;
    }
}
