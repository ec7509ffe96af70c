package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Replacement for GSYVideoPlayer's manager: one video plays at a time; it pauses, resumes and
 * releases that one with the activity, and takes a full-screen player back to its place.
 */
public class GSYVideoManager {

    private static StandardGSYVideoPlayer current;
    private static StandardGSYVideoPlayer fullscreen;

    /** Called by a player that starts: the one playing before is released. */
    public static void setCurrent(StandardGSYVideoPlayer player) {
        if (current != null && current != player) {
            current.release();
        }
        current = player;
    }

    public static void clearCurrent(StandardGSYVideoPlayer player) {
        if (current == player) {
            current = null;
        }
    }

    public static void setFullscreen(StandardGSYVideoPlayer player) {
        fullscreen = player;
    }

    public static void onPause() {
        if (current != null) {
            current.onVideoPause();
        }
    }

    public static void onResume() {
        if (current != null) {
            current.onVideoResume(false);
        }
    }

    public static void releaseAllVideos() {
        if (current != null) {
            current.release();
        }
    }

    /** Leaves full screen when a player of this activity is in it; true when it did. */
    public static boolean backFromWindowFull(Context context) {
        if (fullscreen != null && fullscreen.getContext() == context) {
            fullscreen.quitFullscreen();
            return true;
        }
        return false;
    }
}
