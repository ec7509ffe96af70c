/*
 * A title-less delegate that only supplies the dynamic-detail pictures layout.
 */
package com.ly.pet_social.ui.home.view

import com.ly.pet_social.R
import com.ly.pet_social.base.NoTitleBarDelegate

class Dynamic : NoTitleBarDelegate() {
    override fun getContentLayoutId(): Int =R.layout.activity_dynamic_detail_pics
}
