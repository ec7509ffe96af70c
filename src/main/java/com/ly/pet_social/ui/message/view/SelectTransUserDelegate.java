/*
 * Screen for choosing a transfer recipient, titled with a literal string; it binds a ListView
 * under id lv beside a SideLetterBar and its overlay TextView, with no refresh layout.
 */
package com.ly.pet_social.ui.message.view;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.ly.pet_social.R;
import com.ly.pet_social.base.CommonTitleBarDelegate;

import library.common.framework.ui.widget.SideLetterBar;

public class SelectTransUserDelegate extends CommonTitleBarDelegate {
    /**
     * Unlike the share pickers, this list uses the plain id lv.
     */
    @BindView(R.id.lv)
    public ListView mLv;

    @BindView(R.id.tv_letter_overlay)
    public TextView mTvLetterOverlay;
    @BindView(R.id.side_letter_bar)
    public SideLetterBar mSideLetterBar;

    @Override
    public void initWidget() {
        super.initWidget();
        setTitleCenter("选择转让人");
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_select_trans_user;
    }
}
