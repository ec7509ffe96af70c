/*
 * Title-less address-picking screen that binds a list under id listview_all_city, a SideLetterBar
 * with its overlay TextView, a search field, a refresh layout and an empty-state group. Its only
 * own behaviour is closing the activity from the close view.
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
import library.common.util.ClickChecker;

public class PublishAddressDelegate extends NoTitleBarDelegate {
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
    @BindView(R.id.location_close)
    public TextView locationClose;
    @BindView(R.id.iv_empty)
    public ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    public TextView tvEmpty;
    @BindView(R.id.v_empty)
    public LinearLayout vEmpty;

    @Override
    public void initWidget() {
        super.initWidget();
        // The lambda is attached to R.id.location_close; when ClickChecker.check reports true for
        // the tapped view the tap is dropped, otherwise the hosting activity finishes.
        setOnClickListener(view -> {
            if (ClickChecker.check(view)) return;
            getActivity().finish();
        }, R.id.location_close);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_publish_address;
    }
}
