/*
 * Hosts the NIM UIKit recent contacts list as a child fragment in R.id.messages_fragment and
 * reports page start and end to Umeng analytics.
 */
package com.ly.pet_social.ui.message.fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ly.pet_social.R;
import com.ly.pet_social.base.BaseFragment;
import com.ly.pet_social.ui.message.view.MessageChatDelegate;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.umeng.analytics.MobclickAgent;

public class MessageChatFragment extends BaseFragment<MessageChatDelegate> {



    /**
     * The child fragment added by the latest resume.
     */
    private RecentContactsFragment fragment;
    FragmentTransaction transaction;
    FragmentManager manager;
    @Override
    protected void onCreate() {
        super.onCreate();

    }



    @Override
    public void onResume() {
        // Each resume removes the previously added RecentContactsFragment and adds a new instance
        // in the same transaction, so the container holds one copy, built fresh.
        manager = getChildFragmentManager();
        transaction = manager.beginTransaction();
        if(fragment != null) {
            transaction.remove(fragment);
            fragment = new RecentContactsFragment();
        }else {
            fragment = new RecentContactsFragment();
        }

        transaction.add(R.id.messages_fragment,fragment);
        transaction.commit();
        MobclickAgent.onPageStart("P0015");
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("P0015");
    }

    @Override
    protected Class<MessageChatDelegate> getDelegateClass() {
        return MessageChatDelegate.class;
    }

}
