package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/** Stand-in replacement for the NetEase IM SDK (the real one is not available here): sending messages, the custom-attachment parser, clearing a session's history, the unread total. */
public interface MsgService {
    void registerCustomAttachmentParser(MsgAttachmentParser parser);

    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    void clearChattingHistory(String account, SessionTypeEnum sessionType);

    int getTotalUnreadCount();
}
