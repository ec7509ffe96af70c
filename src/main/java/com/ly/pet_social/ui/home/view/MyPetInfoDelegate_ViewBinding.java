/*
 * Binds MyPetInfoDelegate's six view fields (header image, name, age, dynamics label, list and
 * refresh layout) to views found by id under a root view. unbind later nulls the same six fields.
 * The constructor stops with an exception at the first id that is missing or whose view has a
 * different class.
 */
package com.ly.pet_social.ui.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.pet_social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyPetInfoDelegate_ViewBinding implements Unbinder {
  private MyPetInfoDelegate target;

  /**
   * source must contain every id below. The lookups run in order, so a failure leaves the earlier
   * fields set and the later ones untouched.
   */
  public MyPetInfoDelegate_ViewBinding(MyPetInfoDelegate target, View source) {
    this.target = target;

    target.myPetHeader = Utils.findRequiredViewAsType(source, R.id.my_pet_header, "field 'myPetHeader'", ImageView.class);
    target.myPetName = Utils.findRequiredViewAsType(source, R.id.my_pet_name, "field 'myPetName'", TextView.class);
    target.petMyAge = Utils.findRequiredViewAsType(source, R.id.pet_my_age, "field 'petMyAge'", TextView.class);
    target.myRelevantDynamic = Utils.findRequiredViewAsType(source, R.id.my_relevant_dynamic, "field 'myRelevantDynamic'", TextView.class);
    target.homeList = Utils.findRequiredViewAsType(source, R.id.home_list, "field 'homeList'", RecyclerView.class);
    // The id and the field share the name swipeLayout, but the view is a SmartRefreshLayout.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyPetInfoDelegate target = this.target;
    // Guards against a double unbind. The target reference is cleared before the fields, so any
    // later call is refused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myPetHeader = null;
    target.myPetName = null;
    target.petMyAge = null;
    target.myRelevantDynamic = null;
    target.homeList = null;
    target.swipeLayout = null;
  }
}
