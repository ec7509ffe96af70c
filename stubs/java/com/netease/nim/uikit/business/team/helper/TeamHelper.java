package com.netease.nim.uikit.business.team.helper;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.team.constant.TeamBeInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamUpdateModeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Stand-in replacement for the NetEase IM UI kit (the real one is not available here): member ordering (owner, managers, then by joining time) and the texts for a team's modes. */
public class TeamHelper {

    public static final Comparator<TeamMember> teamMemberComparator = new Comparator<TeamMember>() {
        @Override
        public int compare(TeamMember a, TeamMember b) {
            int byRole = rank(a) - rank(b);
            return byRole != 0 ? byRole : Long.compare(a.getJoinTime(), b.getJoinTime());
        }

        private int rank(TeamMember m) {
            return m.getType() == TeamMemberType.Owner ? 0 : m.getType() == TeamMemberType.Manager ? 1 : 2;
        }
    };

    public static String getVerifyString(VerifyTypeEnum type) {
        if (type == VerifyTypeEnum.Free) {
            return "允许任何人加入";
        } else if (type == VerifyTypeEnum.Apply) {
            return "需要身份验证";
        } else if (type == VerifyTypeEnum.Private) {
            return "不允许任何人申请加入";
        }
        return "";
    }

    public static String getInviteModeString(TeamInviteModeEnum type) {
        return type == TeamInviteModeEnum.All ? "所有人邀请" : "管理员邀请";
    }

    public static String getInfoUpdateModeString(TeamUpdateModeEnum type) {
        return type == TeamUpdateModeEnum.All ? "所有人修改" : "管理员修改";
    }

    public static String getBeInvitedModeString(TeamBeInviteModeEnum type) {
        return type == TeamBeInviteModeEnum.NoAuth ? "不需要验证" : "需要验证";
    }

    /** Tells which invitees could not join because they already are in the most teams allowed. */
    public static void onMemberTeamNumOverrun(List<String> failedAccounts, Context context) {
        List<String> names = new ArrayList<>();
        for (String account : failedAccounts) {
            names.add(UserInfoHelper.getUserDisplayNameEx(account, "我"));
        }
        Toast.makeText(context.getApplicationContext(), "以下成员加入的群数量已达上限，未能入群：" + TextUtils.join("、", names),
                Toast.LENGTH_LONG).show();
    }
}
