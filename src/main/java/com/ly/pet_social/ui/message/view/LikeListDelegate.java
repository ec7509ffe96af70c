/*
 * Defines the likes list screen, a RecyclerView inside a SmartRefreshLayout bound by
 * LikeListDelegate_ViewBinding. It supplies the layout and sets a centered title after the base
 * setup.
 */
package com.ly.pet_social.ui.message.view;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ly.pet_social.R;
import com.ly.pet_social.base.CommonTitleBarDelegate;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LikeListDelegate extends CommonTitleBarDelegate {


    @BindView(R.id.rv)
    public RecyclerView mRv;
    @BindView(R.id.srfl)
    public SmartRefreshLayout mSrfl;

    @Override
    public void initWidget() {
        super.initWidget();
        setTitleCenter(R.string.like);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_like_list;
    }

}
