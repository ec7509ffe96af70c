/*
 * Assigns and clears MailListDelegate's ten view fields. The constructor finds each view by id
 * under the root passed in, and unbind nulls them all. ButterKnife's findRequiredViewAsType throws
 * if an id is missing or the view type differs, so the layout must contain every id listed here
 * with a matching widget class.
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

public class MailListDelegate_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings are gone.
   */
  private MailListDelegate target;

  public MailListDelegate_ViewBinding(MailListDelegate target, View source) {
    this.target = target;

    target.mListview = Utils.findRequiredViewAsType(source, R.id.listview_all_city, "field 'mListview'", ListView.class);
    target.mTvLetterOverlay = Utils.findRequiredViewAsType(source, R.id.tv_letter_overlay, "field 'mTvLetterOverlay'", TextView.class);
    target.mSideLetterBar = Utils.findRequiredViewAsType(source, R.id.side_letter_bar, "field 'mSideLetterBar'", SideLetterBar.class);
    target.mSrfl = Utils.findRequiredViewAsType(source, R.id.srfl, "field 'mSrfl'", SmartRefreshLayout.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
    target.mVLoadBack = Utils.findRequiredViewAsType(source, R.id.v_loadBack, "field 'mVLoadBack'", LinearLayout.class);
    target.mIvEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'mIvEmpty'", ImageView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mVEmpty = Utils.findRequiredViewAsType(source, R.id.v_empty, "field 'mVEmpty'", LinearLayout.class);
    // findRequiredView is enough here because the field is typed as View, so no cast check is
    // needed.
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    MailListDelegate target = this.target;
    // Reading into a local and then nulling this.target means only the first unbind clears the
    // fields, and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field releases the view references held by the delegate.
    target.mListview = null;
    target.mTvLetterOverlay = null;
    target.mSideLetterBar = null;
    target.mSrfl = null;
    target.mSearchEt = null;
    target.mVLoadBack = null;
    target.mIvEmpty = null;
    target.mTvEmpty = null;
    target.mVEmpty = null;
    target.emptyView = null;
  }
}
