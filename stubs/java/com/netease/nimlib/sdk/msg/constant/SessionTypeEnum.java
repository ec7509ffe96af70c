package com.netease.nimlib.sdk.msg.constant;

/** Stand-in replacement for the NetEase IM SDK (the real one is not available here): a one-to-one or a team session. */
public enum SessionTypeEnum {
    P2P,
    Team
}
