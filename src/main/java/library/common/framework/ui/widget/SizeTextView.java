/*
 * An AppCompatTextView with the three standard constructors and no behaviour of its own; XML
 * inflation uses the (Context, AttributeSet) form.
 */
package library.common.framework.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView used for the tab labels.
 */
public class SizeTextView extends AppCompatTextView {

    public SizeTextView(Context context) {
        super(context);
    }

    public SizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
