/*
 * Nickname-change screen; its widget setup adds a centered title and a styled right-side finish
 * button.
 */
package com.ly.pet_social.ui.home.view

import com.ly.pet_social.R
import com.ly.pet_social.base.CommonTitleBarDelegate

import library.common.util.ViewUtils

/**
 * 修改昵称
 */

class ChangeNameDelegate : CommonTitleBarDelegate() {

    override fun initWidget() {
        super.initWidget()
        setTitleCenter(R.string.setting_edit_nickname)
        // The finish button gets text size, color and background, plus four values passed through
        // dp2px in the order 15, 5, 15, 5.
        setRightTextSizeAndColorBg(
            R.string.btn_finish,
            R.dimen.sp13,
            R.color.color_101010,
            R.drawable.rectangle_publish_bg,
            ViewUtils.dp2px(15f),
            ViewUtils.dp2px(5f),
            ViewUtils.dp2px(15f),
            ViewUtils.dp2px(5f)
        )
    }

    override fun getContentLayoutId(): Int = R.layout.activity_change_name
}
