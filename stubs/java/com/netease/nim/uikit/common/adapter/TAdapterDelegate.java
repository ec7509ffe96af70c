package com.netease.nim.uikit.common.adapter;

/** Stand-in replacement for the NetEase IM UI kit (the real one is not available here): tells a kit list adapter which view holder class each position uses. */
public interface TAdapterDelegate {
    int getViewTypeCount();

    Class<? extends TViewHolder> viewHolderAtPosition(int position);

    boolean enabled(int position);
}
