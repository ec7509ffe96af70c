/*
 * Hosts the nearby tab by naming LocationDelegate as its view delegate, with no behaviour of its
 * own.
 */
package com.ly.pet_social.ui.location.fragment;

import com.ly.pet_social.base.BaseFragment;
import com.ly.pet_social.ui.home.view.LocationDelegate;

/**
 * 底部"附近"页：附近宠物 / 附近群组两个标签和通讯录入口，全部由 LocationDelegate 搭建。
 */
public class LocationFragment extends BaseFragment<LocationDelegate> {

    @Override
    protected Class<LocationDelegate> getDelegateClass() {
        return LocationDelegate.class;
    }
}
