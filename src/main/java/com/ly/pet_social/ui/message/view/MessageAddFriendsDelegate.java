/*
 * Defines the add-friends page: a search field, a RecyclerView list and a SwipeRefreshLayout, all
 * filled by MessageAddFriendsDelegate_ViewBinding. It supplies the layout, and initWidget adds
 * nothing beyond the base setup.
 */
package com.ly.pet_social.ui.message.view;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.ly.pet_social.R;
import com.ly.pet_social.base.NoTitleBarDelegate;

import library.common.framework.ui.widget.ImgEditText;

public class MessageAddFriendsDelegate extends NoTitleBarDelegate {

    @BindView(R.id.et_search)
    public ImgEditText etSearch;
    @BindView(R.id.message_friends_list)
    public RecyclerView messageFriendsList;
    @BindView(R.id.swipeLayout)
    public SwipeRefreshLayout swipeLayout;

    @Override
    public void initWidget() {
        super.initWidget();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_message_add_friends;
    }

}
