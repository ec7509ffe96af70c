package com.netease.nim.uikit.common;

import android.content.Context;
import android.widget.Toast;

/** Stand-in replacement for the NetEase IM UI kit (the real one is not available here): short toasts. */
public class ToastHelper {

    public static void showToast(Context context, int resId) {
        Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
