package com.ly.pet_social.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 列表视频自动播放：滑动停止时播放中线区域 [rangeTop, rangeBottom] 内的视频，
 * 正在播放的视频滑出该区域时释放。
 */
public class ScrollCalculatorHelper {

    private final int playId;
    private final int rangeTop;
    private final int rangeBottom;
    private int firstVisible = -1;
    private int lastVisible = -1;
    private StandardGSYVideoPlayer runningPlayer;

    public ScrollCalculatorHelper(int playId, int rangeTop, int rangeBottom) {
        this.playId = playId;
        this.rangeTop = rangeTop;
        this.rangeBottom = rangeBottom;
    }

    public void onScrollStateChanged(RecyclerView view, int scrollState) {
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            playVideo(view);
        }
    }

    public void onScroll(RecyclerView view, int firstVisibleItem, int lastVisibleItem, int visibleItemCount) {
        firstVisible = firstVisibleItem;
        lastVisible = Math.max(lastVisibleItem, firstVisibleItem + visibleItemCount - 1);
        if (runningPlayer != null && !inRange(runningPlayer)) {
            GSYVideoManager.releaseAllVideos();
            runningPlayer = null;
        }
    }

    private void playVideo(RecyclerView view) {
        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        if (layoutManager == null || firstVisible < 0) {
            return;
        }
        for (int i = firstVisible; i <= lastVisible; i++) {
            View item = layoutManager.findViewByPosition(i);
            if (item == null) {
                continue;
            }
            View player = item.findViewById(playId);
            if (player instanceof StandardGSYVideoPlayer && player.isShown() && inRange(player)) {
                if (player != runningPlayer) {
                    runningPlayer = (StandardGSYVideoPlayer) player;
                    runningPlayer.startPlayLogic();
                }
                return;
            }
        }
    }

    /**
     * 播放器的竖直中心是否落在播放区域内
     */
    private boolean inRange(View player) {
        int[] location = new int[2];
        player.getLocationOnScreen(location);
        int center = location[1] + player.getHeight() / 2;
        return center >= rangeTop && center <= rangeBottom;
    }
}
