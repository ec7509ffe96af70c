/*
 * Binds ThumbsUpDelegate's list and refresh-layout fields to views found by id in the source tree,
 * and unbind nulls both so the delegate drops its view references.
 */
package com.ly.pet_social.ui.message.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.pet_social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ThumbsUpDelegate_ViewBinding implements Unbinder {
  private ThumbsUpDelegate target;

  public ThumbsUpDelegate_ViewBinding(ThumbsUpDelegate target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view is not of the given class, so the layout
    // must contain both rv and srfl.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mSrfl = Utils.findRequiredViewAsType(source, R.id.srfl, "field 'mSrfl'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ThumbsUpDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mSrfl = null;
  }
}
