/*
 * An eagerly created singleton whose one method turns off item animation on a RecyclerView. It
 * sets every duration of the view's item animator to zero and disables change animations.
 */
package com.ly.pet_social.utils;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

public class RecyclerViewAnimUtil {
    private static final RecyclerViewAnimUtil ourInstance = new RecyclerViewAnimUtil();

    public static RecyclerViewAnimUtil getInstance() {
        return ourInstance;
    }

    private RecyclerViewAnimUtil() {
    }
    /**
     * 关闭RecyclerView的item默认动画
     * @param recyclerView 目标列表
     */
    public void closeDefaultAnimator(RecyclerView recyclerView) {
        // A null list is ignored. The calls below assume getItemAnimator() is non-null and is a
        // SimpleItemAnimator, which the default DefaultItemAnimator is.
        if (recyclerView == null) return;
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }
}
