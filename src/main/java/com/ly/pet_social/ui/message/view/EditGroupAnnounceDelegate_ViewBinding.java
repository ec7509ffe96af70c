/*
 * Binds mTitleEt and mContentTv of an EditGroupAnnounceDelegate to EditText views found under the
 * root view, and unbind clears both.
 */
package com.ly.pet_social.ui.message.view;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.pet_social.R;

public class EditGroupAnnounceDelegate_ViewBinding implements Unbinder {
  private EditGroupAnnounceDelegate target;

  public EditGroupAnnounceDelegate_ViewBinding(EditGroupAnnounceDelegate target, View source) {
    this.target = target;

    target.mTitleEt = Utils.findRequiredViewAsType(source, R.id.title_et, "field 'mTitleEt'", EditText.class);
    // mContentTv is looked up as an EditText, so the content_tv view in the layout must be an
    // EditText despite its tv suffix.
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'mContentTv'", EditText.class);
  }

  @Override
  public void unbind() {
    EditGroupAnnounceDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleEt = null;
    target.mContentTv = null;
  }
}
