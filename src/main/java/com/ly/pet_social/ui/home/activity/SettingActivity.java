/*
 * Settings screen for logging out, switching message do-not-disturb on or off, and checking for a
 * newer app version. Each action is sent through LoginModel and completed in onSuccess or
 * onFailure by request id. On create it fetches the current push setting, so pushMsg holds the
 * server's value before the toggle is tapped. A successful logout clears the IM session, the
 * stored user key, cached app data and the publish draft, then opens MainActivity. A failed logout
 * still clears the in-memory user and the IM login and closes the screen. The version check
 * compares the server's version with the installed one and offers a download in a dialog that
 * cannot be cancelled.
 */
package com.ly.pet_social.ui.home.activity;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.azhon.appupdate.manager.DownloadManager;
import com.blankj.utilcode.util.ToastUtils;
import com.ly.pet_social.AppDroid;
import com.ly.pet_social.R;
import com.ly.pet_social.api.model.LoginModel;
import com.ly.pet_social.base.BaseActivity;
import com.ly.pet_social.bean.PushMsgSetting;
import com.ly.pet_social.bean.UpdateInfo;
import com.ly.pet_social.bean.UpdateInfoBean;
import com.ly.pet_social.bean.UserInfo;
import com.ly.pet_social.constant.Constant;
import com.ly.pet_social.dialog.ConfirmDialog;
import com.ly.pet_social.ui.home.view.MainActivity;
import com.ly.pet_social.ui.home.view.SettingDelegate;
import com.ly.pet_social.utils.EventUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.reminder.ReminderManager;
import com.tencent.mmkv.MMKV;

import library.common.framework.ui.dialog.CommonDialog;
import library.common.util.APKUtils;
import library.common.util.ClickChecker;

public class SettingActivity extends BaseActivity<SettingDelegate> {

    MMKV kv;
    LoginModel loginModel;
    /**
     * Holds "1" or "0" as last reported by the server. It is null until get_pushmsg_setting
     * answers.
     */
    private String pushMsg;

    @Override
    protected Class<SettingDelegate> getDelegateClass() {
        return SettingDelegate.class;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        kv = MMKV.defaultMMKV();
        loginModel = findLogic(new LoginModel(this));

        // Logout needs confirmation: only the confirm button sends the logout request, with
        // Constant.type; cancel just closes the dialog.
        viewDelegate.setOnClickListener(view -> {
            if (ClickChecker.check(view)) {
                return;
            }
            ConfirmDialog.show(this).setMessage(getString(R.string.setting_logout_confirm)).setListener(
                    new ConfirmDialog.DialogListener() {
                        public void onConfirm(DialogFragment dialogFragment) {
                            dialogFragment.dismiss();
                            loginModel.logout(Constant.type);
                        }

                        public void onCancel(DialogFragment dialogFragment) {
                            dialogFragment.dismiss();
                        }
                    });
        }, R.id.setting_logot);

        initListener();

        loginModel.getPushMsgSetting();

    }

    private void initListener() {
        viewDelegate.mSettingPushMessageDisturbedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickChecker.check(v)) {
                    return;
                }
                // Sends the opposite of the current value: "1" sends "0", and anything else,
                // including null before the first fetch, sends "1".
                if ("1".equals(pushMsg)) {
                    loginModel.setPushMsgSetting("0");
                }else {
                    loginModel.setPushMsgSetting("1");
                }
            }
        });

        viewDelegate.mSettingCleckVersionLayout.setOnClickListener(view -> {
           // The reply arrives in onSuccess as get_latest_version.
           loginModel.getLatestVersion(1);
        });
    }

    @Override
    protected void onSuccess(int apiId, Object object, int page) {
        super.onSuccess(apiId, object, page);
        // After the server confirms logout, the session, the stored user key, cached location and
        // dynamic data, the user, the counter and the saved publish draft are all reset before the
        // screen closes.
        if (apiId == R.id.logout) {    //退出登录成功
            viewDelegate.showToast(getString(R.string.setting_logot));
            viewDelegate.mSettingLogot.setVisibility(View.GONE);
            NimUIKit.logout();
            NimUIKit.setAccount("");
            ReminderManager.getInstance().updateContactUnreadNum(10086);
            kv.encode("userKey", "");
            AppDroid.getInstance().remove();
            AppDroid.getInstance().removeDynamicBean();
            AppDroid.getInstance().removelocation();
            AppDroid.getInstance().setUserInfo(null);
            // Set before finish so that the caller receives RESULT_OK.
            setResult(RESULT_OK);
            Constant.count = 0;
            MMKV.defaultMMKV().remove("publish_draft");
            finish();
            // MainActivity is started after this screen finishes, and the show_attention event is
            // posted last.
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            EventUtils.postMessage(R.id.show_attention);
        } else if (apiId == R.id.get_pushmsg_setting) {
            PushMsgSetting pushMsgSetting = (PushMsgSetting) object;
            if (pushMsgSetting != null) {
                pushMsg = pushMsgSetting.getPushMsg();
                // "0" shows the click drawable and any other value shows the normal one, the same
                // mapping used after a successful set.
                if (pushMsgSetting.getPushMsg().equals("0")) {
                    viewDelegate.mPushIv.setBackgroundResource(R.drawable.setting_push_click);
                }else {
                    viewDelegate.mPushIv.setBackgroundResource(R.drawable.setting_push_normal);
                }
            }
        } else if (apiId == R.id.set_pushmsg_setting) {
            UserInfo userInfo = (UserInfo) object;
            if (userInfo != null) {
                UserInfo.UserBean user = userInfo.getUser();
                if (user != null) {
                    // The reply's isPushMsg flag sets the toast, the icon and pushMsg (the server's
                    // value, as getPushMsgSetting gives it). The next tap sends the opposite.
                    if (!user.isPushMsg()) {
                        ToastUtils.showShort("消息免打扰已关闭");
                        pushMsg = "0";
                        viewDelegate.mPushIv.setBackgroundResource(R.drawable.setting_push_click);
                    } else {
                        ToastUtils.showShort("消息免打扰已开启");
                        pushMsg = "1";
                        viewDelegate.mPushIv.setBackgroundResource(R.drawable.setting_push_normal);
                    }
                }
            }
        } else if (apiId == R.id.get_latest_version) {
            UpdateInfoBean bean = (UpdateInfoBean) object;
            if (bean != null) {
                UpdateInfo updateInfo = bean.getUpdateInfo();
                if (updateInfo != null) {
                    String verName = APKUtils.getVerName(this);
                    // Only a server version above the app's offers an update.
                    if (APKUtils.compareVersion(updateInfo.getCode(), verName) > 0) {
                        // A forced update shows a dialog with an empty left button that cannot be
                        // cancelled, so the only action is the right button, which downloads the
                        // APK through DownloadManager.
                        if (updateInfo.isForceUpdate()) {
                            CommonDialog commonDialog = new CommonDialog(this, "更新", updateInfo.getDescription(), "", "立即升级",
                                    new CommonDialog.OnClickCallBack() {
                                        @Override
                                        public void rightClick() {
                                            DownloadManager manager = DownloadManager.getInstance(SettingActivity.this);
                                            manager.setApkName("jiaochong.apk")
                                                    .setApkUrl("https://updates.example/app/app.apk")
                                                    .setSmallIcon(R.drawable.user_default_icon)
                                                    .download();
                                        }

                                        @Override
                                        public void leftClick() {
                                        }
                                    });
                            commonDialog.setCancleAble(false);
                            commonDialog.show();
                        } else {
                            // An optional update offers a cancel label, but its leftClick handler
                            // does nothing; the right button starts the same download.
                            CommonDialog commonDialog = new CommonDialog(this, "更新", updateInfo.getDescription(), "取消", "立即升级",
                                    new CommonDialog.OnClickCallBack() {
                                        @Override
                                        public void rightClick() {
                                            DownloadManager manager = DownloadManager.getInstance(SettingActivity.this);
                                            manager.setApkName("jiaochong.apk")
                                                    .setApkUrl("https://updates.example/app/app.apk")
                                                    .setSmallIcon(R.drawable.user_default_icon)
                                                    .download();
                                        }

                                        @Override
                                        public void leftClick() {

                                        }
                                    });
                            commonDialog.setCancleAble(false);
                            commonDialog.show();
                        }
                    } else {
                        // Shown when the server's version is not higher than the installed one.
                        ToastUtils.showShort("当前已是最新版");
                    }
                }
            }
        }
    }

    @Override
    protected void onFailure(int apiId, Object object, int state, String errorMsg) {
        super.onFailure(apiId, object, state, errorMsg);
        // Unlike success, this leaves the stored user key, cached data and draft in place and does
        // not open MainActivity.
        if (apiId == R.id.logout) {    //无论退出登录成功失败
            AppDroid.getInstance().setUserInfo(null);
            NimUIKit.logout();
            viewDelegate.showToast(getString(R.string.setting_logot));
            finish();
        }
    }
}
