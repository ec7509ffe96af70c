package com.netease.nimlib.sdk.msg.attachment;

/** Stand-in replacement for the NetEase IM SDK (the real one is not available here): turns a custom attachment's JSON back into an attachment on delivery. */
public interface MsgAttachmentParser {
    MsgAttachment parse(String attach);
}
