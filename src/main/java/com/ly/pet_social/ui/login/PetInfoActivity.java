/*
 * Lets the user fill in a pet profile and submit it either as a new pet or as an edit of an
 * existing one. The mode depends on which intent extra is present: a SonListBean starts add mode,
 * and a PetInfoBeanX starts edit mode with the fields prefilled. The picker dialogs and the date
 * picker write display text into the delegate's views and the matching codes into the sex,
 * isSterilization and birthday fields, which the finish button sends through LoginModel. An avatar
 * upload runs from the picker result to uploadPetImage to onSuccess, and the stored
 * UploadHeaderBean then overrides the default avatar at submit time. Server results return through
 * onSuccess and onFailure, keyed by request id.
 */
package com.ly.pet_social.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.ly.pet_social.R;
import com.ly.pet_social.api.model.LoginModel;
import com.ly.pet_social.base.BaseActivity;
import com.ly.pet_social.bean.ChoosePetBean;
import com.ly.pet_social.bean.MyPetInfoBean;
import com.ly.pet_social.bean.SexBean;
import com.ly.pet_social.bean.SterilizationBean;
import com.ly.pet_social.bean.UploadHeaderBean;
import com.ly.pet_social.listener.MaxTextLengthFilter;
import com.ly.pet_social.ui.login.view.PetInfoDelegate;
import com.ly.pet_social.utils.DialogOptionUtils;
import com.ly.pet_social.utils.EventUtils;
import com.ly.pet_social.utils.ImageUtils;
import com.ly.pet_social.utils.PhotoUtils;
import com.ly.pet_social.utils.StartUtils;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import library.common.framework.ui.dialog.DatePickerDialog;
import library.common.util.ClickChecker;
import library.common.util.TimeUtils;

public class PetInfoActivity extends BaseActivity<PetInfoDelegate> {
    LoginModel loginModel;
    /**
     * Set only in add mode; the finish button sends its variety id, and its avatar when nothing
     * was uploaded.
     */
    ChoosePetBean.ListBean.SonListBean sonListBean;
    /**
     * Set only in edit mode; its id and its variety id identify the record that editPetInfo
     * updates.
     */
    MyPetInfoBean.PetInfoBeanX petInfoBean;
    List<SexBean> list;
    /**
     * sex, birthday and isSterilization hold the codes sent to the server; they stay empty until a
     * picker or initEditInfo fills them, and empty strings are sent as they are.
     */
    String sex = "";
    String birthday = "";
    private String avatar = "";
    List<SterilizationBean> sterilizationBeanList;
    String isSterilization = "";
    private int id;
    /**
     * Non-null only after a successful upload_pet_img result; once set, its URL replaces the
     * default avatar at submit time.
     */
    UploadHeaderBean uploadHeaderBean;
    /**
     * Read from the type extra and -1 when that extra is absent, as in edit mode; initSex uses the
     * values 1 and 2 to pick a placeholder image.
     */
    private int type;

    /**
     * Opens add mode; type picks the placeholder in initSex when the variety has no avatar.
     */
    public static void startActivity(Activity activity, ChoosePetBean.ListBean.SonListBean sonListBean, int type) {
        Intent intent = new Intent(activity, PetInfoActivity.class);
        intent.putExtra("sonListBean", sonListBean);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * Opens edit mode; no type extra is put, so type reads as -1.
     */
    public static void startActivity(Activity activity, MyPetInfoBean.PetInfoBeanX petInfoBean) {
        Intent intent = new Intent(activity, PetInfoActivity.class);
        intent.putExtra("petInfoBean", petInfoBean);
        activity.startActivity(intent);
    }

    @Override
    protected Class<PetInfoDelegate> getDelegateClass() {
        return PetInfoDelegate.class;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        loginModel = findLogic(new LoginModel(this));
        sonListBean = (ChoosePetBean.ListBean.SonListBean) getIntent().getSerializableExtra("sonListBean");
        petInfoBean = (MyPetInfoBean.PetInfoBeanX) getIntent().getSerializableExtra("petInfoBean");
        // type must be read before initSex runs, because initSex branches on it.
        type = getIntent().getIntExtra("type", -1);
        if (sonListBean != null) {
            initSex(sonListBean);
        }
        if (petInfoBean != null) {
            initEditInfo(petInfoBean);
        }

        // These lists must exist before the sex and sterilization click handlers below index into
        // them.
        initPetSex();
        initsterilizationBean();

        viewDelegate.setOnClickListener(v -> {
            // When ClickChecker.check returns true the click is dropped; every handler in this
            // method starts with the same guard.
            if (ClickChecker.check(v)) return;
            PhotoUtils.pickHeader(this);
        }, R.id.header_layout);

        viewDelegate.setOnClickListener(v -> {
            if (ClickChecker.check(v)) return;
            KeyboardUtils.hideSoftInput(this);
            // The picker row index options1 maps straight into list, so the shown label and the
            // stored code come from the same SexBean; for example, row 1 gives the female label
            // and code "1".
            new DialogOptionUtils(this, list, 0, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    viewDelegate.petSex.setText(list.get(options1).getPickerViewText());
                    sex = list.get(options1).getType();
                }
            }).show();
        }, R.id.pet_sex);

        viewDelegate.setOnClickListener(v -> {
            if (ClickChecker.check(v)) return;
            new DatePickerDialog(this, new DatePickerDialog.OnDateSelectedListener() {
                @Override
                public void onDateSelected(Date date) {
                    // The same yyyy-MM-dd string goes to the label and to birthday, so what the
                    // user sees is exactly what is sent.
                    viewDelegate.petBirthday.setText(TimeUtils.date2String(date, "yyyy-MM-dd"));
                    birthday = TimeUtils.date2String(date, "yyyy-MM-dd");
                }

                @Override
                public void onDateCancel() {

                }
            }).show();
        }, R.id.pet_birthday);

        viewDelegate.setOnClickListener(v -> {
            if (ClickChecker.check(v)) return;
            // Uses the same row-to-bean mapping as the sex picker, over sterilizationBeanList.
            new DialogOptionUtils(this, sterilizationBeanList, 0, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    viewDelegate.petNoBith.setText(sterilizationBeanList.get(options1).getPickerViewText());
                    isSterilization = sterilizationBeanList.get(options1).getType();
                }
            }).show();
        }, R.id.pet_no_bith);

        viewDelegate.setOnClickListener(v -> {
            if (ClickChecker.check(v)) return;

            // The analytics event fires on every finish tap that passes the click guard, even when
            // neither mode applies and nothing is sent.
            MobclickAgent.onEvent(this, "S00060001");

            // Avatar precedence: an uploaded image wins; otherwise add mode falls back to the
            // variety avatar and edit mode to the pet's current avatar. If both beans are null,
            // nothing is sent and no load view is shown.
            if (uploadHeaderBean != null) {
                avatar = uploadHeaderBean.getUrl();
                if (sonListBean != null) {
                    viewDelegate.showLoadView();
                    loginModel.addPetInfo(avatar, birthday, id, isSterilization, viewDelegate.petName.getText().toString(),
                            String.valueOf(sonListBean.getVarietyId()),
                            sex);
                } else if (petInfoBean != null) {
                    viewDelegate.showLoadView();
                    loginModel.editPetInfo(avatar, birthday, petInfoBean.getId(), isSterilization, viewDelegate.petName.getText().toString(),
                            String.valueOf(petInfoBean.getPetVariety().getVarietyId()),
                            sex);
                }
            } else {
                if (sonListBean != null) {
                    avatar = sonListBean.getVarietyAvatar();
                    viewDelegate.showLoadView();
                    loginModel.addPetInfo(avatar, birthday, id, isSterilization, viewDelegate.petName.getText().toString(),
                            String.valueOf(sonListBean.getVarietyId()),
                            sex);
                } else if (petInfoBean != null) {
                    avatar = petInfoBean.getAvatar();
                    viewDelegate.showLoadView();
                    loginModel.editPetInfo(avatar, birthday, petInfoBean.getId(), isSterilization, viewDelegate.petName.getText().toString(),
                            String.valueOf(petInfoBean.getPetVariety().getVarietyId()),
                            sex);
                }
            }
        }, R.id.pet_add_finish);

        // Caps petName input with MaxTextLengthFilter at a limit of 7; setFilters replaces any
        // filters the view already had.
        viewDelegate.petName.setFilters(new InputFilter[]{new MaxTextLengthFilter(7)});
    }

    /**
     * Shows the variety avatar with rounded corners when it is non-empty; otherwise type 1 shows
     * the dog placeholder, type 2 the cat placeholder, and any other type leaves the header image
     * unchanged.
     */
    private void initSex(ChoosePetBean.ListBean.SonListBean sonListBean) {
        if (sonListBean != null) {
            if (!StringUtils.isEmpty(sonListBean.getVarietyAvatar())) {
                ImageUtils.displayRoundedCorners(this, sonListBean.getVarietyAvatar(), getResources().getDimensionPixelSize(R.dimen.dp35), viewDelegate.headerIv);
            } else {
                if (type == 1) {
                    viewDelegate.headerIv.setImageResource(R.drawable.pet_dog_normal);
                } else if (type == 2) {
                    viewDelegate.headerIv.setImageResource(R.drawable.pet_cat_normal);
                }
            }
        }
    }

    /**
     * Prefills edit mode from the stored pet and skips empty values, so those views keep their
     * defaults and the matching code field stays empty.
     */
    private void initEditInfo(MyPetInfoBean.PetInfoBeanX petInfoBean) {
        if (petInfoBean != null) {
            if (!StringUtils.isEmpty(petInfoBean.getAvatar())) {
                ImageUtils.displayRoundedCorners(this, petInfoBean.getAvatar(), getResources().getDimensionPixelSize(R.dimen.dp35), viewDelegate.headerIv);
            }
            if (!StringUtils.isEmpty(petInfoBean.getName())) {
                viewDelegate.petName.setText(petInfoBean.getName());
            }
            if (!StringUtils.isEmpty(petInfoBean.getSex())) {
                // Sex codes: "0" is male and "1" is female; any other non-empty value, such as
                // "5", falls through to the third label and sets sex to "2".
                if (petInfoBean.getSex().equals("0")) {
                    viewDelegate.petSex.setText(getResources().getString(R.string.pet_male));
                    sex = "0";
                } else if (petInfoBean.getSex().equals("1")) {
                    viewDelegate.petSex.setText(getResources().getString(R.string.pet_female));
                    sex = "1";
                } else {
                    viewDelegate.petSex.setText(getResources().getString(R.string.pet_no_female));
                    sex = "2";
                }
            }
            if (!StringUtil.isEmpty(petInfoBean.getIsSterilization())) {
                // Unlike sex, only "0", "1" and "2" are mapped here; any other value leaves the
                // label untouched and isSterilization empty.
                if (petInfoBean.getIsSterilization().equals("0")) {
                    viewDelegate.petNoBith.setText(getResources().getString(R.string.pet_male_sterilization));
                    isSterilization = "0";
                } else if (petInfoBean.getIsSterilization().equals("1")) {
                    viewDelegate.petNoBith.setText(getResources().getString(R.string.pet_female_sterilization));
                    isSterilization = "1";
                } else if (petInfoBean.getIsSterilization().equals("2")) {
                    viewDelegate.petNoBith.setText(getResources().getString(R.string.pet_no_female_sterilization));
                    isSterilization = "2";
                }
            }

            if (!StringUtil.isEmpty(petInfoBean.getBirthday())) {
                // The stored birthday string is shown and sent back as is, without being
                // reformatted to yyyy-MM-dd.
                viewDelegate.petBirthday.setText(petInfoBean.getBirthday());
                birthday = petInfoBean.getBirthday();
            }
        }

    }

    /**
     * List order fixes the picker indexes: row i carries code "i" for i from 0 to 2, matching the
     * codes initEditInfo writes.
     */
    private void initsterilizationBean() {
        sterilizationBeanList = new ArrayList<>();
        sterilizationBeanList.add(new SterilizationBean("0", getResources().getString(R.string.pet_male_sterilization)));
        sterilizationBeanList.add(new SterilizationBean("1", getResources().getString(R.string.pet_female_sterilization)));
        sterilizationBeanList.add(new SterilizationBean("2", getResources().getString(R.string.pet_no_female_sterilization)));
    }

    /**
     * Uses the same layout as the sterilization list, where the index equals the code.
     */
    private void initPetSex() {
        list = new ArrayList<>();
        list.add(new SexBean("0", getResources().getString(R.string.pet_male)));
        list.add(new SexBean("1", getResources().getString(R.string.pet_female)));
        list.add(new SexBean("2", getResources().getString(R.string.pet_no_female)));
    }


    @Override
    protected void onSuccess(int what, Object obj, int code) {
        super.onSuccess(what, obj, code);
        // Upload results hide the progress dialog opened in onActivityResult, while add and edit
        // results hide the load view opened by the finish button; each show/hide pair must match
        // or the indicator stays up.
        if (what == R.id.upload_pet_img) {
            viewDelegate.hideProgress();
            // The cast expects the model to deliver an UploadHeaderBean for this id; the bean is
            // kept so the finish button can use its URL.
            uploadHeaderBean = (UploadHeaderBean) obj;
            ImageUtils.displayRoundedCorners(this, uploadHeaderBean.getUrl(), getResources().getDimensionPixelSize(R.dimen.dp35), viewDelegate.headerIv);
        } else if (what == R.id.add_user_info) {
            viewDelegate.hideLoadView();
            // Add and edit post different event sets: add posts refrensh_user_info and
            // publish_pet, while edit posts refrensh_user_info and pet_infoDetail.
            EventUtils.postMessage(R.id.refrensh_user_info);
            viewDelegate.showToast("宠物添加成功");
            StartUtils.closeRegistActivity();
            EventUtils.postMessage(R.id.publish_pet);
        } else if (what == R.id.edit_user_info) {
            viewDelegate.hideLoadView();
            StartUtils.closeRegistActivity();
            EventUtils.postMessage(R.id.refrensh_user_info);
            EventUtils.postMessage(R.id.pet_infoDetail);
            viewDelegate.showToast("宠物修改成功");
        }
    }

    @Override
    protected void onFailure(int what, Object obj, int code, String msg) {
        super.onFailure(what, obj, code, msg);

        // Each failure path clears its own indicator and shows the server message; field values
        // are left as they were, so the user can tap again.
        if (what == R.id.upload_pet_img) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(msg);
        } else if (what == R.id.add_user_info) {
            viewDelegate.hideLoadView();
            viewDelegate.showToast(msg);
        } else if (what == R.id.edit_user_info) {
            viewDelegate.hideLoadView();
            viewDelegate.showToast(msg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results with CHOOSE_REQUEST are handled; cancels and other request codes
        // do nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST: {
                    // 图片选择结果回调
                    LocalMedia localMedia = PictureSelector.obtainMultipleResult(data).get(0);

                    // Only the first selected item is used. Path choice: an item that is cut but
                    // not compressed uses the cut path, any compressed item uses the compressed
                    // path, and anything else uses the original path; for example, an item both
                    // cut and compressed uploads the compressed file.
                    if (localMedia != null && !TextUtils.isEmpty(localMedia.getPath())) {
                        String path;
                        if (localMedia.isCut() && !localMedia.isCompressed()) {
                            path = localMedia.getCutPath();
                        } else if (localMedia.isCompressed()
                                || (localMedia.isCut() && localMedia.isCompressed())) {
                            path = localMedia.getCompressPath();
                        } else {
                            path = localMedia.getPath();
                        }
                        // The upload result arrives in onSuccess or onFailure under
                        // upload_pet_img, and both hide this progress dialog.
                        viewDelegate.showProgress(getResources().getString(R.string.common_layout));
                        loginModel.uploadPetImage(path);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and page end use the same page name, so the analytics calls pair up across
        // resume and pause.
        MobclickAgent.onPageStart("P0006");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("P0006");
    }

}
