/*
 * Drives a login screen that switches between SMS-code sign-in and password sign-in. initWidget
 * wires the title bar, puts the mode toggle on the right title action, and handles clicks on
 * register and forgot-password. Both of those open RegistActivity, each with a different "code"
 * extra. isLogin is the shared mode flag: true shows the SMS panel and the register link with an
 * 11-character mobile limit, and false shows the password panel with a 12-character limit.
 * countdownVCode locks the get-code button for a minute, and onDestroy cancels that countdown.
 */
package com.ly.pet_social.ui.login.view;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ly.pet_social.R;
import com.ly.pet_social.base.CommonTitleBarDelegate;
import com.ly.pet_social.ui.login.RegistActivity;
import com.umeng.analytics.MobclickAgent;

import library.common.util.ClickChecker;

public class LoginDelegate extends CommonTitleBarDelegate {


    @BindView(R.id.tv_mobile_type)
    TextView tvMobileType;
    @BindView(R.id.et_mobile)
    public EditText etMobile;
    @BindView(R.id.iv_delete_username)
    ImageView ivDeleteUsername;
    @BindView(R.id.ll_delete_username)
    LinearLayout llDeleteUsername;
    @BindView(R.id.et_code)
    public EditText etCode;
    @BindView(R.id.tv_getCode)
    TextView tvGetCode;
    @BindView(R.id.v_smsSignIn)
    LinearLayout vSmsSignIn;
    @BindView(R.id.et_password)
    public EditText etPassword;
    @BindView(R.id.forget_password)
    TextView forgetPassword;
    @BindView(R.id.v_passwordSignIn)
    LinearLayout vPasswordSignIn;
    @BindView(R.id.login)
    TextView login;
    @BindView(R.id.regist)
    TextView regist;



    @BindView(R.id.login_check_privacy_policy_text)
    public  TextView loginCheckPrivacyPolicyText;


    /**
     * Holds the running countdown so onDestroy can cancel it; it is null before the first
     * countdown and after destroy.
     */
    ValueAnimator countdownAnimator;
    /**
     * True while the SMS-code mode is shown; it is public so outside code can read which mode is
     * active.
     */
    public boolean isLogin = true;


    @Override
    public void initWidget() {
        super.initWidget();
        setLeftListener(v -> getActivity().finish());
        setRightText(R.string.login_password);
        // Logs the same analytics event the toggle sends when it returns to SMS mode, so the first
        // SMS mode is reported the same way as a switch into it.
        MobclickAgent.onEvent(getActivity(), "S00030001");
        /**
         * 设置手机号长度
         */
        etMobile.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});

        // Each tap flips isLogin and changes the panels, the right text and the mobile field's
        // length filter together; these must stay in step or the field limit will not match the
        // visible mode.
        setRightListener(v -> {
            if (isLogin) {
                setRightText(R.string.login_verification);
                vSmsSignIn.setVisibility(View.GONE);
                vPasswordSignIn.setVisibility(View.VISIBLE);
                regist.setVisibility(View.GONE);
                isLogin = false;

                MobclickAgent.onEvent(getActivity(), "S00020001");

                // setFilters replaces the whole filter array, so the limit becomes 12 instead of
                // being added next to the 11 limit.
                etMobile.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
            } else {
                setRightText(R.string.login_password);
                vSmsSignIn.setVisibility(View.VISIBLE);
                vPasswordSignIn.setVisibility(View.GONE);
                regist.setVisibility(View.VISIBLE);
                isLogin = true;
                MobclickAgent.onEvent(getActivity(), "S00030001");
                etMobile.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            }

        });
        setOnClickListener(v -> {
            getActivity().getIntent();

            switch (v.getId()) {

                case R.id.regist:

                    MobclickAgent.onEvent(getActivity(), "S00020006");

                    // When ClickChecker.check returns true the click is dropped, so a repeated tap
                    // does not start a second RegistActivity.
                    if (ClickChecker.check(v)) {


                        return;
                    }
                    Intent intent1 = new Intent(getActivity(), RegistActivity.class);
                    // 0 marks the register path; forgot-password below sends 1 to the same
                    // activity.
                    intent1.putExtra("code", 0);
                    getActivity().startActivity(intent1);
                    break;

                case R.id.forget_password:

                    if (ClickChecker.check(v)) {


                        return;
                    }
                    Intent intent2 = new Intent(getActivity(), RegistActivity.class);
                    intent2.putExtra("code", 1);
                    getActivity().startActivity(intent2);
                    break;


            }
        }, R.id.regist, R.id.forget_password);
    }

    /**
     * Disables the get-code button and counts from 60 to 0 over 60000 ms with a linear
     * interpolator, so the integer drops about once per second. About 15 s in, the button shows
     * "45s"; at 0 it is enabled again and its label restored.
     */
    public void countdownVCode() {
        tvGetCode.setEnabled(false);
        countdownAnimator = ValueAnimator.ofInt(60, 0);
        countdownAnimator.setDuration(60 * 1000);
        countdownAnimator.setInterpolator(new LinearInterpolator());
        countdownAnimator.addUpdateListener(animation -> {
            Integer value = (Integer) animation.getAnimatedValue();
            // Only the end value 0 re-enables the button; every other value just shows the seconds
            // left.
            if (value == 0) {
                tvGetCode.setEnabled(true);
                tvGetCode.setText(com.ly.pet_social.R.string.login_get_verification_code);
            } else {
                tvGetCode.setText(value + "s");
            }
        });
        countdownAnimator.start();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further update callbacks from writing to tvGetCode after the screen is
        // torn down.
        if (countdownAnimator != null) {
            countdownAnimator.cancel();
            countdownAnimator = null;
        }
    }
}
