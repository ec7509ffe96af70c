/*
 * Title-less delegate over share_user_dalog_layout, the same layout ShareUserDialog inflates.
 * Through ButterKnife annotations it declares the top area, user, title, QR and content views,
 * plus the save, contact and five platform share buttons.
 */
package com.ly.pet_social.dialog.view;

import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.ly.pet_social.R;
import com.ly.pet_social.base.NoTitleBarDelegate;

public class ShareUserDelegate extends NoTitleBarDelegate {
    /**
     * mTopCl is the only public field, so it is the one view reachable from outside this package.
     */
    @BindView(R.id.top_cl)
    public ConstraintLayout mTopCl;
    @BindView(R.id.user_iv)
    ImageView mUserIv;
    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.qr_iv)
    ImageView mQrIv;
    @BindView(R.id.content_cl)
    ConstraintLayout mContentCl;
    @BindView(R.id.save_to_phone_ll)
    LinearLayout mSaveToPhoneLl;
    @BindView(R.id.contact_ll)
    LinearLayout mContactLl;
    @BindView(R.id.wechat_ll)
    LinearLayout mWechatLl;
    @BindView(R.id.wechat_zone_ll)
    LinearLayout mWechatZoneLl;
    @BindView(R.id.qq_ll)
    LinearLayout mQqLl;
    @BindView(R.id.qq_zone_ll)
    LinearLayout mQqZoneLl;
    @BindView(R.id.weibo_ll)
    LinearLayout mWeiboLl;
    @BindView(R.id.hsll)
    HorizontalScrollView mHsll;

    @Override
    protected int getContentLayoutId() {
        return R.layout.share_user_dalog_layout;
    }
}
