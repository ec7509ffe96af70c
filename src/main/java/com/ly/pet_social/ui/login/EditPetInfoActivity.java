/*
 * Collects a nickname, birthday, sex and optional avatar during registration, then sends them
 * through LoginModel. The sex dialog is shown at start-up and its two buttons preset the sex
 * choice. Picking an avatar starts an upload; its result id leads to setHeadImg, and that success
 * refreshes the header image. The Next button validates the form and calls setUserInfo. When that
 * succeeds, the cached user is replaced and the nickname and avatar are pushed to NIM. Only after
 * NIM answers 200 does the flow continue, to ChooseMyPetActivity when the user has no pets and
 * otherwise to closing the registration screens.
 */
package com.ly.pet_social.ui.login;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.ly.pet_social.AppDroid;
import com.ly.pet_social.R;
import com.ly.pet_social.api.model.LoginModel;
import com.ly.pet_social.base.BaseActivity;
import com.ly.pet_social.bean.UploadHeaderBean;
import com.ly.pet_social.bean.User;
import com.ly.pet_social.bean.UserInfo;
import com.ly.pet_social.dialog.ChooseSexDialog;
import com.ly.pet_social.listener.MaxTextLengthFilter;
import com.ly.pet_social.ui.login.view.EditPetInfoDelegate;
import com.ly.pet_social.utils.ImageUtils;
import com.ly.pet_social.utils.PhotoUtils;
import com.ly.pet_social.utils.StartUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import library.common.framework.ui.dialog.DatePickerDialog;
import library.common.util.ClickChecker;
import library.common.util.TimeUtils;
import library.common.util.ViewUtils;

public class EditPetInfoActivity extends BaseActivity<EditPetInfoDelegate> {
    LoginModel loginModel;
    /**
     * Empty until setHeadImg succeeds; while it is empty, switching sex also swaps the default
     * male or female header icon.
     */
    String avatar = "";

    @Override
    protected Class<EditPetInfoDelegate> getDelegateClass() {
        return EditPetInfoDelegate.class;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // findLogic registers the model with this activity; its results arrive in onSuccess and
        // onFailure, keyed by the R.id values checked there.
        loginModel = findLogic(new LoginModel(this));


        // The dialog's confirm button selects male ("0") and its cancel button selects female
        // ("1"); each applies the same styling as the matching sex button below.
        ChooseSexDialog.show(this).setListener(new ChooseSexDialog.DialogListener() {
            @Override
            public void onConfirm(DialogFragment dialog) {
                viewDelegate.sex = "0";
                dialog.dismiss();
                viewDelegate.headerIv.setImageResource(R.drawable.icon_male);
                ViewUtils.setBackgroundKeepingPadding(viewDelegate.selectorChooseMale, R.drawable.selector_choose_sex_male_enable);
                ViewUtils.setBackgroundKeepingPadding(viewDelegate.selectorChooseFemale, R.drawable.selector_choose_sex_female);
                viewDelegate.selectorChooseMale.setTextColor(ContextCompat.getColor(EditPetInfoActivity.this, R.color.color_101010));
                viewDelegate.selectorChooseFemale.setTextColor(ContextCompat.getColor(EditPetInfoActivity.this, R.color.color_FFDB5E));
            }

            @Override
            public void onCancel(DialogFragment dialog) {
                viewDelegate.sex = "1";
                dialog.dismiss();
                viewDelegate.headerIv.setImageResource(R.drawable.icon_female);
                ViewUtils.setBackgroundKeepingPadding(viewDelegate.selectorChooseMale, R.drawable.selector_choose_sex_male);
                ViewUtils.setBackgroundKeepingPadding(viewDelegate.selectorChooseFemale, R.drawable.selector_choose_sex_female_enable);
                viewDelegate.selectorChooseMale.setTextColor(ContextCompat.getColor(EditPetInfoActivity.this, R.color.color_FFDB5E));
                viewDelegate.selectorChooseFemale.setTextColor(ContextCompat.getColor(EditPetInfoActivity.this, R.color.color_101010));
            }
        });

        // 下一步
        viewDelegate.setOnClickListener(v -> {
            // A repeated tap returns here, before both validation and the analytics event.
            if (ClickChecker.check(v)) {
                return;
            }
            if (TextUtils.isEmpty(viewDelegate.loginNickname.getText().toString())) {
                viewDelegate.showToast(getResources().getString(R.string.login_please_input_nickname));
            } else if (TextUtils.isEmpty(viewDelegate.loginBirthday.getText().toString())
                    || viewDelegate.loginBirthday.getText().toString().equals(getResources().getString(R.string.login_choose_birthday))) {
                viewDelegate.showToast(getResources().getString(R.string.login_choose_birthday));
            } else {
                // The progress shown here is hidden in onSuccess or onFailure for setuser_info.
                viewDelegate.showProgress(getResources().getString(R.string.common_layout));
                loginModel.setUserInfo(viewDelegate.loginBirthday.getText().toString(), viewDelegate.loginNickname.getText().toString(), viewDelegate.sex);
            }
            // Logged after the if-chain, so it fires even when validation fails and shows a toast.
            MobclickAgent.onEvent(this, "S00040001");
        }, R.id.login_next);

        // MaxTextLengthFilter(10) caps the nickname at 10 characters.
        viewDelegate.loginNickname.setFilters(new InputFilter[]{new MaxTextLengthFilter(10)});// 设置长度限制 无论何时输入的字符总字数都不能大于最大输入字符数

        // Male is styled as selected at start, while the sex value itself is set by the dialog or
        // a later tap.
        ViewUtils.setBackgroundKeepingPadding(viewDelegate.selectorChooseMale, R.drawable.selector_choose_sex_male_enable);
        ViewUtils.setBackgroundKeepingPadding(viewDelegate.selectorChooseFemale, R.drawable.selector_choose_sex_female);
        viewDelegate.selectorChooseMale.setTextColor(ContextCompat.getColor(EditPetInfoActivity.this, R.color.color_101010));
        viewDelegate.selectorChooseFemale.setTextColor(ContextCompat.getColor(EditPetInfoActivity.this, R.color.color_FFDB5E));

        viewDelegate.setOnClickListener(v -> {
            switch (v.getId()) {
                case R.id.iv_avatar:
                    if (ClickChecker.check(v)) {
                        return;
                    }
                    // The picked image comes back in onActivityResult with
                    // PictureConfig.CHOOSE_REQUEST.
                    PhotoUtils.pickHeader(this);
                    break;
                case R.id.selector_choose_male:
                    if (ClickChecker.check(v)) {
                        return;
                    }
                    ViewUtils.setBackgroundKeepingPadding(viewDelegate.selectorChooseMale, R.drawable.selector_choose_sex_male_enable);
                    ViewUtils.setBackgroundKeepingPadding(viewDelegate.selectorChooseFemale, R.drawable.selector_choose_sex_female);
                    viewDelegate.selectorChooseMale.setTextColor(ContextCompat.getColor(EditPetInfoActivity.this, R.color.color_101010));
                    viewDelegate.selectorChooseFemale.setTextColor(ContextCompat.getColor(EditPetInfoActivity.this, R.color.color_FFDB5E));
                    viewDelegate.sex = "0";
                    // Once an avatar has been uploaded, the sex icon no longer replaces it.
                    if (StringUtils.isEmpty(avatar))
                        viewDelegate.headerIv.setImageResource(R.drawable.icon_male);
                    break;
                case R.id.selector_choose_female:
                    if (ClickChecker.check(v)) {
                        return;
                    }
                    viewDelegate.selectorChooseMale.setTextColor(ContextCompat.getColor(EditPetInfoActivity.this, R.color.color_FFDB5E));
                    viewDelegate.selectorChooseFemale.setTextColor(ContextCompat.getColor(EditPetInfoActivity.this, R.color.color_101010));
                    ViewUtils.setBackgroundKeepingPadding(viewDelegate.selectorChooseMale, R.drawable.selector_choose_sex_male);
                    ViewUtils.setBackgroundKeepingPadding(viewDelegate.selectorChooseFemale, R.drawable.selector_choose_sex_female_enable);
                    viewDelegate.sex = "1";
                    if (StringUtils.isEmpty(avatar))
                        viewDelegate.headerIv.setImageResource(R.drawable.icon_female);
                    break;
                case R.id.login_birthday:
                    if (ClickChecker.check(v)) {
                        return;
                    }
                    new DatePickerDialog(this, new DatePickerDialog.OnDateSelectedListener() {
                        @Override
                        public void onDateSelected(Date date) {
                            // The date is stored as text in yyyy-MM-dd form and sent as typed in
                            // setUserInfo.
                            viewDelegate.loginBirthday.setText(TimeUtils.date2String(date, "yyyy-MM-dd"));
                        }

                        @Override
                        public void onDateCancel() {

                        }
                    }).show();
                    break;
            }
        }, R.id.selector_choose_male, R.id.selector_choose_female, R.id.iv_avatar, R.id.login_birthday);


    }

    /**
     * Left empty, so the Back key cannot leave this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onSuccess(int id, Object obj, int index) {
        super.onSuccess(id, obj, index);
      // The upload step hides the progress before setHeadImg starts, so that second request runs
      // without a progress indicator.
      if (id == R.id.upload_img) {
            viewDelegate.hideProgress();
            UploadHeaderBean bean = (UploadHeaderBean) obj;
            loginModel.setHeadImg(bean.getUrl());
        } else if (id == R.id.sethead_img) {
            User userDetails = (User) obj;
            // Saving the avatar makes the sex buttons stop swapping the header image.
            avatar = userDetails.getUser().getAvatar();
            ImageUtils.displayRoundedCorners(this, userDetails.getUser().getAvatar(), getResources().getDimensionPixelSize(R.dimen.dp35),
                    viewDelegate.headerIv);
            viewDelegate.showToast(getResources().getString(R.string.common_upload_success));
        } else if (id == R.id.setuser_info) {
            viewDelegate.hideProgress();
            // The cached user is cleared and then rebuilt from the server reply. The Gson
            // round-trip turns the UserInfo into a User, relying on the two sharing JSON field
            // names.
            AppDroid.getInstance().remove();
            UserInfo userInfo = (UserInfo) obj;
            User userDetails = GsonUtils.fromJson(GsonUtils.toJson(userInfo), User.class);
            AppDroid.getInstance().setUserInfo(userDetails);
            Map<UserInfoFieldEnum, Object> fields = new HashMap<>(2);
            fields.put(UserInfoFieldEnum.Name, userInfo.getUser().getNickname());
            fields.put(UserInfoFieldEnum.AVATAR, userInfo.getUser().getAvatar());
            // NIM gets the same nickname and avatar so that its user profile matches the server.
            NIMClient.getService(UserService.class).updateUserInfo(fields).setCallback(new RequestCallbackWrapper<Void>() {
                @Override
                public void onResult(int i, Void aVoid, Throwable throwable) {
                    // Any result other than 200 shows a toast and leaves the user here. If the
                    // cached user is null, nothing happens.
                    if (i == 200) {
                        User user = AppDroid.getInstance().getUserInfo();
                        if (user != null) {
                            // When petNum is 0, ChooseMyPetActivity opens with isCheck true, where
                            // Back is blocked and its right button closes the registration
                            // screens.
                            if (user.getUser().getPetNum() == 0) ChooseMyPetActivity.startActivity(EditPetInfoActivity.this, true);
                            else StartUtils.closeRegistActivity();
                        }
                    } else ToastUtils.showShort("请求失败");
                }
            });
        }
    }

    @Override
    protected void onFailure(int id, Object obj, int tag, String error) {
        super.onFailure(id, obj, tag, error);
        // All three requests fail the same way: the progress is hidden and the server's error text
        // is shown.
        if (id == R.id.upload_img) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(error);
        } else if (id == R.id.sethead_img) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(error);
        } else if (id == R.id.setuser_info) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(error);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // Only the first selected item is used; the header picker is taken to return
                    // at least one result.
                    LocalMedia localMedia = PictureSelector.obtainMultipleResult(data).get(0);
                    if (localMedia != null && !TextUtils.isEmpty(localMedia.getPath())) {
                        localMedia.getChooseModel();
                        String path;
                        // The cropped file is used when it was cut but not compressed. Any
                        // compressed file takes priority, so cut=true with compressed=true falls
                        // to the compressed path, and an untouched pick uses the original path.
                        if (localMedia != null && localMedia.isCut() && !localMedia.isCompressed()) {
                            // 裁剪过
                            path = localMedia.getCutPath();
                        } else if (localMedia != null && localMedia.isCompressed() ||
                                (localMedia.isCut() && localMedia.isCompressed())) {
                            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                            path = localMedia.getCompressPath();
                        } else {
                            // 原图
                            path = localMedia.getPath();
                        }
                        viewDelegate.showProgress(getResources().getString(R.string.common_layout));
                        // The upload result arrives in onSuccess under R.id.upload_img.
                        loginModel.uploadImage(path);
                    }
                    break;
            }
        }
    }

    /**
     * 统计模块开启
     */
    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so the time on screen is
        // measured between resume and pause.
        MobclickAgent.onPageStart("P0004");
    }

    /**
     * 统计模块结束
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("P0004");
    }
}
