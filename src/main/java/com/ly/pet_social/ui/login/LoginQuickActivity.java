/*
 * Runs one-tap carrier login. Shortly after creation, the shared QuickLogin instance prefetches
 * the device's number, then requests a carrier token, and the token goes to
 * LoginModel.oneKeyLogin. A success with order one_login stores the user and closes the
 * registration flow. Failures in the carrier steps are logged and toasted, while server failures
 * are only passed to the base class.
 */
package com.ly.pet_social.ui.login;

import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.ly.pet_social.AppDroid;
import com.ly.pet_social.R;
import com.ly.pet_social.api.model.LoginModel;
import com.ly.pet_social.base.BaseActivity;
import com.ly.pet_social.bean.User;
import com.ly.pet_social.bean.UserInfo;
import com.ly.pet_social.constant.Constant;
import com.ly.pet_social.ui.login.view.LoginQuickDelegate;
import com.ly.pet_social.utils.StartUtils;
import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

import library.common.framework.handler.BaseHandler;
import library.common.framework.handler.HandleMessageListener;

public class LoginQuickActivity extends BaseActivity<LoginQuickDelegate> implements HandleMessageListener {
    private static final String TAG = "LoginQuickActivity";
    LoginModel loginModel;
    /**
     * Shared instance taken from AppDroid in onCreate, not built here.
     */
    QuickLogin login;
    private BaseHandler baseHandler;

    @Override
    protected Class<LoginQuickDelegate> getDelegateClass() {
        return LoginQuickDelegate.class;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        loginModel = findLogic(new LoginModel(this));
        login = AppDroid.getInstance().getLogin();
        baseHandler = new BaseHandler(this);
        // BaseHandler takes this activity as its HandleMessageListener; the empty message is
        // delayed 500 ms, and onHandleMessage never reads its content.
        baseHandler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    protected void onSuccess(int code, Object object, int flog) {
        super.onSuccess(code, object, flog);
        if (code == R.id.one_login) {
            // UserInfo becomes User through a JSON round trip, so fields carry over by serialized
            // name and any without a match are dropped.
            User user = GsonUtils.fromJson(GsonUtils.toJson((UserInfo) object), User.class);
            AppDroid.getInstance().setUserInfo(user);
            viewDelegate.showToast(getString(R.string.login_success));
            StartUtils.closeRegistActivity();
        }
    }

    @Override
    protected void onFailure(int code, Object object, int type, String failMsg) {
        // No toast or other handling here beyond the base class, so a rejected token leaves the
        // screen unchanged.
        super.onFailure(code, object, type, failMsg);
    }

    @Override
    public void onHandleMessage(Message msg) {
        // The token is requested only after the prefetch succeeds, because onePass runs inside the
        // prefetch callback.
        login.prefetchMobileNumber(new QuickLoginPreMobileListener() {
            @Override
            public void onGetMobileNumberSuccess(String traceID, String MobileNum) {
                login.onePass(new QuickLoginTokenListener() {

                    @Override
                    public void onGetTokenError(String traceId, String errormsg) {
                        Log.d(TAG, "获取运营商授权码失败:" + errormsg);
                        // The SDK's error text is shown unchanged, and no retry follows.
                        Toast.makeText(LoginQuickActivity.this.getApplicationContext(), errormsg, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onGetTokenSuccess(String traceId, String token) {
                        //验证token接口 进行登陆
                        loginModel.oneKeyLogin(token, DeviceUtils.getUniqueDeviceId(), String.valueOf(Constant.loginType), "", traceId);
                    }
                });
            }

            // A prefetch error is logged and shown; there is no fallback, so the screen stays as is.
            @Override
            public void onGetMobileNumberError(String traceID, String errormsg) {
                Log.d(TAG, "预取号失败:" + errormsg);
                Toast.makeText(LoginQuickActivity.this.getApplicationContext(), errormsg, Toast.LENGTH_LONG).show();
            }
        });
    }
}
