/*
 * Debounces clicks with one static timestamp shared by all callers: calls within 3000 ms of the
 * last accepted one return true and do not reset it.
 */
package com.ly.pet_social.utils;

/**
 * 按钮快速点击处理类
 *
 */

public class ButtonUtils {
    public static long lastClickTime;

    /**
     * 判断按钮是否会连击操作
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeDelta = time - lastClickTime;
        if ( 0 < timeDelta && timeDelta < 3000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
