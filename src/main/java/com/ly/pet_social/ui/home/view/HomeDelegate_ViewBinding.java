/*
 * Connects a HomeDelegate to the seven views it uses. The constructor finds each view by id under
 * the source view, checks its type and assigns it to the matching target field. unbind nulls the
 * same fields so the delegate holds no views afterwards. The binding is single-use: after unbind
 * the target reference is null, so another unbind call throws IllegalStateException.
 */
package com.ly.pet_social.ui.home.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.pet_social.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class HomeDelegate_ViewBinding implements Unbinder {
  private HomeDelegate target;

  public HomeDelegate_ViewBinding(HomeDelegate target, View source) {
    this.target = target;

    // If any id is absent from source, or points to a view of another type, the lookup fails with
    // the quoted field name in the message, so the layout must contain all seven ids.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SmartTabLayout.class);
    target.vTitle = Utils.findRequiredViewAsType(source, R.id.v_title, "field 'vTitle'", FrameLayout.class);
    target.publishDynamicImg = Utils.findRequiredViewAsType(source, R.id.publish_dynamic_img, "field 'publishDynamicImg'", ImageView.class);
    target.petPublishSuccess = Utils.findRequiredViewAsType(source, R.id.pet_publish_success, "field 'petPublishSuccess'", ImageView.class);
    target.publishDynamicText = Utils.findRequiredViewAsType(source, R.id.publish_dynamic_text, "field 'publishDynamicText'", TextView.class);
    target.publishDynamicSuccessLayout = Utils.findRequiredViewAsType(source, R.id.publish_dynamic_success_layout, "field 'publishDynamicSuccessLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    HomeDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.vTitle = null;
    target.publishDynamicImg = null;
    target.petPublishSuccess = null;
    target.publishDynamicText = null;
    target.publishDynamicSuccessLayout = null;
  }
}
