/*
 * Builds the view layer of the blacklist screen. It inflates activity_black_list, binds five views
 * through ButterKnife (a list, a letter overlay, a side letter bar, an empty-state container and a
 * relative layout), and sets the centered title in initWidget.
 */
package com.ly.pet_social.ui.message.view;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ly.pet_social.R;
import com.ly.pet_social.base.CommonTitleBarDelegate;

import library.common.framework.ui.widget.SideLetterBar;

public class BlackListDelegate extends CommonTitleBarDelegate{


    @BindView(R.id.user_lv)
    public ListView mUserLv;

    @BindView(R.id.tv_letter_overlay)
    public TextView mTvLetterOverlay;

    @BindView(R.id.side_letter_bar)
    public SideLetterBar mSideLetterBar;

    @BindView(R.id.empty_view)
    public LinearLayout mEmptyView;

    @BindView(R.id.rv_rl)
    public RelativeLayout mRvRl;

    @Override
    public void initWidget() {
        // The base class's initWidget runs before the title is set, so whatever it prepares is in
        // place first.
        super.initWidget();
        setTitleCenter(R.string.message_black_list);
    }

    @Override
    protected int getContentLayoutId() {
        // This layout must contain every id bound by the @BindView fields above, or binding fails.
        return R.layout.activity_black_list;
    }
}
