/*
 * Screen that lists the NIM system messages (team invites, join-team requests, friend requests)
 * stored on the device and lets the user accept, reject or delete them. Each onResume calls
 * loadMessages, which pages through the local message store into the shared items list; loadOffset
 * marks how far the store has been read. itemIds keeps repeated rows out of items. Agree and
 * reject go first to the NIM SDK, and only on SDK success are the stored status and the app's own
 * server calls made through MessageModel. Delete removes the message from the store and the list,
 * and moves loadOffset back so later pages stay aligned.
 */
package com.ly.pet_social.ui.message.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ly.pet_social.AppDroid;
import com.ly.pet_social.R;
import com.ly.pet_social.adapter.MessageVerficationAdapter;
import com.ly.pet_social.api.model.MessageModel;
import com.ly.pet_social.base.BaseActivity;
import com.ly.pet_social.bean.MessageNotifyBean;
import com.ly.pet_social.bean.User;
import com.ly.pet_social.dialog.ConfirmDialog;
import com.ly.pet_social.ui.message.view.MessageVerifictionDelegate;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.business.reminder.ReminderManager;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.superteam.SuperTeamService;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MessageVerificationActivity extends BaseActivity<MessageVerifictionDelegate> implements MessageVerficationAdapter.SystemMessageListener {


    /**
     * Shares the items list object and receives the agree, reject and long-press callbacks through
     * SystemMessageListener.
     */
    private MessageVerficationAdapter mMessageVerficationAdapter;

    private MessageModel mMessageModel;
    private List<MessageNotifyBean> mMessageNotifyBeans = new ArrayList<>();

    @Override
    protected Class<MessageVerifictionDelegate> getDelegateClass() {
        return MessageVerifictionDelegate.class;
    }


    /**
     * Number of stored rows already read from the system message store. It is the start position
     * for the next query.
     */
    private int loadOffset = 0;

    /**
     * Size of each store query and also the number of new messages one loadMessages call tries to
     * add.
     */
    private static final int LOAD_MESSAGE_COUNT = 10;

    private static final boolean MERGE_ADD_FRIEND_VERIFY = false;

    // 根据数据库排重显示，在每次进入界面时可能有些重复消息被显示在界面，
    // 为了防止重复程序会过滤掉已经存在的消息
    private List<SystemMessage> items = new ArrayList<>();

    /**
     * Ids of every message ever added to items. duplicateFilter uses it to reject a row it has
     * already seen.
     */
    private Set<Long> itemIds = new HashSet<>();

    private boolean firstLoad = true;

    private Set<String> addFriendVerifyRequestAccounts = new HashSet<>();

    @Override
    protected void onCreate() {
        // The model is registered through findLogic so that its results come back to this
        // activity.
        mMessageModel = findLogic(new MessageModel(this));
        mMessageVerficationAdapter = new MessageVerficationAdapter();
        viewDelegate.mRv.setLayoutManager(new LinearLayoutManager(this));
        viewDelegate.mRv.setAdapter(mMessageVerficationAdapter);
        // The adapter is given the same list object that loadMessages fills later.
        mMessageVerficationAdapter.setList(items);
        mMessageVerficationAdapter.setListener(this);

        View emptyView = LayoutInflater.from(this).inflate(R.layout.person_error, null);
        ImageView mIvEmpty = emptyView.findViewById(R.id.iv_empty);
        TextView mTvEmetpty = emptyView.findViewById(R.id.tv_empty);
        mIvEmpty.setImageResource(R.drawable.pet_no_message);
        mTvEmetpty.setText(getResources().getString(R.string.pet_no_message));
        mMessageVerficationAdapter.setEmptyView(emptyView);

        // Opening the screen counts as reading every system message, so the SDK unread count and
        // the contact reminder badge are both set to zero.
        NIMClient.getService(SystemMessageService.class).resetSystemMessageUnreadCount();
        ReminderManager.getInstance().updateContactUnreadNum(0);
    }

    /**
     * Adds up to LOAD_MESSAGE_COUNT new messages to items and then fetches sender profiles that
     * are not yet known. A call that adds nothing still refreshes the list.
     */
    public void loadMessages() {

        List<String> accounts = new ArrayList<>(LOAD_MESSAGE_COUNT);
        int loadedCount = 0;

        // Keeps querying batches until either the store runs short or enough new messages have
        // been added.
        while (true) {

            List<SystemMessage> temps = NIMClient.getService(SystemMessageService.class).querySystemMessagesBlock(loadOffset, LOAD_MESSAGE_COUNT);
            // The offset is advanced by the whole batch first. If the batch is only partly used,
            // the code below takes the unused rows back off.
            loadOffset += temps.size();

            // A short batch means the store has no more rows, so this is the last pass.
            boolean endLoop = (temps.size() < LOAD_MESSAGE_COUNT);
            int batchCount = 0;
            for (SystemMessage m : temps) {
                if (duplicateFilter(m)) {
                    continue;
                }

                if (addFriendVerifyFilter(m)) {
                    continue;
                }
                // 添加到界面列表
                items.add(m);
                // loadedCount counts across every batch in this call. batchCount counts only the
                // current batch and is used to correct the offset.
                loadedCount += 1;
                batchCount += 1;
                // 从服务器拉取消息发送者信息
                String account = m.getFromAccount();
                // Each sender is listed once, so the profile lookup receives unique accounts.
                if (!accounts.contains(account)) {
                    accounts.add(account);
                }
                if (loadedCount >= LOAD_MESSAGE_COUNT) {
                    endLoop = true;
                    // 下一次从数据库载入时的偏移：本批之前的偏移 + 本批已加入列表的条数
                    loadOffset -= temps.size();
                    loadOffset += batchCount;
                    break;
                }
            }

            if (endLoop) {
                break;
            }
        }
        // Posts the adapter update to the UI thread, then marks that the first load is done.
        refresh();
        firstLoad = false;

        collectAndRequestUnknownUserInfo(accounts);
    }

    /**
     * 排重过滤
     *
     * @param sysMsg
     * @return 返回是否被过滤
     */
    private boolean duplicateFilter(SystemMessage sysMsg) {
        // Returns true when the id was seen before. Otherwise it records the id, so the next row
        // with the same id is skipped.
        if (itemIds.contains(sysMsg.getMessageId())) {
            return true;
        }

        itemIds.add(sysMsg.getMessageId());
        return false;
    }

    private void refresh() {
        // Runs on the UI thread, so the list can be refreshed from the SDK profile callback as
        // well as from the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMessageVerficationAdapter.setList(items);
            }
        });
    }

    /**
     * 查找本地没有用户信息的账号，请求获取其用户信息
     * 当获取到用户信息后 列表刷新
     *
     * @param accounts
     */
    private void collectAndRequestUnknownUserInfo(List<String> accounts) {
        List<String> unknowAccounts = new ArrayList<>();

        for (String account : accounts) {
            // An account is requested only when the UIKit user info provider has no local profile
            // for it.
            if (NimUIKit.getUserInfoProvider().getUserInfo(account) == null) {
                unknowAccounts.add(account);
            }
        }

        if (!unknowAccounts.isEmpty()) {
            requestUnknownUser(unknowAccounts);
        }
    }

    private void requestUnknownUser(List<String> accounts) {
        NimUIKit.getUserInfoProvider().getUserInfoAsync(accounts, new SimpleCallback<List<NimUserInfo>>() {
            @Override
            public void onResult(boolean success, List<NimUserInfo> param, int code) {
                // The list is redrawn only when the request returns code 200 with at least one
                // profile, so the new names and avatars appear.
                if (code == 200 && param != null && !param.isEmpty()) {
                    refresh();
                }
            }
        });
    }

    /**
     * 好友验证消息过滤，当前不过滤任何消息
     *
     * @param sysMsg
     * @return 返回是否被过滤
     */
    private boolean addFriendVerifyFilter(SystemMessage sysMsg) {
        return false;
    }


    public static void starActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MessageVerificationActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onAgree(SystemMessage systemMessage) {
        onSystemNotificationDeal(systemMessage, true);
    }

    @Override
    public void onReject(SystemMessage systemMessage) {
        onSystemNotificationDeal(systemMessage, false);

    }

    @Override
    public void onLongPressed(SystemMessage systemMessage) {
        showLongClickMenu(systemMessage);
    }

    private void showLongClickMenu(final SystemMessage message) {
        // The message is deleted only after the user confirms. Cancel just closes the dialog.
        ConfirmDialog.show(this).setMessage("确认删除?").setListener(new ConfirmDialog.DialogListener() {
            @Override
            public void onConfirm(DialogFragment fragment) {
                deleteSystemMessage(message);
                fragment.dismiss();
            }

            @Override
            public void onCancel(DialogFragment fragment) {
                fragment.dismiss();
            }
        });
    }

    /**
     * 对请求的处理
     *
     * @param message
     * @param pass
     */
    private void onSystemNotificationDeal(final SystemMessage message, final boolean pass) {
        // Sends the accept or reject for this message type to the NIM SDK. The outcome reaches
        // onProcessSuccess or onProcessFailed. A thrown exception only shows a toast and leaves
        // the status unchanged.
        RequestCallback callback = new RequestCallback<Void>() {

            @Override
            public void onSuccess(Void param) {
                onProcessSuccess(pass, message);
            }

            @Override
            public void onFailed(int code) {
                onProcessFailed(code, message);
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtils.showShort("操作失败，请重试");
            }
        };

        InvocationFuture<Void> future = null;
        String target = message.getTargetId();
        String account = message.getFromAccount();
        TeamService teamService = NIMClient.getService(TeamService.class);
        SuperTeamService superTeamService = NIMClient.getService(SuperTeamService.class);
        // The team and friend calls all get the team id from getTargetId and the other user from
        // getFromAccount.
        switch (message.getType()) {
            case TeamInvite:
                if (pass) {
                    future = teamService.acceptInvite(target, account);
                } else {
                    future = teamService.declineInvite(target, account, ""); // 拒绝他人入群邀请通知
                }
                break;
            case ApplyJoinTeam:
                if (pass) {
                    future = teamService.passApply(target, account);
                } else {
                    future = teamService.rejectApply(target, account, "");
                }
                break;
            case AddFriend:
                future = NIMClient.getService(FriendService.class).ackAddFriendRequest(account, pass);
                break;
            // Any other message type creates no request, so no callback runs and nothing changes.
            default:
                break;
        }

        if (future != null) {
            future.setCallback(callback);
        }

    }

    /**
     * 对于操作结果的处理
     *
     * @param pass
     * @param message
     */
    private void onProcessSuccess(boolean pass, SystemMessage message) {
        // 更新本地消息数据库
        SystemMessageStatus status = pass ? SystemMessageStatus.passed : SystemMessageStatus.declined;
        // The new status is written both to the stored message and to the in-memory object, so a
        // reload and the current list show the same thing.
        NIMClient.getService(SystemMessageService.class).setSystemMessageStatus(message.getMessageId(), status);

        // 更新内存
        message.setStatus(status);
        mMessageVerficationAdapter.notifyDataSetChanged();

        String target = message.getTargetId();
        String account = message.getFromAccount();
        if (pass) {
            if (message.getType() == SystemMessageType.TeamInvite) {
                //申请加入到指定群
                List<String> userListIds = new ArrayList<>();
                User user = AppDroid.getInstance().getUserInfo();
                if (user != null) {
                    User.UserBean userBean = user.getUser();
                    if (userBean != null) {
                        userListIds.add(String.valueOf(userBean.getAppUserId()));
                        // After accepting a team invite, the signed-in user's app user id is sent
                        // as the only member in the add-to-team request. The request is skipped if
                        // there is no logged-in user or user bean.
                        inviteRequest(target, userListIds);
                    }
                }

            } else if (message.getType() == SystemMessageType.ApplyJoinTeam) {
                //同意加入到指定群
                mMessageModel.agreeJoinTeam(target, account, "1");
            } else if (message.getType() == SystemMessageType.AddFriend) {
                //关注对方
                mMessageModel.addFollowByAccid(account);
            }
        } else {
            if (message.getType() == SystemMessageType.TeamInvite) {

            } else if (message.getType() == SystemMessageType.ApplyJoinTeam) {
                //拒绝请求加入到群
                mMessageModel.rejectJoinTeam(target, account);
            } else if (message.getType() == SystemMessageType.AddFriend) {

            }
        }

    }

    private void onProcessFailed(int code, SystemMessage message) {
        // 408是连接超时
        if (message.getType() == SystemMessageType.AddFriend) {
            ToastUtils.showShort("您已回关该用户，验证提醒已过期");
        }

        // A 408 result keeps the message open so the user can retry. Any other failure code marks
        // the message expired in the store and in memory.
        if (code == 408) {
            return;
        }

        // 更新本地存储消息的状态
        SystemMessageStatus status = SystemMessageStatus.expired;
        NIMClient.getService(SystemMessageService.class).setSystemMessageStatus(message.getMessageId(), status);

        // 更新内存中消息的状态，刷新
        message.setStatus(status);
        mMessageVerficationAdapter.notifyDataSetChanged();
    }

    private void inviteRequest(String teamId, List<String> userIds) {

        // Sends a JSON body of the form {"teamId": id, "userIds": [ids]} to addPersonToTeam.
        Map<String, Object> map = new HashMap<>();
        map.put("teamId", teamId);
        map.put("userIds", userIds);

        String json_car = GsonUtils.toJson(map);
        mMessageModel.addPersonToTeam(json_car);

    }

    /**
     * 删除验证消息
     */
    private void deleteSystemMessage(SystemMessage systemMessage) {
        NIMClient.getService(SystemMessageService.class).deleteSystemMessage(systemMessage.getMessageId());
        // The deleted row no longer counts toward the store offset, so the offset goes back by one
        // to avoid skipping a row on the next query. Both conditions are needed: the offset only
        // moves when the message was actually in the list and the offset stays at zero or above.
        if (items.remove(systemMessage) && loadOffset > 0) {
            loadOffset--;
        }
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadMessages();
    }

}
