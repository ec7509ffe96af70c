package com.netease.nimlib.sdk.team.constant;

/** Stand-in replacement for the NetEase IM SDK (the real one is not available here): who may edit the team's profile: owner and managers, or every member. */
public enum TeamUpdateModeEnum {
    Manager,
    All
}
