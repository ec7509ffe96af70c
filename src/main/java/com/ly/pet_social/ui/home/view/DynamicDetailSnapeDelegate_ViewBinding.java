/*
 * Fills the six view fields of the snape detail delegate from the inflated layout and nulls them
 * again on unbind.
 */
package com.ly.pet_social.ui.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.pet_social.R;
import com.ly.pet_social.utils.OutRecyclerView;

public class DynamicDetailSnapeDelegate_ViewBinding implements Unbinder {
  private DynamicDetailSnapeDelegate target;

  /**
   * source must contain all six ids, and the first missing one stops construction.
   */
  public DynamicDetailSnapeDelegate_ViewBinding(DynamicDetailSnapeDelegate target, View source) {
    this.target = target;

    // photoSwitch must be an OutRecyclerView rather than a plain RecyclerView, or this throws
    // IllegalStateException naming 'photoSwitch'.
    target.photoSwitch = Utils.findRequiredViewAsType(source, R.id.photo_switch, "field 'photoSwitch'", OutRecyclerView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.tvOption = Utils.findRequiredViewAsType(source, R.id.tv_option, "field 'tvOption'", TextView.class);
    target.dynamicShowNoContent = Utils.findRequiredViewAsType(source, R.id.dynamic_show_no_content, "field 'dynamicShowNoContent'", LinearLayout.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    DynamicDetailSnapeDelegate target = this.target;
    // After unbind the target is null, so a second call throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared; type, commentId, dynamicId and replyId keep their values.
    target.photoSwitch = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    target.tvOption = null;
    target.dynamicShowNoContent = null;
    target.layout = null;
  }
}
