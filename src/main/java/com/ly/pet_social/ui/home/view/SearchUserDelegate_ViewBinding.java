/*
 * Binds the user list and its swipe-refresh container into SearchUserDelegate and clears both in
 * unbind. Binding throws on a missing or wrongly typed view, and unbind throws if it is called
 * again.
 */
package com.ly.pet_social.ui.home.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.pet_social.R;

public class SearchUserDelegate_ViewBinding implements Unbinder {
  private SearchUserDelegate target;

  public SearchUserDelegate_ViewBinding(SearchUserDelegate target, View source) {
    this.target = target;

    target.userList = Utils.findRequiredViewAsType(source, R.id.userList, "field 'userList'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SearchUserDelegate target = this.target;
    // target is null only after an earlier unbind, so this check makes unbind a one-time call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userList = null;
    target.swipeLayout = null;
  }
}
