package com.netease.nimlib.sdk.uinfo.model;

/** Stand-in replacement for the NetEase IM SDK (the real one is not available here): a user's IM profile. */
public interface UserInfo {
    String getAccount();

    String getName();

    String getAvatar();
}
