/*
 * Connects a HomeAttentionDelegate to its views. The constructor finds a RecyclerView, a
 * SmartRefreshLayout and a LinearLayout by id under the source view and stores them in the
 * target's fields. unbind clears those fields, and it can run only once: after the first call the
 * target reference is null, so a second call throws.
 */
package com.ly.pet_social.ui.home.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.pet_social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeAttentionDelegate_ViewBinding implements Unbinder {
  private HomeAttentionDelegate target;

  public HomeAttentionDelegate_ViewBinding(HomeAttentionDelegate target, View source) {
    this.target = target;

    // Each lookup fails with an exception that names the field if the id is missing under source
    // or the view there has another type.
    target.myPetDynamic = Utils.findRequiredViewAsType(source, R.id.my_pet_dynamic, "field 'myPetDynamic'", RecyclerView.class);
    target.smartLayout = Utils.findRequiredViewAsType(source, R.id.smart_layout, "field 'smartLayout'", SmartRefreshLayout.class);
    target.homeAttentionLayout = Utils.findRequiredViewAsType(source, R.id.home_attention_layout, "field 'homeAttentionLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeAttentionDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myPetDynamic = null;
    target.smartLayout = null;
    target.homeAttentionLayout = null;
  }
}
