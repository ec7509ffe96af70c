/*
 * Builds the about-us screen by running the base intent-taking widget setup, then setting a fixed
 * centered title over its layout.
 */
package com.ly.pet_social.ui.home.view

import android.content.Intent

import com.ly.pet_social.R
import com.ly.pet_social.base.CommonTitleBarDelegate

class AboutUsDelegate : CommonTitleBarDelegate() {

    override fun initWidget(intent: Intent) {
        super.initWidget(intent)
        setTitleCenter(R.string.setting_about_us)
    }

    override fun getContentLayoutId(): Int = R.layout.activity_about_us
}
