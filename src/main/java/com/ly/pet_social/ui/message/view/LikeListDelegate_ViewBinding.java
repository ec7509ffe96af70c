/*
 * Assigns LikeListDelegate's RecyclerView and refresh layout from the root view by id, and throws
 * if either is missing or has another type. unbind clears both fields.
 */
package com.ly.pet_social.ui.message.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.pet_social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LikeListDelegate_ViewBinding implements Unbinder {
  private LikeListDelegate target;

  public LikeListDelegate_ViewBinding(LikeListDelegate target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mSrfl = Utils.findRequiredViewAsType(source, R.id.srfl, "field 'mSrfl'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LikeListDelegate target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mSrfl = null;
  }
}
