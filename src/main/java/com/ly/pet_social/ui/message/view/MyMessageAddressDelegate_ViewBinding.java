/*
 * Binds the eight views of a MyMessageAddressDelegate by id from the root view in one pass and, on
 * unbind, nulls the same eight fields after releasing the delegate. Construction stops at the
 * first id that is absent or of the wrong type, leaving the later fields unset.
 */
package com.ly.pet_social.ui.message.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.pet_social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import library.common.framework.ui.widget.SideLetterBar;

public class MyMessageAddressDelegate_ViewBinding implements Unbinder {
  private MyMessageAddressDelegate target;

  public MyMessageAddressDelegate_ViewBinding(MyMessageAddressDelegate target, View source) {
    this.target = target;

    // The list is found under listview_all_city and stored in mListview; the quoted text is used
    // only in the failure message.
    target.mListview = Utils.findRequiredViewAsType(source, R.id.listview_all_city, "field 'mListview'", ListView.class);
    target.mTvLetterOverlay = Utils.findRequiredViewAsType(source, R.id.tv_letter_overlay, "field 'mTvLetterOverlay'", TextView.class);
    target.mSideLetterBar = Utils.findRequiredViewAsType(source, R.id.side_letter_bar, "field 'mSideLetterBar'", SideLetterBar.class);
    target.mSrfl = Utils.findRequiredViewAsType(source, R.id.srfl, "field 'mSrfl'", SmartRefreshLayout.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.vEmpty = Utils.findRequiredViewAsType(source, R.id.v_empty, "field 'vEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyMessageAddressDelegate target = this.target;
    // A second unbind call throws because the first set target to null, so callers must release
    // each binding once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListview = null;
    target.mTvLetterOverlay = null;
    target.mSideLetterBar = null;
    target.mSrfl = null;
    target.searchEt = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    target.vEmpty = null;
  }
}
