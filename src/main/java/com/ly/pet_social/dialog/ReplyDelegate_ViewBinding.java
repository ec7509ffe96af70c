/*
 * Binds the four views of ReplyDelegate by id on construction and clears them on unbind. Each
 * lookup throws if the view is missing or has another type, naming the field in the message.
 * unbind may run only once: a second call throws IllegalStateException because target is already
 * null.
 */
package com.ly.pet_social.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.pet_social.R;

import library.common.framework.ui.widget.ImgEditText;

public class ReplyDelegate_ViewBinding implements Unbinder {
  private ReplyDelegate target;

  public ReplyDelegate_ViewBinding(ReplyDelegate target, View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.vImage = Utils.findRequiredViewAsType(source, R.id.v_image, "field 'vImage'", FrameLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ImgEditText.class);
  }

  @Override
  public void unbind() {
    ReplyDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.ivDelete = null;
    target.vImage = null;
    target.etSearch = null;
  }
}
