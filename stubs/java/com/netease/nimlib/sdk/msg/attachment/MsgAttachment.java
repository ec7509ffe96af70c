package com.netease.nimlib.sdk.msg.attachment;

/** Stand-in replacement for the NetEase IM SDK (the real one is not available here): a message's attachment; toJson is what travels to the receiver. */
public interface MsgAttachment {
    String toJson(boolean send);
}
