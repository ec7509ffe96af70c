/*
 * Base for the app's activities that ties lifecycle hooks to shared services and turns each
 * network Message into subclass callbacks. onCreate registers with EventUtils and obtains a
 * LoginModel, and onDestroy unregisters. Resume and pause are reported to MobclickAgent.
 * onResponse sorts a Message by the type of its obj and by result code: success reaches onSuccess,
 * listed error codes reach onFailure, and codes 5001–5004 hide the loading views and may offer a
 * sign-in dialog. Subclasses override onSuccess and onFailure rather than onResponse.
 */
package com.ly.pet_social.base;

import android.content.Intent;
import android.os.Message;
import android.view.MotionEvent;

import androidx.fragment.app.DialogFragment;

import com.ly.pet_social.R;
import com.ly.pet_social.api.model.LoginModel;
import com.ly.pet_social.bean.PublishPhotoBean;
import com.ly.pet_social.constant.Constant;
import com.ly.pet_social.dialog.ConfirmDialog;
import com.ly.pet_social.ui.home.view.MainActivity;
import com.ly.pet_social.utils.EventUtils;
import com.ly.pet_social.utils.StartUtils;
import com.umeng.analytics.MobclickAgent;

import library.common.App;
import library.common.framework.ui.activity.presenter.ActivityPresenter;
import library.common.framework.ui.activity.view.IDelegate;

public abstract class BaseActivity<T extends IDelegate> extends ActivityPresenter<T> {
    LoginModel loginModel;

    @Override
    protected void onCreate() {
        super.onCreate();
        // Paired with the unregister in onDestroy, so the activity receives events for its whole
        // created lifetime.
        EventUtils.register(this);
        // The cast requires findLogic to hand back a LoginModel; the session-error branches pass
        // this model to StartUtils.startActivity to open sign-in.
        loginModel = (LoginModel) findLogic(new LoginModel(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void finishImmediately(){
        super.finish();
        App.getInstance().getUiStateHelper().removeActivity(this);
    }

    public void finishAll(){
        App.getInstance().getUiStateHelper().finishAll();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtils.unregister(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onResponse(Message msg) {
        super.onResponse(msg);
        // Checks run in the order InfoResult, ErrorResult, PublishPhotoBean, Throwable; a message
        // whose obj matches none of them is dropped without any callback.
        if (msg.obj instanceof InfoResult) {
            InfoResult result = (InfoResult) msg.obj;
            if (result.getCode() == 200) {
                // A successful one-key login skips onSuccess and hands the whole result to
                // StartUtils.LoginSuccess.
                if (msg.what == R.id.one_login) {
                    StartUtils.LoginSuccess(this, result);
                } else {
                    onSuccess(msg.what, result.getBody(), result.getCode());
                }
            } else if (result.getCode() == 5001 || result.getCode() == 5002 || result.getCode() == 5003 || result.getCode() == 5004) {
                ((BaseDelegate) viewDelegate).hideLoadView();
                ((BaseDelegate) viewDelegate).hideProgress();
                // Constant.count is static and shared with BaseFragment. The dialog appears only
                // while it is 0, and this class only ever increments it, so later session errors
                // just hide the loading views until the count is reset elsewhere.
                if (Constant.count == 0) {
                    ConfirmDialog.show(this).setMessage("你的账号在其他设备登录，您被迫退出，如果不是本人操作，请注意账号安全！ ")
                            .setConfirmText(getResources().getString(R.string.btn_confirm))
                            .setCancelText("重新登录")
                            .setListener(new ConfirmDialog.DialogListener() {
                                @Override
                                public void onConfirm(DialogFragment dialog) {
                                    // Both buttons log out first; confirm then starts MainActivity
                                    // with FLAG_ACTIVITY_NEW_TASK, while cancel opens sign-in
                                    // through loginModel.
                                    dialog.dismiss();
                                    StartUtils.logout();
                                    Intent intent = new Intent(BaseActivity.this, MainActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }

                                @Override
                                public void onCancel(DialogFragment dialog) {
                                    dialog.dismiss();
                                    StartUtils.logout();
                                    StartUtils.startActivity(BaseActivity.this, loginModel);
                                }
                            });
                    Constant.count++;
                }
            } else if (result.getCode() == 500 || result.getCode() == 901 || result.getCode() == 902 || result.getCode() == 903 ||
                    result.getCode() == 904 || result.getCode() == 905 || result.getCode() == 906 || result.getCode() == 907 ||
                    result.getCode() == 908 || result.getCode() == 909 || result.getCode() == 910 || result.getCode() == 911 ||
                    result.getCode() == 912 || result.getCode() == 913 || result.getCode() == 914 || result.getCode() == 915 ||
                    result.getCode() == 916 || result.getCode() == 917 || result.getCode() == 918 || result.getCode() == 919 ||
                    result.getCode() == 920 || result.getCode() == 921 || result.getCode() == 923 || result.getCode() == 601 ||
                    result.getCode() == 603 || result.getCode() == 607 || result.getCode() == 606 || result.getCode() == 605 ||
                    result.getCode() == 602 || result.getCode() == 802) {
                // Only the codes listed above reach onFailure with the server message; an
                // InfoResult with any other non-200 code gets no callback.
                onFailure(msg.what, result.getBody(), result.getCode(), result.getMsg());
            }
        } else if (msg.obj instanceof ErrorResult) {
            ErrorResult errorInfo = (ErrorResult) msg.obj;
            // Only code 5001 is handled here, by opening sign-in directly with no dialog and no
            // logout; other ErrorResult codes are ignored.
            if (errorInfo.getCode() == 5001) {
                ((BaseDelegate) viewDelegate).hideLoadView();
                ((BaseDelegate) viewDelegate).hideProgress();
                StartUtils.startActivity(this, loginModel);
            }
        } else if (msg.obj instanceof PublishPhotoBean) {
            PublishPhotoBean result = (PublishPhotoBean) msg.obj;
            // A PublishPhotoBean counts as success whatever its code, which is passed through
            // unchanged.
            onSuccess(msg.what, result.getBody(), result.getCode());
        } else if (msg.obj instanceof Throwable) {
            // Throwables use code -1 and a localized text chosen by NetworkError.errorMsg from the
            // exception type.
            onFailure(msg.what, msg.obj, -1, NetworkError.errorMsg(getApplicationContext(), msg.obj));
        }
    }

    protected void onSuccess(int what, Object body, int code) {
    }

    protected void onFailure(int what, Object body, int code, String errorMessage) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Like the hide calls above, this cast assumes viewDelegate is a BaseDelegate; any other
        // delegate type throws ClassCastException.
        super.onActivityResult(requestCode, resultCode, data);
        ((BaseDelegate) viewDelegate).onActivityResult(requestCode, resultCode, data);
    }

    private BaseDialog promptNoticeDialog;
}
