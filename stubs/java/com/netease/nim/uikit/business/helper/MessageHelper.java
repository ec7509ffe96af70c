package com.netease.nim.uikit.business.helper;

import android.text.TextUtils;

import com.netease.nimlib.sdk.NimStubServer;
import com.netease.nimlib.sdk.friend.model.AddFriendNotify;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.team.model.Team;

/** Stand-in replacement for the NetEase IM UI kit (the real one is not available here): texts for system messages and whether one still awaits the user's decision. */
public class MessageHelper {

    public static String getVerifyNotificationText(SystemMessage message) {
        switch (message.getType()) {
            case TeamInvite:
                return "邀请你加入群 " + teamName(message.getTargetId());
            case ApplyJoinTeam:
                String text = "申请加入群 " + teamName(message.getTargetId());
                return TextUtils.isEmpty(message.getContent()) ? text : text + "：" + message.getContent();
            case AddFriend:
                AddFriendNotify notify = (AddFriendNotify) message.getAttachObject();
                if (notify != null && notify.getEvent() == AddFriendNotify.Event.RECV_ADD_FRIEND_DIRECT) {
                    return "已添加你为好友";
                }
                return "请求添加你为好友";
            default:
                return "";
        }
    }

    /** Team invitations, join applications and friend requests (not direct adds) need an answer. */
    public static boolean isVerifyMessageNeedDeal(SystemMessage message) {
        if (message.getType() == SystemMessageType.AddFriend) {
            AddFriendNotify notify = (AddFriendNotify) message.getAttachObject();
            return notify != null && notify.getEvent() == AddFriendNotify.Event.RECV_ADD_FRIEND_VERIFY_REQUEST;
        }
        return message.getType() == SystemMessageType.TeamInvite || message.getType() == SystemMessageType.ApplyJoinTeam;
    }

    public static String getVerifyNotificationDealResult(SystemMessage message) {
        if (message.getStatus() == SystemMessageStatus.passed) {
            return "已同意";
        } else if (message.getStatus() == SystemMessageStatus.declined) {
            return "已拒绝";
        } else if (message.getStatus() == SystemMessageStatus.expired) {
            return "已过期";
        }
        return "";
    }

    private static String teamName(String tid) {
        Team team = NimStubServer.get().findTeam(tid);
        return team == null || TextUtils.isEmpty(team.getName()) ? tid : team.getName();
    }
}
