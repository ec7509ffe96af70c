/*
 * Defines the invite-users screen. It supplies the layout and holds the search box, list, side
 * letter bar with its letter overlay, refresh layout and loading and empty views;
 * InviteGroupUserDelegate_ViewBinding fills these fields. initWidget runs the base setup, then
 * puts a centered title and a styled confirm text on the right of the title bar.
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
import library.common.util.ViewUtils;

public class InviteGroupUserDelegate extends CommonTitleBarDelegate {

    @BindView(R.id.search_et)
    public EditText mSearchEt;
    @BindView(R.id.listview_all_city)
    public ListView mListview;
    @BindView(R.id.srfl)
    public SmartRefreshLayout mSrfl;
    @BindView(R.id.tv_letter_overlay)
    public TextView mTvLetterOverlay;
    @BindView(R.id.side_letter_bar)
    public SideLetterBar mSideLetterBar;
    @BindView(R.id.v_loadBack)
    public LinearLayout mVLoadBack;
    @BindView(R.id.iv_empty)
    public ImageView mIvEmpty;
    @BindView(R.id.tv_empty)
    public TextView mTvEmpty;
    @BindView(R.id.v_empty)
    public LinearLayout mVEmpty;
    /**
     * Bound as a plain View because no specific widget type is needed.
     */
    @BindView(R.id.empty_view)
    public View emptyView;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_invite_group_user;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitleCenter(R.string.invite_user);
        // The last four arguments are dp values converted to pixels with dp2px, in the pattern 15,
        // 5, 15, 5.
        setRightTextSizeAndColorBg(R.string.btn_confirm, R.dimen.sp13, R.color.color_101010, R.drawable.rectangle_publish_bg, ViewUtils.dp2px(15), ViewUtils.dp2px(5),ViewUtils.dp2px(15), ViewUtils.dp2px(5));
    }

}
