/*
 * Delegate base that keeps the BaseLoadHelper it builds for the container in a public field. It
 * also offers an empty onActivityResult hook, which BaseActivity, BaseDialog and BaseFragment
 * forward to.
 */
package com.ly.pet_social.base;

import android.content.Intent;
import android.view.View;

import com.ly.pet_social.base.load.BaseLoadHelper;

import library.common.framework.ui.activity.view.AppDelegate;

public abstract class BaseDelegate extends AppDelegate {
    public BaseLoadHelper loadHelper;

    @Override
    protected BaseLoadHelper getLoadViewHelper(View container) {
        loadHelper = new BaseLoadHelper(container, getActivity());
        return loadHelper;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent result) {

    }
}
