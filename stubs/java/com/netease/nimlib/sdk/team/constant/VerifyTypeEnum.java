package com.netease.nimlib.sdk.team.constant;

/** Stand-in replacement for the NetEase IM SDK (the real one is not available here): who may join: anyone, on approval, or nobody by applying. */
public enum VerifyTypeEnum {
    Free,
    Apply,
    Private
}
