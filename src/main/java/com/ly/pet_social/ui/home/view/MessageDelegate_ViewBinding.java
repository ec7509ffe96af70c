/*
 * Binds the five title, pager and tab views of a MessageDelegate layout into its fields and nulls
 * them again on unbind. Each lookup is required, so a missing id or wrong view class fails at bind
 * time. unbind can run only once per instance.
 */
package com.ly.pet_social.ui.home.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.pet_social.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class MessageDelegate_ViewBinding implements Unbinder {
  private MessageDelegate target;

  public MessageDelegate_ViewBinding(MessageDelegate target, View source) {
    this.target = target;

    target.vTitle = Utils.findRequiredViewAsType(source, R.id.vTitle, "field 'vTitle'", RelativeLayout.class);
    target.vTitle2 = Utils.findRequiredViewAsType(source, R.id.v_title, "field 'vTitle2'", FrameLayout.class);
    // The bottom line is looked up as a plain View, so any view class at that id is accepted.
    target.bottomLine = Utils.findRequiredView(source, R.id.bottomLine, "field 'bottomLine'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SmartTabLayout.class);
  }

  @Override
  public void unbind() {
    MessageDelegate target = this.target;
    // A second unbind throws, and the fields below are not touched again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vTitle = null;
    target.vTitle2 = null;
    target.bottomLine = null;
    target.viewPager = null;
    target.tabLayout = null;
  }
}
