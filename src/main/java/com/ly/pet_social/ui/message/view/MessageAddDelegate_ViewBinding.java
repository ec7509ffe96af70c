/*
 * Assigns MessageAddDelegate's tab layout, title container and ViewPager from the root view by id,
 * throwing if any is missing or mistyped. unbind nulls all three fields.
 */
package com.ly.pet_social.ui.message.view;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.pet_social.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class MessageAddDelegate_ViewBinding implements Unbinder {
  private MessageAddDelegate target;

  public MessageAddDelegate_ViewBinding(MessageAddDelegate target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SmartTabLayout.class);
    target.vTitle = Utils.findRequiredViewAsType(source, R.id.v_title, "field 'vTitle'", FrameLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MessageAddDelegate target = this.target;
    // Only the first unbind succeeds, because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.vTitle = null;
    target.viewPager = null;
  }
}
