/*
 * Group-picking screen for sharing: it adds a search field to the usual RecyclerView and refresh
 * layout, and sets its centre title from a literal string instead of a string resource.
 */
package com.ly.pet_social.ui.message.view;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ly.pet_social.R;
import com.ly.pet_social.base.CommonTitleBarDelegate;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SelectShareGroupListDelegate extends CommonTitleBarDelegate {


    @BindView(R.id.rv)
    public RecyclerView mRv;
    @BindView(R.id.srfl)
    public SmartRefreshLayout mSrfl;

    @BindView(R.id.search_et)
    public EditText mSearchEt;

    @Override
    public void initWidget() {
        super.initWidget();
        setTitleCenter("选择一个群");
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_select_share_group_list;
    }
}
