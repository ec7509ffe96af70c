/*
 * Looks up the five RegistDelegate views by id in the source view and stores them in the
 * delegate's fields. unbind clears the target reference first and then each field, and throws if
 * it is called a second time.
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

public class RegistDelegate_ViewBinding implements Unbinder {
  private RegistDelegate target;

  public RegistDelegate_ViewBinding(RegistDelegate target, View source) {
    this.target = target;

    // Throws when a required view is missing or is of another type.
    target.tvMobileType = Utils.findRequiredViewAsType(source, R.id.tv_mobile_type, "field 'tvMobileType'", TextView.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.ivDeleteUsername = Utils.findRequiredViewAsType(source, R.id.iv_delete_username, "field 'ivDeleteUsername'", ImageView.class);
    target.llDeleteUsername = Utils.findRequiredViewAsType(source, R.id.ll_delete_username, "field 'llDeleteUsername'", LinearLayout.class);
    target.loginGetMessageVerificationCode = Utils.findRequiredViewAsType(source, R.id.login_get_message_verification_code, "field 'loginGetMessageVerificationCode'", TextView.class);
  }

  @Override
  public void unbind() {
    RegistDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMobileType = null;
    target.etMobile = null;
    target.ivDeleteUsername = null;
    target.llDeleteUsername = null;
    target.loginGetMessageVerificationCode = null;
  }
}
