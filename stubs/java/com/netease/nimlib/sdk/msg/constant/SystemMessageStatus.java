package com.netease.nimlib.sdk.msg.constant;

/** Stand-in replacement for the NetEase IM SDK (the real one is not available here): where a system message's request stands. */
public enum SystemMessageStatus {
    init,
    passed,
    declined,
    expired
}
