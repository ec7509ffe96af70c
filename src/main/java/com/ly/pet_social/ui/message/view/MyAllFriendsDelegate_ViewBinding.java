/*
 * Assigns the five views of a MyAllFriendsDelegate by id from the root view and nulls them again
 * on unbind; initWidget uses tabLayout, vTitle and viewPager, so this binding must come first.
 */
package com.ly.pet_social.ui.message.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.pet_social.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class MyAllFriendsDelegate_ViewBinding implements Unbinder {
  private MyAllFriendsDelegate target;

  public MyAllFriendsDelegate_ViewBinding(MyAllFriendsDelegate target, View source) {
    this.target = target;

    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SmartTabLayout.class);
    target.vTitle = Utils.findRequiredViewAsType(source, R.id.v_title, "field 'vTitle'", FrameLayout.class);
    // bottomLine is declared as a plain View, so it is looked up without a type check.
    target.bottomLine = Utils.findRequiredView(source, R.id.bottomLine, "field 'bottomLine'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyAllFriendsDelegate target = this.target;
    // Calling unbind twice throws, because target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tabLayout = null;
    target.vTitle = null;
    target.bottomLine = null;
    target.viewPager = null;
  }
}
