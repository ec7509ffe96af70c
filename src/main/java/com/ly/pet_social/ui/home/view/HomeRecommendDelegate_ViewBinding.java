/*
 * Connects a HomeRecommendDelegate to its RecyclerView and SmartRefreshLayout. The constructor
 * finds both by id under the source view and stores the home_list view in messageFriendsList.
 * unbind nulls both fields, and a second unbind throws because the target is already cleared.
 */
package com.ly.pet_social.ui.home.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.pet_social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeRecommendDelegate_ViewBinding implements Unbinder {
  private HomeRecommendDelegate target;

  public HomeRecommendDelegate_ViewBinding(HomeRecommendDelegate target, View source) {
    this.target = target;

    target.messageFriendsList = Utils.findRequiredViewAsType(source, R.id.home_list, "field 'messageFriendsList'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HomeRecommendDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageFriendsList = null;
    target.swipeLayout = null;
  }
}
