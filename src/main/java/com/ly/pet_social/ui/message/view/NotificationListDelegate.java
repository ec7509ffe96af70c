/*
 * Notification list screen: a titled page whose layout supplies a RecyclerView and a
 * SmartRefreshLayout, which ButterKnife assigns to public fields that outside code fills and
 * drives.
 */
package com.ly.pet_social.ui.message.view;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ly.pet_social.R;
import com.ly.pet_social.base.CommonTitleBarDelegate;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NotificationListDelegate extends CommonTitleBarDelegate {
    @BindView(R.id.rv)
    public RecyclerView mRv;
    @BindView(R.id.srfl)
    public SmartRefreshLayout mSrfl;

    @Override
    public void initWidget() {
        super.initWidget();
        setTitleCenter(R.string.notify);


    }

    @Override
    protected int getContentLayoutId() {
        // This layout must contain views with ids rv and srfl, or binding fails.
        return R.layout.activity_notification_list;
    }
}
