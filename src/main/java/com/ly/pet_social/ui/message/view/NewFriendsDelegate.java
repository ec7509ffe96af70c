/*
 * Title-bar screen with the new friends list and its refresh container, loaded from
 * activity_new_friends, with the centered title set after the base widget setup in initWidget.
 */
package com.ly.pet_social.ui.message.view;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ly.pet_social.R;
import com.ly.pet_social.base.CommonTitleBarDelegate;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewFriendsDelegate extends CommonTitleBarDelegate {

    @BindView(R.id.new_friends_rv)
    public RecyclerView mNewFriendsRv;
    @BindView(R.id.srfl)
    public SmartRefreshLayout mSrfl;

    @Override
    public void initWidget() {
        super.initWidget();
        setTitleCenter(R.string.message_new_friends);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_new_friends;
    }
}
