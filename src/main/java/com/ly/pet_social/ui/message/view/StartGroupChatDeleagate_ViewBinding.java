/*
 * Assigns StartGroupChatDeleagate's tab layout, title frame and ViewPager from an inflated root
 * and nulls them on unbind. Every id is required, and unbind may run only once.
 */
package com.ly.pet_social.ui.message.view;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.pet_social.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class StartGroupChatDeleagate_ViewBinding implements Unbinder {
  private StartGroupChatDeleagate target;

  public StartGroupChatDeleagate_ViewBinding(StartGroupChatDeleagate target, View source) {
    this.target = target;

    // These fields have no access modifier in the delegate, so this class must stay in the same
    // package to assign them.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SmartTabLayout.class);
    target.vTitle = Utils.findRequiredViewAsType(source, R.id.v_title, "field 'vTitle'", FrameLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    StartGroupChatDeleagate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.vTitle = null;
    target.viewPager = null;
  }
}
