/*
 * Sets up the last registration screen. It makes the password field, finish button, check box and
 * privacy-policy views public, and stores the mobile number and verification code from the intent.
 */
package com.ly.pet_social.ui.login.view;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ly.pet_social.R;
import com.ly.pet_social.base.CommonTitleBarDelegate;

public class RegistThirdDelegate extends CommonTitleBarDelegate  {


    @BindView(R.id.et_input_password)
    public EditText etInputPassword;
    @BindView(R.id.iv_delete_username)
    ImageView ivDeleteUsername;
    @BindView(R.id.ll_delete_username)
    LinearLayout llDeleteUsername;
    @BindView(R.id.login_btn_finish)
    public TextView loginBtnFinish;
    @BindView(R.id.check_box)
    public CheckBox checkBox;
    @BindView(R.id.login_type_tv)
    public TextView loginTypeTv;
    @BindView(R.id.login_privacy_policy)
    public LinearLayout loginPrivacyPolicy;
    public String mobile;
    public String code;
    @Override
    public void initWidget(Intent intent) {
        super.initWidget(intent);
        setLeftListener(v -> getActivity().finish());
        mobile = intent.getStringExtra("mobile");
        // Receives the verification code string that RegistSecondDelegate puts under "code"; both
        // fields are null when their extras are missing.
        code = intent.getStringExtra("code");
    }
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_third;
    }
}
