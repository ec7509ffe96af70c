/*
 * Defines a page holding a list, a side letter bar with its letter overlay, and a refresh layout,
 * filled by MessageAddressDelegate_ViewBinding. It only supplies the layout and keeps the base
 * initWidget.
 */
package com.ly.pet_social.ui.message.view;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.ly.pet_social.R;
import com.ly.pet_social.base.NoTitleBarDelegate;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import library.common.framework.ui.widget.SideLetterBar;

public class MessageAddressDelegate extends NoTitleBarDelegate {

    @BindView(R.id.listview_all_city)
    public ListView mListview;
    @BindView(R.id.tv_letter_overlay)
    public TextView mTvLetterOverlay;
    @BindView(R.id.side_letter_bar)
    public SideLetterBar mSideLetterBar;
    @BindView(R.id.srfl)
    public SmartRefreshLayout mSrfl;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_message_address;
    }
}
