/*
 * Activity whose screen comes wholly from NotifyDelegate, with no behaviour of its own.
 */
package com.ly.pet_social.ui.message.activity;

import com.ly.pet_social.base.BaseActivity;
import com.ly.pet_social.ui.message.view.NotifyDelegate;

public class NotifyActivity extends BaseActivity<NotifyDelegate> {
    @Override
    protected Class getDelegateClass() {
        return NotifyDelegate.class;
    }
}
