/*
 * Turns BadgeView into a small borderless dot: each constructor sets the default radius and
 * colour, passes them to setDotRadiusOrColor and sets the border width to zero. isShow toggles the
 * view's visibility, and also the badge flag when showing.
 */
package com.ly.pet_social.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.ly.pet_social.R;

public class DotView extends BadgeView {

    private int radius;

    private int dotBgColor;

    public DotView(Context context) {
        super(context);
        init();
    }

    public DotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The dot's diameter is twice this pixel radius, e.g. a 4 px radius makes an 8 px square
        // badge drawn as a circle.
        radius = getResources().getDimensionPixelSize(R.dimen.dp2);
        dotBgColor = getResources().getColor(R.color.c_fd5729);
        setDotRadiusOrColor(radius, dotBgColor);
        setBorderWidth(0);
    }

    public DotView setRadius(int radius) {
        this.radius = radius;
        setDotRadiusOrColor(radius, dotBgColor);
        return this;
    }

    public DotView setRadiusOrColor(int radius, int dotBgColor) {
        this.radius = radius;
        this.dotBgColor = dotBgColor;
        setDotRadiusOrColor(radius, dotBgColor);
        return this;
    }

    public void isShow(boolean isShow){
        if(isShow){
            this.setVisibility(VISIBLE);
            // showBadge(null) sets empty text, so measureText yields a square and no text is
            // drawn. Hiding only sets GONE and leaves the badge flag as it was.
            showBadge(null);
        }else{
            this.setVisibility(GONE);
        }
    }
}
