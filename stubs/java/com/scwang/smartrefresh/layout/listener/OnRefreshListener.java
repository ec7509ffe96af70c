package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Replacement for SmartRefreshLayout v1's refresh listener: called when the user pulls down. */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
