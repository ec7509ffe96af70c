/*
 * Fills SearchResultDelegate's five view fields from a root view and nulls them in unbind. title
 * is package-private in the delegate, and this class can still set it because both classes share
 * the package.
 */
package com.ly.pet_social.ui.home.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.pet_social.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import library.common.framework.ui.widget.ImgEditText;

public class SearchResultDelegate_ViewBinding implements Unbinder {
  private SearchResultDelegate target;

  public SearchResultDelegate_ViewBinding(SearchResultDelegate target, View source) {
    this.target = target;

    // Each lookup throws if its ID is missing from source or the view is of another class, and the
    // message names the field.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ImgEditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", FrameLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SearchResultDelegate target = this.target;
    // A second unbind throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the delegate drop its references once the screen's views are gone.
    target.etSearch = null;
    target.tvCancel = null;
    target.title = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
