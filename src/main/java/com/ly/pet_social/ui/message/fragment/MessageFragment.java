package com.ly.pet_social.ui.message.fragment;

import com.ly.pet_social.R;
import com.ly.pet_social.base.BaseFragment;
import com.ly.pet_social.pop.DownPop;
import com.ly.pet_social.ui.home.view.MessageDelegate;
import com.ly.pet_social.utils.DotView;
import com.netease.nim.uikit.business.reminder.ReminderManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.SystemMessageService;

/**
 * 底部"消息"页：聊天 / 通知 / 通讯录三个标签由 MessageDelegate 搭建；
 * 标题栏右侧的"+"弹出菜单（添加好友、群组聊天、黑名单）；标签上的红点提示未读。
 */
public class MessageFragment extends BaseFragment<MessageDelegate> {
    /**
     * 未读数一变就刷新标签上的红点
     */
    private final ReminderManager.UnreadNumChangedCallback unreadCallback = this::showImDots;

    @Override
    protected Class<MessageDelegate> getDelegateClass() {
        return MessageDelegate.class;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        viewDelegate.setOnClickListener(v -> new DownPop(getActivity()).showPopupWindow(v), R.id.iv_right);
        ReminderManager.getInstance().registerUnreadNumChangedCallback(unreadCallback);
    }

    @Override
    public void onDestroyView() {
        ReminderManager.getInstance().unregisterUnreadNumChangedCallback(unreadCallback);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        showImDots();
    }

    @Override
    public void onShow() {
        super.onShow();
        showImDots();
    }

    /**
     * 聊天标签：会话有未读；通讯录标签：有未读的验证消息
     */
    private void showImDots() {
        showDot(0, NIMClient.getService(MsgService.class).getTotalUnreadCount() > 0);
        showDot(2, NIMClient.getService(SystemMessageService.class).querySystemMessageUnreadCountBlock() > 0);
    }

    /**
     * 标签上的红点：0 聊天、1 通知、2 通讯录
     */
    public void showDot(int tab, boolean show) {
        ((DotView) viewDelegate.tabLayout.getTabAt(tab).findViewById(R.id.dot)).isShow(show);
    }
}
