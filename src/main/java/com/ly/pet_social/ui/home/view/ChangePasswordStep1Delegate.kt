/*
 * Shows the step-one password layout; its widget setup just calls the base, setting no title here.
 */
package com.ly.pet_social.ui.home.view

import com.ly.pet_social.R
import com.ly.pet_social.base.CommonTitleBarDelegate

/**
 * 修改密码
 */

class ChangePasswordStep1Delegate : CommonTitleBarDelegate() {

    override fun initWidget() {
        super.initWidget()
    }

    override fun getContentLayoutId(): Int = R.layout.activity_change_password_step1
}
