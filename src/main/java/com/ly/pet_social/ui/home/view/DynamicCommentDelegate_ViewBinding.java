/*
 * Looks up the four views of the comment screen from the inflated layout into the delegate's
 * public fields, and clears them on unbind.
 */
package com.ly.pet_social.ui.home.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.pet_social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import library.common.framework.ui.widget.ImgEditText;

public class DynamicCommentDelegate_ViewBinding implements Unbinder {
  private DynamicCommentDelegate target;

  public DynamicCommentDelegate_ViewBinding(DynamicCommentDelegate target, View source) {
    this.target = target;

    // Each call throws IllegalStateException if its id is missing from source or the view is not
    // of the stated class, for example if comment_list were not a RecyclerView.
    target.commentList = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'commentList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.activityDynamicCommentLayout = Utils.findRequiredViewAsType(source, R.id.activity_dynamic_comment_layout, "field 'activityDynamicCommentLayout'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ImgEditText.class);
  }

  @Override
  public void unbind() {
    DynamicCommentDelegate target = this.target;
    // After the first unbind the target is null, so a repeated call throws instead of acting on an
    // already cleared delegate.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentList = null;
    target.refreshLayout = null;
    target.activityDynamicCommentLayout = null;
    target.etSearch = null;
  }
}
