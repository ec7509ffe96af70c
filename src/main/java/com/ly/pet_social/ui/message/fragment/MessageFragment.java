package com.ly.pet_social.ui.message.fragment;

import com.ly.pet_social.R;
import com.ly.pet_social.base.BaseFragment;
import com.ly.pet_social.pop.DownPop;
import com.ly.pet_social.ui.home.view.MessageDelegate;

/**
 * 底部"消息"页：聊天 / 通知 / 通讯录三个标签由 MessageDelegate 搭建；
 * 标题栏右侧的"+"弹出菜单（添加好友、群组聊天、黑名单）。
 */
public class MessageFragment extends BaseFragment<MessageDelegate> {

    @Override
    protected Class<MessageDelegate> getDelegateClass() {
        return MessageDelegate.class;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        viewDelegate.setOnClickListener(v -> new DownPop(getActivity()).showPopupWindow(v), R.id.iv_right);
    }
}
