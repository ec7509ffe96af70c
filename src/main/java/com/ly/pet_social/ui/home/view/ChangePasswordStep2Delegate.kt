/*
 * Supplies only the step-two password layout; all other behaviour comes from the base delegate.
 */
package com.ly.pet_social.ui.home.view

import com.ly.pet_social.R
import com.ly.pet_social.base.CommonTitleBarDelegate

/**
 * 修改密码
 */

class ChangePasswordStep2Delegate : CommonTitleBarDelegate() {

    override fun getContentLayoutId(): Int = R.layout.activity_change_password_step2
}
