/*
 * Fills the nine public view fields of PublishAddressDelegate from an inflated root and nulls them
 * all on unbind. Lookups run in field order and stop at the first missing or mistyped view, so a
 * layout lacking, for example, side_letter_bar leaves the fields after it unset and throws.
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

public class PublishAddressDelegate_ViewBinding implements Unbinder {
    private PublishAddressDelegate target;

    public PublishAddressDelegate_ViewBinding(PublishAddressDelegate target, View source) {
        this.target = target;

        // listview_all_city is bound to mListview; each lookup resolves only against the root
        // passed in, so the same id in another screen's layout does not clash.
        target.mListview = Utils.findRequiredViewAsType(source, R.id.listview_all_city, "field 'mListview'", ListView.class);
        target.mTvLetterOverlay = Utils.findRequiredViewAsType(source, R.id.tv_letter_overlay, "field 'mTvLetterOverlay'", TextView.class);
        target.mSideLetterBar = Utils.findRequiredViewAsType(source, R.id.side_letter_bar, "field 'mSideLetterBar'", SideLetterBar.class);
        target.mSrfl = Utils.findRequiredViewAsType(source, R.id.srfl, "field 'mSrfl'", SmartRefreshLayout.class);
        target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
        // location_close is required as a TextView; the delegate also attaches its close click
        // listener to this same id.
        target.locationClose = Utils.findRequiredViewAsType(source, R.id.location_close, "field 'locationClose'", TextView.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        // The three empty-state views are required too, so the layout must contain them even when
        // the list has data.
        target.vEmpty = Utils.findRequiredViewAsType(source, R.id.v_empty, "field 'vEmpty'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PublishAddressDelegate target = this.target;
        // A repeated unbind throws here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListview = null;
        target.mTvLetterOverlay = null;
        target.mSideLetterBar = null;
        target.mSrfl = null;
        target.mSearchEt = null;
        target.locationClose = null;
        target.ivEmpty = null;
        target.tvEmpty = null;
        target.vEmpty = null;
    }
}
