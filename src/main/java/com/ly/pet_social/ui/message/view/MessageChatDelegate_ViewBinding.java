/*
 * Assigns MessageChatDelegate's tag flow layout and container LinearLayout from the root view by
 * id, throwing if either is missing or has another type. unbind nulls both fields and may run only
 * once.
 */
package com.ly.pet_social.ui.message.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.pet_social.R;

import library.common.framework.ui.widget.TagFixedFlowLayout;

public class MessageChatDelegate_ViewBinding implements Unbinder {
  private MessageChatDelegate target;

  public MessageChatDelegate_ViewBinding(MessageChatDelegate target, View source) {
    this.target = target;

    target.mTf = Utils.findRequiredViewAsType(source, R.id.tf, "field 'mTf'", TagFixedFlowLayout.class);
    target.mMessagesFragment = Utils.findRequiredViewAsType(source, R.id.messages_fragment, "field 'mMessagesFragment'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MessageChatDelegate target = this.target;
    // The target is nulled right after this check, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTf = null;
    target.mMessagesFragment = null;
  }
}
