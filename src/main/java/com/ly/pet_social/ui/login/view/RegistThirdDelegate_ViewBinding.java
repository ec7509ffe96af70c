/*
 * Binds the seven RegistThirdDelegate views, a CheckBox among them, to their fields by looking up
 * each id in the source view, and unbind releases them.
 */
package com.ly.pet_social.ui.login.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.pet_social.R;

public class RegistThirdDelegate_ViewBinding implements Unbinder {
  private RegistThirdDelegate target;

  public RegistThirdDelegate_ViewBinding(RegistThirdDelegate target, View source) {
    this.target = target;

    target.etInputPassword = Utils.findRequiredViewAsType(source, R.id.et_input_password, "field 'etInputPassword'", EditText.class);
    target.ivDeleteUsername = Utils.findRequiredViewAsType(source, R.id.iv_delete_username, "field 'ivDeleteUsername'", ImageView.class);
    target.llDeleteUsername = Utils.findRequiredViewAsType(source, R.id.ll_delete_username, "field 'llDeleteUsername'", LinearLayout.class);
    target.loginBtnFinish = Utils.findRequiredViewAsType(source, R.id.login_btn_finish, "field 'loginBtnFinish'", TextView.class);
    // The check box is requested as a CheckBox, so the lookup throws if the layout puts another
    // view type under this id.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    target.loginTypeTv = Utils.findRequiredViewAsType(source, R.id.login_type_tv, "field 'loginTypeTv'", TextView.class);
    target.loginPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.login_privacy_policy, "field 'loginPrivacyPolicy'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RegistThirdDelegate target = this.target;
    // The target is read and checked before it is nulled, so only the first unbind clears the
    // fields and any repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the delegate's public view fields read null.
    target.etInputPassword = null;
    target.ivDeleteUsername = null;
    target.llDeleteUsername = null;
    target.loginBtnFinish = null;
    target.checkBox = null;
    target.loginTypeTv = null;
    target.loginPrivacyPolicy = null;
  }
}
