/*
 * Each value is fixed by the constructor and returned unchanged by its getter, with no checks, so
 * nulls pass through. In the NIM SDK, Team is an interface whose objects the SDK supplies, whereas
 * here callers build them directly.
 */
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamBeInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamUpdateModeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;

import java.io.Serializable;

/**
 * Stand-in replacement for the NetEase IM SDK (the real one is not available here): a snapshot of a team as the logged-in user sees it (messageNotifyType is that user's own
 * setting). The extension is free text (the app keeps the team's city there); the announcement is
 * the JSON the UI kit's AnnouncementHelper makes.
 */
public class Team implements Serializable {
    private final String id;
    private final String name;
    private final String icon;
    private final String introduce;
    private final String extension;
    private final String announcement;
    private final String creator;
    private final VerifyTypeEnum verifyType;
    private final TeamInviteModeEnum teamInviteMode;
    private final TeamUpdateModeEnum teamUpdateMode;
    private final TeamBeInviteModeEnum teamBeInviteMode;
    private final TeamMessageNotifyTypeEnum messageNotifyType;

    public Team(String id, String name, String icon, String introduce, String extension, String announcement,
                String creator, VerifyTypeEnum verifyType, TeamInviteModeEnum teamInviteMode,
                TeamUpdateModeEnum teamUpdateMode, TeamBeInviteModeEnum teamBeInviteMode,
                TeamMessageNotifyTypeEnum messageNotifyType) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.introduce = introduce;
        this.extension = extension;
        this.announcement = announcement;
        this.creator = creator;
        this.verifyType = verifyType;
        this.teamInviteMode = teamInviteMode;
        this.teamUpdateMode = teamUpdateMode;
        this.teamBeInviteMode = teamBeInviteMode;
        this.messageNotifyType = messageNotifyType;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getExtension() {
        return extension;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public String getCreator() {
        return creator;
    }

    public VerifyTypeEnum getVerifyType() {
        return verifyType;
    }

    public TeamInviteModeEnum getTeamInviteMode() {
        return teamInviteMode;
    }

    public TeamUpdateModeEnum getTeamUpdateMode() {
        return teamUpdateMode;
    }

    public TeamBeInviteModeEnum getTeamBeInviteMode() {
        return teamBeInviteMode;
    }

    public TeamMessageNotifyTypeEnum getMessageNotifyType() {
        return messageNotifyType;
    }
}
