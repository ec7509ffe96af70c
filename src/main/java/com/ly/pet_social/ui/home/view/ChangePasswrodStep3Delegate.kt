/*
 * Supplies just the step-three password layout; everything else is inherited.
 */
package com.ly.pet_social.ui.home.view

import com.ly.pet_social.R
import com.ly.pet_social.base.CommonTitleBarDelegate

/**
 * 修改密码
 */

class ChangePasswrodStep3Delegate : CommonTitleBarDelegate() {

    override fun getContentLayoutId(): Int = R.layout.activity_change_password_step3
}
