package com.netease.nimlib.sdk.team.constant;

/** Stand-in replacement for the NetEase IM SDK (the real one is not available here): a member's role. */
public enum TeamMemberType {
    Normal,
    Owner,
    Manager
}
