package com.bigkoo.pickerview.listener;

import android.view.View;

/** Replacement for pickerview's option listener: the chosen index of each level (0 for absent levels). */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
