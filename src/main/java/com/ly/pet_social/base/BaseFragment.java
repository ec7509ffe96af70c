/*
 * Base for the app's fragments, handling network Messages much as BaseActivity does and storing a
 * container id for the host. onCreate registers with EventUtils and obtains a LoginModel, and
 * onDestroy unregisters. In onResponse, success reaches onSuccess and the listed error codes reach
 * onFailure. Codes 5001–5004 either open sign-in or show one confirm dialog, depending on whether
 * AppDroid holds a user.
 */
package com.ly.pet_social.base;

import android.content.Intent;
import android.os.Message;

import androidx.fragment.app.DialogFragment;

import com.ly.pet_social.AppDroid;
import com.ly.pet_social.R;
import com.ly.pet_social.api.model.LoginModel;
import com.ly.pet_social.bean.PublishPhotoBean;
import com.ly.pet_social.bean.User;
import com.ly.pet_social.constant.Constant;
import com.ly.pet_social.dialog.ConfirmDialog;
import com.ly.pet_social.ui.home.view.MainActivity;
import com.ly.pet_social.utils.EventUtils;
import com.ly.pet_social.utils.StartUtils;

import library.common.framework.ui.activity.presenter.FragmentPresenter;
import library.common.framework.ui.activity.view.IDelegate;

public abstract class BaseFragment<T extends IDelegate> extends FragmentPresenter<T> {
    /**
     * containerId is only stored and returned here; it stays 0 until setContainerId is called.
     */
    public int getContainerId() {
        return containerId;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    private int containerId;
    LoginModel loginModel;

    @Override
    protected void onCreate() {
        super.onCreate();
        EventUtils.register(this);
        // Same cast as in BaseActivity: the session-error branches pass this model to
        // StartUtils.startActivity.
        loginModel = (LoginModel) findLogic(new LoginModel(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtils.unregister(this);
    }

    @Override
    protected void onResponse(Message msg) {
        super.onResponse(msg);
        if (msg.obj instanceof InfoResult) {
            InfoResult result = (InfoResult) msg.obj;
            if (result.getCode() == 200) {
                // A successful one-key login goes to StartUtils.LoginSuccess with the host
                // activity instead of onSuccess.
                if (msg.what == R.id.one_login) {
                    StartUtils.LoginSuccess(getActivity(), result);
                } else {
                    onSuccess(msg.what, result.getBody(), result.getCode());
                }
            } else if (result.getCode() == 5001 || result.getCode() == 5002 || result.getCode() == 5003 || result.getCode() == 5004) {
                ((BaseDelegate) viewDelegate).hideLoadView();
                ((BaseDelegate) viewDelegate).hideProgress();
                User user = AppDroid.getInstance().getUserInfo();
                // Constant.count is shared with BaseActivity and gates the dialog: while it is
                // above 0, a session error only hides the loading views.
                if (Constant.count == 0) {
                    // With no stored user, sign-in opens at once with no dialog or logout, and the
                    // count stays 0.
                    if (user == null) {
                        StartUtils.startActivity(getActivity(), loginModel);
                    } else {
                        ConfirmDialog.show(getActivity()).setMessage("你的账号在其他设备登录，您被迫退出，如果不是本人操作，请注意账号安全！ ")
                                .setConfirmText(getResources().getString(R.string.btn_confirm))
                                .setCancelText("重新登录")
                                .setListener(new ConfirmDialog.DialogListener() {
                                    @Override
                                    public void onConfirm(DialogFragment dialog) {
                                        // Both callbacks log out and then reset the count to 0, so
                                        // a later session error can show the dialog again. Confirm
                                        // restarts MainActivity in a new task, and cancel opens
                                        // sign-in.
                                        dialog.dismiss();
                                        StartUtils.logout();
                                        Intent intent = new Intent(AppDroid.getInstance().getApplicationContext(), MainActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        getActivity().startActivity(intent);
                                        Constant.count = 0;
                                    }

                                    @Override
                                    public void onCancel(DialogFragment dialog) {
                                        dialog.dismiss();
                                        StartUtils.logout();
                                        StartUtils.startActivity(getActivity(), loginModel);
                                        Constant.count = 0;
                                    }
                                });
                        // Incremented right after the dialog is shown, so a second error that
                        // arrives before the user answers does not open a second dialog.
                        Constant.count++;
                    }
                }
            } else if (result.getCode() == 500 || result.getCode() == 901 || result.getCode() == 902 || result.getCode() == 903 ||
                    result.getCode() == 904 || result.getCode() == 905 || result.getCode() == 906 || result.getCode() == 907 ||
                    result.getCode() == 908 || result.getCode() == 909 || result.getCode() == 910 || result.getCode() == 911 ||
                    result.getCode() == 912 || result.getCode() == 913 || result.getCode() == 914 || result.getCode() == 915 ||
                    result.getCode() == 916 || result.getCode() == 917 || result.getCode() == 918 || result.getCode() == 919 ||
                    result.getCode() == 920 || result.getCode() == 921 || result.getCode() == 923 || result.getCode() == 601 ||
                    result.getCode() == 603 || result.getCode() == 607 || result.getCode() == 606 || result.getCode() == 605 ||
                    result.getCode() == 602 || result.getCode() == 802) {
                // Any non-200 InfoResult code outside 5001–5004 and this list produces no
                // callback.
                onFailure(msg.what, result.getBody(), result.getCode(), result.getMsg());
            }
        } else if (msg.obj instanceof ErrorResult) {
            ErrorResult errorResult = (ErrorResult) msg.obj;
            // An ErrorResult reaches onFailure only when its code is 200; every other ErrorResult
            // is dropped.
            if (errorResult.getCode() == 200) {
                onFailure(msg.what, errorResult.getBody(), errorResult.getCode(), errorResult.getMsg());
            }
        } else if (msg.obj instanceof PublishPhotoBean) {
            PublishPhotoBean result = (PublishPhotoBean) msg.obj;
            // Photo publish results count as success whatever their code.
            onSuccess(msg.what, result.getBody(), result.getCode());
        } else if (msg.obj instanceof Throwable) {
            // Throwables get code -1 and a message from NetworkError. getActivity is dereferenced
            // here, so the fragment must be attached.
            onFailure(msg.what, msg.obj, -1, NetworkError.errorMsg(getActivity().getApplicationContext(), msg.obj));
        }
    }

    protected void onSuccess(int what, Object body, int code) {
    }

    protected void onFailure(int what, Object body, int code, String message) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded to the delegate, which must be a BaseDelegate for the cast to succeed.
        super.onActivityResult(requestCode, resultCode, data);
        ((BaseDelegate) viewDelegate).onActivityResult(requestCode, resultCode, data);
    }
}
