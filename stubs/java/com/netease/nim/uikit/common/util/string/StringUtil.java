package com.netease.nim.uikit.common.util.string;

import android.text.TextUtils;

/** Stand-in replacement for the NetEase IM UI kit (the real one is not available here): string checks. */
public class StringUtil {

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }
}
