package com.netease.nimlib.sdk.friend.constant;

/** Stand-in replacement for the NetEase IM SDK (the real one is not available here): the friend fields that can be updated. */
public enum FriendFieldEnum {
    ALIAS
}
