/*
 * Binds the single guide image view and clears it on unbind.
 */
package com.ly.pet_social.ui.home.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.pet_social.R;

public class GuideImageDelegate_ViewBinding implements Unbinder {
  private GuideImageDelegate target;

  public GuideImageDelegate_ViewBinding(GuideImageDelegate target, View source) {
    this.target = target;

    // Throws IllegalStateException if iv_image is missing or is not an ImageView.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    GuideImageDelegate target = this.target;
    // A repeated unbind throws rather than clearing a binding that is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
  }
}
