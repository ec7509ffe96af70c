package com.ly.pet_social.base;

import library.common.framework.ui.activity.view.IDelegate;

/**
 * Fragment that loads its data the first time it is visible. isVisible follows the pager's
 * user-visible hint and hide/show; outside a pager it becomes true on the first resume. Each
 * change to visible calls loadData(), which the subclass guards so it queries once, after its
 * onCreate().
 */
public abstract class LazyFragment<T extends IDelegate> extends BaseFragment<T> {
    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisible) {
            loadData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isVisible = !hidden;
        if (isVisible) {
            loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isVisible && getUserVisibleHint() && !isHidden()) {
            isVisible = true;
            loadData();
        }
    }

    protected abstract void loadData();
}
