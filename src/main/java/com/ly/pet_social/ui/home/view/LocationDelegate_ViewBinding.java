/*
 * Connects a LocationDelegate to its six views. The constructor finds each view by id under the
 * source view and assigns it to the target's field. unbind nulls those fields and the target
 * reference, so a second unbind throws.
 */
package com.ly.pet_social.ui.home.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.pet_social.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class LocationDelegate_ViewBinding implements Unbinder {
  private LocationDelegate target;

  public LocationDelegate_ViewBinding(LocationDelegate target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SmartTabLayout.class);
    // Two distinct ids, vTitle and v_title, fill two fields of different types; initWidget passes
    // only the FrameLayout to fitCustomTitle.
    target.vTitle = Utils.findRequiredViewAsType(source, R.id.vTitle, "field 'vTitle'", RelativeLayout.class);
    target.vTitlel = Utils.findRequiredViewAsType(source, R.id.v_title, "field 'vTitlel'", FrameLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.mLocationAddress = Utils.findRequiredViewAsType(source, R.id.location_address, "field 'mLocationAddress'", TextView.class);
    // mBottomLine is declared as a plain View, so it is looked up without a type check.
    target.mBottomLine = Utils.findRequiredView(source, R.id.bottomLine, "field 'mBottomLine'");
  }

  @Override
  public void unbind() {
    LocationDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.vTitle = null;
    target.vTitlel = null;
    target.viewPager = null;
    target.mLocationAddress = null;
    target.mBottomLine = null;
  }
}
