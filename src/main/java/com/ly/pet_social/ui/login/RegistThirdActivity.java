/*
 * Final step of the sign-up and password-reset flow. It reads a mode flag from the launching
 * intent and checks that a password was entered and the privacy box is ticked. It then sends
 * either a register or a forget-password request through LoginModel, using the mobile number and
 * code held by the view delegate. Replies arrive later in onSuccess and onFailure, told apart by
 * the sequence ids R.id.regist and R.id.forget_pass. A successful registration logs into the IM
 * service, then opens profile editing or pet choice, or closes the sign-up screens, depending on
 * the returned user data.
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
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ly.pet_social.AppDroid;
import com.ly.pet_social.R;
import com.ly.pet_social.api.model.LoginModel;
import com.ly.pet_social.base.BaseActivity;
import com.ly.pet_social.bean.User;
import com.ly.pet_social.bean.UserInfo;
import com.ly.pet_social.constant.Constant;
import com.ly.pet_social.ui.login.view.RegistThirdDelegate;
import com.ly.pet_social.utils.EventUtils;
import com.ly.pet_social.utils.StartUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.auth.LoginInfo;

import library.common.util.ClickChecker;
import library.common.util.IntentUtils;

public class RegistThirdActivity extends BaseActivity<RegistThirdDelegate>{

    private int type;//0 注册 1 找回密码
    LoginModel loginModel;
    /**
     * Fetched once in onCreate and sent unchanged with either request.
     */
    private String registrationId;
    @Override
    protected Class<RegistThirdDelegate> getDelegateClass() {
        return RegistThirdDelegate.class;
    }

    @Override
    protected void onCreate(){
        super.onCreate();
        // Read before the click listener is attached, so every request made from this screen sends
        // the value obtained here.
        registrationId = JPushInterface.getRegistrationID(getApplicationContext());
        // A missing extra falls back to 0, which the code treats as register mode.
        type = getIntent().getIntExtra("type",0);
        // Requests sent through this model are answered in onSuccess or onFailure below, matched
        // by sequence R.id.regist or R.id.forget_pass.
        loginModel = (LoginModel) findLogic(new LoginModel(this));
        // In reset mode (type 1) the privacy policy row is hidden; any other value shows it.
        if(type ==1){
            viewDelegate.loginPrivacyPolicy.setVisibility(View.GONE);
        }else {
            viewDelegate.loginPrivacyPolicy.setVisibility(View.VISIBLE);
        }
        viewDelegate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When ClickChecker.check returns true the click ends here and no request is sent.
                if(ClickChecker.check(v)) return;
                // An empty password is reported first, then an unticked box; only when both checks
                // pass does a request go out.
                if(TextUtils.isEmpty(viewDelegate.etInputPassword.getText().toString())){
                    viewDelegate.showToast(getResources().getText(R.string.login_please_input_password));
                }else if(!viewDelegate.checkBox.isChecked()){
                    viewDelegate.showToast(getResources().getText(R.string.login_check_privacy_policy));

                }else {
                    // Both branches pass the same arguments, including an empty fourth string;
                    // only the model method differs by mode.
                    if(type==1){
                       // This progress is hidden only in onSuccess or onFailure for the matching
                       // sequence.
                       viewDelegate.showProgress(null);
                        loginModel.forgetPassWord(DeviceUtils.getAndroidID(), Constant.loginType,viewDelegate.etInputPassword.getText().toString(),"",viewDelegate.mobile,registrationId,Constant.type,viewDelegate.code);
                    }else {
                        viewDelegate.showProgress(null);
                        loginModel.register(DeviceUtils.getAndroidID(), Constant.loginType,viewDelegate.etInputPassword.getText().toString(),"",viewDelegate.mobile,registrationId,Constant.type,viewDelegate.code);
                    }

                }

            }
        },R.id.login_btn_finish);
        // The label is 6 characters long, and both spans below cover indices 0 to 6, so changing
        // the text means changing both end indices.
        SpannableString spannableString = new SpannableString("《隐私条款》");
        // Tapping the label opens WebActivity with the policy address under the extra key "Url",
        // which is the key WebActivity reads.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(RegistThirdActivity.this,WebActivity.class);
                intent.putExtra("Url",Constant.YINSI);
                intent.putExtra("title","隐私政策");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Turns off the underline that ClickableSpan draws by default.
                ds.setUnderlineText(false);

            }
        },0,6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        spannableString.setSpan(
                new ForegroundColorSpan(Color.parseColor("#0F0F0F")),
                0,
                6,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The ClickableSpan only receives taps once LinkMovementMethod is set; append keeps any
        // text already in the view before the link.
        viewDelegate.loginTypeTv.setMovementMethod(LinkMovementMethod.getInstance());
        viewDelegate.loginTypeTv.append(spannableString);
    }

    @Override
    protected void onSuccess(int sequence, Object result, int errCount) {
        super.onSuccess(sequence, result, errCount);
        // The registration reply is cast to UserInfo, and its accid and yxToken log into the IM
        // service before any navigation happens.
        if(sequence==R.id.regist){
            viewDelegate.hideProgress();
            viewDelegate.showToast(getString(R.string.regist_success));
            UserInfo userInfo = (UserInfo) result;
            StartUtils.LoginYX(userInfo.getUser().getAccid(), userInfo.getUser().getYxToken(),new StartUtils.OnYXLoginListener(){

                @Override
                public void onLoginSuccess(LoginInfo info) {
                    NimUIKit.setAccount(info.getAccount());
                    // Converts UserInfo to User by serialising it to JSON and parsing it back, so
                    // only fields whose names match carry over.
                    User user = GsonUtils.fromJson(GsonUtils.toJson(userInfo),User.class);
                    AppDroid.getInstance().setUserInfo(user);
                    EventUtils.postMessage(R.id.show_attention);

                    if (userInfo != null) {

                        // An empty birthday sends the user to profile editing first. Otherwise, a
                        // pet count of 0 sends them to pet choice, and only a user with both a
                        // birthday and pets ends by closing the sign-up screens.
                        if (StringUtils.isEmpty(userInfo.getUser().getBirthday())) {
                            //去到个人信息填写界面
                            IntentUtils.startActivity(RegistThirdActivity.this,EditPetInfoActivity.class);

                        } else {
                            if (userInfo.getUser().getPetNum()==0) {
                                //去到宠物选择界面
                                IntentUtils.startActivity(RegistThirdActivity.this,ChooseMyPetActivity.class);
                            } else {
                                //注册登录成功,关闭注册页面
                                StartUtils.closeRegistActivity();
                            }
                        }
                    }
                }

                @Override
                public void onLoginFail() {

                }
            });
        }else if(sequence==R.id.forget_pass){
            // For the reset reply, progress is hidden, a success toast is shown and the screen is
            // closed through StartUtils.
            viewDelegate.hideProgress();
            viewDelegate.showToast(getString(R.string.edit_success));
            StartUtils.closeActivity();
            if(type==0){
                IntentUtils.startActivity(RegistThirdActivity.this, LoginActivity.class);
            }

        }
    }

    @Override
    protected void onFailure(int sequence, Object result, int errCount, String message) {
        super.onFailure(sequence, result, errCount, message);
        // Progress is hidden on failure for both requests, so it does not stay up after an error,
        // and the server's message is shown.
        if(sequence == R.id.regist){
            viewDelegate.hideProgress();
            viewDelegate.showToast(message);
        }else if(sequence==R.id.forget_pass){
            viewDelegate.hideProgress();
            viewDelegate.showToast(message);
        }
    }
}
