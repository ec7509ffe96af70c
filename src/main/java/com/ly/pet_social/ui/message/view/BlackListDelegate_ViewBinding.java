/*
 * Fills the five view fields of a BlackListDelegate from a root view and clears them again. The
 * constructor looks up each id under source and casts the view to the field's type. unbind nulls
 * every field and can succeed only once per binding.
 */
package com.ly.pet_social.ui.message.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.pet_social.R;

import library.common.framework.ui.widget.SideLetterBar;

public class BlackListDelegate_ViewBinding implements Unbinder {
  private BlackListDelegate target;

  public BlackListDelegate_ViewBinding(BlackListDelegate target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent under source or
    // the view has another type; the quoted field name goes into that message.
    target.mUserLv = Utils.findRequiredViewAsType(source, R.id.user_lv, "field 'mUserLv'", ListView.class);
    target.mTvLetterOverlay = Utils.findRequiredViewAsType(source, R.id.tv_letter_overlay, "field 'mTvLetterOverlay'", TextView.class);
    target.mSideLetterBar = Utils.findRequiredViewAsType(source, R.id.side_letter_bar, "field 'mSideLetterBar'", SideLetterBar.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", LinearLayout.class);
    target.mRvRl = Utils.findRequiredViewAsType(source, R.id.rv_rl, "field 'mRvRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BlackListDelegate target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserLv = null;
    target.mTvLetterOverlay = null;
    target.mSideLetterBar = null;
    target.mEmptyView = null;
    target.mRvRl = null;
  }
}
