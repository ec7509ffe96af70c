package com.netease.nimlib.sdk.team.constant;

/** Stand-in replacement for the NetEase IM SDK (the real one is not available here): kind of team. */
public enum TeamTypeEnum {
    Advanced
}
