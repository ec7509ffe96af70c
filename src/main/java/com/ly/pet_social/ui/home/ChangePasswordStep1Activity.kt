/*
 * First step of changing the bound phone: it shows the passed number with its middle digits
 * masked. The confirm button opens step two and closes this screen, so pressing back does not
 * return here.
 */
package com.ly.pet_social.ui.home

import android.content.Context
import android.content.Intent
import android.widget.TextView

import com.ly.pet_social.R
import com.ly.pet_social.base.BaseActivity
import com.ly.pet_social.ui.home.view.ChangePasswordStep1Delegate

/**
 * 换绑手机第 1 步：显示当前绑定的手机号，点"更换手机号"进入第 2 步。
 */
class ChangePasswordStep1Activity : BaseActivity<ChangePasswordStep1Delegate>() {

    override fun getDelegateClass(): Class<ChangePasswordStep1Delegate> {
        return ChangePasswordStep1Delegate::class.java
    }

    companion object {
        fun startActivity(ctx: Context, phone: String?) {
            Intent().apply {
                setClass(ctx, ChangePasswordStep1Activity::class.java)
                putExtra("phone", phone)
                ctx.startActivity(this)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        val phone = intent.getStringExtra("phone")
        // 中间四位打码：138****1234
        if (phone != null && phone.length >= 11) {
            viewDelegate.get<TextView>(R.id.phone_bind_status_tv).text = phone.substring(0, 3) + "****" + phone.substring(7)
        } else {
            viewDelegate.get<TextView>(R.id.phone_bind_status_tv).text = phone
        }
        viewDelegate.get<TextView>(R.id.confirm_tv).setOnClickListener {
            ChangePasswordStep2Activity.startActivity(this)
            finish()
        }
    }
}
