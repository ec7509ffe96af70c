package com.netease.nim.uikit.api.model.team;

import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nimlib.sdk.NimStubServer;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

/**
 * Stand-in replacement for the NetEase IM UI kit (the real one is not available here): team look-ups. getTeamById / getTeamMember read the user's own teams at once; the fetch
 * methods ask the IM store and answer on the main thread (803 when there is no such team).
 */
public class TeamProvider {

    public Team getTeamById(String teamId) {
        return NimStubServer.get().queryTeam(teamId);
    }

    public TeamMember getTeamMember(String teamId, String account) {
        return NimStubServer.get().queryTeamMember(teamId, account);
    }

    public void fetchTeamById(String teamId, final SimpleCallback<Team> callback) {
        final Team team = NimStubServer.get().findTeam(teamId);
        NimStubServer.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(team != null, team, team != null ? 200 : 803);
            }
        });
    }

    public void fetchTeamMemberList(String teamId, final SimpleCallback<List<TeamMember>> callback) {
        final List<TeamMember> members = NimStubServer.get().queryTeamMembers(teamId);
        NimStubServer.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(members != null, members, members != null ? 200 : 803);
            }
        });
    }
}
