/*
 * Wraps arguments in an IMMessage with a random UUID, null sender, zero time.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.UUID;

/** Stand-in replacement for the NetEase IM SDK (the real one is not available here): builds the messages MsgService.sendMessage sends. */
public class MessageBuilder {

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return new IMMessage(UUID.randomUUID().toString(), sessionId, sessionType, null, text, null, 0);
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file, String displayName) {
        return new IMMessage(UUID.randomUUID().toString(), sessionId, sessionType, null, "[图片]",
                new ImageAttachment(file.getAbsolutePath(), displayName), 0);
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content,
                                                MsgAttachment attachment, CustomMessageConfig config) {
        // Ignores config, unlike the SDK, which applies it.
        return new IMMessage(UUID.randomUUID().toString(), sessionId, sessionType, null, content, attachment, 0);
    }
}
