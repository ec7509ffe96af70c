package com.netease.nimlib.sdk.team.constant;

/** Stand-in replacement for the NetEase IM SDK (the real one is not available here): the team fields createTeam / updateTeam set. */
public enum TeamFieldEnum {
    Name,
    ICON,
    Introduce,
    Announcement,
    Extension,
    VerifyType,
    InviteMode,
    TeamUpdateMode,
    BeInviteMode
}
