package com.netease.nimlib.sdk.team.constant;

/** Stand-in replacement for the NetEase IM SDK (the real one is not available here): whether an invitee must accept before joining. */
public enum TeamBeInviteModeEnum {
    NeedAuth,
    NoAuth
}
