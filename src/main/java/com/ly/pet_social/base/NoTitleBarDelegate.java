/*
 * Delegate base that returns a null title view instead of inflating one.
 */
package com.ly.pet_social.base;

import android.view.View;
import android.view.ViewGroup;

public abstract class NoTitleBarDelegate extends BaseDelegate {

    @Override
    public View getTitleView(ViewGroup container) {
        return null;
    }
}
