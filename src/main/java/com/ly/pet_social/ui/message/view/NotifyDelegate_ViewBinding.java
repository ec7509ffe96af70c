/*
 * Assigns NotifyDelegate's rv and srfl views from the root passed in and nulls them in unbind,
 * which throws if repeated.
 */
package com.ly.pet_social.ui.message.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.pet_social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NotifyDelegate_ViewBinding implements Unbinder {
  private NotifyDelegate target;

  public NotifyDelegate_ViewBinding(NotifyDelegate target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mSrfl = Utils.findRequiredViewAsType(source, R.id.srfl, "field 'mSrfl'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NotifyDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail on the check above
    // instead of nulling the fields twice.
    this.target = null;

    target.mRv = null;
    target.mSrfl = null;
  }
}
