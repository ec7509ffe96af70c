/*
 * Binds the single list of a MessageVerifictionDelegate from the rv id and clears it on unbind;
 * unbind throws if called again after the target has been released.
 */
package com.ly.pet_social.ui.message.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.pet_social.R;

public class MessageVerifictionDelegate_ViewBinding implements Unbinder {
  private MessageVerifictionDelegate target;

  public MessageVerifictionDelegate_ViewBinding(MessageVerifictionDelegate target, View source) {
    this.target = target;

    // The quoted description appears in the exception if rv is missing.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MessageVerifictionDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
  }
}
