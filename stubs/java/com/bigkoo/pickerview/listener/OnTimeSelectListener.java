package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Replacement for pickerview's time listener: the chosen date and time. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
