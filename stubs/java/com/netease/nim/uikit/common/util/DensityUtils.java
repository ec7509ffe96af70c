package com.netease.nim.uikit.common.util;

import android.content.Context;

/** Stand-in replacement for the NetEase IM UI kit (the real one is not available here): dp to pixels at the context's density. */
public class DensityUtils {

    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
