/*
 * Binds the title_et EditText to a GroupIntroDelegate's mTitleEt and clears it when unbind is
 * called.
 */
package com.ly.pet_social.ui.message.view;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.pet_social.R;

public class GroupIntroDelegate_ViewBinding implements Unbinder {
  private GroupIntroDelegate target;

  public GroupIntroDelegate_ViewBinding(GroupIntroDelegate target, View source) {
    this.target = target;

    target.mTitleEt = Utils.findRequiredViewAsType(source, R.id.title_et, "field 'mTitleEt'", EditText.class);
  }

  @Override
  public void unbind() {
    GroupIntroDelegate target = this.target;
    // A repeated unbind hits this check because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleEt = null;
  }
}
