/*
 * Binds SelectShareGroupListDelegate's list, refresh layout and search field from an inflated
 * root, and nulls all three in unbind, which throws if called twice.
 */
package com.ly.pet_social.ui.message.view;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.pet_social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SelectShareGroupListDelegate_ViewBinding implements Unbinder {
  private SelectShareGroupListDelegate target;

  public SelectShareGroupListDelegate_ViewBinding(SelectShareGroupListDelegate target,
      View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mSrfl = Utils.findRequiredViewAsType(source, R.id.srfl, "field 'mSrfl'", SmartRefreshLayout.class);
    // search_et is the third required view; a layout without it throws after mRv and mSrfl have
    // already been assigned.
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
  }

  @Override
  public void unbind() {
    SelectShareGroupListDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mSrfl = null;
    target.mSearchEt = null;
  }
}
