package com.netease.nimlib.sdk.team.model;

import java.util.ArrayList;

/** Stand-in replacement for the NetEase IM SDK (the real one is not available here): the new team and the accounts that could not be invited (team full). */
public class CreateTeamResult {
    private final Team team;
    private final ArrayList<String> failedInviteAccounts;

    public CreateTeamResult(Team team, ArrayList<String> failedInviteAccounts) {
        this.team = team;
        this.failedInviteAccounts = failedInviteAccounts;
    }

    public Team getTeam() {
        return team;
    }

    public ArrayList<String> getFailedInviteAccounts() {
        return failedInviteAccounts;
    }
}
