/*
 * Binds mRv and mSrfl of a MyJoinedGroupDelegate from the root view and clears them on unbind;
 * because target is released first, a repeated unbind hits the null check and throws.
 */
package com.ly.pet_social.ui.message.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.pet_social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyJoinedGroupDelegate_ViewBinding implements Unbinder {
  private MyJoinedGroupDelegate target;

  public MyJoinedGroupDelegate_ViewBinding(MyJoinedGroupDelegate target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mSrfl = Utils.findRequiredViewAsType(source, R.id.srfl, "field 'mSrfl'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyJoinedGroupDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mSrfl = null;
  }
}
