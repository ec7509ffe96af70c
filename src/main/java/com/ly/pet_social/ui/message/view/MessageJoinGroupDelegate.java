/*
 * Defines the join-group page: a search field, a RecyclerView and a SmartRefreshLayout bound by
 * its binding class. It supplies the layout and names the RecyclerView as the base class's load
 * view.
 */
package com.ly.pet_social.ui.message.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ly.pet_social.R;
import com.ly.pet_social.base.NoTitleBarDelegate;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import library.common.framework.ui.widget.ImgEditText;

public class MessageJoinGroupDelegate extends NoTitleBarDelegate {

    @BindView(R.id.et_search)
    public ImgEditText mEtSearch;
    @BindView(R.id.rv)
    public RecyclerView mRv;
    @BindView(R.id.srfl)
    public SmartRefreshLayout mSrfl;



    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_message_join_group;
    }

    @Override
    protected View getLoadView() {
        // mRv is set only by view binding, so this returns null before binding and after unbind.
        return mRv;
    }
}
