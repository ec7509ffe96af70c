/*
 * Static resource and display helpers. The string and colour lookups go through the App singleton,
 * so they need no caller context but do need App to exist.
 */
package library.common.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

import library.common.App;

/**
 * Resource look-ups through the application context.
 */
public class CommonUtil {

    public static String getString(int resId) {
        return App.getInstance().getString(resId);
    }

    public static int getColor(int resId) {
        // ContextCompat picks the right getColor call for the running Android version.
        return ContextCompat.getColor(App.getInstance(), resId);
    }

    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
