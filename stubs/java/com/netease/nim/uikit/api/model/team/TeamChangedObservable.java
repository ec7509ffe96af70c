package com.netease.nim.uikit.api.model.team;

import com.netease.nimlib.sdk.NimStubServer;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.List;

/** Stand-in replacement for the NetEase IM UI kit (the real one is not available here): the team and team-member observers; the IM store reports its changes here, observers hear them on the main thread. */
public class TeamChangedObservable {
    private final List<TeamDataChangedObserver> teamObservers = new ArrayList<>();
    private final List<TeamMemberDataChangedObserver> memberObservers = new ArrayList<>();

    public synchronized void registerTeamDataChangedObserver(TeamDataChangedObserver o, boolean register) {
        teamObservers.remove(o);
        if (register) {
            teamObservers.add(o);
        }
    }

    public synchronized void registerTeamMemberDataChangedObserver(TeamMemberDataChangedObserver o, boolean register) {
        memberObservers.remove(o);
        if (register) {
            memberObservers.add(o);
        }
    }

    private synchronized List<TeamDataChangedObserver> teamObservers() {
        return new ArrayList<>(teamObservers);
    }

    private synchronized List<TeamMemberDataChangedObserver> memberObservers() {
        return new ArrayList<>(memberObservers);
    }

    public void notifyTeamsUpdated(final List<Team> teams) {
        NimStubServer.post(new Runnable() {
            @Override
            public void run() {
                for (TeamDataChangedObserver o : teamObservers()) {
                    o.onUpdateTeams(teams);
                }
            }
        });
    }

    public void notifyTeamRemoved(final Team team) {
        NimStubServer.post(new Runnable() {
            @Override
            public void run() {
                for (TeamDataChangedObserver o : teamObservers()) {
                    o.onRemoveTeam(team);
                }
            }
        });
    }

    public void notifyMembersUpdated(final List<TeamMember> members) {
        NimStubServer.post(new Runnable() {
            @Override
            public void run() {
                for (TeamMemberDataChangedObserver o : memberObservers()) {
                    o.onUpdateTeamMember(members);
                }
            }
        });
    }

    public void notifyMembersRemoved(final List<TeamMember> members) {
        NimStubServer.post(new Runnable() {
            @Override
            public void run() {
                for (TeamMemberDataChangedObserver o : memberObservers()) {
                    o.onRemoveTeamMember(members);
                }
            }
        });
    }
}
