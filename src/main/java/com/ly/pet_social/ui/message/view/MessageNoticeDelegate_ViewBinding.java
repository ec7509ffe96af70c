/*
 * Looks up four views of a MessageNoticeDelegate by id in the given root view and stores them in
 * its public fields; unbind later nulls the same four fields and releases the delegate.
 */
package com.ly.pet_social.ui.message.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.pet_social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageNoticeDelegate_ViewBinding implements Unbinder {
  private MessageNoticeDelegate target;

  public MessageNoticeDelegate_ViewBinding(MessageNoticeDelegate target, View source) {
    this.target = target;

    // A layout missing any of these ids, or holding a view of another type under it, makes
    // construction throw at that lookup, leaving the later fields unset.
    target.mNotifyRv = Utils.findRequiredViewAsType(source, R.id.notify_rv, "field 'mNotifyRv'", RecyclerView.class);
    target.mClearTv = Utils.findRequiredViewAsType(source, R.id.clear_tv, "field 'mClearTv'", TextView.class);
    target.mSrfl = Utils.findRequiredViewAsType(source, R.id.srfl, "field 'mSrfl'", SmartRefreshLayout.class);
    target.mClearLl = Utils.findRequiredViewAsType(source, R.id.clear_ll, "field 'mClearLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MessageNoticeDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNotifyRv = null;
    target.mClearTv = null;
    target.mSrfl = null;
    target.mClearLl = null;
  }
}
