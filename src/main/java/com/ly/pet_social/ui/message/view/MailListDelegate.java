/*
 * Defines a list screen with a search box, a list and side letter bar with a letter overlay, a
 * refresh layout, and loading and empty views. MailListDelegate_ViewBinding fills these fields. It
 * uses the same view ids as the invite screen, but its title bar shows only a centered title, set
 * in initWidget after the base setup.
 */
package com.ly.pet_social.ui.message.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.ly.pet_social.R;
import com.ly.pet_social.base.CommonTitleBarDelegate;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import library.common.framework.ui.widget.SideLetterBar;

public class MailListDelegate extends CommonTitleBarDelegate {

    @BindView(R.id.listview_all_city)
    public ListView mListview;
    @BindView(R.id.tv_letter_overlay)
    public TextView mTvLetterOverlay;
    @BindView(R.id.side_letter_bar)
    public SideLetterBar mSideLetterBar;
    @BindView(R.id.srfl)
    public SmartRefreshLayout mSrfl;
    @BindView(R.id.search_et)
    public EditText mSearchEt;
    @BindView(R.id.v_loadBack)
    public LinearLayout mVLoadBack;
    @BindView(R.id.iv_empty)
    public ImageView mIvEmpty;
    @BindView(R.id.tv_empty)
    public TextView mTvEmpty;
    @BindView(R.id.v_empty)
    public LinearLayout mVEmpty;
    /**
     * Bound as a plain View, unlike the typed fields above.
     */
    @BindView(R.id.empty_view)
    public View emptyView;


    @Override
    public void initWidget() {
        super.initWidget();
        // The title text comes from the location_address string resource.
        setTitleCenter(R.string.location_address);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_mail_list;
    }
}
