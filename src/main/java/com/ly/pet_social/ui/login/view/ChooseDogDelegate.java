/*
 * Gives a title-less delegate the fragment_choose_dog layout and exposes four views bound by ID: a
 * ListView, a SmartRefreshLayout, a letter overlay TextView and a SideLetterBar.
 */
package com.ly.pet_social.ui.login.view;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.ly.pet_social.R;
import com.ly.pet_social.base.NoTitleBarDelegate;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import library.common.framework.ui.widget.SideLetterBar;

public class ChooseDogDelegate extends NoTitleBarDelegate {


    @BindView(R.id.listview_all_city)
    public ListView listviewAllCity;
    @BindView(R.id.srfl)
    public SmartRefreshLayout srfl;

    @BindView(R.id.tv_letter_overlay)
    public TextView tvLetterOverlay;
    @BindView(R.id.side_letter_bar)
    public SideLetterBar sideLetterBar;
    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_choose_dog;
    }


}
