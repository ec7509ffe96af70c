/*
 * Binds the thirteen annotated views of LocationPetDelegate from an inflated view tree and later
 * releases them. The constructor looks up each id and casts it to its field type in one pass, and
 * unbind nulls the same fields so the delegate stops holding views; each instance serves one bind
 * and one unbind.
 */
package com.ly.pet_social.ui.location.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.pet_social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LocationPetDelegate_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; its null state marks the bindings as cleared.
   */
  private LocationPetDelegate target;

  public LocationPetDelegate_ViewBinding(LocationPetDelegate target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has another type, and the quoted string
    // names the field in that error, so the layout must contain every id listed here.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mSrfl = Utils.findRequiredViewAsType(source, R.id.srfl, "field 'mSrfl'", SmartRefreshLayout.class);
    target.mFilterBtn = Utils.findRequiredViewAsType(source, R.id.filter_btn, "field 'mFilterBtn'", TextView.class);
    target.mNoLocationLl = Utils.findRequiredViewAsType(source, R.id.no_location_ll, "field 'mNoLocationLl'", LinearLayout.class);
    target.mContentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'mContentLl'", LinearLayout.class);
    target.mPublishDynamicImg = Utils.findRequiredViewAsType(source, R.id.publish_dynamic_img, "field 'mPublishDynamicImg'", ImageView.class);
    target.mPublishDynamicText = Utils.findRequiredViewAsType(source, R.id.publish_dynamic_text, "field 'mPublishDynamicText'", TextView.class);
    target.mLocationOpen = Utils.findRequiredViewAsType(source, R.id.location_open, "field 'mLocationOpen'", TextView.class);
    target.mPublishDynamicSuccessLayout = Utils.findRequiredViewAsType(source, R.id.publish_dynamic_success_layout, "field 'mPublishDynamicSuccessLayout'", ConstraintLayout.class);
    target.mSetLocationBtn = Utils.findRequiredViewAsType(source, R.id.set_location_btn, "field 'mSetLocationBtn'", TextView.class);
    target.mRecomendRv = Utils.findRequiredViewAsType(source, R.id.recomend_rv, "field 'mRecomendRv'", RecyclerView.class);
    target.mRecomendLl = Utils.findRequiredViewAsType(source, R.id.recomend_ll, "field 'mRecomendLl'", LinearLayout.class);
    target.mRecommendTipLl = Utils.findRequiredViewAsType(source, R.id.recommend_tip_ll, "field 'mRecommendTipLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LocationPetDelegate target = this.target;
    // A second call finds target already null and throws, so unbind must run at most once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the view references so the destroyed view tree is not kept
    // alive through the delegate.
    target.mRv = null;
    target.mSrfl = null;
    target.mFilterBtn = null;
    target.mNoLocationLl = null;
    target.mContentLl = null;
    target.mPublishDynamicImg = null;
    target.mPublishDynamicText = null;
    target.mLocationOpen = null;
    target.mPublishDynamicSuccessLayout = null;
    target.mSetLocationBtn = null;
    target.mRecomendRv = null;
    target.mRecomendLl = null;
    target.mRecommendTipLl = null;
  }
}
