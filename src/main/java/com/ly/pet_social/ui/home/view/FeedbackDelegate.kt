/*
 * Problem-feedback screen; the no-argument widget setup calls the base first, then sets the
 * centered title.
 */
package com.ly.pet_social.ui.home.view

import com.ly.pet_social.R
import com.ly.pet_social.base.CommonTitleBarDelegate

class FeedbackDelegate : CommonTitleBarDelegate() {

    override fun initWidget() {
        super.initWidget()
        setTitleCenter(R.string.setting_problem_feedback)
    }

    override fun getContentLayoutId(): Int = R.layout.activity_feed_back
}
