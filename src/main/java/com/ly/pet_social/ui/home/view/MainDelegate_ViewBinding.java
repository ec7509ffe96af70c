/*
 * Binds the child views of a MainDelegate layout to the delegate's fields and later clears them.
 * The constructor looks up each id under the given root view and stores the typed view in the
 * matching field of the target. unbind nulls those same fields and drops the target, so each
 * instance can be unbound once; a second call throws. The two methods cover the same eighteen
 * fields, so a field added to one must be added to the other.
 */
package com.ly.pet_social.ui.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.pet_social.R;

/**
 * Holds the delegate between bind and unbind; the null target also marks that unbinding has
 * happened.
 */
public class MainDelegate_ViewBinding implements Unbinder {
  private MainDelegate target;

  /**
   * Every lookup is required: findRequiredViewAsType throws when the id is missing under source or
   * the view is not of the requested class, and the quoted text names the field in that error. The
   * first failure stops binding, so any fields after it stay unset.
   */
  public MainDelegate_ViewBinding(MainDelegate target, View source) {
    this.target = target;

    target.ivHome = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'ivHome'", ImageView.class);
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
    target.ivLocation = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.ivTransmit = Utils.findRequiredViewAsType(source, R.id.iv_transmit, "field 'ivTransmit'", ImageView.class);
    target.tvTransmit = Utils.findRequiredViewAsType(source, R.id.tv_transmit, "field 'tvTransmit'", TextView.class);
    target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.ivMy = Utils.findRequiredViewAsType(source, R.id.iv_my, "field 'ivMy'", ImageView.class);
    target.tvMy = Utils.findRequiredViewAsType(source, R.id.tv_my, "field 'tvMy'", TextView.class);
    // mLlFragment and the five mLl* tab containers are LinearLayouts; a layout change to another
    // container type fails here at bind time, not later at use.
    target.mLlFragment = Utils.findRequiredViewAsType(source, R.id.ll_fragment, "field 'mLlFragment'", LinearLayout.class);
    target.mLlHome = Utils.findRequiredViewAsType(source, R.id.ll_home, "field 'mLlHome'", LinearLayout.class);
    target.mLlLocation = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'mLlLocation'", LinearLayout.class);
    target.mLlTransmit = Utils.findRequiredViewAsType(source, R.id.ll_transmit, "field 'mLlTransmit'", LinearLayout.class);
    // The unread-count badge is bound like the others and must exist in the layout even when
    // nothing is unread.
    target.mUnReadMessageTv = Utils.findRequiredViewAsType(source, R.id.un_read_message_tv, "field 'mUnReadMessageTv'", TextView.class);
    target.mLlMessage = Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'mLlMessage'", LinearLayout.class);
    target.mLlMy = Utils.findRequiredViewAsType(source, R.id.ll_my, "field 'mLlMy'", LinearLayout.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainDelegate target = this.target;
    // Repeated unbind calls are rejected instead of silently ignored, which surfaces double
    // teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so even a partial failure below leaves this
    // binding marked as used.
    this.target = null;

    // Nulling each view field lets the view tree be released while the delegate object may live
    // on; code using these fields after unbind sees null.
    target.ivHome = null;
    target.tvHome = null;
    target.ivLocation = null;
    target.tvLocation = null;
    target.ivTransmit = null;
    target.tvTransmit = null;
    target.ivMessage = null;
    target.tvMessage = null;
    target.ivMy = null;
    target.tvMy = null;
    target.mLlFragment = null;
    target.mLlHome = null;
    target.mLlLocation = null;
    target.mLlTransmit = null;
    target.mUnReadMessageTv = null;
    target.mLlMessage = null;
    target.mLlMy = null;
    target.mLlBottom = null;
  }
}
