/*
 * Assigns all eleven view fields of an EditPetInfoDelegate from a source view by resource ID and
 * nulls them again on unbind. Package-private fields such as selectorChooseLayout and loginNext
 * can be set because this class shares the delegate's package. Each Utils.findRequiredViewAsType
 * call fails on a missing ID or wrong view type and reports the field name. unbind takes a local
 * copy of target and clears this.target before nulling the fields, so a second call throws
 * IllegalStateException.
 */
package com.ly.pet_social.ui.login.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.pet_social.R;

public class EditPetInfoDelegate_ViewBinding implements Unbinder {
  private EditPetInfoDelegate target;

  /**
   * Fields are bound in order, so a missing view throws at that field and the fields after it stay
   * unset.
   */
  public EditPetInfoDelegate_ViewBinding(EditPetInfoDelegate target, View source) {
    this.target = target;

    target.selectorChooseMale = Utils.findRequiredViewAsType(source, R.id.selector_choose_male, "field 'selectorChooseMale'", TextView.class);
    target.selectorChooseFemale = Utils.findRequiredViewAsType(source, R.id.selector_choose_female, "field 'selectorChooseFemale'", TextView.class);
    target.selectorChooseLayout = Utils.findRequiredViewAsType(source, R.id.selector_choose_layout, "field 'selectorChooseLayout'", LinearLayout.class);
    target.headerIv = Utils.findRequiredViewAsType(source, R.id.header_iv, "field 'headerIv'", ImageView.class);
    target.loginNickname = Utils.findRequiredViewAsType(source, R.id.login_nickname, "field 'loginNickname'", EditText.class);
    target.ivDeleteUsername = Utils.findRequiredViewAsType(source, R.id.iv_delete_username, "field 'ivDeleteUsername'", ImageView.class);
    target.llDeleteUsername = Utils.findRequiredViewAsType(source, R.id.ll_delete_username, "field 'llDeleteUsername'", LinearLayout.class);
    target.loginBirthday = Utils.findRequiredViewAsType(source, R.id.login_birthday, "field 'loginBirthday'", TextView.class);
    target.ivDeleteBirthday = Utils.findRequiredViewAsType(source, R.id.iv_delete_birthday, "field 'ivDeleteBirthday'", ImageView.class);
    target.llDeleteBirthday = Utils.findRequiredViewAsType(source, R.id.ll_delete_birthday, "field 'llDeleteBirthday'", LinearLayout.class);
    target.loginNext = Utils.findRequiredViewAsType(source, R.id.login_next, "field 'loginNext'", TextView.class);
  }

  @Override
  public void unbind() {
    EditPetInfoDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The sex string is not a view, so unbind leaves it as it is.
    target.selectorChooseMale = null;
    target.selectorChooseFemale = null;
    target.selectorChooseLayout = null;
    target.headerIv = null;
    target.loginNickname = null;
    target.ivDeleteUsername = null;
    target.llDeleteUsername = null;
    target.loginBirthday = null;
    target.ivDeleteBirthday = null;
    target.llDeleteBirthday = null;
    target.loginNext = null;
  }
}
