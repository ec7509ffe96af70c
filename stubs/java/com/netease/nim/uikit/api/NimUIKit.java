package com.netease.nim.uikit.api;

import android.content.Context;

import com.netease.nim.uikit.api.model.team.TeamChangedObservable;
import com.netease.nim.uikit.api.model.team.TeamProvider;
import com.netease.nim.uikit.api.model.user.UserInfoProvider;
import com.netease.nim.uikit.business.session.activity.SessionActivity;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.NimStubServer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in replacement for the NetEase IM UI kit (the real one is not available here): login state (kept by the in-process IM store), the chat screens, the custom-message view
 * holders, and the user / team providers.
 */
public class NimUIKit {

    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> viewHolders = new HashMap<>();
    private static final UserInfoProvider userInfoProvider = new UserInfoProvider();
    private static final TeamProvider teamProvider = new TeamProvider();
    private static final TeamChangedObservable teamChangedObservable = new TeamChangedObservable();

    /** Succeeds for any non-empty account and token (the backend issued them); otherwise onFailed(302). */
    public static void login(final LoginInfo loginInfo, final RequestCallback<LoginInfo> callback) {
        // The account and token are checked by the in-process NimStubServer rather than sent to
        // the IM service, as the kit's login does.
        final int code = NimStubServer.get().login(loginInfo.getAccount(), loginInfo.getToken());
        NimStubServer.post(new Runnable() {
            @Override
            public void run() {
                if (code == 200) {
                    callback.onSuccess(loginInfo);
                } else {
                    callback.onFailed(code);
                }
            }
        });
    }

    public static void logout() {
        NimStubServer.get().setAccount(null);
    }

    public static void setAccount(String account) {
        NimStubServer.get().setAccount(account);
    }

    public static void loginSuccess(String account) {
        NimStubServer.get().setAccount(account);
    }

    public static String getAccount() {
        return NimStubServer.get().getAccount();
    }

    public static void startP2PSession(Context context, String account) {
        SessionActivity.start(context, account, SessionTypeEnum.P2P);
    }

    public static void startTeamSession(Context context, String tid) {
        SessionActivity.start(context, tid, SessionTypeEnum.Team);
    }

    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        viewHolders.put(attach, viewHolder);
    }

    /** The view holder registered for an attachment class, or null. */
    public static Class<? extends MsgViewHolderBase> getMsgItemViewHolder(Class<?> attach) {
        return viewHolders.get(attach);
    }

    public static UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public static TeamProvider getTeamProvider() {
        return teamProvider;
    }

    public static TeamChangedObservable getTeamChangedObservable() {
        return teamChangedObservable;
    }
}
