package com.shuyu.gsyvideoplayer.listener;

/**
 * Replacement for GSYVideoPlayer's callback adapter: the player calls these with (url, title);
 * each does nothing unless overridden.
 */
public class GSYSampleCallBack {

    public void onStartPrepared(String url, Object... objects) {
    }

    public void onPrepared(String url, Object... objects) {
    }

    public void onClickBlank(String url, Object... objects) {
    }

    public void onEnterFullscreen(String url, Object... objects) {
    }

    public void onQuitFullscreen(String url, Object... objects) {
    }
}
