/*
 * Resets the password with a code sent to a phone number. Tapping the code button asks LoginModel
 * to send a forget-password code, and a successful send starts a 60 second countdown that keeps
 * the button disabled. The confirm button checks the code and password, shows progress and calls
 * LoginModel.forgetPassWord. LoginModel's replies come back through onSuccess and onFailure, told
 * apart by the request ids R.id.send_code and R.id.forget_pass.
 */
package com.ly.pet_social.ui.home

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.animation.LinearInterpolator
import android.widget.EditText
import android.widget.TextView

import cn.jpush.android.api.JPushInterface

import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.ToastUtils
import com.ly.pet_social.R
import com.ly.pet_social.api.VCodeTypeEnum
import com.ly.pet_social.api.model.LoginModel
import com.ly.pet_social.base.BaseActivity
import com.ly.pet_social.constant.Constant
import com.ly.pet_social.ui.home.view.ChangePasswordDelegate

/**
 * 修改密码：给手机号发验证码，输入验证码和新密码后按"找回密码"接口重设。
 * 从个人资料进来时手机号就是已绑定的号码，不能改。
 */
class ChangePasswordActivity : BaseActivity<ChangePasswordDelegate>() {

    override fun getDelegateClass(): Class<ChangePasswordDelegate> {
        return ChangePasswordDelegate::class.java
    }

    /**
     * Set by findLogic in onCreate; because the property is nullable, the click handlers call it
     * with ?.
     */
    var loginModel: LoginModel? = null
    /**
     * Kept so that onDestroy can cancel a countdown that is still running.
     */
    var countdownAnimator: ValueAnimator? = null

    companion object {
        /**
         * @param isLogin 已登录（手机号固定为绑定的号码）
         */
        fun startActivity(ctx: Context, phone: String?, isLogin: Boolean) {
            Intent().apply {
                setClass(ctx, ChangePasswordActivity::class.java)
                putExtra("phone", phone)
                putExtra("isLogin", isLogin)
                ctx.startActivity(this)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        loginModel = findLogic(LoginModel(this)) as LoginModel
        val phoneEt = viewDelegate.get<EditText>(R.id.phone_et)
        // With isLogin true the field is locked to the passed number; when the extra is missing it
        // defaults to false and the field stays editable.
        phoneEt.setText(intent.getStringExtra("phone"))
        phoneEt.isEnabled = !intent.getBooleanExtra("isLogin", false)

        viewDelegate.get<TextView>(R.id.tv_code).setOnClickListener {
            // Only emptiness is checked before the code is requested.
            val phone = phoneEt.text.toString().trim()
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShort(R.string.login_please_input_mobile)
            } else {
                loginModel?.sendVerificationCode(phone, VCodeTypeEnum.Forget_Password.getVcodeType())
            }
        }

        viewDelegate.get<TextView>(R.id.confirm_tv).setOnClickListener {
            val phone = phoneEt.text.toString().trim()
            val code = viewDelegate.get<EditText>(R.id.code_et).text.toString().trim()
            // The password is not trimmed, so leading or trailing spaces are sent as typed; only
            // an empty string is rejected.
            val password = viewDelegate.get<EditText>(R.id.et_password).text.toString()
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showShort(R.string.login_input_verification_code)
            } else if (TextUtils.isEmpty(password)) {
                ToastUtils.showShort(R.string.login_please_input_password)
            } else {
                viewDelegate.showProgress(null)
                // 与找回密码同一个接口：设备号、登录类型、密码、确认密码、手机号、推送 id、类型、验证码
                loginModel?.forgetPassWord(DeviceUtils.getAndroidID(), Constant.loginType, password, "", phone,
                        JPushInterface.getRegistrationID(applicationContext), Constant.type, code)
            }
        }
    }

    override fun onSuccess(requestId: Int, response: Any?, responseCode: Int) {
        super.onSuccess(requestId, response, responseCode)
        // Only a successful send starts the countdown, so after a failed send the button can be
        // used again at once.
        if (requestId == R.id.send_code) {
            countdownVCode()
        } else if (requestId == R.id.forget_pass) {
            viewDelegate.hideProgress()
            ToastUtils.showShort(R.string.edit_success)
            finish()
        }
    }

    override fun onFailure(requestId: Int, response: Any?, responseCode: Int, errmsg: String?) {
        super.onFailure(requestId, response, responseCode, errmsg)
        // Progress is shown only for the reset request, so only this branch hides it.
        if (requestId == R.id.forget_pass) {
            viewDelegate.hideProgress()
            viewDelegate.showToast(errmsg)
        } else if (requestId == R.id.send_code) {
            viewDelegate.showToast(errmsg)
        }
    }

    //开始倒计时，结束前不能再发验证码
    fun countdownVCode() {
        val codeTv = viewDelegate.get<TextView>(R.id.tv_code)
        codeTv.isEnabled = false
        // Counts from 60 down to 0 over 60000 ms with a linear interpolator, so the value drops by
        // about one each second; 20 seconds in, the button reads "40s".
        countdownAnimator = ValueAnimator.ofInt(60, 0)
        countdownAnimator?.setDuration(60000)
        countdownAnimator?.interpolator = LinearInterpolator()
        countdownAnimator?.addUpdateListener {
            val num = it.animatedValue as Int
            // The last frame has the value 0, which restores the button and its label; the button
            // stays disabled until then.
            if (num == 0) {
                codeTv.isEnabled = true
                codeTv.setText(R.string.login_get_verification_code)
            } else {
                codeTv.text = num.toString() + "s"
            }
        }
        countdownAnimator?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops further update callbacks from touching the button after the screen is
        // gone.
        countdownAnimator?.let {
            it.cancel()
            countdownAnimator = null
        }
    }
}
