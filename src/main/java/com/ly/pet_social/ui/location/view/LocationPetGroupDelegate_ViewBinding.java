/*
 * Fills the nine annotated views of LocationPetGroupDelegate from an inflated view tree and nulls
 * them on unbind. Lookups run in a different order than the field declarations, which changes
 * nothing because each lookup is independent.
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

public class LocationPetGroupDelegate_ViewBinding implements Unbinder {
  private LocationPetGroupDelegate target;

  public LocationPetGroupDelegate_ViewBinding(LocationPetGroupDelegate target, View source) {
    this.target = target;

    // Every id here must exist in the group layout with the stated type, or construction stops
    // with an exception quoting the field string; no view is optional.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mSmfl = Utils.findRequiredViewAsType(source, R.id.srfl, "field 'mSmfl'", SmartRefreshLayout.class);
    target.mSetLocationBtn = Utils.findRequiredViewAsType(source, R.id.set_location_btn, "field 'mSetLocationBtn'", TextView.class);
    target.mNoLocationLl = Utils.findRequiredViewAsType(source, R.id.no_location_ll, "field 'mNoLocationLl'", LinearLayout.class);
    target.mContentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'mContentLl'", LinearLayout.class);
    target.mPublishDynamicImg = Utils.findRequiredViewAsType(source, R.id.publish_dynamic_img, "field 'mPublishDynamicImg'", ImageView.class);
    target.mPublishDynamicText = Utils.findRequiredViewAsType(source, R.id.publish_dynamic_text, "field 'mPublishDynamicText'", TextView.class);
    target.mLocationOpen = Utils.findRequiredViewAsType(source, R.id.location_open, "field 'mLocationOpen'", TextView.class);
    target.mPublishDynamicSuccessLayout = Utils.findRequiredViewAsType(source, R.id.publish_dynamic_success_layout, "field 'mPublishDynamicSuccessLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    LocationPetGroupDelegate target = this.target;
    // Guards against a double unbind: the first call nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing every view reference lets the destroyed view hierarchy be collected even while the
    // delegate object is still referenced.
    target.mRv = null;
    target.mSmfl = null;
    target.mSetLocationBtn = null;
    target.mNoLocationLl = null;
    target.mContentLl = null;
    target.mPublishDynamicImg = null;
    target.mPublishDynamicText = null;
    target.mLocationOpen = null;
    target.mPublishDynamicSuccessLayout = null;
  }
}
