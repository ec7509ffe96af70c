/*
 * Declares the user search page's views, a list and its swipe-to-refresh container, which are
 * bound by ID from the layout this class returns.
 */
package com.ly.pet_social.ui.home.view;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.ly.pet_social.R;
import com.ly.pet_social.base.NoTitleBarDelegate;

public class SearchUserDelegate extends NoTitleBarDelegate {
    @BindView(R.id.userList)
    public RecyclerView userList;
    @BindView(R.id.swipeLayout)
    public SwipeRefreshLayout swipeLayout;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_search_user;
    }
}
