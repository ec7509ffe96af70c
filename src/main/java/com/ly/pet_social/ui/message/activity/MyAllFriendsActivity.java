/*
 * Activity that only binds MyAllFriendsDelegate as its view and runs the base setup; it loads no
 * data itself.
 */
package com.ly.pet_social.ui.message.activity;

import com.ly.pet_social.base.BaseActivity;
import com.ly.pet_social.ui.message.view.MyAllFriendsDelegate;

public class MyAllFriendsActivity extends BaseActivity<MyAllFriendsDelegate> {
    @Override
    protected Class<MyAllFriendsDelegate> getDelegateClass() {
        return MyAllFriendsDelegate.class;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

    }
}
