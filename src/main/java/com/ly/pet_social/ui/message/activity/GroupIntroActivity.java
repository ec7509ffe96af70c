/*
 * Shows one team property chosen by the caller and can let the user edit it, starting from the
 * caller's initial value. If editing is allowed, the right title-bar button runs complete.
 * complete validates by field, then either writes the value through the NIM team service or just
 * hands it back. Read-only mode makes the text box non-focusable and hides the button. Saving
 * paths finish with RESULT_OK and the text under EXTRA_DATA. An unchanged non-Name value just
 * closes.
 */
package com.ly.pet_social.ui.message.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.ly.pet_social.R;
import com.ly.pet_social.base.BaseActivity;
import com.ly.pet_social.ui.message.view.GroupIntroDelegate;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;

public class GroupIntroActivity extends BaseActivity<GroupIntroDelegate> {
    private String teamId;
    private boolean canedit;
    private String initialValue;
    private TeamFieldEnum filed;//修改项：取值为Name，Introduce，Announcement，Extension等
    private static final String EXTRA_TID = "EXTRA_TID";
    private static final String EXTRA_FIELD = "EXTRA_FIELD";
    /**
     * Carries the initial value in and the edited value back out to the caller.
     */
    public static final String EXTRA_DATA = "EXTRA_DATA";

    @Override
    protected Class<GroupIntroDelegate> getDelegateClass() {
        return GroupIntroDelegate.class;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        // The team id is read under the literal "teamId" key, the same key startActivity writes.
        teamId=getIntent().getStringExtra("teamId");
        // The field travels as a Serializable extra; if it is absent, filed is null and complete
        // takes the non-Name branch.
        filed= (TeamFieldEnum) getIntent().getSerializableExtra(EXTRA_FIELD);
        initialValue=getIntent().getStringExtra(EXTRA_DATA);
        canedit=getIntent().getBooleanExtra("canedit",false);
        if (canedit){
            viewDelegate.getRightText().setVisibility(View.VISIBLE);
            viewDelegate.getRightText().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    complete();
                }
            });
            // In editable mode, existing text is shown with the cursor at its end, and an empty
            // value shows a placeholder hint.
            if (!TextUtils.isEmpty(initialValue)) {
                viewDelegate.mTitleEt.setText(initialValue);
                viewDelegate.mTitleEt.setSelection(initialValue.length());
            } else {
                viewDelegate.mTitleEt.setHint("暂无群介绍");
            }
        }else{
            if (!TextUtils.isEmpty(initialValue)) {
                viewDelegate.mTitleEt.setText(initialValue);
            } else {
                // In read-only mode, the placeholder is put in as real text rather than as a hint.
                viewDelegate.mTitleEt.setText("暂无群介绍");
            }
            viewDelegate. mTitleEt.setFocusable(false);//不可编辑
            viewDelegate.mTitleEt.setFocusableInTouchMode(false);//不可编辑
            viewDelegate.getRightText().setVisibility(View.INVISIBLE);
        }


    }

    private void complete() {

        // 昵称还是群名称等
        if (filed == TeamFieldEnum.Name) {
            // For Name, an empty value or any space is rejected; for example, "my team" fails at
            // index 2. An unchanged name is still written.
            if (!TextUtils.isEmpty(viewDelegate.mTitleEt.getText().toString())) {
                boolean isSpace = false;
                char[] chars = viewDelegate.mTitleEt.getText().toString().toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    if (String.valueOf(chars[i]).equals(" ")) {
                        ToastHelper.showToast(GroupIntroActivity.this, R.string.now_allow_space);
                        isSpace = true;
                        break;
                    }
                }
                if (!isSpace) {
                    saveTeamProperty();
                }
            } else {
                ToastHelper.showToast(GroupIntroActivity.this, R.string.not_allow_empty);
            }
        } else {
            // For other fields, an unchanged value closes without setResult, so the caller gets
            // RESULT_CANCELED.
            if (TextUtils.equals(viewDelegate.mTitleEt.getText().toString(), initialValue)) {
                finish();
            } else {
                // With a null or empty team id, the text goes back to the caller unsaved; the
                // 200-character limit below applies only on the team-id path.
                if (TextUtils.isEmpty(teamId)) {
                    saved();
                } else {
                    String desc = viewDelegate.mTitleEt.getText().toString();
                    if (desc!=null&&desc.length()>200){
                        ToastUtils.showShort("群介绍字数不能超过200字");
                        return;
                    }
                    saveTeamProperty();
                }
            }
        }
    }

    /**
     * 修改群属性
     */
    private void saveTeamProperty() {
        // A null id, reachable from the Name branch, returns the text without a server write; an
        // empty non-null id still reaches updateTeam.
        if (teamId == null) {

            Intent intent = new Intent();
            intent.putExtra(EXTRA_DATA, viewDelegate.mTitleEt.getText().toString());
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            // The write is asynchronous; the activity stays open until a successful callback
            // closes it through saved.
            NIMClient.getService(TeamService.class).updateTeam(teamId, filed, viewDelegate.mTitleEt.getText().toString()).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    ToastHelper.showToast(GroupIntroActivity.this, R.string.update_success);
                    saved();
                }

                @Override
                public void onFailed(int code) {
                    // 802 shows no_permission. Any other code is formatted into update_failed.
                    // Exceptions show a generic failure message.
                    if (code == 802) {
                        ToastHelper.showToast(GroupIntroActivity.this, R.string.no_permission);
                    } else {
                        ToastHelper.showToast(GroupIntroActivity.this, String.format(getString(R.string.update_failed), code));
                    }
                }

                @Override
                public void onException(Throwable exception) {
                    ToastHelper.showToast(GroupIntroActivity.this, "修改失败");
                }
            });
        }
    }

    /**
     * Returns the current text under EXTRA_DATA with RESULT_OK and closes the activity.
     */
    private void saved() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_DATA, viewDelegate.mTitleEt.getText().toString());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * The request code used by startActivityForResult; callers match onActivityResult against it.
     */
    public static final int REQUEST_CODE = 10010;

    /**
     * If initial is null or empty, the screen shows the placeholder in place of a value.
     */
    public static void startActivity(Activity activity, String teamId, TeamFieldEnum field, String initial,boolean canedit) {
        Intent intent = new Intent();
        intent.putExtra("teamId", teamId);
        intent.putExtra(EXTRA_DATA, initial);
        intent.putExtra(EXTRA_FIELD, field);
        intent.putExtra("canedit",canedit);
        intent.setClass(activity, GroupIntroActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
