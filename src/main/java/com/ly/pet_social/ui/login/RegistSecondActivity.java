/*
 * Requests a verification code for the delegate's mobile as soon as the screen opens, and again
 * each time tv_getCode is tapped. The code extra selects the purpose: 1 means Forget_Password, and
 * any other value means Register. A send_code success hides the progress dialog and starts the
 * delegate's countdown; a failure hides the dialog and shows the server message.
 */
package com.ly.pet_social.ui.login;

import android.view.View;

import com.ly.pet_social.R;
import com.ly.pet_social.api.VCodeTypeEnum;
import com.ly.pet_social.api.model.LoginModel;
import com.ly.pet_social.base.BaseActivity;
import com.ly.pet_social.ui.login.view.RegistSecondDelegate;

import library.common.util.ClickChecker;

public class RegistSecondActivity extends BaseActivity<RegistSecondDelegate> {
    LoginModel loginModel;
    private boolean isSend = false;
    private int code = 0;

    @Override
    protected Class<RegistSecondDelegate> getDelegateClass() {
        return RegistSecondDelegate.class;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        isSend = getIntent().getBooleanExtra("isSend", false);
        // Defaults to 0 when the extra is absent, which selects Register.
        code = getIntent().getIntExtra("code", 0);
        loginModel = findLogic(new LoginModel(this));

        if (isSend) {
            // mobile is read from the delegate at call time; showProgress(null) is matched by
            // hideProgress in both send_code callbacks.
            viewDelegate.showProgress(null);
            if (code == 1) {
                loginModel.sendVerificationCode(viewDelegate.mobile, VCodeTypeEnum.Forget_Password.getVcodeType());
            } else {
                loginModel.sendVerificationCode(viewDelegate.mobile, VCodeTypeEnum.Register.getVcodeType());
            }
        } else {
            viewDelegate.showProgress(null);
            if (code == 1) {
                loginModel.sendVerificationCode(viewDelegate.mobile, VCodeTypeEnum.Forget_Password.getVcodeType());
            } else {
                loginModel.sendVerificationCode(viewDelegate.mobile, VCodeTypeEnum.Register.getVcodeType());
            }
        }

        viewDelegate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickChecker.check(v)) return;
                viewDelegate.showProgress(null);
                if (code == 1) {
                    loginModel.sendVerificationCode(viewDelegate.mobile, VCodeTypeEnum.Forget_Password.getVcodeType());
                } else {
                    loginModel.sendVerificationCode(viewDelegate.mobile, VCodeTypeEnum.Register.getVcodeType());
                }
            }
        }, R.id.tv_getCode);
    }

    @Override
    protected void onSuccess(int what, Object obj, int code) {
        // The code parameter here shadows the code field, so this method does not see the purpose
        // selector.
        super.onSuccess(what, obj, code);
        if (what == R.id.send_code) {
            viewDelegate.hideProgress();
            // The countdown starts only after the server accepts the request, not when the button
            // is tapped.
            viewDelegate.countdownVCode();
        }
    }

    @Override
    protected void onFailure(int what, Object obj, int code, String msg) {
        super.onFailure(what, obj, code, msg);
        if (what == R.id.send_code) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(msg);
        }
    }
}
