/*
 * Binds SearchDelegate's eight view fields by ID from the inflated search layout and clears them
 * again in unbind, which may be called only once per instance.
 */
package com.ly.pet_social.ui.home.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.pet_social.R;

import library.common.framework.ui.widget.ImgEditText;

public class SearchDelegate_ViewBinding implements Unbinder {
  private SearchDelegate target;

  public SearchDelegate_ViewBinding(SearchDelegate target, View source) {
    this.target = target;

    // etSearch is looked up as ImgEditText, so the view with this ID must be that widget or
    // binding throws. The same type rule holds for every lookup in this constructor.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ImgEditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", FrameLayout.class);
    target.deleteHistoryIv = Utils.findRequiredViewAsType(source, R.id.delete_history_iv, "field 'deleteHistoryIv'", ImageView.class);
    target.historyRv = Utils.findRequiredViewAsType(source, R.id.history_rv, "field 'historyRv'", RecyclerView.class);
    target.historyLl = Utils.findRequiredViewAsType(source, R.id.history_ll, "field 'historyLl'", LinearLayout.class);
    target.hotRv = Utils.findRequiredViewAsType(source, R.id.hot_rv, "field 'hotRv'", RecyclerView.class);
    target.hotLl = Utils.findRequiredViewAsType(source, R.id.hot_ll, "field 'hotLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The delegate is kept in a local, so clearing the stored reference first still leaves it
    // reachable for nulling its fields.
    SearchDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a second call hit the exception above.
    this.target = null;

    // All eight fields are reset here. A field added to the constructor needs a matching reset.
    target.etSearch = null;
    target.tvCancel = null;
    target.title = null;
    target.deleteHistoryIv = null;
    target.historyRv = null;
    target.historyLl = null;
    target.hotRv = null;
    target.hotLl = null;
  }
}
