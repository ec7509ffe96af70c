/*
 * Binds the six PetInfoDelegate view fields to views looked up by id in the given source view, and
 * unbind nulls them again. The target field shows whether the binding is still live.
 */
package com.ly.pet_social.ui.login.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.pet_social.R;

public class PetInfoDelegate_ViewBinding implements Unbinder {
  private PetInfoDelegate target;

  public PetInfoDelegate_ViewBinding(PetInfoDelegate target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or is not of the requested type.
    target.headerIv = Utils.findRequiredViewAsType(source, R.id.header_iv, "field 'headerIv'", ImageView.class);
    target.petName = Utils.findRequiredViewAsType(source, R.id.pet_name, "field 'petName'", EditText.class);
    target.petSex = Utils.findRequiredViewAsType(source, R.id.pet_sex, "field 'petSex'", TextView.class);
    target.petBirthday = Utils.findRequiredViewAsType(source, R.id.pet_birthday, "field 'petBirthday'", TextView.class);
    target.petNoBith = Utils.findRequiredViewAsType(source, R.id.pet_no_bith, "field 'petNoBith'", TextView.class);
    target.petAddFinish = Utils.findRequiredViewAsType(source, R.id.pet_add_finish, "field 'petAddFinish'", TextView.class);
  }

  @Override
  public void unbind() {
    PetInfoDelegate target = this.target;
    // Guards against unbinding twice: the first call sets target to null, so a repeat throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerIv = null;
    target.petName = null;
    target.petSex = null;
    target.petBirthday = null;
    target.petNoBith = null;
    target.petAddFinish = null;
  }
}
