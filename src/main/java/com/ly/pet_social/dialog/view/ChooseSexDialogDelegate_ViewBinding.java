/*
 * Binds ChooseSexDialogDelegate's male and female radio buttons and their RadioGroup from a source
 * view by id, and clears all three on unbind.
 */
package com.ly.pet_social.dialog.view;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.pet_social.R;

public class ChooseSexDialogDelegate_ViewBinding implements Unbinder {
  private ChooseSexDialogDelegate target;

  public ChooseSexDialogDelegate_ViewBinding(ChooseSexDialogDelegate target, View source) {
    this.target = target;

    target.rbMale = Utils.findRequiredViewAsType(source, R.id.rb_male, "field 'rbMale'", RadioButton.class);
    target.rbFemale = Utils.findRequiredViewAsType(source, R.id.rb_female, "field 'rbFemale'", RadioButton.class);
    target.rgSex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'rgSex'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    ChooseSexDialogDelegate target = this.target;
    // A second unbind throws, because the first call nulls target; the local copy lets the fields
    // be cleared afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbMale = null;
    target.rbFemale = null;
    target.rgSex = null;
  }
}
