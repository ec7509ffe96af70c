package library.common.util;

import android.content.res.Resources;
import android.view.View;

public class ViewUtils {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Sets the background drawable without losing the view's padding (a background with padding
     * of its own would replace it).
     */
    public static void setBackgroundKeepingPadding(View view, int drawableRes) {
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        view.setBackgroundResource(drawableRes);
        view.setPadding(left, top, right, bottom);
    }
}
