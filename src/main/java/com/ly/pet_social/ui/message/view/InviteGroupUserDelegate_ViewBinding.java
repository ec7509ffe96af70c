/*
 * Fills and clears the public view fields of InviteGroupUserDelegate. The constructor looks up
 * each view by id under the given root and assigns it, and unbind nulls every field again.
 * ButterKnife's findRequiredViewAsType throws when an id is missing or the view has another type,
 * so the layout must contain all ten ids with matching widget types.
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

public class InviteGroupUserDelegate_ViewBinding implements Unbinder {
  /**
   * Holds the delegate until unbind; null afterwards marks the bindings as cleared.
   */
  private InviteGroupUserDelegate target;

  public InviteGroupUserDelegate_ViewBinding(InviteGroupUserDelegate target, View source) {
    this.target = target;

    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
    target.mListview = Utils.findRequiredViewAsType(source, R.id.listview_all_city, "field 'mListview'", ListView.class);
    target.mSrfl = Utils.findRequiredViewAsType(source, R.id.srfl, "field 'mSrfl'", SmartRefreshLayout.class);
    target.mTvLetterOverlay = Utils.findRequiredViewAsType(source, R.id.tv_letter_overlay, "field 'mTvLetterOverlay'", TextView.class);
    target.mSideLetterBar = Utils.findRequiredViewAsType(source, R.id.side_letter_bar, "field 'mSideLetterBar'", SideLetterBar.class);
    target.mVLoadBack = Utils.findRequiredViewAsType(source, R.id.v_loadBack, "field 'mVLoadBack'", LinearLayout.class);
    target.mIvEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'mIvEmpty'", ImageView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mVEmpty = Utils.findRequiredViewAsType(source, R.id.v_empty, "field 'mVEmpty'", LinearLayout.class);
    // Uses findRequiredView without a type check because the field is a plain View.
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    InviteGroupUserDelegate target = this.target;
    // The field is read into a local and then nulled, so a second unbind call fails with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the delegate's references to the view hierarchy once it is no
    // longer in use.
    target.mSearchEt = null;
    target.mListview = null;
    target.mSrfl = null;
    target.mTvLetterOverlay = null;
    target.mSideLetterBar = null;
    target.mVLoadBack = null;
    target.mIvEmpty = null;
    target.mTvEmpty = null;
    target.mVEmpty = null;
    target.emptyView = null;
  }
}
