/*
 * Lets the user pick one of their joined teams and shares the item handed over in the launching
 * intent into that team's chat through the NIM message service. startActivity packs the extras,
 * onCreate reads them into fields, hooks up the list and starts the team fetch, and onSuccess
 * fills both the adapter and a cached list that the search box filters locally. Picking a team
 * sends either the poster image file or a custom card, chosen by isPost and the share item's type.
 * A successful send opens that team's session and closes this screen.
 */
package com.ly.pet_social.ui.message.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.ly.pet_social.R;
import com.ly.pet_social.adapter.SelectShareGroupAdapter;
import com.ly.pet_social.api.model.LoginModel;
import com.ly.pet_social.api.model.MessageModel;
import com.ly.pet_social.base.BaseActivity;
import com.ly.pet_social.bean.LocationPetGroup;
import com.ly.pet_social.bean.MessageNotifyBean;
import com.ly.pet_social.bean.MyCreatedGroupBean;
import com.ly.pet_social.bean.ShareDetailBean;
import com.ly.pet_social.bean.UserBean;
import com.ly.pet_social.ui.message.view.SelectShareGroupListDelegate;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.extension.ShareAttachMent;
import com.netease.nim.uikit.business.session.extension.ShareUserAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectShareGroupListActivity extends BaseActivity<SelectShareGroupListDelegate> {
    private MessageModel mMessageModel;
    private List<MessageNotifyBean> mMessageNotifyBeans = new ArrayList<>();
    private SelectShareGroupAdapter mSelectShareGroupAdapter;
    /**
     * Read by onSuccess to choose between replacing the list and appending to it; while it is 1
     * the fetched teams replace the adapter contents.
     */
    private int currentPage = 1;
    private ShareDetailBean mShareDetailBean;
    private boolean isPost;
    private String posterPath;
    /**
     * Last fetched team list, reused by searchResult as the unfiltered source; null until the
     * first successful fetch.
     */
    private List<LocationPetGroup> LocationPetGroup;
    private LoginModel mLoginModel;
    /**
     * -1 means the launcher passed no share type, which skips the shareUrl call on selection.
     */
    private int shareType;

    @Override
    protected Class<SelectShareGroupListDelegate> getDelegateClass() {
        return SelectShareGroupListDelegate.class;
    }

    @Override
    protected void onCreate() {

        // The join-team request is answered through onSuccess and onFailure, where it is
        // recognised by the R.id.joined_group id.
        mMessageModel = findLogic(new MessageModel(this));
        mLoginModel = findLogic(new LoginModel(this));
        // Keeps the keyboard from opening for the search field when the screen appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // These keys must match the ones written in startActivity. shareDetail may be absent, and
        // then selecting a team does nothing.
        mShareDetailBean = (ShareDetailBean) getIntent().getSerializableExtra("shareDetail");
        isPost = getIntent().getBooleanExtra("isPost", false);
        posterPath = getIntent().getStringExtra("posterPath");
        shareType = getIntent().getIntExtra("shareType", -1);
        mSelectShareGroupAdapter = new SelectShareGroupAdapter();
        viewDelegate.mRv.setLayoutManager(new LinearLayoutManager(this));
        viewDelegate.mRv.setAdapter(mSelectShareGroupAdapter);
        // Starts the asynchronous team fetch; the list stays empty until onSuccess runs.
        refresh();
        initListener();

    }

    private void initListener() {

        viewDelegate.mSrfl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
        // Only pull-to-refresh is offered, because the fetch loads the whole joined-team list at
        // once.
        viewDelegate.mSrfl.setEnableLoadMore(false);
        mSelectShareGroupAdapter.setOnGroupSelectListener(new SelectShareGroupAdapter.OnGroupSelectListener() {
            @Override
            public void onGroupSelected(LocationPetGroup mLocationPetGroup) {
                // Without share data there is nothing to send, so the tap is ignored.
                if (mShareDetailBean != null) {
                    if (shareType != -1) {
                        // Called before and independent of the message send, so it runs even if
                        // the send later fails.
                        mLoginModel.shareUrl(Integer.valueOf(mShareDetailBean.getId()), shareType);

                    }

                    // Type 0 builds a content card (ShareAttachMent). Every other type builds a
                    // user card (ShareUserAttachment). In both branches isPost wins and sends the
                    // poster image instead of a card.
                    if (mShareDetailBean.getType() == 0) {
                        if (isPost) {
                            // isPost relies on posterPath having been passed; new File(null)
                            // throws NullPointerException.
                            File file = new File(posterPath);
                            IMMessage message = MessageBuilder.createImageMessage(
                                    mLocationPetGroup.getTid(), SessionTypeEnum.Team, file, file.getName());
                            // The false argument marks this as a first send rather than a resend;
                            // the callback decides whether the screen closes.
                            NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
                                @Override
                                public void onSuccess(Void param) {
                                    // Opens the chosen team's chat before finishing, so the user
                                    // lands in the conversation that received the share.
                                    NimUIKit.startTeamSession(SelectShareGroupListActivity.this, mLocationPetGroup.getTid());
                                    finish();
                                    ToastUtils.showShort("分享成功");

                                }

                                // In poster mode a failed send shows a message and leaves the
                                // picker open.
                                @Override
                                public void onFailed(int code) {
                                    ToastUtils.showShort("分享失败");
                                }

                                @Override
                                public void onException(Throwable exception) {
                                    ToastUtils.showShort("分享失败");
                                }
                            });
                        } else {
                            // A default config is used, so the custom message keeps the SDK's
                            // standard settings.
                            CustomMessageConfig config = new CustomMessageConfig();
                            ShareAttachMent attachment = new ShareAttachMent();
                            attachment.setId(mShareDetailBean.getId());
                            attachment.setTitle(mShareDetailBean.getTitle());
                            attachment.setIsvideo(mShareDetailBean.isVideo());
                            attachment.setCoverUrl(mShareDetailBean.getCoverUrl());
                            // The fixed type 1 here and 3 in the user-card branch are what
                            // separate the two attachment kinds in the sent message.
                            attachment.setType(1);

                            IMMessage message = MessageBuilder.createCustomMessage(
                                    mLocationPetGroup.getTid(), SessionTypeEnum.Team, "测试", attachment, config);
                            NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
                                @Override
                                public void onSuccess(Void param) {
                                    NimUIKit.startTeamSession(SelectShareGroupListActivity.this, mLocationPetGroup.getTid());
                                    finish();
                                    ToastUtils.showShort("分享成功");

                                }

                                // Failures here and in the other branches only show a toast, so
                                // the user can pick another team or retry.
                                @Override
                                public void onFailed(int code) {
                                    ToastUtils.showShort("分享失败");
                                }

                                @Override
                                public void onException(Throwable exception) {
                                    ToastUtils.showShort("分享失败");
                                }
                            });
                        }
                    } else {

                        // Same poster-image path as in the type 0 branch: a non-content share
                        // still sends the poster when isPost is set.
                        if (isPost) {
                            File file = new File(posterPath);
                            IMMessage message = MessageBuilder.createImageMessage(
                                    mLocationPetGroup.getTid(), SessionTypeEnum.Team, file, file.getName());
                            NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
                                @Override
                                public void onSuccess(Void param) {
                                    NimUIKit.startTeamSession(SelectShareGroupListActivity.this, mLocationPetGroup.getTid());
                                    finish();
                                    ToastUtils.showShort("分享成功");

                                }

                                @Override
                                public void onFailed(int code) {
                                    ToastUtils.showShort("分享失败");
                                }

                                @Override
                                public void onException(Throwable exception) {
                                    ToastUtils.showShort("分享失败");
                                }
                            });
                        } else {
                            CustomMessageConfig config = new CustomMessageConfig();
                            ShareUserAttachment attachment = new ShareUserAttachment();
                            // With no user attached, only an empty title is set; the id and cover
                            // stay unset.
                            UserBean bean = mShareDetailBean.getUserBean();
                            if (bean != null) {
                                attachment.setTitle(bean.getNickname());
                                attachment.setId(bean.getAccid());
                                attachment.setCoverUrl(bean.getAvatar());
                            } else {
                                attachment.setTitle("");
                            }
                            // Marks the attachment as a user card, unlike the type 1 content card.
                            attachment.setType(3);

                            IMMessage message = MessageBuilder.createCustomMessage(
                                    mLocationPetGroup.getTid(), SessionTypeEnum.Team, "测试", attachment, config);
                            NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
                                @Override
                                public void onSuccess(Void param) {
                                    NimUIKit.startTeamSession(SelectShareGroupListActivity.this, mLocationPetGroup.getTid());
                                    finish();
                                    ToastUtils.showShort("分享成功");


                                }

                                @Override
                                public void onFailed(int code) {
                                    ToastUtils.showShort("分享失败");
                                }

                                @Override
                                public void onException(Throwable exception) {
                                    ToastUtils.showShort("分享失败");
                                }
                            });
                        }
                    }
                }
            }
        });

        // Filters on every edit, so the list follows each keystroke without a search button.
        viewDelegate.mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString().trim();//查询的内容
                searchResult(content);
            }
        });

    }

    /**
     * Filters the cached list by substring on the team name, without changing the cache. The match
     * is case-sensitive, so "cat" matches "my cats" but not "Cat club".
     */
    private void searchResult(String content) {
        // 查询
        if (TextUtils.isEmpty(content)) {
            // A query that is empty after trimming, including spaces only, restores the full
            // cached list, which may still be null before the first load.
            mSelectShareGroupAdapter.setList(LocationPetGroup);
        } else {
            // 本地查询结果
            List<LocationPetGroup> beenList = new ArrayList<>();
            if (LocationPetGroup != null && LocationPetGroup.size() > 0) {
                String text;
                for (LocationPetGroup groupBean : LocationPetGroup) {
                    text = groupBean.getTname();
                    if (text.contains(content)) {
                        beenList.add(groupBean);
                    }
                }
            }
            // No matches, or no cached teams yet, gives an empty list rather than keeping the old
            // rows.
            mSelectShareGroupAdapter.setList(beenList);
        }

    }


    /**
     * Shared by the first load, pull-to-refresh and the empty-view retry, so all three go through
     * the same request and result handling.
     */
    private void refresh() {
        mMessageModel.getJoinTeams();
    }

    @Override
    protected void onSuccess(int what, Object rspData, int flag) {
        super.onSuccess(what, rspData, flag);
        // Other request ids are left to the base class.
        if (what == R.id.joined_group) {
            MyCreatedGroupBean mMyCreatedGroupBean = (MyCreatedGroupBean) rspData;
            if (mMyCreatedGroupBean != null) {
                // The cache is overwritten even when the new list is null or empty, so later
                // searches see the latest result.
                LocationPetGroup = mMyCreatedGroupBean.getLocationPetGroups();
                if (LocationPetGroup != null && LocationPetGroup.size() > 0) {
                    if (currentPage == 1) {
                        mSelectShareGroupAdapter.setList(LocationPetGroup);
                    } else {
                        mSelectShareGroupAdapter.addData(LocationPetGroup);
                    }
                } else {
                    // An empty result shows the placeholder, whose click triggers another fetch.
                    viewDelegate.showLoadEmpty("暂无加入的群", R.drawable.pet_no_message, view -> refresh());

                }
            }
            // Stops the refresh spinner for every joined-team response, including a null bean, so
            // it never stays spinning after a reply.
            viewDelegate.mSrfl.finishRefresh();
        }
    }

    @Override
    protected void onFailure(int what, Object rspData, int flag, String msg) {
        super.onFailure(what, rspData, flag, msg);
        if (what == R.id.joined_group) {
            // On failure the current rows and cache are kept; only the spinner is stopped.
            viewDelegate.mSrfl.finishRefresh();
        }
    }


    /**
     * Entry point for callers. coverFile becomes posterPath and is only used when isPost is true,
     * and passing -1 as shareType skips the shareUrl call. ShareDetailBean travels as a
     * Serializable extra and is read back with getSerializableExtra.
     */
    public static void startActivity(Context context, ShareDetailBean mShareDetailBean, boolean isPost, String coverFile, int shareType) {
        Intent intent = new Intent();
        intent.setClass(context, SelectShareGroupListActivity.class);
        intent.putExtra("shareDetail", mShareDetailBean);
        intent.putExtra("isPost", isPost);
        intent.putExtra("posterPath", coverFile);
        intent.putExtra("shareType", shareType);
        context.startActivity(intent);

    }
}
