package com.netease.nimlib.sdk.msg.constant;

/** Stand-in replacement for the NetEase IM SDK (the real one is not available here): the requests a system message carries. */
public enum SystemMessageType {
    ApplyJoinTeam,
    TeamInvite,
    AddFriend
}
