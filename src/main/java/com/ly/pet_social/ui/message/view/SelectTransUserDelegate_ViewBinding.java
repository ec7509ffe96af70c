/*
 * Binds SelectTransUserDelegate's list, letter overlay and SideLetterBar from the given root and
 * clears them in unbind. A missing view throws at construction, and a second unbind throws too.
 */
package com.ly.pet_social.ui.message.view;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.pet_social.R;

import library.common.framework.ui.widget.SideLetterBar;

public class SelectTransUserDelegate_ViewBinding implements Unbinder {
  private SelectTransUserDelegate target;

  public SelectTransUserDelegate_ViewBinding(SelectTransUserDelegate target, View source) {
    this.target = target;

    // The list is found under id lv, not listview_all_city, so its layout must use that id.
    target.mLv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'mLv'", ListView.class);
    target.mTvLetterOverlay = Utils.findRequiredViewAsType(source, R.id.tv_letter_overlay, "field 'mTvLetterOverlay'", TextView.class);
    target.mSideLetterBar = Utils.findRequiredViewAsType(source, R.id.side_letter_bar, "field 'mSideLetterBar'", SideLetterBar.class);
  }

  @Override
  public void unbind() {
    SelectTransUserDelegate target = this.target;
    // Fails fast when bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLv = null;
    target.mTvLetterOverlay = null;
    target.mSideLetterBar = null;
  }
}
