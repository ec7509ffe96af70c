/*
 * Personal-info editing screen; like the about-us screen, it runs the intent-taking base setup
 * first, then sets the centered title.
 */
package com.ly.pet_social.ui.home.view

import android.content.Intent

import com.ly.pet_social.R
import com.ly.pet_social.base.CommonTitleBarDelegate

/**
 * 编辑个人信息
 */

class EditPersonInfoDelegate : CommonTitleBarDelegate() {

    override fun initWidget(intent: Intent) {
        super.initWidget(intent)
        setTitleCenter(R.string.setting_person_info)
    }

    override fun getContentLayoutId(): Int = R.layout.activity_edit_person_info
}
