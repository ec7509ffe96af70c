/*
 * Looks up the views of the other-person profile layout inside a given root view, stores each one
 * in the matching public field of a PetOtherPersonDelegate, and clears them again on request. The
 * constructor does every lookup at once, so it must run only after a layout holding all the listed
 * IDs has been inflated into source. unbind is the counterpart and may be called once per
 * instance. After it runs, the delegate's view fields are null, so code that touches them later
 * gets a NullPointerException.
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

/**
 * Implements Unbinder so the owner can keep this object and call unbind when the view hierarchy is
 * torn down.
 */
public class PetOtherPersonDelegate_ViewBinding implements Unbinder {
  /**
   * The delegate whose fields are filled. It is set in the constructor and reset to null by
   * unbind, which is how a second unbind call is detected.
   */
  private PetOtherPersonDelegate target;

  /**
   * Each lookup uses findRequiredViewAsType, which throws if the ID is absent from source or the
   * view is not of the given class. The quoted field text appears in that error. A missing or
   * mistyped view stops binding at the first failing field, and the fields after it stay unset.
   */
  public PetOtherPersonDelegate_ViewBinding(PetOtherPersonDelegate target, View source) {
    this.target = target;

    target.petMyShare = Utils.findRequiredViewAsType(source, R.id.pet_my_share, "field 'petMyShare'", ImageView.class);
    target.myWonThePraiseValue = Utils.findRequiredViewAsType(source, R.id.my_won_the_praise_value, "field 'myWonThePraiseValue'", TextView.class);
    target.myWonThePraiseText = Utils.findRequiredViewAsType(source, R.id.my_won_the_praise_text, "field 'myWonThePraiseText'", TextView.class);
    target.myFocusValue = Utils.findRequiredViewAsType(source, R.id.my_focus_value, "field 'myFocusValue'", TextView.class);
    target.myFocusText = Utils.findRequiredViewAsType(source, R.id.my_focus_text, "field 'myFocusText'", TextView.class);
    target.myFansValue = Utils.findRequiredViewAsType(source, R.id.my_fans_value, "field 'myFansValue'", TextView.class);
    target.myFansText = Utils.findRequiredViewAsType(source, R.id.my_fans_text, "field 'myFansText'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", LinearLayout.class);
    target.petTransmit = Utils.findRequiredViewAsType(source, R.id.pet_transmit, "field 'petTransmit'", ImageView.class);
    target.tvRealName1 = Utils.findRequiredViewAsType(source, R.id.tv_realName1, "field 'tvRealName1'", TextView.class);
    target.petMyMale = Utils.findRequiredViewAsType(source, R.id.pet_my_male, "field 'petMyMale'", ImageView.class);
    // topTitle and petTitleLayout are separate IDs that are both bound as ConstraintLayout. If
    // either view's type changes in the layout, the class argument here and the delegate's field
    // type must change together.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", ConstraintLayout.class);
    target.myPetRecycle = Utils.findRequiredViewAsType(source, R.id.my_pet_recycle, "field 'myPetRecycle'", RecyclerView.class);
    target.petMySettingToolbar = Utils.findRequiredViewAsType(source, R.id.pet_my_setting_toolbar, "field 'petMySettingToolbar'", ImageView.class);
    target.petMyToolbar = Utils.findRequiredViewAsType(source, R.id.pet_my_toolbar, "field 'petMyToolbar'", TextView.class);
    target.petMyShareToolbar = Utils.findRequiredViewAsType(source, R.id.pet_my_share_toolbar, "field 'petMyShareToolbar'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsingToolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SmartTabLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.petHomeAttention = Utils.findRequiredViewAsType(source, R.id.pet_home_attention, "field 'petHomeAttention'", TextView.class);
    // personLaout is used exactly as spelled. The field name, the ID and the error text all share
    // this spelling, so renaming one means renaming all three.
    target.personLaout = Utils.findRequiredViewAsType(source, R.id.person_laout, "field 'personLaout'", LinearLayout.class);
    target.myPetOtherPet = Utils.findRequiredViewAsType(source, R.id.my_pet_other_pet, "field 'myPetOtherPet'", TextView.class);
    target.viewPagerLayout = Utils.findRequiredViewAsType(source, R.id.viewPager_layout, "field 'viewPagerLayout'", LinearLayout.class);
    target.petOtherNull = Utils.findRequiredViewAsType(source, R.id.pet_other_null, "field 'petOtherNull'", LinearLayout.class);
    target.myFocusLayout = Utils.findRequiredViewAsType(source, R.id.my_focus_layout, "field 'myFocusLayout'", LinearLayout.class);
    target.myFansLayout = Utils.findRequiredViewAsType(source, R.id.my_fans_layout, "field 'myFansLayout'", LinearLayout.class);
    target.petOtherMessage = Utils.findRequiredViewAsType(source, R.id.pet_other_message, "field 'petOtherMessage'", TextView.class);
    target.petTitle = Utils.findRequiredViewAsType(source, R.id.pet_title, "field 'petTitle'", TextView.class);
    target.petTitleLayout = Utils.findRequiredViewAsType(source, R.id.pet_title_layout, "field 'petTitleLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    // Copies target into a local before the field is cleared, so the nulling below can still reach
    // the delegate.
    PetOtherPersonDelegate target = this.target;
    // A second unbind fails fast here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here so the delegate stops referencing the
    // destroyed views. Any field added to the constructor needs a matching line in this list.
    target.petMyShare = null;
    target.myWonThePraiseValue = null;
    target.myWonThePraiseText = null;
    target.myFocusValue = null;
    target.myFocusText = null;
    target.myFansValue = null;
    target.myFansText = null;
    target.titleLayout = null;
    target.petTransmit = null;
    target.tvRealName1 = null;
    target.petMyMale = null;
    target.topTitle = null;
    target.myPetRecycle = null;
    target.petMySettingToolbar = null;
    target.petMyToolbar = null;
    target.petMyShareToolbar = null;
    target.toolbar = null;
    target.collapsingToolbar = null;
    target.tabLayout = null;
    target.appbar = null;
    target.viewPager = null;
    target.refreshLayout = null;
    target.petHomeAttention = null;
    target.personLaout = null;
    target.myPetOtherPet = null;
    target.viewPagerLayout = null;
    target.petOtherNull = null;
    target.myFocusLayout = null;
    target.myFansLayout = null;
    target.petOtherMessage = null;
    target.petTitle = null;
    target.petTitleLayout = null;
  }
}
