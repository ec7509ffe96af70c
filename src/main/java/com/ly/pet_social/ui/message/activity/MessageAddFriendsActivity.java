/*
 * Screen that only names MessageAddDelegate as its view delegate and adds no behavior of its own.
 */
package com.ly.pet_social.ui.message.activity;

import com.ly.pet_social.base.BaseActivity;
import com.ly.pet_social.ui.message.view.MessageAddDelegate;

public class MessageAddFriendsActivity extends BaseActivity<MessageAddDelegate> {


    @Override
    protected Class<MessageAddDelegate> getDelegateClass() {
        return MessageAddDelegate.class;
    }

}
