package com.netease.nimlib.sdk.uinfo.constant;

/** Stand-in replacement for the NetEase IM SDK (the real one is not available here): the profile fields updateUserInfo sets. */
public enum UserInfoFieldEnum {
    Name,
    AVATAR
}
