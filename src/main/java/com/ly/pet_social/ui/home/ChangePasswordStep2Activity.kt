/*
 * Second step of changing the bound phone: it checks the typed number with
 * VerificationUtil.isChinaPhoneLegal and asks LoginModel for a rebind code. When LoginModel
 * reports R.id.send_code as successful, it opens step three with that number and finishes; a
 * failure only shows the error message.
 */
package com.ly.pet_social.ui.home

import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.ly.pet_social.R
import com.ly.pet_social.api.VCodeTypeEnum
import com.ly.pet_social.api.model.LoginModel
import com.ly.pet_social.base.BaseActivity
import com.ly.pet_social.ui.home.view.ChangePasswordStep2Delegate

import library.common.util.VerificationUtil

/**
 * 换绑手机第 2 步：输入新手机号，校验后给它发验证码，发出后进入第 3 步。
 */
class ChangePasswordStep2Activity : BaseActivity<ChangePasswordStep2Delegate>() {

    override fun getDelegateClass(): Class<ChangePasswordStep2Delegate> {
        return ChangePasswordStep2Delegate::class.java
    }

    companion object {
        fun startActivity(ctx: Context) {
            ctx.startActivity(Intent(ctx, ChangePasswordStep2Activity::class.java))
        }
    }

    var loginModel: LoginModel? = null
    /**
     * Written on every confirm click just before the code request, so when onSuccess reads it, it
     * holds the number the code was sent to.
     */
    var phone: String? = null

    override fun onCreate() {
        super.onCreate()
        loginModel = findLogic(LoginModel(this)) as LoginModel
        viewDelegate.get<TextView>(R.id.confirm_tv).setOnClickListener {
            phone = viewDelegate.get<EditText>(R.id.phone_et).text.toString().trim()
            if (!VerificationUtil.isChinaPhoneLegal(phone)) {
                ToastUtils.showShort(R.string.login_please_verity_mobile)
            } else {
                // 先给新号码发换绑验证码，第 3 步一打开就开始倒计时
                loginModel?.sendVerificationCode(phone, VCodeTypeEnum.rebind_Mobile.getVcodeType())
            }
        }
    }

    override fun onSuccess(requestId: Int, response: Any?, responseCode: Int) {
        super.onSuccess(requestId, response, responseCode)
        if (requestId == R.id.send_code) {
            // The !! holds because phone is assigned before the only code request this screen
            // sends.
            ChangePasswordStep3Activity.startActivity(this, phone!!)
            // Finishing here means that pressing back from step three does not return to the
            // number entry.
            finish()
        }
    }

    override fun onFailure(requestId: Int, response: Any?, responseCode: Int, errmsg: String?) {
        super.onFailure(requestId, response, responseCode, errmsg)
        if (requestId == R.id.send_code) {
            viewDelegate.showToast(errmsg)
        }
    }
}
