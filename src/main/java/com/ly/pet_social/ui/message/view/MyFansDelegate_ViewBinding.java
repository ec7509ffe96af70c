/*
 * Fills messageFriendsList and swipeLayout of a MyFansDelegate from the root view and nulls both
 * on unbind. A missing id or wrong view type throws during construction, and a second unbind
 * throws because target is already null.
 */
package com.ly.pet_social.ui.message.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.pet_social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyFansDelegate_ViewBinding implements Unbinder {
  private MyFansDelegate target;

  public MyFansDelegate_ViewBinding(MyFansDelegate target, View source) {
    this.target = target;

    target.messageFriendsList = Utils.findRequiredViewAsType(source, R.id.message_friends_list, "field 'messageFriendsList'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyFansDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageFriendsList = null;
    target.swipeLayout = null;
  }
}
