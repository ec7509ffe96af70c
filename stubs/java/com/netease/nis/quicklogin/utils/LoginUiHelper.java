package com.netease.nis.quicklogin.utils;

import android.content.Context;
import android.view.View;

/** Replacement for the one-click login's UI helper: the listener type of a custom view. */
public class LoginUiHelper {

    public interface CustomViewListener {
        void onClick(Context context, View view);
    }
}
