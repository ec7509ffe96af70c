/*
 * Supplies the splash layout R.layout.activity_splash with no title bar and adds no other
 * behaviour.
 */
package com.ly.pet_social.ui.home.view;

import com.ly.pet_social.R;
import com.ly.pet_social.base.NoTitleBarDelegate;

/**
 * 启动页：只显示一张启动图
 */
public class SplashDelegate extends NoTitleBarDelegate {

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_splash;
    }
}
