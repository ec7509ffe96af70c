/*
 * Password-change screen; it uses the no-argument widget setup, calling the base version first and
 * then setting the centered title.
 */
package com.ly.pet_social.ui.home.view

import com.ly.pet_social.R
import com.ly.pet_social.base.CommonTitleBarDelegate

/**
 * 修改密码
 */

class ChangePasswordDelegate : CommonTitleBarDelegate() {

    override fun initWidget() {
        super.initWidget()
        setTitleCenter(R.string.setting_edit_password)
    }

    override fun getContentLayoutId(): Int = R.layout.activity_change_password
}
