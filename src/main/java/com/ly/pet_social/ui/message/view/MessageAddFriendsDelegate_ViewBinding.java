/*
 * Assigns MessageAddFriendsDelegate's search field, RecyclerView and SwipeRefreshLayout from the
 * given root by id. ButterKnife's findRequiredViewAsType throws if an id is missing or the view is
 * of another class. unbind nulls all three fields and the target.
 */
package com.ly.pet_social.ui.message.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.pet_social.R;

import library.common.framework.ui.widget.ImgEditText;

public class MessageAddFriendsDelegate_ViewBinding implements Unbinder {
  private MessageAddFriendsDelegate target;

  public MessageAddFriendsDelegate_ViewBinding(MessageAddFriendsDelegate target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ImgEditText.class);
    target.messageFriendsList = Utils.findRequiredViewAsType(source, R.id.message_friends_list, "field 'messageFriendsList'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MessageAddFriendsDelegate target = this.target;
    // Once target is null a repeat unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.messageFriendsList = null;
    target.swipeLayout = null;
  }
}
