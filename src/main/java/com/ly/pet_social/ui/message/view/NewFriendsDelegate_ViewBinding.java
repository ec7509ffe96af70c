/*
 * Binds the RecyclerView and SmartRefreshLayout of NewFriendsDelegate from an inflated root view
 * into its public fields, and nulls them again in unbind. The constructor needs a root that
 * already holds both ids, and unbind may run only once per instance.
 */
package com.ly.pet_social.ui.message.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.pet_social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewFriendsDelegate_ViewBinding implements Unbinder {
  private NewFriendsDelegate target;

  public NewFriendsDelegate_ViewBinding(NewFriendsDelegate target, View source) {
    this.target = target;

    target.mNewFriendsRv = Utils.findRequiredViewAsType(source, R.id.new_friends_rv, "field 'mNewFriendsRv'", RecyclerView.class);
    target.mSrfl = Utils.findRequiredViewAsType(source, R.id.srfl, "field 'mSrfl'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NewFriendsDelegate target = this.target;
    // A second unbind finds target already null and throws here, so the fields are released at
    // most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNewFriendsRv = null;
    target.mSrfl = null;
  }
}
