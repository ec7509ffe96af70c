/*
 * Holds the fans list and its refresh container, bound by id from fragment_my_fans, with the same
 * field names and ids as MyAttentionDelegate.
 */
package com.ly.pet_social.ui.message.view;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ly.pet_social.R;
import com.ly.pet_social.base.NoTitleBarDelegate;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyFansDelegate extends NoTitleBarDelegate {

    @BindView(R.id.message_friends_list)
    public RecyclerView messageFriendsList;
    @BindView(R.id.swipeLayout)
    public SmartRefreshLayout swipeLayout;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_my_fans;
    }
}
