package com.netease.nimlib.sdk.team.constant;

/** Stand-in replacement for the NetEase IM SDK (the real one is not available here): which team messages alert this member. */
public enum TeamMessageNotifyTypeEnum {
    All,
    Manager,
    Mute
}
