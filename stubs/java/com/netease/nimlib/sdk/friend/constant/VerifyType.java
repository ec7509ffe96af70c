package com.netease.nimlib.sdk.friend.constant;

/** Stand-in replacement for the NetEase IM SDK (the real one is not available here): how a friend is added: at once, or by a request the other side acknowledges. */
public enum VerifyType {
    DIRECT_ADD,
    VERIFY_REQUEST
}
