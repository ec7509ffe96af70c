/*
 * Title-less delegate for share_poster_dialog_layout. Through ButterKnife annotations it declares
 * the poster's user, title, cover, description, QR and container views, plus the save, contact and
 * five platform share buttons. The fields are package-private, so only code in this package can
 * reach them.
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

public class SharePosterDelegate extends NoTitleBarDelegate {
    /**
     * Each annotated id must exist in the layout with the declared type, or binding fails at
     * runtime.
     */
    @BindView(R.id.user_iv)
    ImageView mUserIv;
    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.cover_iv)
    ImageView mCoverIv;
    @BindView(R.id.desc_tv)
    TextView mDescTv;
    /**
     * content_rl, content_cl and content are three separate ConstraintLayouts, and each must keep
     * its own id in the layout.
     */
    @BindView(R.id.content_rl)
    ConstraintLayout mContentRl;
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
    @BindView(R.id.content)
    ConstraintLayout mContent;

    @Override
    protected int getContentLayoutId() {
        return R.layout.share_poster_dialog_layout;
    }
}
