/*
 * Notify screen: a titled page that only supplies its layout, from which a RecyclerView and
 * refresh layout are bound; unlike NotificationListDelegate it overrides no initWidget, so this
 * class sets no title.
 */
package com.ly.pet_social.ui.message.view;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ly.pet_social.R;
import com.ly.pet_social.base.CommonTitleBarDelegate;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NotifyDelegate extends CommonTitleBarDelegate {
    @BindView(R.id.rv)
    public RecyclerView mRv;
    @BindView(R.id.srfl)
    public SmartRefreshLayout mSrfl;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_notify;
    }
}
