/*
 * Collects a verification code for rebinding a phone number and submits it. The number comes from
 * the launching intent's "phone" extra. Tapping tv_code asks LoginModel to send a code, and
 * tapping confirm_tv passes the trimmed entry to HomeModel. Replies arrive in onSuccess keyed by
 * request id: R.id.rebind_phone shows a toast and closes the screen, while R.id.send_code restarts
 * the countdown that keeps tv_code disabled. A countdown also starts as soon as the screen is
 * created.
 */
package com.ly.pet_social.ui.home

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.animation.LinearInterpolator
import android.widget.EditText
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.ly.pet_social.R
import com.ly.pet_social.api.VCodeTypeEnum
import com.ly.pet_social.api.model.HomeModel
import com.ly.pet_social.api.model.LoginModel
import com.ly.pet_social.base.BaseActivity
import com.ly.pet_social.ui.home.view.ChangePasswrodStep3Delegate

class ChangePasswordStep3Activity : BaseActivity<ChangePasswrodStep3Delegate>() {


    override fun getDelegateClass(): Class<ChangePasswrodStep3Delegate> {
        return ChangePasswrodStep3Delegate::class.java
    }

    var homeModel: HomeModel? = null
    var loginModel: LoginModel? = null
    var phone: String? = null
    var code: String? = null
    var countdownAnimator: ValueAnimator? = null
    companion object {
        /**
         * Puts the number under the "phone" extra, the same key onCreate reads back.
         */
        fun startActivity(ctx: Context, phonenumber: String) {
            Intent().apply {
                setClass(ctx, ChangePasswordStep3Activity::class.java)
                putExtra("phone",phonenumber)
                ctx.startActivity(this)
            }

        }

    }

    override fun onCreate() {
        super.onCreate()
        // Both models are obtained through findLogic before any click listener can use them.
        homeModel = findLogic(HomeModel(this)) as HomeModel
        loginModel = findLogic(LoginModel(this)) as LoginModel

        phone = getIntent().getStringExtra("phone")

        findViewById<TextView>(R.id.tv_code).setOnClickListener {
            loginModel?.sendVerificationCode(phone, VCodeTypeEnum.rebind_Mobile.getVcodeType())
        }

        findViewById<TextView>(R.id.confirm_tv).setOnClickListener {
            val code_et = findViewById<EditText>(R.id.code_et)
            val code = code_et.getText().toString().trim()
            // Empty or whitespace-only input never reaches the request; only a toast is shown.
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showShort("验证码不能为空")
            } else {
                homeModel?.changePhoneNumber(phone, code)
            }
        }
        countdownVCode()
    }

    override fun onSuccess(requestId: Int, response: Any?, responseCode: Int) {
        super.onSuccess(requestId, response, responseCode)
        if (requestId == R.id.rebind_phone) {
            ToastUtils.showShort("换绑成功")
            finish()
        } else if (requestId == R.id.send_code) {
            countdownVCode()
        }
    }

    override fun onFailure(requestId: Int, response: Any?, responseCode: Int, errmsg: String?) {
        super.onFailure(requestId, response, responseCode, errmsg)
    }


    //开始倒计时
    fun countdownVCode() {
        findViewById<TextView>(R.id.tv_code).isEnabled = false
        // The value runs linearly from 60 to 0 over 60000 ms, dropping about one per second; for
        // example, after 15 s the label reads "45s".
        countdownAnimator = ValueAnimator.ofInt(60, 0)
        countdownAnimator?.setDuration(60000)
        countdownAnimator?.interpolator = LinearInterpolator()
        countdownAnimator?.addUpdateListener {
            val num = it.animatedValue as Int
            // At 0 the button is enabled again and its default label is restored.
            if (num == 0) {
                findViewById<TextView>(R.id.tv_code).isEnabled = true
                findViewById<TextView>(R.id.tv_code).setText(R.string.login_get_verification_code)
            } else {
                findViewById<TextView>(R.id.tv_code).setText(num.toString() + "s")
            }
        }
        countdownAnimator?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops update callbacks from touching views after the activity is destroyed.
        countdownAnimator?.let {
            it.cancel()
            countdownAnimator = null
        }
    }
}
