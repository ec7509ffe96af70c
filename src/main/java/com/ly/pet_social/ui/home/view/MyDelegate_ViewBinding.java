/*
 * Connects a MyDelegate's view fields to the views of an inflated layout, and later releases them.
 * The constructor looks up twenty-five views by resource id under the given root and stores each
 * one in the matching field of the target. unbind sets those same fields back to null and forgets
 * the target. Each instance serves one bind and unbind cycle: binding happens once, at
 * construction, and unbind may succeed only once afterwards.
 */
package com.ly.pet_social.ui.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ly.pet_social.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyDelegate_ViewBinding implements Unbinder {
  /**
   * The object whose fields receive the views. The constructor sets it and unbind clears it, so
   * null means the bindings have already been released.
   */
  private MyDelegate target;

  /**
   * Every lookup is required. If source lacks one of these ids, or the view found is not of the
   * stated class, ButterKnife's Utils throws and the constructor fails. Fields assigned before the
   * failing line stay assigned. The quoted field text is only used in that error message.
   */
  public MyDelegate_ViewBinding(MyDelegate target, View source) {
    this.target = target;

    // Ids are searched in source's own view tree, so source must be a root that contains all
    // twenty-five views, not a child of one of them.
    target.petMySetting = Utils.findRequiredViewAsType(source, R.id.pet_my_setting, "field 'petMySetting'", ImageView.class);
    target.petMyShare = Utils.findRequiredViewAsType(source, R.id.pet_my_share, "field 'petMyShare'", ImageView.class);
    target.myWonThePraiseValue = Utils.findRequiredViewAsType(source, R.id.my_won_the_praise_value, "field 'myWonThePraiseValue'", TextView.class);
    target.myWonThePraiseText = Utils.findRequiredViewAsType(source, R.id.my_won_the_praise_text, "field 'myWonThePraiseText'", TextView.class);
    target.myFocusValue = Utils.findRequiredViewAsType(source, R.id.my_focus_value, "field 'myFocusValue'", TextView.class);
    target.myFocusText = Utils.findRequiredViewAsType(source, R.id.my_focus_text, "field 'myFocusText'", TextView.class);
    target.myFansValue = Utils.findRequiredViewAsType(source, R.id.my_fans_value, "field 'myFansValue'", TextView.class);
    target.myFansText = Utils.findRequiredViewAsType(source, R.id.my_fans_text, "field 'myFansText'", TextView.class);
    target.petTransmit = Utils.findRequiredViewAsType(source, R.id.pet_transmit, "field 'petTransmit'", ImageView.class);
    target.tvRealName1 = Utils.findRequiredViewAsType(source, R.id.tv_realName1, "field 'tvRealName1'", TextView.class);
    target.petMyMale = Utils.findRequiredViewAsType(source, R.id.pet_my_male, "field 'petMyMale'", ImageView.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", ConstraintLayout.class);
    target.myPetRecycle = Utils.findRequiredViewAsType(source, R.id.my_pet_recycle, "field 'myPetRecycle'", RecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", LinearLayout.class);
    target.myFriendsValue = Utils.findRequiredViewAsType(source, R.id.my_friends_value, "field 'myFriendsValue'", TextView.class);
    target.myFriendsText = Utils.findRequiredViewAsType(source, R.id.my_friends_text, "field 'myFriendsText'", TextView.class);
    // Field names and ids differ here: collapsingToolbarLayout is bound to R.id.collapsingToolbar,
    // and appBar to R.id.appbar. A rename on one side must be matched on this line.
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBar'", AppBarLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The setting and share icons each exist twice, once in the header and once in the toolbar,
    // under separate ids. Both copies are required and are bound independently.
    target.petMySettingToolbar = Utils.findRequiredViewAsType(source, R.id.pet_my_setting_toolbar, "field 'petMySettingToolbar'", ImageView.class);
    target.petMyShareToolbar = Utils.findRequiredViewAsType(source, R.id.pet_my_share_toolbar, "field 'petMyShareToolbar'", ImageView.class);
    target.petMyToolbar = Utils.findRequiredViewAsType(source, R.id.pet_my_toolbar, "field 'petMyToolbar'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the fields below can still be reached after the member reference is
    // cleared.
    MyDelegate target = this.target;
    // A second call finds the target already null and throws, rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping this reference means the binding object no longer keeps the target reachable.
    this.target = null;

    // Nulling each field drops the target's references to the views, so the view tree can be
    // released while the target lives on. Any use of these fields after unbind meets null.
    target.petMySetting = null;
    target.petMyShare = null;
    target.myWonThePraiseValue = null;
    target.myWonThePraiseText = null;
    target.myFocusValue = null;
    target.myFocusText = null;
    target.myFansValue = null;
    target.myFansText = null;
    target.petTransmit = null;
    target.tvRealName1 = null;
    target.petMyMale = null;
    target.topTitle = null;
    target.myPetRecycle = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.titleLayout = null;
    target.myFriendsValue = null;
    target.myFriendsText = null;
    target.collapsingToolbarLayout = null;
    target.appBar = null;
    target.refreshLayout = null;
    target.petMySettingToolbar = null;
    target.petMyShareToolbar = null;
    target.petMyToolbar = null;
    target.toolbar = null;
  }
}
