package library.common.util;

import android.os.SystemClock;
import android.view.View;

/**
 * Click debounce: check(v) is true (ignore the click) when the same view was clicked less than
 * 500 ms ago.
 */
public class ClickChecker {
    private static final long INTERVAL = 500;
    private static long lastTime = Long.MIN_VALUE / 2;
    private static int lastId = View.NO_ID;

    public static boolean check(View view) {
        long now = SystemClock.elapsedRealtime();
        if (view.getId() == lastId && now - lastTime < INTERVAL) {
            return true;
        }
        lastId = view.getId();
        lastTime = now;
        return false;
    }
}
