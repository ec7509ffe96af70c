/*
 * Binds the views of a PublishlocationDelegate from a root view and later releases them. The
 * constructor looks up nine view ids in source and assigns each typed view to the matching field.
 * Utils.findRequiredViewAsType fails when a view is missing or has another type. unbind nulls the
 * same fields and may be called only once.
 */
package com.ly.pet_social.ui.publish.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.pet_social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import library.common.framework.ui.widget.ImgEditText;

public class PublishlocationDelegate_ViewBinding implements Unbinder {
  private PublishlocationDelegate target;

  public PublishlocationDelegate_ViewBinding(PublishlocationDelegate target, View source) {
    this.target = target;

    // Each description string names the field, so that a failed lookup reports which binding
    // broke.
    target.locationClose = Utils.findRequiredViewAsType(source, R.id.location_close, "field 'locationClose'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ImgEditText.class);
    target.poiList = Utils.findRequiredViewAsType(source, R.id.poi_list, "field 'poiList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.locationText = Utils.findRequiredViewAsType(source, R.id.location_text, "field 'locationText'", LinearLayout.class);
    target.showNoLocation = Utils.findRequiredViewAsType(source, R.id.show_no_location, "field 'showNoLocation'", TextView.class);
    target.locationName = Utils.findRequiredViewAsType(source, R.id.location_name, "field 'locationName'", TextView.class);
    target.showNoLocationLayout = Utils.findRequiredViewAsType(source, R.id.show_no_location_layout, "field 'showNoLocationLayout'", ConstraintLayout.class);
    target.locationNameLayout = Utils.findRequiredViewAsType(source, R.id.location_name_layout, "field 'locationNameLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    PublishlocationDelegate target = this.target;
    // A second unbind throws because target was already cleared, and clearing target also releases
    // this object's reference to the delegate.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locationClose = null;
    target.etSearch = null;
    target.poiList = null;
    target.refreshLayout = null;
    target.locationText = null;
    target.showNoLocation = null;
    target.locationName = null;
    target.showNoLocationLayout = null;
    target.locationNameLayout = null;
  }
}
