/*
 * Fills the four public view fields of a ChooseCatDeleagte from a source view by resource ID, and
 * clears them again on unbind. Each lookup goes through Utils.findRequiredViewAsType, which fails,
 * naming the field, when the ID is absent or the view has another type. unbind clears target
 * first, so a second call throws IllegalStateException.
 */
package com.ly.pet_social.ui.login.view;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.pet_social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import library.common.framework.ui.widget.SideLetterBar;

public class ChooseCatDeleagte_ViewBinding implements Unbinder {
  private ChooseCatDeleagte target;

  public ChooseCatDeleagte_ViewBinding(ChooseCatDeleagte target, View source) {
    this.target = target;

    target.listviewAllCity = Utils.findRequiredViewAsType(source, R.id.listview_all_city, "field 'listviewAllCity'", ListView.class);
    target.srfl = Utils.findRequiredViewAsType(source, R.id.srfl, "field 'srfl'", SmartRefreshLayout.class);
    target.tvLetterOverlay = Utils.findRequiredViewAsType(source, R.id.tv_letter_overlay, "field 'tvLetterOverlay'", TextView.class);
    target.sideLetterBar = Utils.findRequiredViewAsType(source, R.id.side_letter_bar, "field 'sideLetterBar'", SideLetterBar.class);
  }

  @Override
  public void unbind() {
    ChooseCatDeleagte target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listviewAllCity = null;
    target.srfl = null;
    target.tvLetterOverlay = null;
    target.sideLetterBar = null;
  }
}
