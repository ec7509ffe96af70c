/*
 * Connects a HomeLocationDelegate to its seven views. The constructor finds each one by id under
 * the source view, checks its type and stores it in the target's public field. unbind nulls those
 * fields and the target reference, so the delegate keeps no views afterwards.
 */
package com.ly.pet_social.ui.home.view;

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

public class HomeLocationDelegate_ViewBinding implements Unbinder {
  private HomeLocationDelegate target;

  public HomeLocationDelegate_ViewBinding(HomeLocationDelegate target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup throw with the quoted field name,
    // so construction fails before any later field is set.
    target.homeList = Utils.findRequiredViewAsType(source, R.id.home_list, "field 'homeList'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SmartRefreshLayout.class);
    target.publishDynamicImg = Utils.findRequiredViewAsType(source, R.id.publish_dynamic_img, "field 'publishDynamicImg'", ImageView.class);
    target.locationOpen = Utils.findRequiredViewAsType(source, R.id.location_open, "field 'locationOpen'", TextView.class);
    target.publishDynamicSuccessLayout = Utils.findRequiredViewAsType(source, R.id.publish_dynamic_success_layout, "field 'publishDynamicSuccessLayout'", ConstraintLayout.class);
    target.noLocationLl = Utils.findRequiredViewAsType(source, R.id.no_location_ll, "field 'noLocationLl'", LinearLayout.class);
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Clearing the target first makes a second unbind call throw instead of nulling the fields
    // again.
    HomeLocationDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeList = null;
    target.swipeLayout = null;
    target.publishDynamicImg = null;
    target.locationOpen = null;
    target.publishDynamicSuccessLayout = null;
    target.noLocationLl = null;
    target.contentLl = null;
  }
}
