/*
 * Shows the about screen: once the base class has set up the AboutUsDelegate view, onCreate writes
 * the version name that APKUtils reads for this app into the version text view.
 */
package com.ly.pet_social.ui.home

import android.content.Context
import android.content.Intent
import android.widget.TextView

import com.ly.pet_social.R
import com.ly.pet_social.base.BaseActivity
import com.ly.pet_social.ui.home.view.AboutUsDelegate

import library.common.util.APKUtils

/**
 * 关于我们: the app's name and its version.
 */
class AboutUsActivity : BaseActivity<AboutUsDelegate>() {

    override fun getDelegateClass(): Class<AboutUsDelegate> {
        return AboutUsDelegate::class.java
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.version_tv).text = APKUtils.getVerName(this)
    }

    companion object {
        /**
         * Opens the screen with no extras and no result expected.
         */
        fun startActivity(ctx: Context) {
            ctx.startActivity(Intent(ctx, AboutUsActivity::class.java))
        }
    }
}
