/*
 * Holds a TagFixedFlowLayout and a LinearLayout container bound by
 * MessageChatDelegate_ViewBinding. It supplies the chat layout, and initWidget adds nothing beyond
 * the base setup.
 */
package com.ly.pet_social.ui.message.view;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.ly.pet_social.R;
import com.ly.pet_social.base.NoTitleBarDelegate;

import library.common.framework.ui.widget.TagFixedFlowLayout;

public class MessageChatDelegate extends NoTitleBarDelegate {

    private LayoutInflater mInflater;

    @BindView(R.id.tf)
    TagFixedFlowLayout mTf;
    @BindView(R.id.messages_fragment)
    LinearLayout mMessagesFragment;

    @Override
    public void initWidget() {
        super.initWidget();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_chat;
    }
}
