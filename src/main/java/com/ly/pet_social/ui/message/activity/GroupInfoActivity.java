/*
 * Shows one chat group (a team in the NIM SDK) and lets members edit it. The group id comes from
 * the "teamId" extra. onCreate loads the team from the local cache or the server, fetches the
 * member list, and registers change observers. addTeamMembers then rebuilds the cached members,
 * accounts, managers and the current user's role flags before updateTeamMemberDataSource refills
 * the member grid. Some edits go straight to TeamService; renames, avatars, dismissing and leaving
 * first go through MessageModel, whose results arrive in onSuccess/onFailure by resource id and
 * then continue with the matching SDK call.
 */
package com.ly.pet_social.ui.message.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;

import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ly.pet_social.AppDroid;
import com.ly.pet_social.R;
import com.ly.pet_social.api.model.MessageModel;
import com.ly.pet_social.base.BaseActivity;
import com.ly.pet_social.bean.UploadHeaderBean;
import com.ly.pet_social.bean.User;
import com.ly.pet_social.dialog.ConfirmDialog;
import com.ly.pet_social.dialog.EditContactDialog;
import com.ly.pet_social.dialog.IOSActionSheet;
import com.ly.pet_social.listener.GlideEngine;
import com.ly.pet_social.ui.message.view.GroupInfoDelegate;
import com.ly.pet_social.utils.ImageUtils;
import com.ly.pet_social.utils.PhotoUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.api.model.team.TeamDataChangedObserver;
import com.netease.nim.uikit.api.model.team.TeamMemberDataChangedObserver;
import com.netease.nim.uikit.business.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.business.team.adapter.TeamMemberAdapter;
import com.netease.nim.uikit.business.team.helper.AnnouncementHelper;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.business.team.model.Announcement;
import com.netease.nim.uikit.business.team.viewholder.TeamMemberHolder;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.adapter.TAdapterDelegate;
import com.netease.nim.uikit.common.adapter.TViewHolder;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamBeInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamUpdateModeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import library.common.util.ClickChecker;

/**
 * 群信息界面
 */
public class GroupInfoActivity extends BaseActivity<GroupInfoDelegate> implements TeamMemberHolder.TeamMemberHolderEventListener, TAdapterDelegate,
        TeamMemberAdapter.AddMemberCallback {
    /**
     * Account treated as the owner by getIdentity. It is set from team.getCreator() in
     * updateTeamInfo and replaced with the current account when addTeamMembers finds the current
     * user has type Owner.
     */
    private String creator;
    private String teamId;
    /**
     * True when the current user is the owner, and gates owner-only UI. addTeamMembers resets it
     * together with isSelfManager and recomputes both from the member list, while updateTeamInfo
     * can only set it to true.
     */
    private boolean isSelfAdmin = false;
    private boolean isSelfManager = false;
    /**
     * Null until loadTeamInfo or teamDataObserver supplies a team. The intro and announcement
     * click handlers return early while it is null, and the grid is not built until it is set.
     */
    private Team team;
    private TeamMemberAdapter adapter;
    //本地缓存从服务器拉回来的群成员列表（用于显示）
    private List<TeamMember> members;
    /**
     * Holds the same accounts as members, in the same sorted order. It drives the grid, filters
     * duplicates when addTeamMembers merges, and is passed to the invite screen as the list of
     * current members.
     */
    private List<String> memberAccounts;// members 对应的账号数组
    /**
     * Accounts whose member type is Manager; getIdentity reads it to label grid cells "admin".
     * addTeamMembers rebuilds it, and refreshAdmin edits it directly from a GroupUserInfoActivity
     * result.
     */
    private List<String> managerList;
    /**
     * The list object the adapter was constructed with, so it must be cleared and refilled in
     * place; assigning a new list would leave the adapter showing the old one.
     */
    private List<TeamMemberAdapter.TeamMemberItem> dataSource;

    /**
     * Total grid cells. When the add button is shown it takes one cell, leaving 18 for members;
     * otherwise all 19 are members.
     */
    private static final int TEAM_MEMBERS_SHOW_LIMIT = 19; // 群成员显示上限(含添加按钮)
    private static final int REQUEST_CODE_MEMBER_LIST = 102;
    private final static int REQUEST_CODE_CONTACT_SELECT = 103; //选择人
    /**
     * Name to push to the SDK after the server accepts it. showEditTeamDialog sets it before the
     * request, refreshTeam reads it on success, the avatar update resends it, and onFailure for
     * update_team resets it from the displayed name.
     */
    private String teamName;
    /**
     * Its results are dispatched back to onSuccess and onFailure by resource id, such as
     * R.id.update_team or R.id.remove_team.
     */
    private MessageModel mMessageModel;
    private String mSessionId;
    /**
     * Key of the extra put into the activity result when the screen closes after the team is
     * dismissed or left. Its value is one of the two constants below, so the caller can tell which
     * happened.
     */
    public static final String RESULT_EXTRA_REASON = "RESULT_EXTRA_REASON";
    public static final String RESULT_EXTRA_REASON_DISMISS = "RESULT_EXTRA_REASON_DISMISS";
    public static final String RESULT_EXTRA_REASON_QUIT = "RESULT_EXTRA_REASON_QUIT";

    /**
     * Puts only the group id into the intent; the "sessionId" extra read in onCreate is not set by
     * this helper.
     */
    public static void startActivity(Context context, String teamId) {
        Intent intent = new Intent();
        intent.setClass(context, GroupInfoActivity.class);
        intent.putExtra("teamId", teamId);
        context.startActivity(intent);
    }

    @Override
    protected Class<GroupInfoDelegate> getDelegateClass() {
        return GroupInfoDelegate.class;
    }

    /**
     * Allocates the four lists before any callback can fill them, then wires the grid adapter and
     * starts loading the team and its members.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        memberAccounts = new ArrayList<>();
        members = new ArrayList<>();
        managerList = new ArrayList<>();
        dataSource = new ArrayList<>();
        mMessageModel = findLogic(new MessageModel(this));
        teamId = getIntent().getStringExtra("teamId");
        mSessionId = getIntent().getStringExtra("sessionId");
        viewDelegate.mMoreGroupUserTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click is ignored when ClickChecker.check(v) returns true.
                if (ClickChecker.check(v)) {
                    return;
                }
                TeamMemberActivity.startActivityForResult(GroupInfoActivity.this, teamId, REQUEST_CODE_MEMBER_LIST);
            }
        });

        // The activity acts here as the view-holder delegate (viewHolderAtPosition and friends)
        // and as the add-member callback (onAddMember). setEventListener also routes avatar taps
        // to onHeadImageViewClick.
        adapter = new TeamMemberAdapter(GroupInfoActivity.this, dataSource, this, null, this);
        adapter.setEventListener(this);

        viewDelegate.mTeamMemberGridView.setSelector(R.color.transparent);
        viewDelegate.mTeamMemberGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 滑动停止时刷新
                if (scrollState == SCROLL_STATE_IDLE) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
        viewDelegate.mTeamMemberGridView.setAdapter(adapter);
        // The team and member loads run independently, and the grid needs both. A cached team is
        // applied at once and the member callback builds the grid. A fetched team rebuilds the
        // grid itself in case the members arrived first.
        loadTeamInfo();
        requestMembers();
        initListener();
        // Paired with registerObservers(false) in onDestroy.
        registerObservers(true);
        User userInfo = AppDroid.getInstance().getUserInfo();
        if (userInfo != null) {
            User.UserBean user = userInfo.getUser();
            if (user != null) {
                // Shows the group nickname from the cached member record if there is one. When the
                // record is missing or its team nick is empty, it falls back to the user's profile
                // nickname.
                TeamMember teamMember = NimUIKit.getTeamProvider().getTeamMember(teamId, user.getAccid());
                if (teamMember == null || TextUtils.isEmpty(teamMember.getTeamNick())) {
                    viewDelegate.mGroupNikeNameTv.setText(user.getNickname());
                } else {
                    viewDelegate.mGroupNikeNameTv.setText(teamMember.getTeamNick());
                }
            }
        }
    }

    private void initListener() {
        //群头像
        viewDelegate.mTeamHeadLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The role flags are only known after the member list arrives, so until then these
                // taps do nothing even for the owner.
                if (isSelfAdmin || isSelfManager) {//只有群主或者管理员才能修改群头像
                    // Opens a single-image picker with a 1:1 crop and compression. The result
                    // comes back to onActivityResult under PictureConfig.CHOOSE_REQUEST, which
                    // uploads the cropped file.
                    PictureSelector.create(GroupInfoActivity.this).openGallery(PictureMimeType.ofImage())
                            .setPictureStyle(PhotoUtils.getWeChatStyle())
                            .maxSelectNum(1) // 最大图片选择数量
                            .minSelectNum(1)// 最小选择数量
                            .imageSpanCount(3)// 每行显示个数
                            .selectionMode(1)// 单选
                            .isCamera(true)// 是否显示拍照按钮
                            .isZoomAnim(true)// 图片列表点击 缩放效果
                            .sizeMultiplier(0.5f)// glide 加载图片大小
                            .enableCrop(true)// 是否裁剪
                            .compress(true)// 是否压缩
                            .withAspectRatio(1, 1)// 裁剪比例
                            .isGif(false)// 是否显示gif图片
                            .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                            .showCropGrid(true)// 是否显示裁剪矩形网格
                            .minimumCompressSize(100)// 小于100kb的图片不压缩
                            .synOrAsy(true)//同步压缩
                            .isDragFrame(false)// 是否可拖动裁剪框(固定)
                            .loadImageEngine(GlideEngine.createGlideEngine())// 图片加载引擎
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                }
            }
        });
        //群名称
        viewDelegate.mTeamNameLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelfAdmin || isSelfManager) {//只有群主或者管理员才能修改群名称
                    showEditTeamDialog();
                }
            }
        });

        //修改群昵称（所有人均可操作）
        viewDelegate.mGroupNikeNameLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditContactDialog.EditContactDialogBuilder builder = new EditContactDialog.EditContactDialogBuilder(GroupInfoActivity.this);
                builder.setTitle("修改群昵称");
                builder.setOnDialogListener(new EditContactDialog.OnDialogListener() {
                    @Override
                    public void onCancelListener(EditContactDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirmListener(EditContactDialog dialog, String name) {
                        // Validation uses the trimmed text (1 to 10 characters), but the request
                        // and the displayed text use the name as typed. For example, " Tom "
                        // passes as "Tom" yet is saved with its spaces.
                        String nickName = name.toString().trim();
                        if (TextUtils.isEmpty(nickName)) {
                            ToastUtils.showShort("群昵称不能为空");
                            return;
                        }
                        if (nickName.length() > 10) {
                            ToastUtils.showShort("群名称限制10个字");
                            return;
                        }
                        NIMClient.getService(TeamService.class).updateMyTeamNick(teamId, name.toString()).setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                                viewDelegate.mGroupNikeNameTv.setText(name.toString());
                            }

                            @Override
                            public void onFailed(int code) {

                            }

                            @Override
                            public void onException(Throwable exception) {

                            }
                        });
                        // The dialog closes as soon as the request is sent. The label only changes
                        // if the SDK reports success, and a failure leaves the old nickname shown
                        // with no message.
                        dialog.dismiss();
                    }
                });
                // The window attributes are changed after show(). The width becomes 80% of the
                // display, so a 1080 px wide display gives an 864 px dialog; the height wraps its
                // content.
                EditContactDialog dialog = builder.create();
                dialog.show();//将Dialog直接呈现
                Window window = dialog.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = Gravity.CENTER;//设置屏幕居中显示
                params.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.8);//设置屏幕宽度的0.8占比
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度自适应
                window.setAttributes(params);//将属性设置屏幕
            }
        });


        //群介绍
        viewDelegate.mGroupIntroductionLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (team == null) {
                    return;
                }
                // Editing is allowed unless the update mode is Manager and the user is neither
                // owner nor manager. In Manager mode a plain member opens the intro read-only; in
                // All mode everyone can edit.
                if (team.getTeamUpdateMode() == TeamUpdateModeEnum.Manager) {
                    if (isSelfAdmin || isSelfManager) {
                        GroupIntroActivity.startActivity(GroupInfoActivity.this, teamId,
                                TeamFieldEnum.Introduce, team.getIntroduce(), true);
                    } else {
                        GroupIntroActivity.startActivity(GroupInfoActivity.this, teamId,
                                TeamFieldEnum.Introduce, team.getIntroduce(), false);
                    }
                } else {
                    GroupIntroActivity.startActivity(GroupInfoActivity.this, teamId,
                            TeamFieldEnum.Introduce, team.getIntroduce(), true);
                }
            }
        });

        //群公告
        viewDelegate.mGroupAnnouncementLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (team == null) {
                    return;
                }
                // Same rule as the intro: the announcement list opens editable except for plain
                // members when the update mode is Manager.
                if (team.getTeamUpdateMode() == TeamUpdateModeEnum.Manager) {
                    if (isSelfAdmin || isSelfManager) {
                        GroupAnnounceListActivity.startActivity(GroupInfoActivity.this, teamId, true);
                    } else {
                        GroupAnnounceListActivity.startActivity(GroupInfoActivity.this, teamId, false);
                    }
                } else {
                    GroupAnnounceListActivity.startActivity(GroupInfoActivity.this, teamId, true);
                }
            }
        });

        //消息提示
        viewDelegate.mMessageAlertLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createNotifyDialog();
            }
        });

        //验证方式
        viewDelegate.mAuthenticationLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findLayoutAuthentication();
            }
        });
        viewDelegate.mAuthenticationLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findLayoutAuthentication();
            }
        });
        //邀请权限
        viewDelegate.mInvitePermissionLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTeamInviteMenu();
            }
        });

        //群资料修改权限
        viewDelegate.mGroupDataModificationAuthorityLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTeamInfoUpdateMenu();
            }
        });

        //被邀请人身份验证
        viewDelegate.mInviteeAuthenticationLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTeamInviteeAuthenMenu();
            }
        });

        //解散群
        viewDelegate.mRemoveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only asks the server through MessageModel. The SDK dismissal in dismissTeam runs
                // after that request succeeds, via R.id.remove_team in onSuccess.
                mMessageModel.removeTeam(teamId);
            }
        });

        //清空历史记录
        viewDelegate.mClearHistoryTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // History is cleared only after the user confirms; cancel just closes the dialog.
                ConfirmDialog.show(GroupInfoActivity.this).setMessage("确认清空消息记录?").setListener(new ConfirmDialog.DialogListener() {
                    @Override
                    public void onConfirm(DialogFragment dialog) {
                        dialog.dismiss();
                        clearMessage();
                    }

                    @Override
                    public void onCancel(DialogFragment dialog) {
                      dialog.dismiss();
                    }
                });

            }
        });

        //退群
        viewDelegate.mOutTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like dismissing, leaving first goes through MessageModel; the SDK quitTeam call
                // in leaveTeam runs from onSuccess under R.id.leave_team.
                mMessageModel.leaveTeam(teamId);
            }
        });

        //转让群
        viewDelegate.mTransTeamTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the transfer screen without waiting for a result, so a change of owner
                // reaches this screen only through the team observers.
                onTransferTeam();
            }
        });
    }

    //清除聊天记录
    private void clearMessage() {
        // Deletes the local history in the SDK, then tells message list panels for this team to
        // drop the messages they already show.
        NIMClient.getService(MsgService.class).clearChattingHistory(teamId, SessionTypeEnum.Team);
        MessageListPanelHelper.getInstance().notifyClearMessages(teamId);
    }

    //修改群名称
    private void showEditTeamDialog() {
        // Renaming is a two-step change. The server record is updated through MessageModel first,
        // then refreshTeam (on R.id.update_team success) sets the name in the SDK and the label.
        EditContactDialog.EditContactDialogBuilder builder = new EditContactDialog.EditContactDialogBuilder(this);
        builder.setTitle("修改群名称");
        builder.setOnDialogListener(new EditContactDialog.OnDialogListener() {
            @Override
            public void onCancelListener(EditContactDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirmListener(EditContactDialog dialog, String name) {
                String nickName = name.toString().trim();
                if (TextUtils.isEmpty(nickName)) {
                    ToastUtils.showShort("群名不能为空");
                    return;
                }
                // Same limits as the nickname dialog: the trimmed name must be 1 to 10 characters
                // long.
                if (name.toString().trim().length() > 10) {
                    ToastUtils.showShort("群名不能超过10字");
                    return;
                }
                teamName = name.toString();
                Map<String, String> hash = new HashMap<>();
                hash.put("teamId", teamId);
                hash.put("teamName", name.toString());
                // The current icon is sent along with the new name, so the server record keeps its
                // avatar.
                hash.put("icon", team.getIcon());
                String json = GsonUtils.toJson(hash);
                mMessageModel.updateTeam(json);
                dialog.dismiss();
            }
        });

        EditContactDialog dialog = builder.create();
        dialog.show();//将Dialog直接呈现
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;//设置屏幕居中显示
        params.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.8);//设置屏幕宽度的0.8占比
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度自适应
        window.setAttributes(params);//将属性设置屏幕
    }

    //加载群信息，本地没有则从服务器获取
    private void loadTeamInfo() {
        // Uses the SDK's local team cache when it has the team, and only goes to the server when
        // it does not.
        Team t = NimUIKit.getTeamProvider().getTeamById(teamId);
        if (t != null) {
            updateTeamInfo(t);
        } else {
            NimUIKit.getTeamProvider().fetchTeamById(teamId, new SimpleCallback<Team>() {
                @Override
                public void onResult(boolean success, Team result, int code) {
                    // A failed fetch is ignored, leaving the placeholder texts and an empty grid.
                    if (success && result != null) {
                        updateTeamInfo(result);
                        updateTeamMemberDataSource();
                    }
                }
            });
        }
    }

    // 更新群信息
    private void updateTeamInfo(Team team) {
        // The field is assigned before the null check, so a null team also clears the cached one
        // before the screen closes.
        this.team = team;
        if (team == null) {
            ToastUtils.showShort(getString(R.string.team_not_exist));
            finish();
            return;
        }
        creator = team.getCreator();
        // Only ever sets the owner flag, never clears it; clearing happens in addTeamMembers.
        if (creator.equals(NimUIKit.getAccount())) {
            isSelfAdmin = true;
        }
        //设置群头像
        ImageUtils.displayRoundedCorners(this, team.getIcon(),
                getResources().getDimensionPixelSize(R.dimen.dp15),
                viewDelegate.mTeamHeadIv, R.drawable.my_avatar_group, R.drawable.my_avatar_group);

        //设置群名称
        viewDelegate.mTeamNameTv.setText(team.getName());
        teamName = team.getName();
        // A null or blank introduction shows the "no introduction" placeholder.
        if (team.getIntroduce() != null) {
            if (TextUtils.isEmpty(team.getIntroduce().trim())) {
                viewDelegate.mGroupIntroductionTv.setText("暂无群介绍");
            } else {
                viewDelegate.mGroupIntroductionTv.setText(team.getIntroduce());
            }
        } else {
            viewDelegate.mGroupIntroductionTv.setText("暂无群介绍");
        }
        // The team's extension field is shown as the group address, with a placeholder when it is
        // empty.
        if (TextUtils.isEmpty(team.getExtension())) {
            viewDelegate.mGroupAddressTv.setText("暂无群地址");
        } else {
            viewDelegate.mGroupAddressTv.setText(team.getExtension());
        }

        updateTeamNotifyText(team.getMessageNotifyType()); // 更新消息通知方式

        setAnnouncement(team.getAnnouncement()); //群公告最新一条
        setAuthenticationText(team.getVerifyType()); //群验证方式
        updateInviteText(team.getTeamInviteMode()); //邀请权限
        updateInfoUpateText(team.getTeamUpdateMode()); //群信息修改模式
        updateBeInvitedText(team.getTeamBeInviteMode()); // 被邀请人身份验证

    }


    //消息提醒展示
    private void updateTeamNotifyText(TeamMessageNotifyTypeEnum type) {
        // A notify type other than the three handled here leaves the label unchanged.
        if (type == TeamMessageNotifyTypeEnum.All) {
            viewDelegate.mMessageAlertTv.setText(getString(R.string.team_notify_all));
        } else if (type == TeamMessageNotifyTypeEnum.Manager) {
            viewDelegate.mMessageAlertTv.setText(getString(R.string.team_notify_manager));
        } else if (type == TeamMessageNotifyTypeEnum.Mute) {
            viewDelegate.mMessageAlertTv.setText(getString(R.string.team_notify_mute));
        }
    }


    // 显示公告
    private void setAnnouncement(String json) {
        // AnnouncementHelper picks the latest announcement out of the team's announcement JSON;
        // only its title is shown, with a placeholder when there is none.
        Announcement an = AnnouncementHelper.getLastAnnouncement(this.teamId, json);
        if (an == null) {
            viewDelegate.mGroupAnnouncementTv.setText("暂无群公告");
        } else {
            viewDelegate.mGroupAnnouncementTv.setText(an.getTitle());
        }
    }


    // 获取群成员
    private void requestMembers() {
        // Failed or empty results are ignored, so the grid keeps whatever it showed before.
        NimUIKit.getTeamProvider().fetchTeamMemberList(teamId, new SimpleCallback<List<TeamMember>>() {
            @Override
            public void onResult(boolean success, List<TeamMember> result, int code) {
                if (success && result != null && !result.isEmpty()) {
                    updateTeamMember(result);
                }
            }
        });
    }

    /**
     * Replaces the member cache completely, passing clearCache true, rather than merging.
     */
    private void updateTeamMember(final List<TeamMember> members) {
        if (members != null && members.isEmpty()) {
            return;
        }

        // 群成员名片更新
        updateTeamBusinessCard(members);

        // 更新群成员缓存
        addTeamMembers(members, true);
    }


    // 群成员名片更新
    private void updateTeamBusinessCard(final List<TeamMember> members) {

    }

    /**
     * With clearCache true, the cache is replaced by the given members. With false, they are
     * merged and an account already in memberAccounts is skipped, so onUpdateTeamMember must
     * already have swapped in the newer objects for accounts it knows. For example, cache [A, B]
     * and incoming [B', C] becomes [A, B', C] after the swap and the merge, then sorted.
     */
    private void addTeamMembers(List<TeamMember> members, boolean clearCache) {
        if (members == null || members.isEmpty()) {
            return;
        }
        // Both flags are reset before scanning, so a user who lost the owner or manager role loses
        // the matching UI on this refresh.
        isSelfManager = false;
        isSelfAdmin = false;
        if (clearCache) {
            this.members.clear();
            this.memberAccounts.clear();
        }
        if (this.members.isEmpty()) {
            this.members.addAll(members);
        } else {
            // 加入缓存中还没有的成员
            for (TeamMember m : members) {
                // memberAccounts still holds the accounts from the previous pass at this point,
                // which is what makes it a valid filter for duplicates.
                if (!memberAccounts.contains(m.getAccount())) {
                    this.members.add(m);
                }
            }
        }

        // sort
        Collections.sort(this.members, TeamHelper.teamMemberComparator);

        // cache the data
        memberAccounts.clear();
        managerList.clear();
        for (TeamMember m : this.members) {
            // Null entries are skipped here but stay in members; they do not get an account entry.
            if (m == null) {
                continue;
            }
            if (m.getType() == TeamMemberType.Manager) {
                this.managerList.add(m.getAccount());
            }
            if (m.getAccount().equals(NimUIKit.getAccount())) {
                if (m.getType() == TeamMemberType.Manager) {
                    this.isSelfManager = true;
                } else if (m.getType() == TeamMemberType.Owner) {
                    this.isSelfAdmin = true;
                    // Marks the current user as owner even when the team's creator field names
                    // someone else, which is the case after a transfer.
                    this.creator = NimUIKit.getAccount();
                }

            }

            // Accounts are rebuilt in sorted order, keeping them aligned with members.
            this.memberAccounts.add(m.getAccount());
        }
        // 根据身份显示管理功能
        updateAuthenView();
        // 更新群成员数据
        updateTeamMemberDataSource();
    }

    //更新管理根据群成员角色
    private void updateAuthenView() {

        // The management section is shown to owners and managers. Owner-only options and the
        // plain-member options are mutually exclusive, so a manager sees the plain-member options.
        if (isSelfAdmin || isSelfManager) {
            viewDelegate.mManagerLl.setVisibility(View.VISIBLE);
        } else {
            viewDelegate.mManagerLl.setVisibility(View.GONE);
        }

        if (isSelfAdmin) {
            //群主
            viewDelegate.mManagerOptionLl.setVisibility(View.VISIBLE);
            viewDelegate.mNormalUserOptionLl.setVisibility(View.GONE);
        } else {
            viewDelegate.mManagerOptionLl.setVisibility(View.GONE);
            viewDelegate.mNormalUserOptionLl.setVisibility(View.VISIBLE);
        }

    }


    // 更新群成员数据源
    private void updateTeamMemberDataSource() {
        // The member grid is rebuilt from memberAccounts, which addTeamMembers keeps in sorted
        // order, and it reads team.getTeamInviteMode(), so it does nothing until team is set; a
        // fetched team rebuilds it in loadTeamInfo. dataSource is cleared and refilled rather than
        // replaced, because the adapter was built on this same list instance.
        if (team == null) {
            return;
        }
        // With no members cached, the grid is hidden and dataSource is left untouched.
        if (members.size() > 0) {
            viewDelegate.mTeamMemberGridView.setVisibility(View.VISIBLE);
            dataSource.clear();

            // The add cell is placed first, shown to everyone in All invite mode and otherwise
            // only to owners and managers.
            if (team.getTeamInviteMode() == TeamInviteModeEnum.All || isSelfAdmin || isSelfManager) {
                dataSource.add(new TeamMemberAdapter.TeamMemberItem(TeamMemberAdapter.TeamMemberItemTag.ADD, null, null, null));
            }
            int count = 0;
            for (String account : memberAccounts) { // 显示最多群成员个数
                // With the add cell shown the limit is 18, so 30 members fill 18 member cells plus
                // the add cell. count still reaches 30, and the title reads 群信息(30人); the title
                // counts every member, not just the visible ones.
                int limit = (team.getTeamInviteMode() == TeamInviteModeEnum.All || isSelfAdmin || isSelfManager) ? TEAM_MEMBERS_SHOW_LIMIT - 1 : TEAM_MEMBERS_SHOW_LIMIT;
                if (count < limit) {
                    String identity = getIdentity(account); // 身份识别
                    dataSource.add(new TeamMemberAdapter.TeamMemberItem(TeamMemberAdapter.TeamMemberItemTag.NORMAL, teamId, account, identity));
                }
                count++;
            }
            viewDelegate.setTitleCenter("群信息" + "(" + count + "人)");

            adapter.notifyDataSetChanged();
        } else {
            viewDelegate.mTeamMemberGridView.setVisibility(View.GONE);
        }
    }

    // 身份识别
    private String getIdentity(String account) {
        // Returns "owner" for the creator account, "admin" for accounts in managerList, and null
        // for everyone else. The owner test comes first, so an account in both lists is labelled
        // owner.
        return creator.equals(account) ? "owner" : (managerList.contains(account) ? "admin" : null);
    }

    /**
     * The labels for the four team settings come from TeamHelper's strings for each enum value.
     */
    private void setAuthenticationText(VerifyTypeEnum typeEnum) {
        viewDelegate.mAuthenticationTv.setText(TeamHelper.getVerifyString(typeEnum));
    }

    private void updateInviteText(TeamInviteModeEnum e) {
        viewDelegate.mInvitePermissionTv.setText(TeamHelper.getInviteModeString(e));
    }

    private void updateInfoUpateText(TeamUpdateModeEnum updateModeEnum) {
        viewDelegate.mGroupDataModificationAuthorityTv.setText(TeamHelper.getInfoUpdateModeString(updateModeEnum));
    }

    private void updateBeInvitedText(TeamBeInviteModeEnum typeEnum) {
        viewDelegate.mInviteeAuthenticationTv.setText(TeamHelper.getBeInvitedModeString(typeEnum));
    }

    // 点击群成员头像监听
    @Override
    public void onHeadImageViewClick(String account) {
        // The detail screen can change this member's admin status or remove them. Those changes
        // come back to onActivityResult under GroupUserInfoActivity's REQ_CODE_REMOVE_MEMBER.
        GroupUserInfoActivity.Companion.startActivity(this, account, teamId);
    }

    // 点击 + 监听
    @Override
    public void onAddMember() {
        // Passes the live memberAccounts list, so the invite screen knows who is already in the
        // group.
        InviteGroupUserActivity.startActivity(this, false, teamId, memberAccounts);
    }

    @Override
    public Class<? extends TViewHolder> viewHolderAtPosition(int position) {
        return TeamMemberHolder.class;
    }


    /**
     * 消息通知多选
     */
    private void createNotifyDialog() {
        // Item positions 0, 1 and 2 map to All, Manager and Mute. On success, the label shows the
        // tapped item's own text rather than the resource strings used by updateTeamNotifyText.
        final List<String> items = new ArrayList<>();
        items.add("提醒所有消息");
        items.add("只提醒管理员消息");
        items.add("不提醒任何消息");

        new IOSActionSheet.Builder(this)
                .otherButtonTitlesSimple(items)
                .itemClickListener(new IOSActionSheet.IActionSheetListener() {

                    @Override
                    public void onActionSheetItemClick(IOSActionSheet iosActionSheet, int i, IOSActionSheet.ItemModel itemModel) {
                        TeamMessageNotifyTypeEnum type =
                                i == 0 ? TeamMessageNotifyTypeEnum.All :
                                        i == 1 ? TeamMessageNotifyTypeEnum.Manager :
                                                i == 2 ? TeamMessageNotifyTypeEnum.Mute : null;
                        //设置群提醒
                        NIMClient.getService(TeamService.class).muteTeam(teamId, type).setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                                viewDelegate.mMessageAlertTv.setText(items.get(i));
                            }

                            @Override
                            public void onFailed(int code) {

                            }

                            @Override
                            public void onException(Throwable exception) {

                            }
                        });

                    }
                }).show();


    }


    //群验证方式
    private void findLayoutAuthentication() {
        // Positions 0 to 2 map to Free, Apply and Private, and any other index returns without a
        // request. On success, the label shows the tapped item's text.
        final List<String> items = new ArrayList<>();
        items.add("允许任何人加入");
        items.add("需要身份验证");
        items.add("不允许任何人申请加入");

        new IOSActionSheet.Builder(this)
                .otherButtonTitlesSimple(items)
                .itemClickListener(new IOSActionSheet.IActionSheetListener() {

                    @Override
                    public void onActionSheetItemClick(IOSActionSheet iosActionSheet, int i, IOSActionSheet.ItemModel itemModel) {
                        VerifyTypeEnum type =
                                i == 0 ? VerifyTypeEnum.Free :
                                        i == 1 ? VerifyTypeEnum.Apply :
                                                i == 2 ? VerifyTypeEnum.Private : null;
                        if (type == null) {
                            return;
                        }
                        //设置群验证模式
                        NIMClient.getService(TeamService.class).updateTeam(teamId, TeamFieldEnum.VerifyType, type).setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                                viewDelegate.mAuthenticationTv.setText(items.get(i));
                            }

                            @Override
                            public void onFailed(int code) {

                            }

                            @Override
                            public void onException(Throwable exception) {

                            }
                        });

                    }
                }).show();


    }

    /**
     * 弹出框选择邀请模式。管理员或全员
     */
    private void showTeamInviteMenu() {
        // Position 0 restricts invitations to managers and 1 opens them to everyone. This setting
        // also decides whether the grid shows the add cell, but the grid is not rebuilt here.
        List<String> list = new ArrayList<>();
        list.add("管理员邀请");
        list.add("所有人邀请");
        new IOSActionSheet.Builder(this)
                .otherButtonTitlesSimple(list)
                .itemClickListener(new IOSActionSheet.IActionSheetListener() {

                    @Override
                    public void onActionSheetItemClick(IOSActionSheet iosActionSheet, final int i, IOSActionSheet.ItemModel itemModel) {
                        TeamInviteModeEnum inviteModeEnum = i == 0 ? TeamInviteModeEnum.Manager :
                                i == 1 ? TeamInviteModeEnum.All : null;
                        if (inviteModeEnum == null) {
                            return;
                        }
                        final TeamInviteModeEnum finalType = inviteModeEnum;
                        NIMClient.getService(TeamService.class).updateTeam(teamId, TeamFieldEnum.InviteMode, inviteModeEnum).setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                                updateInviteText(finalType);
                            }

                            @Override
                            public void onFailed(int code) {
                            }

                            @Override
                            public void onException(Throwable exception) {
                                DialogMaker.dismissProgressDialog();
                            }

                        });
                    }
                }).show();

    }

    /**
     * 群资料修改权限
     */
    private void showTeamInfoUpdateMenu() {
        // Position 0 limits team info edits to managers and 1 allows all members. The intro and
        // announcement handlers read this mode from the cached team object when tapped.
        List<String> list = new ArrayList<>();
        list.add("管理员修改");
        list.add("所有人修改");
        new IOSActionSheet.Builder(this)
                .otherButtonTitlesSimple(list)
                .itemClickListener(new IOSActionSheet.IActionSheetListener() {

                    @Override
                    public void onActionSheetItemClick(IOSActionSheet iosActionSheet, final int i, IOSActionSheet.ItemModel itemModel) {
                        TeamUpdateModeEnum updateModeEnum = i == 0 ? TeamUpdateModeEnum.Manager :
                                i == 1 ? TeamUpdateModeEnum.All : null;
                        if (updateModeEnum == null) {
                            return;
                        }
                        final TeamUpdateModeEnum finalType = updateModeEnum;
                        NIMClient.getService(TeamService.class).updateTeam(teamId, TeamFieldEnum.TeamUpdateMode, updateModeEnum).setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                                updateInfoUpateText(finalType);
                            }

                            @Override
                            public void onFailed(int code) {
                            }

                            @Override
                            public void onException(Throwable exception) {
                            }

                        });
                    }
                }).show();


    }


    /**
     * 群邀请 身份验证
     */
    private void showTeamInviteeAuthenMenu() {
        // Position 0 makes invitees confirm before joining and 1 adds them directly. Of the four
        // setting sheets, this is the only one that shows a message when saving fails.
        List<String> list = new ArrayList<>();
        list.add("需要验证");
        list.add("不需要验证");
        new IOSActionSheet.Builder(this)
                .otherButtonTitlesSimple(list)
                .itemClickListener(new IOSActionSheet.IActionSheetListener() {

                    @Override
                    public void onActionSheetItemClick(IOSActionSheet iosActionSheet, final int i, IOSActionSheet.ItemModel itemModel) {
                        TeamBeInviteModeEnum beInviteModeEnum = i == 0 ? TeamBeInviteModeEnum.NeedAuth :
                                i == 1 ? TeamBeInviteModeEnum.NoAuth : null;

                        if (beInviteModeEnum == null) {
                            return;
                        }
                        final TeamBeInviteModeEnum finalType = beInviteModeEnum;

                        NIMClient.getService(TeamService.class).updateTeam(teamId, TeamFieldEnum.BeInviteMode, beInviteModeEnum).setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                                updateBeInvitedText(finalType);
                            }

                            @Override
                            public void onFailed(int code) {
                                ToastUtils.showShort("保存失败");
                            }

                            @Override
                            public void onException(Throwable exception) {

                            }
                        });


                    }
                }).show();


    }

    /**
     * Only successful results are handled. The member branch updates the admin list before the
     * removal, and the intro branch shows the returned text without reloading the team.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                if (localMedia != null && localMedia.size() > 0) {
                    // The cropped file's path is used because cropping is enabled in the picker.
                    // The upload result arrives in onSuccess under R.id.upload_team_head.
                    String path = localMedia.get(0).getCutPath();
                    File imgFile = new File(path);
                    //上传群头像
                    mMessageModel.uploadTeamHeadImg(imgFile);
                }
            }else if (requestCode == GroupUserInfoActivity.Companion.getREQ_CODE_REMOVE_MEMBER()) {
                boolean isAdmin = data.getBooleanExtra(GroupUserInfoActivity.Companion.getEXTRA_ISADMIN(), false);
                boolean isremove = data.getBooleanExtra(GroupUserInfoActivity.Companion.getEXTRA_ISREMOVE(), false);
                String id = data.getStringExtra(GroupUserInfoActivity.Companion.getEXTRA_ID());
                refreshAdmin(isAdmin, id);
                if (isremove) {
                    removeMember(id);
                }
            }else if (requestCode == GroupIntroActivity.REQUEST_CODE && data != null) {
                String intro = data.getStringExtra("EXTRA_DATA");
                viewDelegate.mGroupIntroductionTv.setText(intro);
            }
        }

    }


    /**
     * 解散群
     */
    private void dismissTeam() {
        // Runs only after the server accepted the removal. On success the result carries the
        // dismiss reason so the caller can react, and on failure or exception the progress dialog
        // is closed and an error is shown.
        DialogMaker.showProgressDialog(GroupInfoActivity.this, getString(R.string.empty), true);
        NIMClient.getService(TeamService.class).dismissTeam(teamId).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                setResult(RESULT_OK, new Intent().putExtra(RESULT_EXTRA_REASON, RESULT_EXTRA_REASON_DISMISS));
                finish();
            }

            @Override
            public void onFailed(int code) {
                DialogMaker.dismissProgressDialog();
                ToastUtils.showShort("解散群失败");
            }

            @Override
            public void onException(Throwable exception) {
                DialogMaker.dismissProgressDialog();
                ToastUtils.showShort("解散群失败");
            }
        });
    }

    /**
     * Model results are dispatched by resource id, each continuing one of the flows started by the
     * click handlers.
     */
    @Override
    protected void onSuccess(int id, Object data, int status) {
        super.onSuccess(id, data, status);
        if (id == R.id.upload_team_head) {
            UploadHeaderBean body = (UploadHeaderBean) data;
            if (body != null) {
                //设置群头像
                NIMClient.getService(TeamService.class).updateTeam(teamId, TeamFieldEnum.ICON, body.getUrl()).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        Map<String, String> hash = new HashMap<>();
                        hash.put("teamId", teamId);
                        hash.put("teamName", teamName);
                        hash.put("icon", body.getUrl());
                        String json = GsonUtils.toJson(hash);
                        // This server update is handled under R.id.update_team like a rename, so
                        // refreshTeam also runs and sends the current teamName to the SDK again.
                        mMessageModel.updateTeam(json);
                        ImageUtils.displayRoundedCorners(GroupInfoActivity.this, body.getUrl(),
                                getResources().getDimensionPixelSize(R.dimen.dp15),
                                viewDelegate.mTeamHeadIv);
                        ToastUtils.showShort("头像更新成功");
                    }

                    @Override
                    public void onFailed(int code) {
                        ToastUtils.showShort("头像更新失败");
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ToastUtils.showShort("头像更新出错");
                    }
                });
            }
        }else if (id == R.id.remove_team) {//解散群
            dismissTeam();
        }else if (id == R.id.leave_team) {//退群
            leaveTeam();
        }else if (id == R.id.update_team) {//群更新
            // The server accepted the record update, so refreshTeam now sets teamName as the
            // team's Name in the SDK and updates the label on success.
            refreshTeam();
        }
    }


    // 刷新群
    private void refreshTeam() {
        // 修改资料
        NIMClient.getService(TeamService.class).updateTeam(teamId, TeamFieldEnum.Name, teamName).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                viewDelegate.mTeamNameTv.setText(teamName);
                ToastHelper.showToast(GroupInfoActivity.this, R.string.update_success);
            }

            @Override
            public void onFailed(int code) {
                // Error code 802 gets the no-permission message. Any other code is formatted into
                // the update_failed string.
                if (code == 802) {
                    ToastHelper.showToast(GroupInfoActivity.this, R.string.no_permission);
                } else {
                    ToastHelper.showToast(GroupInfoActivity.this, String.format(getString(R.string.update_failed), code));
                }
            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }


    /**
     * When the server rejects an update, teamName is reset to the name still on screen. Otherwise
     * a later avatar update would resend the rejected name.
     */
    @Override
    protected void onFailure(int id, Object data, int status, String message) {
        super.onFailure(id, data, status, message);
        if (id == R.id.upload_team_head) {
            ToastUtils.showShort("头像更新出错");
        } else if (id == R.id.update_team) {
            teamName = viewDelegate.mTeamNameTv.getText().toString();
        }
    }

    //离开群
    private void leaveTeam() {
        // Reached only after the server accepted the leave request. On success the result carries
        // the quit reason before the screen closes.
        NIMClient.getService(TeamService.class).quitTeam(teamId).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                ToastUtils.showShort("退群成功");
                setResult(RESULT_OK, new Intent().putExtra(RESULT_EXTRA_REASON,
                        RESULT_EXTRA_REASON_QUIT));
                finish();
            }

            @Override
            public void onFailed(int code) {
                ToastUtils.showShort("退群失败");
            }

            @Override
            public void onException(Throwable exception) {
                DialogMaker.dismissProgressDialog();
            }
        });
    }


    /**
     * 更新管理员列表
     */
    private void refreshAdmin(boolean isadmin, String teamId) {
        // The teamId parameter shadows the field. It is compared against managerList, which holds
        // member accounts, and here it receives the account returned by GroupUserInfoActivity. The
        // grid is rebuilt only when the list actually changes, so its admin labels refresh.
        if (isadmin) {
            if (managerList.contains(teamId)) {
                return;
            }
            this.managerList.add(teamId);
            updateTeamMemberDataSource();
        } else {
            if (managerList.contains(teamId)) {
                this.managerList.remove(teamId);
                updateTeamMemberDataSource();
            }
        }
    }

    /**
     * Removes the account from all three lists and redraws the grid without rebuilding it. Each
     * loop breaks right after its remove because continuing a for-each loop after removing from
     * the list throws ConcurrentModificationException.
     */
    private void removeMember(String account) {
        if (TextUtils.isEmpty(account)) {
            return;
        }
        this.memberAccounts.remove(account);
        for (TeamMember m : this.members) {
            if (m.getAccount().equals(account)) {
                this.members.remove(m);
                break;
            }
        }

        for (TeamMemberAdapter.TeamMemberItem m : this.dataSource) {
            if (m.getAccount() != null && m.getAccount().equals(account)) {
                this.dataSource.remove(m);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 转让群
     */
    private void onTransferTeam() {
        Intent inteint = new Intent();
        inteint.putExtra("teamId", teamId);
        inteint.setClass(this, SelectTransUserActivity.class);
        startActivity(inteint);
    }

    /**
     * ************************************** 群资料变动通知和移除群的通知 **********************************
     */


    private void registerObservers(boolean register) {
        // One method serves both directions: true registers both observers and false unregisters
        // them.
        NimUIKit.getTeamChangedObservable().registerTeamMemberDataChangedObserver(teamMemberObserver, register);
        NimUIKit.getTeamChangedObservable().registerTeamDataChangedObserver(teamDataObserver, register);
    }

    /**
     * 群成员变动监听接口
     */
    TeamMemberDataChangedObserver teamMemberObserver = new TeamMemberDataChangedObserver() {
        @Override
        public void onUpdateTeamMember(List<TeamMember> m) {
            // Keeps only changes for this team. Cached members with the same account are replaced
            // in place, which set() allows inside the loop because it does not change the list's
            // size. addTeamMembers then appends unknown accounts and recomputes roles and the
            // grid.
            List<TeamMember> meTeamMembers = new ArrayList<>();
            for (TeamMember mb : m) {
                if (TextUtils.equals(mb.getTid(), teamId)) {
                    meTeamMembers.add(mb);
                }
            }
            if (meTeamMembers.isEmpty()) {
                return;
            }


            for (TeamMember mb : meTeamMembers) {
                for (TeamMember mm : members) {
                    if (mb.getAccount().equals(mm.getAccount())) {
                        members.set(members.indexOf(mm), mb);
                        break;
                    }
                }
            }
            addTeamMembers(meTeamMembers, false);
        }

        @Override
        public void onRemoveTeamMember(List<TeamMember> m) {
            // Collects the removed accounts that belong to this team, and does nothing when there
            // are none.
            List<String> meTeamMembers = new ArrayList<>();
            for (TeamMember mb : m) {
                if (TextUtils.equals(mb.getTid(), teamId)) {
                    meTeamMembers.add(mb.getAccount());
                }
            }
            if (meTeamMembers.size() > 0) {
                removeMembers(meTeamMembers);
            }
        }

    };

    //通知群变化
    TeamDataChangedObserver teamDataObserver = new TeamDataChangedObserver() {
        @Override
        public void onUpdateTeams(List<Team> teams) {
            // Stops at the first team with a matching id, refreshing both the info rows and the
            // grid, because the invite mode or owner may have changed.
            for (Team t : teams) {
                if (t.getId().equals(teamId)) {
                    updateTeamInfo(t);

                    updateTeamMemberDataSource();
                    break;
                }
            }
        }

        @Override
        public void onRemoveTeam(Team team) {
            // When this team is removed the screen just closes, without setting an activity
            // result.
            if (team.getId().equals(teamId)) {
                GroupInfoActivity.this.team = team;
                finish();
            }
        }
    };

    /**
     * The batch form of removeMember. Each account is dropped from memberAccounts, members and
     * dataSource, and the grid is redrawn once at the end.
     */
    private void removeMembers(List<String> members) {
        if (members == null || members.size() == 0) {
            return;
        }
        for (String s : members) {
            this.memberAccounts.remove(s);
            for (TeamMember m : this.members) {
                if (m.getAccount().equals(s)) {
                    this.members.remove(m);
                    break;
                }
            }

            for (TeamMemberAdapter.TeamMemberItem m : this.dataSource) {
                if (m.getAccount() != null && m.getAccount().equals(s)) {
                    this.dataSource.remove(m);
                    break;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        registerObservers(false);
        super.onDestroy();
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean enabled(int i) {
        return false;
    }
}
