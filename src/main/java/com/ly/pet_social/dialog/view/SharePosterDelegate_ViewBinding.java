/*
 * Binds all seventeen SharePosterDelegate view fields from a source view by id, checking each
 * view's type, and clears every one on unbind. The constructor must receive the inflated
 * share_poster_dialog_layout tree, and unbind may be called only once.
 */
package com.ly.pet_social.dialog.view;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.pet_social.R;

public class SharePosterDelegate_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the delegate; nulled on the first unbind.
   */
  private SharePosterDelegate target;

  /**
   * Assigns straight into the delegate's fields, which is why those fields cannot be private.
   */
  public SharePosterDelegate_ViewBinding(SharePosterDelegate target, View source) {
    this.target = target;

    // The quoted field name is only used to describe the failure when the id is missing or the
    // view has the wrong type.
    target.mUserIv = Utils.findRequiredViewAsType(source, R.id.user_iv, "field 'mUserIv'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'mCoverIv'", ImageView.class);
    target.mDescTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'mDescTv'", TextView.class);
    // content_rl must be declared as a ConstraintLayout in the layout, or this type check fails.
    target.mContentRl = Utils.findRequiredViewAsType(source, R.id.content_rl, "field 'mContentRl'", ConstraintLayout.class);
    target.mQrIv = Utils.findRequiredViewAsType(source, R.id.qr_iv, "field 'mQrIv'", ImageView.class);
    target.mContentCl = Utils.findRequiredViewAsType(source, R.id.content_cl, "field 'mContentCl'", ConstraintLayout.class);
    target.mSaveToPhoneLl = Utils.findRequiredViewAsType(source, R.id.save_to_phone_ll, "field 'mSaveToPhoneLl'", LinearLayout.class);
    target.mContactLl = Utils.findRequiredViewAsType(source, R.id.contact_ll, "field 'mContactLl'", LinearLayout.class);
    target.mWechatLl = Utils.findRequiredViewAsType(source, R.id.wechat_ll, "field 'mWechatLl'", LinearLayout.class);
    target.mWechatZoneLl = Utils.findRequiredViewAsType(source, R.id.wechat_zone_ll, "field 'mWechatZoneLl'", LinearLayout.class);
    target.mQqLl = Utils.findRequiredViewAsType(source, R.id.qq_ll, "field 'mQqLl'", LinearLayout.class);
    target.mQqZoneLl = Utils.findRequiredViewAsType(source, R.id.qq_zone_ll, "field 'mQqZoneLl'", LinearLayout.class);
    target.mWeiboLl = Utils.findRequiredViewAsType(source, R.id.weibo_ll, "field 'mWeiboLl'", LinearLayout.class);
    // The horizontal scroll view is bound as HorizontalScrollView, so the layout must use that
    // class or a subclass.
    target.mHsll = Utils.findRequiredViewAsType(source, R.id.hsll, "field 'mHsll'", HorizontalScrollView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    SharePosterDelegate target = this.target;
    // A second unbind throws instead of clearing the fields twice, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the delegate holds no references into the view tree once it
    // is unbound.
    target.mUserIv = null;
    target.mUserName = null;
    target.mTitleTv = null;
    target.mCoverIv = null;
    target.mDescTv = null;
    target.mContentRl = null;
    target.mQrIv = null;
    target.mContentCl = null;
    target.mSaveToPhoneLl = null;
    target.mContactLl = null;
    target.mWechatLl = null;
    target.mWechatZoneLl = null;
    target.mQqLl = null;
    target.mQqZoneLl = null;
    target.mWeiboLl = null;
    target.mHsll = null;
    target.mContent = null;
  }
}
