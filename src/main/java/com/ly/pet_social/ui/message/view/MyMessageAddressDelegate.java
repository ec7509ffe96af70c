/*
 * Views for the friends address book: a list with a side letter bar and an overlay letter, a
 * refresh container, a search box and an empty-state group, all bound by id from
 * my_fragment_message_address.
 */
package com.ly.pet_social.ui.message.view;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.ly.pet_social.R;
import com.ly.pet_social.base.NoTitleBarDelegate;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import library.common.framework.ui.widget.SideLetterBar;

public class MyMessageAddressDelegate extends NoTitleBarDelegate {

    /**
     * The field is named mListview but bound to the listview_all_city id.
     */
    @BindView(R.id.listview_all_city)
    public ListView mListview;
    @BindView(R.id.tv_letter_overlay)
    public TextView mTvLetterOverlay;
    @BindView(R.id.side_letter_bar)
    public SideLetterBar mSideLetterBar;
    @BindView(R.id.srfl)
    public SmartRefreshLayout mSrfl;

    @BindView(R.id.search_et)
    public EditText searchEt;
    @BindView(R.id.iv_empty)
    public ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    public TextView tvEmpty;
    @BindView(R.id.v_empty)
    public LinearLayout vEmpty;


    @Override
    protected int getContentLayoutId() {
        return R.layout.my_fragment_message_address;
    }
}
