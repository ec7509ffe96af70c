/*
 * Wires the three views of a MessageJoinGroupDelegate from an inflated layout into its fields and
 * clears them again on unbind, so this constructor must run before those fields are read.
 */
package com.ly.pet_social.ui.message.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.pet_social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import library.common.framework.ui.widget.ImgEditText;

public class MessageJoinGroupDelegate_ViewBinding implements Unbinder {
  private MessageJoinGroupDelegate target;

  public MessageJoinGroupDelegate_ViewBinding(MessageJoinGroupDelegate target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent from source or the
    // view has another type.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", ImgEditText.class);
    target.mSrfl = Utils.findRequiredViewAsType(source, R.id.srfl, "field 'mSrfl'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MessageJoinGroupDelegate target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mEtSearch = null;
    target.mSrfl = null;
  }
}
