/*
 * Chat-picking screen for sharing, titled with a literal string. It binds a search field, a
 * ListView under id listview_all_city, a refresh layout, and a SideLetterBar with its overlay
 * TextView; filling and wiring them is left to code holding these public fields.
 */
package com.ly.pet_social.ui.message.view;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.ly.pet_social.R;
import com.ly.pet_social.base.CommonTitleBarDelegate;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import library.common.framework.ui.widget.SideLetterBar;

public class SelectShareUserListDelegate extends CommonTitleBarDelegate {
    @BindView(R.id.search_et)
    public EditText mSearchEt;

    /**
     * The view is looked up by the id listview_all_city, whatever the field is named.
     */
    @BindView(R.id.listview_all_city)
    public ListView mLv;
    @BindView(R.id.srfl)
    public SmartRefreshLayout mSrfl;
    @BindView(R.id.tv_letter_overlay)
    public TextView mTvLetterOverlay;
    @BindView(R.id.side_letter_bar)
    public SideLetterBar mSideLetterBar;

    @Override
    public void initWidget() {
        super.initWidget();
        setTitleCenter("选择一个聊天");
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_select_share_user_list;
    }
}
