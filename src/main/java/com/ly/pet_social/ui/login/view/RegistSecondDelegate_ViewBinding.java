/*
 * Fills the four RegistSecondDelegate view fields from the source view by id, and unbind nulls
 * them once. A second unbind throws IllegalStateException because target is already null.
 */
package com.ly.pet_social.ui.login.view;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.pet_social.R;

public class RegistSecondDelegate_ViewBinding implements Unbinder {
  private RegistSecondDelegate target;

  public RegistSecondDelegate_ViewBinding(RegistSecondDelegate target, View source) {
    this.target = target;

    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_getCode, "field 'tvGetCode'", TextView.class);
    target.vSmsSignIn = Utils.findRequiredViewAsType(source, R.id.v_smsSignIn, "field 'vSmsSignIn'", LinearLayout.class);
    target.loginNext = Utils.findRequiredViewAsType(source, R.id.login_next, "field 'loginNext'", TextView.class);
  }

  @Override
  public void unbind() {
    RegistSecondDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCode = null;
    target.tvGetCode = null;
    target.vSmsSignIn = null;
    target.loginNext = null;
  }
}
