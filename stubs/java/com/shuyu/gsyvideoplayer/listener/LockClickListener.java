package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

/** Replacement for GSYVideoPlayer's lock listener: told when the full-screen lock is toggled. */
public interface LockClickListener {
    void onClick(View view, boolean lock);
}
