package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamMemberType;

/** Stand-in replacement for the NetEase IM SDK (the real one is not available here): a snapshot of one member of a team. */
public class TeamMember {
    private final String tid;
    private final String account;
    private final TeamMemberType type;
    private final String teamNick;
    private final boolean mute;
    private final long joinTime;

    public TeamMember(String tid, String account, TeamMemberType type, String teamNick, boolean mute, long joinTime) {
        this.tid = tid;
        this.account = account;
        this.type = type;
        this.teamNick = teamNick;
        this.mute = mute;
        this.joinTime = joinTime;
    }

    public String getTid() {
        return tid;
    }

    public String getAccount() {
        return account;
    }

    public TeamMemberType getType() {
        return type;
    }

    public String getTeamNick() {
        return teamNick;
    }

    public boolean isMute() {
        return mute;
    }

    public long getJoinTime() {
        return joinTime;
    }
}
