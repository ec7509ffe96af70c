/*
 * Connects DownPop's three menu rows to its fields and its click handler. The constructor finds
 * each required row in the source view and casts it to LinearLayout into the target field. It also
 * keeps the view in a private field and attaches a listener that forwards clicks to onViewClicked.
 * unbind undoes all of this, and only once.
 */
package com.ly.pet_social.pop;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.pet_social.R;

public class DownPop_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind call is detected.
   */
  private DownPop target;

  private View view2131297117;

  private View view2131297119;

  private View view2131297118;

  public DownPop_ViewBinding(final DownPop target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is not in the layout, so all
    // three rows must exist in the popup's layout.
    view = Utils.findRequiredView(source, R.id.pet_message_add_friends_layout, "field 'petMessageAddFriendsLayout' and method 'onViewClicked'");
    target.petMessageAddFriendsLayout = Utils.castView(view, R.id.pet_message_add_friends_layout, "field 'petMessageAddFriendsLayout'", LinearLayout.class);
    view2131297117 = view;
    // The listener is debounced, so rapid repeat taps are dropped rather than each being forwarded
    // to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pet_message_group_chat_layout, "field 'petMessageGroupChatLayout' and method 'onViewClicked'");
    target.petMessageGroupChatLayout = Utils.castView(view, R.id.pet_message_group_chat_layout, "field 'petMessageGroupChatLayout'", LinearLayout.class);
    view2131297119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pet_message_black_list_layout, "field 'petMessageBlackListLayout' and method 'onViewClicked'");
    target.petMessageBlackListLayout = Utils.castView(view, R.id.pet_message_black_list_layout, "field 'petMessageBlackListLayout'", LinearLayout.class);
    view2131297118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DownPop target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.petMessageAddFriendsLayout = null;
    target.petMessageGroupChatLayout = null;
    target.petMessageBlackListLayout = null;

    // Listeners are removed from the retained views so those views no longer reference the popup.
    view2131297117.setOnClickListener(null);
    view2131297117 = null;
    view2131297119.setOnClickListener(null);
    view2131297119 = null;
    view2131297118.setOnClickListener(null);
    view2131297118 = null;
  }
}
