/*
 * Screen titled from R.string.releate_me, holding a RecyclerView and SmartRefreshLayout bound from
 * activity_releate_me for other classes to fill.
 */
package com.ly.pet_social.ui.message.view;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ly.pet_social.R;
import com.ly.pet_social.base.CommonTitleBarDelegate;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RelateMeDelegate extends CommonTitleBarDelegate {
    @BindView(R.id.rv)
    public RecyclerView mRv;
    @BindView(R.id.srfl)
    public SmartRefreshLayout mSrfl;

    @Override
    public void initWidget() {
        super.initWidget();
        setTitleCenter(R.string.releate_me);

    }

    @Override
    protected int getContentLayoutId() {
        // The layout must provide the ids rv and srfl for the binding.
        return R.layout.activity_releate_me;
    }
}
