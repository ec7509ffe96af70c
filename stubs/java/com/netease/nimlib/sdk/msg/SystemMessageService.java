package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.util.List;

/** Stand-in replacement for the NetEase IM SDK (the real one is not available here): the user's stored system messages (newest first), their status and unread count. */
public interface SystemMessageService {
    List<SystemMessage> querySystemMessagesBlock(int offset, int limit);

    void setSystemMessageStatus(long messageId, SystemMessageStatus status);

    void deleteSystemMessage(long messageId);

    void resetSystemMessageUnreadCount();

    int querySystemMessageUnreadCountBlock();
}
