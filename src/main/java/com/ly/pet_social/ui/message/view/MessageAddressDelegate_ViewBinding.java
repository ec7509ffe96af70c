/*
 * Assigns and clears the four view fields of MessageAddressDelegate. The constructor looks up the
 * list, overlay text, side letter bar and refresh layout by id under the root, and throws through
 * findRequiredViewAsType if any is missing or has another type. unbind nulls these fields after
 * checking that the bindings were not already cleared.
 */
package com.ly.pet_social.ui.message.view;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.pet_social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import library.common.framework.ui.widget.SideLetterBar;

public class MessageAddressDelegate_ViewBinding implements Unbinder {
  private MessageAddressDelegate target;

  public MessageAddressDelegate_ViewBinding(MessageAddressDelegate target, View source) {
    this.target = target;

    target.mListview = Utils.findRequiredViewAsType(source, R.id.listview_all_city, "field 'mListview'", ListView.class);
    target.mTvLetterOverlay = Utils.findRequiredViewAsType(source, R.id.tv_letter_overlay, "field 'mTvLetterOverlay'", TextView.class);
    target.mSideLetterBar = Utils.findRequiredViewAsType(source, R.id.side_letter_bar, "field 'mSideLetterBar'", SideLetterBar.class);
    target.mSrfl = Utils.findRequiredViewAsType(source, R.id.srfl, "field 'mSrfl'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MessageAddressDelegate target = this.target;
    // The null check makes a second unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the delegate holds no references to these views.
    target.mListview = null;
    target.mTvLetterOverlay = null;
    target.mSideLetterBar = null;
    target.mSrfl = null;
  }
}
