/*
 * Runs the phone login screen: one button submits either an SMS-code login or a password login,
 * depending on the delegate's isLogin flag, and another requests an SMS code. The agreement line
 * under the form opens web pages. Each request shows a progress indicator and then calls
 * LoginModel. The outcome returns through onSuccess or onFailure, keyed by order id, which hides
 * the indicator and then either finishes login via StartUtils, starts the code countdown, or
 * toasts the server message. The push registration id is read once in onCreate and sent with both
 * kinds of login.
 */
package com.ly.pet_social.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.DeviceUtils;
import com.ly.pet_social.R;
import com.ly.pet_social.api.VCodeTypeEnum;
import com.ly.pet_social.api.model.LoginModel;
import com.ly.pet_social.base.BaseActivity;
import com.ly.pet_social.constant.Constant;
import com.ly.pet_social.ui.login.view.LoginDelegate;
import com.ly.pet_social.utils.StartUtils;
import com.umeng.analytics.MobclickAgent;

import library.common.util.ClickChecker;
import library.common.util.VerificationUtil;

public class LoginActivity extends BaseActivity<LoginDelegate> {
    LoginModel loginModel;
    String registrationId;

    @Override
    protected Class<LoginDelegate> getDelegateClass() {
        return LoginDelegate.class;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Read once per creation and reused for every login attempt made on this screen.
        registrationId = JPushInterface.getRegistrationID(getApplicationContext());
        // The model goes through findLogic before use; its requests are matched back in onSuccess
        // and onFailure by order id.
        loginModel = findLogic(new LoginModel(this));
        viewDelegate.setOnClickListener((View view) -> {
            switch (view.getId()) {
                case R.id.login:
                    // A true result from ClickChecker drops the tap before any validation, request
                    // or analytics event.
                    if (ClickChecker.check(view)) return;
                    // Code login validates in this order: non-empty number, isChinaPhoneLegal,
                    // isValidTelNumber, non-empty code. The first check that fails shows its
                    // toast, and the two format checks share one message.
                    if (viewDelegate.isLogin) {
                        if (TextUtils.isEmpty(viewDelegate.etMobile.getText().toString())) {
                            viewDelegate.showToast(getResources().getText(R.string.login_please_input_mobile));
                        } else if (!VerificationUtil.isChinaPhoneLegal(viewDelegate.etMobile.getText().toString())) {
                            viewDelegate.showToast(getResources().getText(R.string.login_please_verity_mobile));
                        } else if (!VerificationUtil.isValidTelNumber(viewDelegate.etMobile.getText().toString())) {
                            viewDelegate.showToast(getResources().getText(R.string.login_please_verity_mobile));
                        } else if (TextUtils.isEmpty(viewDelegate.etCode.getText().toString())) {
                            viewDelegate.showToast(getResources().getText(R.string.login_input_verification_code));
                        } else {
                            viewDelegate.showProgress(null);
                            // Code login passes empty strings in the third and fourth argument
                            // slots, where password login puts the password, and puts the code in
                            // the last slot.
                            loginModel.fastLogin(DeviceUtils.getUniqueDeviceId(), Constant.loginType, "", "", viewDelegate.etMobile.getText().toString(), registrationId, Constant.type, viewDelegate.etCode.getText().toString());
                        }
                    } else {
                        // Password mode only checks that the fields are not empty; the number's
                        // format is not checked here.
                        if (TextUtils.isEmpty(viewDelegate.etMobile.getText().toString())) {
                            viewDelegate.showToast(getResources().getText(R.string.login_please_input_mobile));
                        } else if (TextUtils.isEmpty(viewDelegate.etPassword.getText().toString())) {
                            viewDelegate.showToast(getResources().getText(R.string.login_please_input_password));
                        } else {
                            viewDelegate.showProgress(null);
                            loginModel.login(DeviceUtils.getUniqueDeviceId(), Constant.loginType, viewDelegate.etPassword.getText().toString(), "", viewDelegate.etMobile.getText().toString(), registrationId, Constant.type, "");
                        }
                    }
                    // Logged on every tap that passed the click check, whether or not validation
                    // let a request go out.
                    MobclickAgent.onEvent(this, "S00020005");
                    break;
                case R.id.tv_getCode:
                    MobclickAgent.onEvent(this, "S00020003");
                    // Only emptiness is checked before requesting a code; the resend countdown
                    // starts only after the send succeeds, in onSuccess.
                    if (TextUtils.isEmpty(viewDelegate.etMobile.getText().toString()))
                        viewDelegate.showToast(getResources().getText(R.string.login_please_input_mobile));
                    else {
                        viewDelegate.showProgress(null);
                        loginModel.sendVerificationCode(viewDelegate.etMobile.getText().toString(),
                                VCodeTypeEnum.Quick_Password.getVcodeType());
                    }
                    break;
            }
        }, R.id.login, R.id.tv_getCode);
        // The span offsets below are end-exclusive. 7 to 13 covers characters 7 through 12, the
        // bracketed privacy-policy title, and 15 to 21 covers characters 15 through 20, the
        // service-agreement title. Editing this text means recomputing them.
        SpannableString spe = new SpannableString("登录即表示同意《隐私政策》和《服务使用协议》");
        spe.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent i = new Intent(LoginActivity.this, WebActivity.class);
                i.putExtra("Url", Constant.YINSI);
                i.putExtra("title", "隐私政策");
                startActivity(i);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);    //不显示下划线
            }
        }, 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spe.setSpan(new ForegroundColorSpan(Color.parseColor("#0F0F0F")), 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置文本颜色
        spe.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent i = new Intent(LoginActivity.this, WebActivity.class);
                i.putExtra("Url", Constant.SGUIDE);
                i.putExtra("title", "服务使用协议");
                startActivity(i);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 15, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spe.setSpan(new ForegroundColorSpan(Color.parseColor("#0F0F0F")), 15, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置文本颜色
        // Without LinkMovementMethod the ClickableSpans would receive no taps.
        viewDelegate.loginCheckPrivacyPolicyText.setMovementMethod(LinkMovementMethod.getInstance());
        // append adds the spans after any text the view already holds.
        viewDelegate.loginCheckPrivacyPolicyText.append(spe);
    }

    @Override
    protected void onSuccess(int order, Object result, int time) {
        super.onSuccess(order, result, time);
        // Both login orders end in StartUtils.LoginSuccess with the raw result; a send_code
        // success also starts the resend countdown.
        if (order == R.id.fast_login) {
            viewDelegate.hideProgress();
            StartUtils.LoginSuccess(this, result);
        } else if (order == R.id.password_login) {
            viewDelegate.hideProgress();
            StartUtils.LoginSuccess(this, result);
        } else if (order == R.id.send_code) {
            viewDelegate.hideProgress();
            viewDelegate.countdownVCode();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("P0002");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("P0002");
    }


    @Override
    protected void onFailure(int order, Object result, int time, String msg) {
        super.onFailure(order, result, time, msg);
        // Each listed order hides the indicator and toasts the server message; any other order
        // leaves the indicator as it is.
        if (order == R.id.fast_login) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(msg);
        } else if (order == R.id.password_login) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(msg);
        } else if (order == R.id.send_code) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(msg);
        }
    }
}
