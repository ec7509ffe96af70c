/*
 * Binds the result list and refresh container of SearchDynamicDeleagte from a root view and nulls
 * both in unbind. A missing or wrongly typed view throws during construction, and a second unbind
 * throws too.
 */
package com.ly.pet_social.ui.home.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.pet_social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchDynamicDeleagte_ViewBinding implements Unbinder {
  private SearchDynamicDeleagte target;

  public SearchDynamicDeleagte_ViewBinding(SearchDynamicDeleagte target, View source) {
    this.target = target;

    target.myPetDynamic = Utils.findRequiredViewAsType(source, R.id.my_pet_dynamic, "field 'myPetDynamic'", RecyclerView.class);
    target.smartLayout = Utils.findRequiredViewAsType(source, R.id.smart_layout, "field 'smartLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SearchDynamicDeleagte target = this.target;
    // Detects an unbind on a binding that is already cleared and fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myPetDynamic = null;
    target.smartLayout = null;
  }
}
