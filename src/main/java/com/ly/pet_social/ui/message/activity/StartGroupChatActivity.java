/*
 * Shows the group-chat start screen whose view comes from StartGroupChatDeleagate; startActivity
 * is the way in and passes no extras.
 */
package com.ly.pet_social.ui.message.activity;

import android.content.Context;
import android.content.Intent;

import com.ly.pet_social.base.BaseActivity;
import com.ly.pet_social.ui.message.view.StartGroupChatDeleagate;

/**
 * Description: 发起群聊
 */
public class StartGroupChatActivity extends BaseActivity<StartGroupChatDeleagate> {

    @Override
    protected Class getDelegateClass() {
        return StartGroupChatDeleagate.class;
    }

    @Override
    protected void onCreate() {

    }

    /**
     * Builds an explicit intent with no extras and starts it from the given context.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, StartGroupChatActivity.class);
        context.startActivity(intent);
    }
}
