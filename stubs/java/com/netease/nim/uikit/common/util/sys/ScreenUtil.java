package com.netease.nim.uikit.common.util.sys;

import android.content.res.Resources;

/** Stand-in replacement for the NetEase IM UI kit (the real one is not available here): dp to pixels at the device's density. */
public class ScreenUtil {

    public static int dip2px(float dipValue) {
        return (int) (dipValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
