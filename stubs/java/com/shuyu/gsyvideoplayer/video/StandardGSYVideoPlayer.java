/*
 * startPlayLogic registers with GSYVideoManager, releases any earlier MediaPlayer and prepares a
 * new one; entering full screen saves the inline parent, index, layout params and title and back
 * visibility, and quitFullscreen restores them.
 */
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.io.IOException;

/**
 * Replacement for GSYVideoPlayer's StandardGSYVideoPlayer: plays the URL set by
 * GSYVideoOptionBuilder (with its request headers) with the platform's MediaPlayer on a SurfaceView,
 * with the cover view shown until it plays, a play/pause button, a back button and title, and a
 * full-screen button. Full screen moves this same player over the activity's content and back
 * (the MediaPlayer goes on playing); a lock button there when needLockFull. Tells the callback
 * onStartPrepared / onPrepared / onClickBlank (tap on the video) / onEnterFullscreen /
 * onQuitFullscreen with (url, title).
 */
public class StandardGSYVideoPlayer extends FrameLayout {

    private SurfaceHolder surfaceHolder;
    private MediaPlayer mediaPlayer;
    private final FrameLayout thumbContainer;
    private final TextView titleView;
    private final ImageView backButton;
    private final ImageView startButton;
    private final ImageView fullscreenButton;
    private final ImageView lockButton;

    private GSYVideoOptionBuilder options;
    /**
     * Never set, so every callback gets an empty title whatever text the app puts in
     * getTitleTextView; the library passes the title the player was set up with, followed by the
     * player.
     */
    private final String title = "";
    private boolean prepared;
    private boolean pausedByLifecycle;
    private boolean locked;

    private ViewGroup inlineParent;
    private int inlineIndex;
    private ViewGroup.LayoutParams inlineParams;
    private int inlineTitleVisibility;
    private int inlineBackVisibility;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);

        thumbContainer = new FrameLayout(context);
        SurfaceView surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceHolder = null;
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(null);
                }
            }
        });

        addView(thumbContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // a tap on the video (not on a button) is a "blank" click
        setOnClickListener(v -> {
            if (options != null && options.videoAllCallBack != null) {
                options.videoAllCallBack.onClickBlank(options.url, title);
            }
        });
        thumbContainer.setOnClickListener(v -> performClick());

        LinearLayout topBar = new LinearLayout(context);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        backButton.setPadding(pad, pad, pad, pad);
        backButton.setOnClickListener(v -> {
            if (isFullscreen()) {
                quitFullscreen();
            }
        });
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        topBar.addView(backButton);
        topBar.addView(titleView);
        addView(topBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setOnClickListener(v -> {
            if (isPlaying()) {
                mediaPlayer.pause();
            } else if (prepared) {
                mediaPlayer.start();
            } else {
                startPlayLogic();
            }
            updateStartButton();
        });
        addView(startButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        fullscreenButton.setPadding(pad, pad, pad, pad);
        fullscreenButton.setOnClickListener(v -> {
            if (isFullscreen()) {
                quitFullscreen();
            } else {
                startWindowFullscreen(getContext(), true, true);
            }
        });
        addView(fullscreenButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));

        lockButton = new ImageView(context);
        lockButton.setImageResource(android.R.drawable.ic_lock_lock);
        lockButton.setPadding(pad, pad, pad, pad);
        lockButton.setVisibility(GONE);
        lockButton.setOnClickListener(v -> {
            locked = !locked;
            int controls = locked ? GONE : VISIBLE;
            topBar.setVisibility(controls);
            startButton.setVisibility(controls);
            fullscreenButton.setVisibility(controls);
            if (options != null && options.lockClickListener != null) {
                options.lockClickListener.onClick(v, locked);
            }
        });
        addView(lockButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.START));
    }

    /** Called by GSYVideoOptionBuilder.build(this). */
    public void setUp(GSYVideoOptionBuilder options) {
        this.options = options;
        thumbContainer.removeAllViews();
        if (options.thumbImageView != null) {
            thumbContainer.addView(options.thumbImageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        thumbContainer.setVisibility(VISIBLE);
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    /** The player on screen: this one, also in full screen (it moves there itself). */
    public StandardGSYVideoPlayer getCurrentPlayer() {
        return this;
    }

    public void startPlayLogic() {
        if (options == null || options.url == null) {
            return;
        }
        GSYVideoManager.setCurrent(this);
        releasePlayer();
        if (options.videoAllCallBack != null) {
            options.videoAllCallBack.onStartPrepared(options.url, title);
        }
        MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        mp.setOnPreparedListener(p -> {
            prepared = true;
            thumbContainer.setVisibility(GONE);
            p.start();
            updateStartButton();
            if (options.videoAllCallBack != null) {
                options.videoAllCallBack.onPrepared(options.url, title);
            }
        });
        // Completion only shows the cover again and an error releases the player silently; the
        // library also reports these through onAutoComplete and onPlayError, which this callback
        // class lacks.
        mp.setOnCompletionListener(p -> {
            thumbContainer.setVisibility(VISIBLE);
            updateStartButton();
        });
        mp.setOnErrorListener((p, what, extra) -> {
            releasePlayer();
            return true;
        });
        try {
            mp.setDataSource(getContext(), Uri.parse(options.url), options.mapHeadData);
            if (surfaceHolder != null) {
                mp.setDisplay(surfaceHolder);
            }
            mp.prepareAsync();
        } catch (IOException | RuntimeException e) {
            releasePlayer();
        }
        updateStartButton();
    }

    private boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        thumbContainer.setVisibility(VISIBLE);
        updateStartButton();
    }

    public void onVideoPause() {
        if (isPlaying()) {
            mediaPlayer.pause();
            pausedByLifecycle = true;
        }
        updateStartButton();
    }

    /**
     * The seek flag is ignored and playback goes on where the MediaPlayer paused, whereas the
     * library seeks back to the saved position when the flag is true.
     */
    public void onVideoResume(boolean seek) {
        if (pausedByLifecycle && prepared) {
            mediaPlayer.start();
        }
        pausedByLifecycle = false;
        updateStartButton();
    }

    public void release() {
        releasePlayer();
        pausedByLifecycle = false;
        GSYVideoManager.clearCurrent(this);
    }

    private void updateStartButton() {
        startButton.setImageResource(isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    private boolean isFullscreen() {
        return inlineParent != null;
    }

    /** Moves this player over the activity's whole content; the video goes on where it was. */
    public void startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // Both bar flags are ignored and nothing is returned; the library hides the action and
        // status bars on request and returns a separate full-screen player instance.
        if (isFullscreen() || !(getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        inlineParent = (ViewGroup) getParent();
        inlineIndex = inlineParent.indexOfChild(this);
        inlineParams = getLayoutParams();
        inlineTitleVisibility = titleView.getVisibility();
        inlineBackVisibility = backButton.getVisibility();
        inlineParent.removeView(this);
        content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        titleView.setVisibility(VISIBLE);
        backButton.setVisibility(VISIBLE);
        lockButton.setVisibility(options != null && options.needLockFull ? VISIBLE : GONE);
        GSYVideoManager.setFullscreen(this);
        if (options != null && options.videoAllCallBack != null) {
            options.videoAllCallBack.onEnterFullscreen(options.url, title);
        }
    }

    /** Puts this player back where it was before full screen. */
    public void quitFullscreen() {
        if (!isFullscreen()) {
            return;
        }
        ((ViewGroup) getParent()).removeView(this);
        inlineParent.addView(this, inlineIndex, inlineParams);
        inlineParent = null;
        titleView.setVisibility(inlineTitleVisibility);
        backButton.setVisibility(inlineBackVisibility);
        if (locked) {
            lockButton.performClick();
        }
        lockButton.setVisibility(GONE);
        GSYVideoManager.setFullscreen(null);
        if (options != null && options.videoAllCallBack != null) {
            options.videoAllCallBack.onQuitFullscreen(options.url, title);
        }
    }

    /** Landscape enters full screen, portrait leaves it. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            startWindowFullscreen(activity, hideActionBar, hideStatusBar);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            quitFullscreen();
        }
    }
}
