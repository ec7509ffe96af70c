/*
 * Connects a LoginDelegate to its layout through ButterKnife. The constructor looks up each
 * required view by id in the source view, casts it to its type and stores it in the matching
 * delegate field. unbind clears those fields again. A binding serves one target, and once unbound
 * the instance cannot be used again.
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

public class LoginDelegate_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already released.
   */
  private LoginDelegate target;

  public LoginDelegate_ViewBinding(LoginDelegate target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field using the description string.
    target.tvMobileType = Utils.findRequiredViewAsType(source, R.id.tv_mobile_type, "field 'tvMobileType'", TextView.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.ivDeleteUsername = Utils.findRequiredViewAsType(source, R.id.iv_delete_username, "field 'ivDeleteUsername'", ImageView.class);
    target.llDeleteUsername = Utils.findRequiredViewAsType(source, R.id.ll_delete_username, "field 'llDeleteUsername'", LinearLayout.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_getCode, "field 'tvGetCode'", TextView.class);
    target.vSmsSignIn = Utils.findRequiredViewAsType(source, R.id.v_smsSignIn, "field 'vSmsSignIn'", LinearLayout.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.forgetPassword = Utils.findRequiredViewAsType(source, R.id.forget_password, "field 'forgetPassword'", TextView.class);
    target.vPasswordSignIn = Utils.findRequiredViewAsType(source, R.id.v_passwordSignIn, "field 'vPasswordSignIn'", LinearLayout.class);
    target.login = Utils.findRequiredViewAsType(source, R.id.login, "field 'login'", TextView.class);
    target.regist = Utils.findRequiredViewAsType(source, R.id.regist, "field 'regist'", TextView.class);
    target.loginCheckPrivacyPolicyText = Utils.findRequiredViewAsType(source, R.id.login_check_privacy_policy_text, "field 'loginCheckPrivacyPolicyText'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginDelegate target = this.target;
    // A second unbind call ends here and throws, so the fields are not cleared a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops the reference before the fields are cleared, so the binding no longer holds the
    // delegate.
    this.target = null;

    // Nulling each view field lets the views be collected while the delegate object lives on; any
    // later read of these fields on the delegate sees null.
    target.tvMobileType = null;
    target.etMobile = null;
    target.ivDeleteUsername = null;
    target.llDeleteUsername = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.vSmsSignIn = null;
    target.etPassword = null;
    target.forgetPassword = null;
    target.vPasswordSignIn = null;
    target.login = null;
    target.regist = null;
    target.loginCheckPrivacyPolicyText = null;
  }
}
