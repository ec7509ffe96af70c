/*
 * Writes a new titled announcement for a team. Pressing the right title-bar button validates the
 * input, gets the team, then updates the team's Announcement field. The new JSON is built from the
 * existing announcement string plus the entered title and content. updateTeamData must store that
 * existing string before updateAnnounce reads it, which both branches of requestAnnounceData
 * respect. On success the activity returns RESULT_OK to its caller and closes.
 */
package com.ly.pet_social.ui.message.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.ly.pet_social.R;
import com.ly.pet_social.base.BaseActivity;
import com.ly.pet_social.ui.message.view.EditGroupAnnounceDelegate;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.business.team.helper.AnnouncementHelper;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.model.Team;

import library.common.util.ClickChecker;

public class EditGroupAnnoucneActivity extends BaseActivity<EditGroupAnnounceDelegate> {

    private String teamId;
    /**
     * Holds the team's current announcement string, filled by updateTeamData and used as the base
     * for the new JSON.
     */
    private String announce;

    @Override
    protected Class<EditGroupAnnounceDelegate> getDelegateClass() {
        return EditGroupAnnounceDelegate.class;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        parseIntentData();
        viewDelegate.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When ClickChecker.check returns true, the tap is ignored and nothing is sent.
                if (ClickChecker.check(v)) {
                    return;
                }
                requestAnnounceData();
            }
        });
    }

    private void parseIntentData() {
        Intent intent = getIntent();
        teamId = intent.getStringExtra("teamId");
    }

    private void requestAnnounceData() {
        String title = viewDelegate.mTitleEt.getText().toString().trim();
        String content = viewDelegate.mContentTv.getText().toString().trim();
        // The checks run in this order: network, empty title, title length, content length. The
        // first failure shows a toast and stops the request.
        if (!NetworkUtil.isNetAvailable(this)) {
            ToastHelper.showToast(this, R.string.network_is_not_available);
            return;
        }
        if (TextUtils.isEmpty(viewDelegate.mTitleEt.getText().toString())) {
            ToastHelper.showToast(this, R.string.team_announce_notice);
            return;
        }
        // The limits apply to trimmed text: a 20-character title with two leading spaces has a
        // trimmed length of 20 and passes.
        if (title.length() > 20) {
            ToastUtils.showShort("公告标题最多20字");
            return;
        }
        // Content may be empty; only its trimmed length is capped, at 400.
        if (content.length() > 400) {
            ToastUtils.showShort("公告内容最多400字");
            return;
        }
        // The cached team is used when present; otherwise it is fetched, and a failed or null
        // fetch ends with no toast.
        Team team = NimUIKit.getTeamProvider().getTeamById(teamId);
        if (team != null) {
            updateTeamData(team);
            updateAnnounce();
        } else {
            NimUIKit.getTeamProvider().fetchTeamById(teamId, new SimpleCallback<Team>() {

                @Override
                public void onResult(boolean success, Team result, int code) {
                    if (success && result != null) {
                        updateTeamData(result);
                        updateAnnounce();
                    }
                }
            });
        }
    }

    private void updateAnnounce() {
        // The JSON gets the untrimmed field text, so surrounding whitespace ignored by the length
        // checks is saved.
        String newAnnounce = AnnouncementHelper.makeAnnounceJson(announce, viewDelegate.mTitleEt.getText().toString(), viewDelegate.mContentTv.getText().toString());
        // 替换编辑的公告
        NIMClient.getService(TeamService.class).updateTeam(teamId, TeamFieldEnum.Announcement, newAnnounce).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                // GroupAnnounceListActivity reloads its list when it receives this result.
                setResult(Activity.RESULT_OK);
                finish();
                ToastHelper.showToast(EditGroupAnnoucneActivity.this, R.string.update_success);
            }

            @Override
            public void onFailed(int code) {
                // Only code 802 shows a toast; other failure codes and exceptions leave the screen
                // open with no message.
                if (code == 802) {
                    ToastUtils.showShort("您没有权限编辑公告");
                }
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }


    private void updateTeamData(Team team) {
        if (team == null) {
            ToastHelper.showToast(this, getString(R.string.team_not_exist));
            finish();
        } else {
            announce = team.getAnnouncement();

        }
    }

    public static void startActivity(Activity activity, String teamId, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, EditGroupAnnoucneActivity.class);
        intent.putExtra("teamId", teamId);
        activity.startActivityForResult(intent, requestCode);
    }
}
