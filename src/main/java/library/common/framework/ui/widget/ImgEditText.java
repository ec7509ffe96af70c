/*
 * Adds tap detection on the left and right compound drawables of an AppCompat edit text. When the
 * finger lifts, onTouchEvent checks whether x lies within the padding plus drawable width at
 * either edge, and if so calls the registered OnDrawableClick instead of the normal text handling.
 */
package library.common.framework.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText that reports taps on its left and right compound drawables.
 */
public class ImgEditText extends AppCompatEditText {
    private OnDrawableClick drawableClick;

    public ImgEditText(Context context) {
        super(context);
    }

    public ImgEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImgEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawableClick(OnDrawableClick drawableClick) {
        this.drawableClick = drawableClick;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP is tested, so down and move events still reach the normal EditText
        // handling; with no listener set, every event goes straight to super.
        if (drawableClick != null && event.getAction() == MotionEvent.ACTION_UP) {
            Drawable[] drawables = getCompoundDrawables();
            // getCompoundDrawables returns left, top, right, bottom, so indexes 0 and 2 are the
            // two side icons.
            Drawable left = drawables[0];
            Drawable right = drawables[2];
            float x = event.getX();
            // The hit zone is the left padding plus the drawable's bounds width: with padding 12
            // and a 24 px icon, taps at x up to 36 count. The left check runs first, so where both
            // zones overlap on a narrow view, the left drawable wins.
            if (left != null && x <= getPaddingLeft() + left.getBounds().width()) {
                drawableClick.leftDrawableClick();
                // Returning true consumes the lift, so it is not passed on to the EditText's own
                // handling.
                return true;
            }
            if (right != null && x >= getWidth() - getPaddingRight() - right.getBounds().width()) {
                drawableClick.rightDrawableClick();
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    public interface OnDrawableClick {
        void leftDrawableClick();

        void rightDrawableClick();
    }
}
