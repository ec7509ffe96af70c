/*
 * Assigns the RecyclerView with id rv to a GroupAnnounceListDelegate's mRv and releases it in
 * unbind.
 */
package com.ly.pet_social.ui.message.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.pet_social.R;

public class GroupAnnounceListDelegate_ViewBinding implements Unbinder {
  private GroupAnnounceListDelegate target;

  public GroupAnnounceListDelegate_ViewBinding(GroupAnnounceListDelegate target, View source) {
    this.target = target;

    // Throws IllegalStateException if rv is missing or is not a RecyclerView.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GroupAnnounceListDelegate target = this.target;
    // Clearing target before nulling mRv makes any later unbind call throw instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
  }
}
