/*
 * Runs the screen for composing and publishing a post. The user writes text, picks up to nine
 * images or a single video, tags pets, @-mentions users and attaches a location. Publishing takes
 * two server round trips: `uploadDynamicResource` first sends the local files, then
 * `onSuccess(upload_Resource)` turns the returned URLs into `dynamicFiles` and calls
 * `publish_dynamic`, and `onSuccess(publish_dynamic)` clears the draft and finishes. Unfinished
 * posts are saved as JSON in MMKV under "publish_draft" by `save_dynamic`, and read back by
 * `get_dynamic` when the "isUse" extra is true. The media grid supports long-press drag to
 * reorder, and dropping an item on the delete zone removes it; an `ItemTouchHelper` callback
 * shares animation flags with the adapter for this.
 */
package com.ly.pet_social.ui.publish;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.broadcast.BroadcastManager;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.tools.ScreenUtils;
import com.ly.pet_social.AppDroid;
import com.ly.pet_social.R;
import com.ly.pet_social.adapter.ChoosePetItemAdapter;
import com.ly.pet_social.adapter.GridImageAdapter;
import com.ly.pet_social.api.model.PublicModel;
import com.ly.pet_social.base.BaseActivity;
import com.ly.pet_social.bean.AddDynamicBean;
import com.ly.pet_social.bean.PetBean;
import com.ly.pet_social.bean.PublishPhotoBean;
import com.ly.pet_social.bean.ReqDynamicFile;
import com.ly.pet_social.bean.UserBean;
import com.ly.pet_social.constant.Constant;
import com.ly.pet_social.dialog.IOSActionSheet;
import com.ly.pet_social.dialog.PetEditDialog;
import com.ly.pet_social.listener.DragListener;
import com.ly.pet_social.listener.GlideEngine;
import com.ly.pet_social.listener.MaxTextLengthFilter;
import com.ly.pet_social.listener.NoMultiClickListener;
import com.ly.pet_social.ui.message.activity.PublishAddressActivity;
import com.ly.pet_social.ui.publish.view.PublishDelegate;
import com.ly.pet_social.utils.FullyGridLayoutManager;
import com.ly.pet_social.utils.ImpeccableAtTextWatcher;
import com.ly.pet_social.utils.PermissionSetUtils;
import com.ly.pet_social.utils.PhotoUtils;
import com.ly.pet_social.utils.StartUtils;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import library.common.framework.logic.permissions.MPermissions;
import library.common.framework.ui.dialog.CommonDialog;
import library.common.util.ClickChecker;
import library.common.util.IntentUtils;
import library.common.util.ViewUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Acts as the `PetEditDialog` listener, so pet choices made in that dialog come back through
 * `onEdit`. Server results come back through `onSuccess` and `onFailure`, told apart by R.id
 * codes.
 */
public class PublishActivity extends BaseActivity<PublishDelegate> implements PetEditDialog.onEditListener {
    private static final String TAG = PublishActivity.class.getSimpleName();

    /**
     * Holds the media list shown in the grid; its `getBody()` is the list that publishing,
     * dragging, drafts and saved state all read.
     */
    private GridImageAdapter addPhotoImageAdapter;//添加照片和视频的
    private ItemTouchHelper mItemTouchHelper;

    /**
     * Cap on selected items; the long-press handler compares the current count against it to
     * decide whether the last cell can be dragged.
     */
    private int maxSelectNum = 9;

    /**
     * Set true on each long press and cleared by the first `onChildDraw` that enlarges the item,
     * so the item is scaled up only once per drag.
     */
    private boolean needScaleBig = true;
    /**
     * Allows one shrink-back animation when a dragged item leaves the delete zone; set again by
     * `getAnimationDuration`.
     */
    private boolean needScaleSmall = true;
    /**
     * Becomes true in `getAnimationDuration` on release, so the next `onChildDraw` inside the
     * delete zone deletes the item; `resetState` clears it.
     */
    private boolean isUpward;
    /**
     * Filled from the upload response in `onSuccess` and sent as "dynamicFileList" by
     * `publish_dynamic`.
     */
    private List<ReqDynamicFile> dynamicFiles;
    private DragListener mDragListener;
    /**
     * The last list returned by the picker; `onFailure` puts it back into the adapter after a
     * failed upload.
     */
    List<LocalMedia> selectList;
    /**
     * Pet ids sent with the post; replaced wholesale in `onEdit` and appended to in `get_dynamic`.
     */
    private List<Integer> petInfoIds;
    /**
     * Mentioned user ids; `onActivityResult` appends one per selected user, so the list can hold
     * duplicates until `publish_dynamic` filters it.
     */
    private List<Integer> userIds;

    private ImpeccableAtTextWatcher atwatcher = null;
    /**
     * Selected pets keyed by pet id; handed to `PetEditDialog` so it opens with the current
     * choice.
     */
    private Map<Integer, PetBean.PetInfoListBean> petmap;
    /**
     * The pets shown as chips; saved into the draft as "petInfolist".
     */
    private List<PetBean.PetInfoListBean> list;
    // 是否恢复草稿
    private boolean isUser;
    /**
     * Registered through `findLogic` in `onCreate`; its upload and publish calls report back via
     * `onSuccess` and `onFailure`.
     */
    PublicModel publicModel;
    /**
     * User id (as a string) to user bean, replaced by each @-selection result and passed back to
     * the selection screen.
     */
    Map<String, UserBean> mUserBeans;
    /**
     * Nicknames inserted into the text; saved in the draft as "userlist".
     */
    private List<String> namelist;

    @Override
    protected Class<PublishDelegate> getDelegateClass() {
        return PublishDelegate.class;
    }

    /**
     * True once a location has been picked or reported, so `onResume` stops re-running the
     * permission check; `onDestroy` resets it.
     */
    private boolean isCheck = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Lists and maps are created before `init()` and the restore steps below, because those
        // steps and the click handlers read them.
        super.onCreate(savedInstanceState);
        selectList = new ArrayList<>();
        dynamicFiles = new ArrayList<>();
        petInfoIds = new ArrayList<>();
        userIds = new ArrayList<>();
        petmap = new HashMap<>();
        list = new ArrayList<>();
        mUserBeans = new HashMap<>();
        namelist = new ArrayList<>();
        init();
        // `init()` must have run first, since both restore paths below write into
        // `addPhotoImageAdapter`.
        if (savedInstanceState != null && savedInstanceState.getParcelableArrayList("selectorList") != null) {
            addPhotoImageAdapter.setList(savedInstanceState.getParcelableArrayList("selectorList"));
        }
        if (getIntent() != null && getIntent().getParcelableArrayListExtra("selectorinit") != null) {
            List<LocalMedia> localMedia = getIntent().getParcelableArrayListExtra("selectorinit");
            // The first item's MIME type decides the mode. A video limits the grid to one item,
            // and any other type keeps the limit of nine. The code expects the extra list to hold
            // at least one item.
            if (PictureMimeType.getMimeType(localMedia.get(0).getMimeType()) == PictureConfig.TYPE_VIDEO) {
                //视频
                addPhotoImageAdapter.update(localMedia);
                addPhotoImageAdapter.setSelectMax(1);
            } else {
                addPhotoImageAdapter.update(localMedia);
            }
        }
        // The "isUse" extra chooses whether the saved draft is loaded near the end of `onCreate`.
        isUser = getIntent().getBooleanExtra("isUse", false);
        publicModel = (PublicModel) findLogic(new PublicModel(this));
        viewDelegate.setOnClickListener(new NoMultiClickListener() {
            @Override
            public void onNoMultiClick(View v) {
                // Publishing needs non-empty text and at least one media item; otherwise a toast
                // is shown and nothing is uploaded.
                if (StringUtils.isEmpty(viewDelegate.wishContentEt.getText().toString())) {
                    viewDelegate.showToast("请输入动态内容");
                } else if (addPhotoImageAdapter.getBody() == null || addPhotoImageAdapter.getBody().size() == 0) {
                    viewDelegate.showToast("请上传图片或视频");
                } else {
                    List<MultipartBody.Part> parts = new ArrayList<>();
                    for (LocalMedia media : addPhotoImageAdapter.getBody()) {
                        // Chooses the file to upload per item. On Q and above the AndroidQ copy
                        // path is used. Below Q, a cut but uncompressed item uses its cut path,
                        // and a compressed item uses its compressed path whether or not it was
                        // cut. An item that is neither uses its original path.
                        String path;
                        // sdk >= 29 取 AndroidQ 路径，否则取裁剪/压缩/原图路径
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            path = media.getAndroidQToPath();
                        } else {
                            // 然后判断当前图片是否经过 裁剪 / 压缩，有则取 -> 裁剪/压缩 （如果开启了裁剪，并且也开启了压缩，则取压缩路径为准因为是先裁剪后压缩的）
                            path = media.isCut() && !media.isCompressed() ?
                                    media.getCutPath() : (media.isCompressed() || (media.isCut() && media.isCompressed())) ? media.getCompressPath() : media.getPath();
                        }
                        File file = new File(path);
                        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        // Every file goes under the form field "files", in grid order; that order
                        // later becomes each file's sort index in `onSuccess`.
                        MultipartBody.Part part = MultipartBody.Part.createFormData("files", file.getName(), requestBody);
                        parts.add(part);
                    }
                    viewDelegate.showProgress("");
                    // Upload is asynchronous; the flow continues in `onSuccess` with code
                    // `upload_Resource` or in `onFailure`.
                    publicModel.uploadDynamicResource(parts);
                    MobclickAgent.onEvent(PublishActivity.this,"S00100006");
                }
            }
        }, R.id.tv_right);
        // 定位
        viewDelegate.setOnClickListener(v -> {
            if (ClickChecker.check(v)) return;
            MobclickAgent.onEvent(PublishActivity.this,"S00100003");
            IntentUtils.startActivityForResult(this, PublishLocationActivity.class, Constant.LOCATION_REQUESTCODE);
        }, R.id.publish_location_layout);
        // 关联宠物
        viewDelegate.setOnClickListener(v -> {
            if (ClickChecker.check(v)) return;
            MobclickAgent.onEvent(PublishActivity.this,"S00100004");
            PetEditDialog.show(this, petmap);
        }, R.id.publish_link_pet_layout);
        // The watcher is attached before `get_dynamic` may set draft text below.
        initEditText(viewDelegate.wishContentEt);
        // @TA
        viewDelegate.setOnClickListener(v -> {
            if (ClickChecker.check(v)) return;
            if (StartUtils.isLocServiceEnable(PublishActivity.this)) {
                int mLocationOp = StartUtils.checkOp(PublishActivity.this, 2, "android:fine_location");
                int mLocationOp1 = StartUtils.checkOp(PublishActivity.this, 1, "android:fine_location");
                // 两项检查都不为 1 时视为已授权
                boolean hasFlag = 1 != mLocationOp && 1 != mLocationOp1;
                if (hasFlag) {
                    MobclickAgent.onEvent(PublishActivity.this,"S00100005");
                    Intent intent = new Intent(PublishActivity.this, PublishAddressActivity.class);
                    intent.putExtra("SelectUser", (Serializable) mUserBeans);
                    startActivityForResult(intent, Constant.LOCATION_CHOOSE_FRIENDS);
                } else {
                    // When the checks fail, the permission request runs. On grant it opens the
                    // app's permission settings page through `PermissionSetUtils`, and denial does
                    // nothing here.
                    new MPermissions(PublishActivity.this).request(getString(R.string.app_permission), locationpermissions, new MPermissions.PermissionsCallback() {
                        @Override
                        public void onGranted() {
                            PermissionSetUtils.gotoPermission(PublishActivity.this);
                        }

                        @Override
                        public void onDenied() {

                        }
                    });
                }
            } else {
                // Location services are off. The right button opens the location source settings
                // and falls back to the general settings screen when no activity handles that
                // action.
                CommonDialog commonDialog = new CommonDialog(this, "权限申请", "使用该功能需要开启定位，请前往系统设置开启定位", "取消", "去设置", new CommonDialog.OnClickCallBack() {
                    @Override
                    public void rightClick() {
                        Intent gpsIntent = new Intent();
                        gpsIntent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        gpsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(gpsIntent);
                        } catch (ActivityNotFoundException ex) {
                            gpsIntent.setAction(android.provider.Settings.ACTION_SETTINGS);
                            try {
                                startActivity(gpsIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void leftClick() {
                        int mLocationOp = StartUtils.checkOp(PublishActivity.this, 2, "android:fine_location");
                        int mLocationOp1 = StartUtils.checkOp(PublishActivity.this, 1, "android:fine_location");
                        boolean hasFlag = 1 != mLocationOp && 1 != mLocationOp1;
                        if (hasFlag) {
                            MobclickAgent.onEvent(PublishActivity.this,"S00100005");
                            Intent intent = new Intent(PublishActivity.this, PublishAddressActivity.class);
                            intent.putExtra("SelectUser", (Serializable) mUserBeans);
                            startActivityForResult(intent, Constant.LOCATION_CHOOSE_FRIENDS);
                        } else {
                            new MPermissions(PublishActivity.this).request(getString(R.string.app_permission), locationpermissions, new MPermissions.PermissionsCallback() {
                                @Override
                                public void onGranted() {
                                    PermissionSetUtils.gotoPermission(PublishActivity.this);
                                }

                                @Override
                                public void onDenied() {
                                }
                            });
                        }
                    }
                });
                commonDialog.show();
            }
        }, R.id.publish_ta_layout);
        // 返回
        viewDelegate.setOnClickListener(v -> {
            if (ClickChecker.check(v)) return;
            if (addPhotoImageAdapter.getBody() == null || addPhotoImageAdapter.getBody().size() <= 0 || StringUtils.isEmpty(viewDelegate.wishContentEt.getText().toString())) {
                finish();
            } else {
                createDialog();
            }
        }, R.id.tv_left);
        // Draft restore runs after the adapters and listeners exist, because `get_dynamic` fills
        // the adapter and the pet chips.
        if (isUser) {
            get_dynamic();// 取出保存过的草稿信息
        }
        // Replaces any earlier input filters on the field with a single `MaxTextLengthFilter` of
        // 40.
        viewDelegate.wishContentEt.setFilters(new InputFilter[]{new MaxTextLengthFilter( 40)});

    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped once `isCheck` is true, so returning from the location picker or a successful
        // fix doesn't trigger the check again.
        if (!isCheck) {
            checkLocationPermission();
        }
        MobclickAgent.onPageStart("P0010");
    }

    /**
     * Starts location through the delegate when services are on and the op checks pass. Denial, or
     * pressing "取消" on the services dialog, calls `viewDelegate.showText` instead.
     */
    private void checkLocationPermission() {
        if (StartUtils.isLocServiceEnable(PublishActivity.this)) {
            int mLocationOp = StartUtils.checkOp(PublishActivity.this, 2, "android:fine_location");
            int mLocationOp1 = StartUtils.checkOp(PublishActivity.this, 1, "android:fine_location");
            boolean hasFlag = 1 != mLocationOp && 1 != mLocationOp1;
            if (hasFlag) {
                viewDelegate.initLocation();
            } else {
                new MPermissions(PublishActivity.this).request(getString(R.string.app_permission), locationpermissions, new MPermissions.PermissionsCallback() {
                    @Override
                    public void onGranted() {
                        PermissionSetUtils.gotoPermission(PublishActivity.this);
                    }

                    @Override
                    public void onDenied() {
                        viewDelegate.showText();
                    }
                });
            }
        } else {
            // Same settings dialog as the @ handler: the right button opens location settings,
            // with the general settings screen as fallback.
            CommonDialog commonDialog = new CommonDialog(this, "权限申请", "使用该功能需要开启定位，请前往系统设置开启定位", "取消", "去设置", new CommonDialog.OnClickCallBack() {
                @Override
                public void rightClick() {
                    Intent gpsIntent = new Intent();
                    gpsIntent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    gpsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(gpsIntent);
                    } catch (ActivityNotFoundException ex) {
                        gpsIntent.setAction(android.provider.Settings.ACTION_SETTINGS);
                        try {
                            startActivity(gpsIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void leftClick() {
                    int mLocationOp = StartUtils.checkOp(PublishActivity.this, 2, "android:fine_location");
                    int mLocationOp1 = StartUtils.checkOp(PublishActivity.this, 1, "android:fine_location");
                    boolean hasFlag = 1 != mLocationOp && 1 != mLocationOp1;
                    if (hasFlag) {
                        viewDelegate.showText();
                    } else {
                        new MPermissions(PublishActivity.this).request(getString(R.string.app_permission), locationpermissions, new MPermissions.PermissionsCallback() {
                            @Override
                            public void onGranted() {
                                PermissionSetUtils.gotoPermission(PublishActivity.this);
                            }

                            @Override
                            public void onDenied() {
                                viewDelegate.showText();
                            }
                        });
                    }
                }
            });
            commonDialog.show();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("P0010");
    }

    /**
     * Index 0 saves the draft and leaves, and index 1 discards it. Both finish the activity.
     */
    private void createDialog() {
        List<String> list = new ArrayList<>();
        list.add(getResources().getString(R.string.publish_draft));
        list.add(getResources().getString(R.string.publish_no_save));
        new IOSActionSheet.Builder(this)
                .otherButtonTitlesSimple(list)
                .itemClickListener((sheet, i, model) -> {
                    //保存草稿
                    if (i == 0) {
                        save_dynamic();
                        finish();
                        MobclickAgent.onEvent(PublishActivity.this,"S00100001");
                    } else if (i == 1) {
                        //不保存
                        MMKV.defaultMMKV().putString("publish_draft", "");
                        finish();
                        MobclickAgent.onEvent(PublishActivity.this,"S00100002");
                    }
                }).show();
    }

    @Override
    public void onBackPressed() {
        // Same rule as the top-left back button: the sheet appears only when there is both media
        // and text.
        if (addPhotoImageAdapter.getBody() == null || addPhotoImageAdapter.getBody().size() <= 0 || StringUtils.isEmpty(viewDelegate.wishContentEt.getText().toString())) {
            super.onBackPressed();
        } else {
            createDialog();
        }
    }

    private void initEditText(final EditText mEditText) {
        // The @ callback is empty; mentions are inserted from `onActivityResult` instead.
        ImpeccableAtTextWatcher.AtListener listener = () -> {

        };
        // Mention text is highlighted with the color `color_FFDB5E`.
        atwatcher = new ImpeccableAtTextWatcher(mEditText, ContextCompat.getColor(PublishActivity.this, R.color.color_FFDB5E), listener);
        mEditText.addTextChangedListener(atwatcher);
    }

    /**
     * 发布动态上传数据到服务端
     */
    private void publish_dynamic() {
        String content = viewDelegate.wishContentEt.getText().toString().trim();
        Map<String, Object> object = new HashMap<>();
        object.put("detail", content);
        object.put("address", viewDelegate.address);
        object.put("latitude", viewDelegate.latitude);
        object.put("longitude", viewDelegate.longitude);
        object.put("citycode", viewDelegate.citycode);
        object.put("cityname", viewDelegate.cityname);
        object.put("dynamicFileList", dynamicFiles);
        object.put("petInfoIds", petInfoIds);
        // Drops ids of users whose "@nickname" no longer appears in the text. For example, with
        // `mUserBeans` {"7": Tom} and text lacking "@Tom", every 7 is removed from `userIds`. Keys
        // must parse as integers.
        for (Map.Entry<String, UserBean> item : mUserBeans.entrySet()) {
            if (!content.contains("@" + item.getValue().getNickname())) userIds.removeAll(Collections.singleton(Integer.valueOf(item.getKey())));
        }
        // `removeDuplicate` changes `userIds` in place, so the field itself loses duplicates and
        // its order follows the `HashSet`.
        object.put("userIds", removeDuplicate(userIds));
        String bodyjson = GsonUtils.toJson(object);
        publicModel.add_dynamic(bodyjson);
    }

    /**
     * 从草稿箱取出数据
     */
    private void get_dynamic() {
        Map<String, Object> postBody = new HashMap<>();
        if (StringUtils.isEmpty(MMKV.defaultMMKV().getString("publish_draft", ""))) {
            return;// 本地草稿箱为空
        }
        // Parsing into a plain `Map` makes Gson return numbers as `Double`, which is what the
        // `(double)` casts for longitude and latitude below rely on.
        Map<String, Object> temp = GsonUtils.fromJson(MMKV.defaultMMKV().getString("publish_draft", ""), Map.class);
        // The draft is expected to contain "detail"; `save_dynamic` always writes it.
        viewDelegate.wishContentEt.setText(temp.get("detail").toString());
        // 文件资源
        List<LocalMedia> localMedia = GsonUtils.fromJson(GsonUtils.toJson(temp.get("dynamicFileList")), new TypeToken<List<LocalMedia>>() {
        }.getType());
        addPhotoImageAdapter.update(localMedia);
        // Restores video mode from the first item, so a drafted video still limits the grid to
        // one; this expects the saved list to be non-empty.
        if (PictureMimeType.getMimeType(localMedia.get(0).getMimeType()) == PictureConfig.TYPE_VIDEO) {
            addPhotoImageAdapter.setSelectMax(1);
        }
        // Location fields are overwritten only when the draft holds a non-empty value; the
        // coordinates are taken whenever their keys exist.
        if (temp.containsKey("address") && !StringUtils.isEmpty(temp.get("address").toString())) {
            viewDelegate.address = temp.get("address").toString();
        }
        if (temp.containsKey("longitude")) {
            viewDelegate.longitude = (double) temp.get("longitude");
        }
        if (temp.containsKey("latitude")) {
            viewDelegate.latitude = (double) temp.get("latitude");
        }
        if (temp.containsKey("citycode") && !StringUtils.isEmpty(temp.get("citycode").toString())) {
            viewDelegate.citycode = temp.get("citycode").toString();
        }
        if (temp.containsKey("cityname") && !StringUtils.isEmpty(temp.get("cityname").toString())) {
            viewDelegate.cityname = temp.get("cityname").toString();
        }
        if (temp.containsKey("location_name") && !StringUtils.isEmpty(temp.get("location_name").toString())) {
            viewDelegate.publicLocationView.setText(temp.get("location_name").toString());
        }
        // The restored pets become the chip list. This adapter has no item click listener, unlike
        // the one built in `onEdit`.
        list = GsonUtils.fromJson(GsonUtils.toJson(temp.get("petInfolist")), new TypeToken<List<PetBean.PetInfoListBean>>() {
        }.getType());
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(PublishActivity.this);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        ChoosePetItemAdapter mAdapter = new ChoosePetItemAdapter(R.layout.choose_pet_item);
        viewDelegate.petRecyler.setAdapter(mAdapter);
        viewDelegate.petRecyler.setLayoutManager(layoutManager);
        if (list != null && list.size() > 0) {
            mAdapter.setList(list);
            // Filling `petmap` and `petInfoIds` too keeps the pet dialog and the publish request
            // in step with the restored chips.
            for (PetBean.PetInfoListBean pet : list) {
                petmap.put(pet.getId(), pet);
                petInfoIds.add(pet.getId());
            }
        }
        if (temp.containsKey("userlist") && !StringUtils.isEmpty(temp.get("userlist").toString())) {
            namelist = GsonUtils.fromJson(GsonUtils.toJson(temp.get("userlist")), new TypeToken<List<String>>() {
            }.getType());
        }
        if (temp.containsKey("userIds") && !StringUtils.isEmpty(temp.get("userIds").toString())) {
            // `userIds` comes back, but `mUserBeans` is not restored. So the nickname filter in
            // `publish_dynamic` leaves these ids alone unless users are picked again.
            userIds = GsonUtils.fromJson(GsonUtils.toJson(temp.get("userIds")), new TypeToken<List<Integer>>() {
            }.getType());
        }
    }

    /**
     * 保存草稿箱动态
     */
    private void save_dynamic() {
        String content = viewDelegate.wishContentEt.getText().toString().trim();
        Map<String, Object> temp = new HashMap<>();
        temp.put("detail", content);
        temp.put("address", viewDelegate.address);
        temp.put("latitude", viewDelegate.latitude);
        temp.put("longitude", viewDelegate.longitude);
        temp.put("citycode", viewDelegate.citycode);
        temp.put("cityname", viewDelegate.cityname);
        temp.put("title", viewDelegate.cityname);
        // Stores the local media entries, not uploaded URLs, so the draft depends on those files
        // still existing.
        temp.put("dynamicFileList", addPhotoImageAdapter.getBody());
        temp.put("petInfolist", list);
        temp.put("userlist", namelist);
        temp.put("userIds", userIds);
        // The location label text is saved separately so the restored screen shows the same text
        // as the picked place.
        temp.put("location_name", viewDelegate.publicLocationView.getText().toString());
        String bodyjson = GsonUtils.toJson(temp);
        MMKV.defaultMMKV().putString("publish_draft", bodyjson);
    }

    /**
     * 清除缓存
     */
    private void clearCache() {
        PictureFileUtils.deleteAllCacheDirFile(this);

    }

    /**
     * 初始化控件
     */
    private void init() {
        // Four-column grid with 8dp spacing between cells.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(PublishActivity.this, 4, GridLayoutManager.VERTICAL, false);
        viewDelegate.recycler.setLayoutManager(manager);
        viewDelegate.recycler.addItemDecoration(new GridSpacingItemDecoration(4, ScreenUtils.dip2px(this, 8), false));
        // `onAddPicClickListener` is a field initialised at declaration, so it is already set when
        // `init()` runs from `onCreate`.
        addPhotoImageAdapter = new GridImageAdapter(PublishActivity.this, onAddPicClickListener);
        addPhotoImageAdapter.setSelectMax(maxSelectNum);
        viewDelegate.recycler.setAdapter(addPhotoImageAdapter);
        // A tap previews the item: videos in the external player, photos in the external gallery
        // starting at the tapped position.
        addPhotoImageAdapter.setOnItemClickListener((v, position) -> {
            List<LocalMedia> selectList1 = addPhotoImageAdapter.getBody();
            if (selectList1.size() > 0) {
                LocalMedia media = selectList1.get(position);
                int mediaType = PictureMimeType.getMimeType(media.getMimeType());
                switch (mediaType) {
                    case PictureConfig.TYPE_VIDEO:
                        // 预览视频
                        PictureSelector.create(PublishActivity.this)
                                .setPictureStyle(PhotoUtils.getWeChatStyle())
                                .externalPictureVideo(TextUtils.isEmpty(media.getAndroidQToPath()) ? media.getPath() : media.getAndroidQToPath());
                        break;
                    default:
                        // 预览照片
                        PictureSelector.create(PublishActivity.this)
                                .setPictureStyle(PhotoUtils.getWeChatStyle())
                                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                .isNotPreviewDownload(true)
                                .loadImageEngine(GlideEngine.createGlideEngine())
                                .openExternalPreview(position, selectList1);
                        break;
                }
            }
        });
        // 长按开启拖拽，更换item位置
        addPhotoImageAdapter.setItemLongClickListener((holder, position, v) -> {
            needScaleBig = true;
            needScaleSmall = true;
            // While fewer than `maxSelectNum` items exist, any pressed cell may be dragged. Once
            // full, the last position is excluded: with 9 items, positions 0–7 drag and 8 does
            // not.
            int size = addPhotoImageAdapter.getBody().size();
            if (size != maxSelectNum) {
                mItemTouchHelper.startDrag(holder);
                return;
            }

            // 如果拖动的位置不是最后一个，则执行拖拽
            if (holder.getLayoutPosition() != size - 1) {
                mItemTouchHelper.startDrag(holder);
            }
        });
        // 删除区域状态改变监听
        mDragListener = new DragListener() {
            @Override
            public void deleteState(boolean isDelete) {
                if (isDelete) {
                    viewDelegate.tvDeleteText.setText(getString(R.string.app_let_go_drag_delete));
                    viewDelegate.tvDeleteText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_let_go_delete, 0, 0);
                } else {
                    viewDelegate.tvDeleteText.setText(getString(R.string.app_drag_delete));
                    viewDelegate.tvDeleteText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.picture_icon_delete, 0, 0);
                }
            }

            @Override
            public void dragState(boolean isStart) {
                int visibility = viewDelegate.tvDeleteText.getVisibility();
                if (isStart) {
                    if (visibility == View.GONE) {
                        // Fades over 300 ms; visibility is set directly, so the bar shows or hides
                        // without waiting for the animation.
                        viewDelegate.tvDeleteText.animate().alpha(1).setDuration(300).setInterpolator(new AccelerateInterpolator());
                        viewDelegate.tvDeleteText.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (visibility == View.VISIBLE) {
                        viewDelegate.tvDeleteText.animate().alpha(0).setDuration(300).setInterpolator(new AccelerateInterpolator());
                        viewDelegate.tvDeleteText.setVisibility(View.GONE);
                    }
                }
            }
        };
        // Every callback ignores items whose view type is 1: they are not dimmed, moved, scaled,
        // deleted or reset.
        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                if (viewHolder.getItemViewType() != 1) {
                    viewHolder.itemView.setAlpha(0.7f);
                }
                // Allows dragging in all four directions and no swiping (second argument 0).
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
            }

            @Override
            public long getAnimationDuration(@NonNull RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
                needScaleSmall = true;
                isUpward = true;
                return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
                try {
                    int from = source.getAdapterPosition();
                    int to = target.getAdapterPosition();
                    // 目标位置的 item 类型
                    int viewType = target.getItemViewType();
                    if (viewType != 1) {
                        if (from < to) {
                            for (int i = from; i < to; i++) {
                                Collections.swap(addPhotoImageAdapter.getBody(), i, i + 1);
                            }
                        } else {
                            for (int i = from; i > to; i--) {
                                Collections.swap(addPhotoImageAdapter.getBody(), i, i - 1);
                            }
                        }
                        addPhotoImageAdapter.notifyItemMoved(from, to);
                    }
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                if (viewHolder.getItemViewType() != 1) {
                    if (mDragListener == null) {
                        return;
                    }
                    if (needScaleBig) {
                        // 如需要缩放动画
                        viewHolder.itemView.animate().scaleXBy(0.1f).scaleYBy(0.1f).setDuration(100);
                        needScaleBig = false;
                        needScaleSmall = false;
                    }
                    // Example: recycler height 600, bar height 100 and bar bottom 1000 give a
                    // threshold of 1000 − 700 = 300. Dragging down by 300 px or more counts as
                    // over the delete zone.
                    int slop = recyclerView.getHeight() + viewDelegate.tvDeleteText.getHeight();
                    // 拖拽的时候当前Item滑动到删除区域
                    if (dY >= viewDelegate.tvDeleteText.getBottom() - slop) {
                        mDragListener.deleteState(true);
                        // After release over the zone, the item is hidden and deleted, and the
                        // method returns without calling super, so the item is not drawn back into
                        // place.
                        if (isUpward) {
                            // 如果当前状态处于删除区，并且手指抬起，则删除item
                            viewHolder.itemView.setVisibility(View.INVISIBLE);
                            addPhotoImageAdapter.delete(viewHolder.getAdapterPosition());
                            resetState();
                            return;
                        }
                    } else {
                        // An invisible item back out of the zone hides the delete bar.
                        if (View.INVISIBLE == viewHolder.itemView.getVisibility()) {
                            // 如果out of range,需要显示item
                            mDragListener.dragState(false);
                        }
                        // Shrinks the enlarged item once when it leaves the zone, until
                        // `getAnimationDuration` allows it again.
                        if (needScaleSmall) {
                            // 缩放还原
                            viewHolder.itemView.animate().scaleXBy(-0.1f).scaleYBy(-0.1f).setDuration(100);
                            needScaleSmall = false;
                        }
                        mDragListener.deleteState(false);
                    }
                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                }
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                int type = 1;
                if (viewHolder != null) {
                    type = viewHolder.getItemViewType();
                }
                if (type != 1) {
                    if (ItemTouchHelper.ACTION_STATE_DRAG == actionState) {
                        if (null != mDragListener) {
                            mDragListener.dragState(true);
                        }
                    }
                    // Only drag selection of a normal item shows the delete bar; super is still
                    // called for non-type-1 items in any state.
                    super.onSelectedChanged(viewHolder, actionState);
                }
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                if (viewHolder.getItemViewType() != 1) {
                    viewHolder.itemView.setAlpha(1f);
                    super.clearView(recyclerView, viewHolder);
                    addPhotoImageAdapter.notifyDataSetChanged();
                    resetState();
                }
            }
        });
        mItemTouchHelper.attachToRecyclerView(viewDelegate.recycler);
        // Receives the delete-from-preview broadcast; `onDestroy` unregisters it with the same
        // action.
        BroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, "com.luck.picture.lib.action.delete_preview_position");
    }

    /**
     * 重置各种状态
     */
    private void resetState() {
        if (mDragListener != null) {
            mDragListener.deleteState(false);
            mDragListener.dragState(false);
        }
        isUpward = false;
    }

    /**
     * 添加照片或视频回调
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PhotoUtils.ChoosePhoto(PublishActivity.this, addPhotoImageAdapter);
        }
    };

    /**
     * 广播接收者来自PictureSelector
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if ("com.luck.picture.lib.action.delete_preview_position".equals(action)) {
                // 外部预览删除按钮
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    // A missing "position" reads as 0 through `Bundle.getInt`, which removes the
                    // first item.
                    int position = bundle.getInt("position");
                    addPhotoImageAdapter.remove(position);
                    addPhotoImageAdapter.notifyItemRemoved(position);
                }
            }
        }
    };

    /**
     * Coarse and fine location, requested by every permission prompt in this class.
     */
    public static String[] locationpermissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    @Override
    protected void onSuccess(int code, Object Object, int taskId) {
        super.onSuccess(code, Object, taskId);
        if (code == R.id.upload_Resource) {
            viewDelegate.hideProgress();
            List<PublishPhotoBean.BodyBean> body = (List<PublishPhotoBean.BodyBean>) Object;
            dynamicFiles.clear();
            // Each URL becomes a file entry. Type is 1 when the URL contains an image extension
            // and 2 otherwise; sort is 1-based in response order. For example, ["a.jpg", "b.mp4"]
            // gives (type 1, sort 1) and (type 2, sort 2).
            for (int i = 0; i < body.size(); i++) {
                ReqDynamicFile file = new ReqDynamicFile();
                file.setUrl(body.get(i).getUrl());
                if (body.get(i).getUrl().contains(".jpeg") || body.get(i).getUrl().contains(".png") || body.get(i).getUrl().contains(".jpg") || body.get(i).getUrl().contains(".bmp") || body.get(i).getUrl().contains(".gif")) {
                    file.setType(1);
                } else {
                    file.setType(2);
                }
                file.setSort(i + 1);
                dynamicFiles.add(file);
            }
            // The post request is sent only when at least one URL came back; with an empty
            // response the progress is hidden and nothing more happens.
            if (dynamicFiles != null && dynamicFiles.size() > 0) {
                viewDelegate.showProgress("");
                publish_dynamic();
            }
        } else if (code == R.id.publish_dynamic) {
            viewDelegate.hideProgress();
            AddDynamicBean addDynamicBean = (AddDynamicBean) Object;
            // The previous bean is removed only when a new one arrived, but `setDynamicBean` is
            // called either way, even with null.
            if (addDynamicBean != null) {
                AppDroid.getInstance().removeDynamicBean();
            }
            AppDroid.getInstance().setDynamicBean(addDynamicBean);

            // Returns `RESULT_OK` to the caller and deletes the draft key, so a later draft
            // restore finds nothing.
            setResult(RESULT_OK);
            MMKV.defaultMMKV().remove("publish_draft");
            finish();
        }
    }

    @Override
    protected void onFailure(int code, Object Object, int taskId, String message) {
        super.onFailure(code, Object, taskId, message);
        if (code == R.id.upload_Resource) {
            viewDelegate.hideProgress();
            addPhotoImageAdapter.setList(selectList);
            addPhotoImageAdapter.notifyDataSetChanged();
        } else if (code == R.id.publish_dynamic) {
            viewDelegate.hideProgress();
            // The dialog appears only for task id 601. It can't be dismissed; "去修改" (right) keeps
            // the user on the screen and "取消" (left) finishes.
            if (taskId == 601) {
                CommonDialog commonDialog = new CommonDialog(this, "", "内容涉及违规，请修改后重新提交！", "取消", "去修改", new CommonDialog.OnClickCallBack() {
                    @Override
                    public void rightClick() {

                    }

                    @Override
                    public void leftClick() {
                        finish();
                    }

                });
                commonDialog.setCancleAble(false);
                commonDialog.show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    addPhotoImageAdapter.setList(selectList);
                    addPhotoImageAdapter.notifyDataSetChanged();
                    break;
                case Constant.LOCATION_REQUESTCODE:// 选位置
                    // Setting `isCheck` stops `onResume` from re-running the location check when
                    // the picker closes.
                    isCheck = true;
                    PoiItem poiItem = data.getParcelableExtra("poiItem");
                    if (poiItem != null) {
                        viewDelegate.longitude = poiItem.getLatLonPoint().getLongitude();
                        viewDelegate.latitude = poiItem.getLatLonPoint().getLatitude();
                        viewDelegate.address = poiItem.getTitle();
                        viewDelegate.citycode = poiItem.getCityCode();
                        viewDelegate.cityname = poiItem.getCityName();
                        viewDelegate.publicLocationView.setText(poiItem.getTitle());
                        ViewUtils.setBackgroundKeepingPadding(viewDelegate.publishLocationLayout, R.drawable.selector_location_text_bg);
                        viewDelegate.publishLocation.setImageResource(R.drawable.pet_location_success);
                        viewDelegate.locationClose.setVisibility(View.VISIBLE);
                    }
                    break;
                case Constant.LOCATION_CHOOSE_FRIENDS:// At选人
                    // The nickname is inserted only if the text doesn't already contain it, but
                    // the id is appended every time. Picking the same user twice adds their id
                    // twice and inserts the name once; `publish_dynamic` removes the duplicates.
                    mUserBeans = (Map<String, UserBean>) data.getSerializableExtra("selectedUser");
                    for (Map.Entry<String, UserBean> item : mUserBeans.entrySet()) {
                        String uid = item.getKey();
                        UserBean userBean = item.getValue();
                        if (!viewDelegate.wishContentEt.getText().toString().contains(userBean.getNickname())) {
                            atwatcher.insertTextForAtIndex(userBean.getNickname(), Long.valueOf(uid));
                            namelist.add(userBean.getNickname());
                        }
                        userIds.add(Integer.valueOf(uid));
                    }
                    break;
            }
        }
    }

    /**
     * Removes duplicates in place and returns the same list object. For example, [3,5,3] becomes 3
     * and 5 once each, in `HashSet` iteration order.
     */
    public static List removeDuplicate(List list) {
        HashSet h = new HashSet(list);
        list.clear();
        list.addAll(h);
        return list;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (addPhotoImageAdapter != null && addPhotoImageAdapter.getBody() != null && addPhotoImageAdapter.getBody().size() > 0) {
            outState.putParcelableArrayList("selectorList", (ArrayList<? extends Parcelable>) addPhotoImageAdapter.getBody());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (broadcastReceiver != null) {
            BroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver, "com.luck.picture.lib.action.delete_preview_position");
        }
        isCheck = false;
    }

    // 关联宠物回调
    @Override
    public void onEdit(Map<Integer, PetBean.PetInfoListBean> petmap) {
        // petInfoIds and the chip list are rebuilt from the map, the chips in map iteration order.
        this.petmap = petmap;
        petInfoIds = new ArrayList<>(petmap.keySet());
        Collection<PetBean.PetInfoListBean> valueCollection = petmap.values();
        list = new ArrayList<PetBean.PetInfoListBean>(valueCollection);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(PublishActivity.this);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        ChoosePetItemAdapter mAdapter = new ChoosePetItemAdapter(R.layout.choose_pet_item);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                PetBean.PetInfoListBean infoListBean = (PetBean.PetInfoListBean) adapter.getItem(position);
                PetEditDialog.show(PublishActivity.this, PublishActivity.this.petmap, infoListBean.getId());
            }
        });
        viewDelegate.petRecyler.setAdapter(mAdapter);
        viewDelegate.petRecyler.setLayoutManager(layoutManager);
        mAdapter.setList(list);
    }

    @Override
    protected void onResponse(Message message) {
        super.onResponse(message);
        if (message.what == R.id.show_no_location) {
            // 清空当前选择的地址
            viewDelegate.longitude = 0.0;
            viewDelegate.latitude = 0.0;
            viewDelegate.address = "";
            viewDelegate.citycode = "";
            viewDelegate.cityname = "";
            ViewUtils.setBackgroundKeepingPadding(viewDelegate.publishLocationLayout, R.drawable.selector_publish_bg);
            viewDelegate.publishLocation.setImageResource(R.drawable.publish_location);
            viewDelegate.publicLocationView.setText(getResources().getString(R.string.publish_location));
            viewDelegate.locationClose.setVisibility(View.GONE);
        } else if (message.what == R.id.show_locaton_view) {
            // A reported fix counts as checked, so `onResume` won't request it again.
            isCheck = true;
            AMapLocation mAMapLocation = (AMapLocation) message.obj;
            viewDelegate.longitude = mAMapLocation.getLongitude();
            viewDelegate.latitude = mAMapLocation.getLatitude();
            viewDelegate.address = mAMapLocation.getAddress();
            // When the fix has no city, an asynchronous reverse geocode within 200 m fills city
            // code and name later. A result code of 1000 sets them, and any other code clears
            // them.
            if (!StringUtils.isEmpty(mAMapLocation.getCity())) {
                viewDelegate.citycode = mAMapLocation.getCityCode();
                viewDelegate.cityname = mAMapLocation.getCity();
            } else {
                GeocodeSearch geocodeSearch = new GeocodeSearch(this);
                //监听
                geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                    @Override
                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                        if (i == 1000) {
                            viewDelegate.citycode = regeocodeResult.getRegeocodeAddress().getCityCode();
                            viewDelegate.cityname = regeocodeResult.getRegeocodeAddress().getCity();
                        } else {
                            viewDelegate.citycode = "";
                            viewDelegate.cityname = "";
                        }
                    }

                    @Override
                    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                    }
                });
                LatLonPoint point = new LatLonPoint(mAMapLocation.getLatitude(), mAMapLocation.getLongitude());
                geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(point, 200, GeocodeSearch.AMAP));
            }
            // The label shows the fix's city even when it is empty and the reverse geocode is
            // still pending.
            viewDelegate.publicLocationView.setText(mAMapLocation.getCity());
            ViewUtils.setBackgroundKeepingPadding(viewDelegate.publishLocationLayout, R.drawable.selector_location_text_bg);
            viewDelegate.publishLocation.setImageResource(R.drawable.pet_location_success);
            viewDelegate.locationClose.setVisibility(View.VISIBLE);
        }
    }
}
