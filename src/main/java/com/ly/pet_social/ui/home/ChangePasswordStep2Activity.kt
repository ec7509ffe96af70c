package com.ly.pet_social.ui.home

import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.ly.pet_social.R
import com.ly.pet_social.base.BaseActivity
import com.ly.pet_social.ui.home.view.ChangePasswordStep2Delegate

import library.common.util.VerificationUtil

/**
 * 换绑手机第 2 步：输入新手机号，校验后进入第 3 步发验证码。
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

    override fun onCreate() {
        super.onCreate()
        viewDelegate.get<TextView>(R.id.confirm_tv).setOnClickListener {
            val phone = viewDelegate.get<EditText>(R.id.phone_et).text.toString().trim()
            if (!VerificationUtil.isChinaPhoneLegal(phone)) {
                ToastUtils.showShort(R.string.login_please_verity_mobile)
            } else {
                ChangePasswordStep3Activity.startActivity(this, phone)
                finish()
            }
        }
    }
}
