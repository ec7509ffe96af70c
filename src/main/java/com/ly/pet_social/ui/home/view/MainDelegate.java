/*
 * Holds the views of the main screen: a fragment container and a bottom bar of five tabs, each a
 * LinearLayout with an icon and a label, plus an unread-count text. It supplies the activity_main
 * layout and a light status bar and has no other logic.
 */
package com.ly.pet_social.ui.home.view;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ly.pet_social.R;
import com.ly.pet_social.base.NoTitleBarDelegate;

public class MainDelegate extends NoTitleBarDelegate {

    /**
     * Icons, labels and the unread text are public so code outside this class can change them,
     * while the LinearLayout containers stay package-private.
     */
    @BindView(R.id.iv_home)
    public ImageView ivHome;
    @BindView(R.id.tv_home)
    public TextView tvHome;
    @BindView(R.id.iv_location)
    public ImageView ivLocation;
    @BindView(R.id.tv_location)
    public TextView tvLocation;
    @BindView(R.id.iv_my)
    public ImageView ivMy;
    @BindView(R.id.tv_my)
    public TextView tvMy;
    @BindView(R.id.ll_fragment)
    LinearLayout mLlFragment;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.ll_home)
    LinearLayout mLlHome;
    @BindView(R.id.ll_location)
    LinearLayout mLlLocation;
    @BindView(R.id.ll_my)
    LinearLayout mLlMy;
    @BindView(R.id.ll_transmit)
    LinearLayout mLlTransmit;
    @BindView(R.id.iv_transmit)
    public ImageView ivTransmit;
    @BindView(R.id.tv_transmit)
    public TextView tvTransmit;
    @BindView(R.id.ll_message)
    LinearLayout mLlMessage;
    @BindView(R.id.iv_message)
    public ImageView ivMessage;
    @BindView(R.id.tv_message)
    public TextView tvMessage;
    @BindView(R.id.un_read_message_tv)
    public TextView mUnReadMessageTv;

    /*
     * 手机状态栏背景白色 字体黑色
     */
    @Override
    public void initWidget() {
        super.initWidget();
        // fitCustomTitle receives null here, whereas the home and location delegates pass a title
        // view.
        fitCustomTitle(null);
        setLightMode(getActivity());
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_main;
    }
}
