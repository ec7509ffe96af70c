/*
 * Assigns the five public view fields of SelectShareUserListDelegate from an inflated root and
 * nulls them in unbind. The layout must hold every id, each with the declared type, and unbind is
 * allowed once.
 */
package com.ly.pet_social.ui.message.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.pet_social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import library.common.framework.ui.widget.SideLetterBar;

public class SelectShareUserListDelegate_ViewBinding implements Unbinder {
  private SelectShareUserListDelegate target;

  public SelectShareUserListDelegate_ViewBinding(SelectShareUserListDelegate target, View source) {
    this.target = target;

    // Lookups run in this order; the first missing or mistyped view throws and leaves the
    // remaining fields as they were.
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
    target.mLv = Utils.findRequiredViewAsType(source, R.id.listview_all_city, "field 'mLv'", ListView.class);
    target.mSrfl = Utils.findRequiredViewAsType(source, R.id.srfl, "field 'mSrfl'", SmartRefreshLayout.class);
    target.mTvLetterOverlay = Utils.findRequiredViewAsType(source, R.id.tv_letter_overlay, "field 'mTvLetterOverlay'", TextView.class);
    target.mSideLetterBar = Utils.findRequiredViewAsType(source, R.id.side_letter_bar, "field 'mSideLetterBar'", SideLetterBar.class);
  }

  @Override
  public void unbind() {
    SelectShareUserListDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first lets a repeated unbind be caught by the check above.
    this.target = null;

    target.mSearchEt = null;
    target.mLv = null;
    target.mSrfl = null;
    target.mTvLetterOverlay = null;
    target.mSideLetterBar = null;
  }
}
