/*
 * Connects the guide delegate's pager and its two buttons to the inflated layout, and detaches
 * them again on unbind.
 */
package com.ly.pet_social.ui.home.view;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.pet_social.R;

public class AbstractGuideDelegate_ViewBinding implements Unbinder {
  private AbstractGuideDelegate target;

  public AbstractGuideDelegate_ViewBinding(AbstractGuideDelegate target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is absent or the
    // view has another type.
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.vEnter = Utils.findRequiredViewAsType(source, R.id.v_enter, "field 'vEnter'", TextView.class);
    target.vJump = Utils.findRequiredViewAsType(source, R.id.v_jump, "field 'vJump'", TextView.class);
  }

  @Override
  public void unbind() {
    AbstractGuideDelegate target = this.target;
    // A second unbind call fails here rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
    target.vEnter = null;
    target.vJump = null;
  }
}
