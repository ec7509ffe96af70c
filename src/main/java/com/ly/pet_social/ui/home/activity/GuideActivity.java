/*
 * Shows the guide screen through GuideDelegate and overrides back with an empty body, so pressing
 * back does nothing here.
 */
package com.ly.pet_social.ui.home.activity;

import com.ly.pet_social.base.BaseActivity;
import com.ly.pet_social.ui.home.view.GuideDelegate;

public class GuideActivity extends BaseActivity<GuideDelegate> {

    @Override
    protected Class<GuideDelegate> getDelegateClass() {
        return GuideDelegate.class;
    }

    @Override
    public void onBackPressed() {
    }
}
