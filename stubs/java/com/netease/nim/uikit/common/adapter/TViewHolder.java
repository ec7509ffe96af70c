package com.netease.nim.uikit.common.adapter;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

/** Stand-in replacement for the NetEase IM UI kit (the real one is not available here): a list cell built once by a kit adapter (no-arg constructor) and refreshed with each item. */
public abstract class TViewHolder {
    protected Context context;
    protected BaseAdapter adapter;
    protected View view;

    public View getView(Context context, BaseAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
        view = inflate();
        return view;
    }

    protected abstract View inflate();

    public abstract void refresh(Object item);
}
