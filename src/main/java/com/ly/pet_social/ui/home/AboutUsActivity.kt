package com.ly.pet_social.ui.home

import android.content.Context
import android.content.Intent

import com.ly.pet_social.base.BaseActivity
import com.ly.pet_social.ui.home.view.AboutUsDelegate

/**
 * 关于我们
 */
class AboutUsActivity : BaseActivity<AboutUsDelegate>() {

    override fun getDelegateClass(): Class<AboutUsDelegate> {
        return AboutUsDelegate::class.java
    }

    companion object {
        fun startActivity(ctx: Context) {
            ctx.startActivity(Intent(ctx, AboutUsActivity::class.java))
        }
    }
}
