/*
 * Drives the user's profile tab: it shows cached user details, loads profile counts and the pet
 * list from the server, and lets the user replace the cover image or the avatar and share their
 * profile. onCreate finds the three models, wires every click handler on the delegate's views and
 * then calls query(). Results come back through onSuccess and onFailure, keyed by request tag.
 * Image replacement is a chain across methods: a click sets Index and opens a picker,
 * onActivityResult uploads the chosen file, and two more onSuccess branches save the returned URL
 * and refresh the cached user. The Index field and the personCenter snapshot are the state shared
 * between these steps.
 */
package com.ly.pet_social.ui.home.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.ly.pet_social.AppDroid;
import com.ly.pet_social.R;
import com.ly.pet_social.api.model.FriendModel;
import com.ly.pet_social.api.model.LoginModel;
import com.ly.pet_social.api.model.PetModel;
import com.ly.pet_social.base.BaseFragment;
import com.ly.pet_social.bean.PersonCenter;
import com.ly.pet_social.bean.PetBean;
import com.ly.pet_social.bean.ShareBean;
import com.ly.pet_social.bean.ShareDetailBean;
import com.ly.pet_social.bean.UploadHeaderBean;
import com.ly.pet_social.bean.User;
import com.ly.pet_social.bean.UserBean;
import com.ly.pet_social.constant.Constant;
import com.ly.pet_social.dialog.IOSActionSheet;
import com.ly.pet_social.dialog.ShareDialog;
import com.ly.pet_social.dialog.ShareUserDialog;
import com.ly.pet_social.ui.home.activity.MyPetInfoActivity;
import com.ly.pet_social.ui.home.activity.SettingActivity;
import com.ly.pet_social.ui.home.view.MyDelegate;
import com.ly.pet_social.ui.message.activity.MyAllFriendsActivity;
import com.ly.pet_social.utils.ImageUtils;
import com.ly.pet_social.utils.PhotoUtils;
import com.ly.pet_social.utils.StartUtils;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import library.common.framework.logic.permissions.MPermissions;
import library.common.util.BitmapUtils;
import library.common.util.ClickChecker;
import library.common.util.IntentUtils;

public class MyFragment extends BaseFragment<MyDelegate> {
    /**
     * Models are obtained in onCreate through findLogic; their responses arrive in onSuccess or
     * onFailure with the tags checked there.
     */
    LoginModel loginModel;
    FriendModel friendModel;
    PetModel petModel;
    /**
     * Last profile counts from the usercenter request; stays null until that request first
     * succeeds, and the share and praise handlers do nothing while it is null.
     */
    PersonCenter personCenter;

    /**
     * Holds the response of the last cover upload so its URL can be passed to setCover.
     */
    UploadHeaderBean uploadHeaderBean;
    // Which image is being picked: 1 = cover, 2 = avatar
    private int Index = 0;

    @Override
    protected Class<MyDelegate> getDelegateClass() {
        return MyDelegate.class;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The models must exist before query() runs at the end of onCreate, because query calls
        // friendModel and petModel directly.
        loginModel = (LoginModel) findLogic(new LoginModel(this));
        friendModel = (FriendModel) findLogic(new FriendModel(this));
        petModel = (PetModel) findLogic(new PetModel(this));

        viewDelegate.setOnClickListener(view -> {
            // Each handler returns early when ClickChecker.check reports the click should be
            // skipped.
            if (ClickChecker.check(view)) return;
            // The toolbar only reacts when there is no cached user; it then passes control to
            // StartUtils.startActivity with loginModel.
            if (AppDroid.getInstance().getUserInfo() == null) {
                StartUtils.startActivity(getActivity(), loginModel);
            }
        }, R.id.pet_my_toolbar);

        viewDelegate.setOnClickListener(view -> {
            if (ClickChecker.check(view)) return;
            if (AppDroid.getInstance().getUserInfo() == null) {
                StartUtils.startActivity(getActivity(), loginModel);
            } else {
                // Sharing needs the profile counts to have loaded first; type 1 and self = true
                // are passed, and the web URL is Constant.API_URL_QZ followed by "api/share/page".
                if (personCenter != null) {
                    createFilterDialog(getActivity(), 1, true, Constant.API_URL_QZ + "api/share/page");
                }
            }

        }, R.id.pet_my_share, R.id.pet_my_share_toolbar);

        viewDelegate.setOnClickListener(view -> {
            if (ClickChecker.check(view)) return;
            // Opens settings with Constant.LOGOUT as the request code.
            IntentUtils.startActivityForResult(getActivity(), SettingActivity.class, Constant.LOGOUT);

        }, R.id.pet_my_setting, R.id.pet_my_setting_toolbar);

        viewDelegate.setOnClickListener(view -> {
            if (ClickChecker.check(view)) return;
            // The friends, focus and fans entries all open the same screen and differ only in the
            // tab index 0, 1 or 2 passed to StartForActivity.
            StartForActivity(0);

        }, R.id.my_friends_layout);

        viewDelegate.setOnClickListener(view -> {
            if (ClickChecker.check(view)) return;
            StartForActivity(1);

        }, R.id.my_focus_layout);

        viewDelegate.setOnClickListener(view -> {
            if (ClickChecker.check(view)) return;
            StartForActivity(2);

        }, R.id.my_fans_layout);


        viewDelegate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the like count from the last profile response in a toast; with no response
                // yet there is nothing to report.
                if (personCenter == null) return;
                viewDelegate.showToast(String.format("您发布的动态共获得%s个赞", personCenter.getLikeNum()));
            }
        }, R.id.my_won_the_praise_layout);

        ((MyDelegate) viewDelegate).refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            // Pull-to-refresh reruns query(); the spinner is stopped later by the success or
            // failure branch that handles the request which ends last for the current login state.
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                query();

            }
        });
        viewDelegate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index must be set before the picker opens, because onActivityResult reads it to
                // choose between uploading a cover and uploading an avatar.
                Index = 1;
                createDialog();
            }
        }, R.id.title_layout);
        ((MyDelegate) viewDelegate).refreshLayout.setEnableLoadMore(false);
        ((MyDelegate) viewDelegate).AddPetInfoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The last adapter item is a footer with isfoot = 1 appended by query() or the pet
                // info branch of onSuccess; only real pets (isfoot == 0) open the editor, in edit
                // mode with the pet's id.
                PetBean.PetInfoListBean item = (PetBean.PetInfoListBean) adapter.getItem(position);
                if (item.getIsfoot() == 0) {
                    Intent intent = new Intent(getActivity(), MyPetInfoActivity.class);
                    intent.putExtra("id", item.getId());
                    intent.putExtra("isEdit", true);
                    startActivity(intent);
                }
            }
        });
        viewDelegate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The avatar is picked only after the storage permission is granted; Index is set
                // to 2 inside onGranted, so a denied request leaves Index unchanged.
                MPermissions mPermissions = new MPermissions(getActivity());
                mPermissions.request(getString(R.string.app_permission), permissions, new MPermissions.PermissionsCallback() {
                    @Override
                    public void onGranted() {
                        Index = 2;
                        PhotoUtils.pickHeader(MyFragment.this);
                    }

                    @Override
                    public void onDenied() {

                    }
                });

            }
        }, R.id.pet_transmit);
        query();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picker results are matched on PictureConfig.CHOOSE_REQUEST, which covers both the cover
        // and the avatar picker; Index tells the two apart.
        super.onActivityResult(requestCode, resultCode, data);

        // 188: result of the picture selector
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {

            // Only the first selected item is used.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

            if (selectList.get(0) != null
                    && !TextUtils.isEmpty(selectList.get(0).getPath())) {

                String path;
                // Picks the best file for the item: a cropped but uncompressed image uses the crop
                // path; any compressed image, cropped or not, uses the compressed path; otherwise
                // the original path. For example isCut = true and isCompressed = true gives the
                // compressed path.
                if (selectList.get(0).isCut() && !selectList.get(0).isCompressed()) {

                    path = selectList.get(0).getCutPath();
                } else if (selectList.get(0).isCompressed() || (selectList.get(0).isCut() && selectList.get(0).isCompressed())) {

                    path = selectList.get(0).getCompressPath();
                } else {

                    path = selectList.get(0).getPath();
                }

                // Index 1 uploads a cover and index 2 an avatar; any other value uploads nothing.
                // The progress shown here is hidden by the upload_cover or upload_img branch in
                // onSuccess or onFailure.
                if (Index == 1) {
                    viewDelegate.showProgress(getResources().getString(R.string.common_layout));
                    loginModel.uploadCover(path);
                } else if (Index == 2) {
                    viewDelegate.showProgress(getResources().getString(R.string.common_layout));
                    loginModel.uploadImage(path);
                }
            }
        }
    }

    /**
     * Shows a one-button action sheet; tapping the only entry (which == 0) requests storage
     * permission and then opens the cover picker, whose result reaches onActivityResult with Index
     * already set to 1 by the caller.
     */
    private void createDialog() {
        List<String> mList = new ArrayList<>();
        mList.add(getActivity().getResources().getString(R.string.replace_cover));
        new IOSActionSheet.Builder(getActivity())
                .otherButtonTitlesSimple(mList)
                .itemClickListener((actionSheet, which, entity) -> {
                    if (which == 0) {

                        MPermissions mPermissions = new MPermissions(this);
                        mPermissions.request(getString(R.string.app_permission), permissions, new MPermissions.PermissionsCallback() {
                            @Override
                            public void onGranted() {
                                PhotoUtils.pickCover(MyFragment.this);
                            }

                            @Override
                            public void onDenied() {

                            }
                        });
                    }
                })
                .show();
    }

    /**
     * Static so it can be called from other screens with any activity. The share dialog is built
     * and shown only after Glide delivers the user's avatar as a bitmap, because that bitmap is
     * saved to a file and used as the share cover. If the avatar never loads, no dialog appears.
     * The QR listener is attached to the builder before the bitmap arrives, so it is in place when
     * create() runs.
     */
    public static void createFilterDialog(Activity activity, int type, boolean self, final String webUrl) {
        ShareDialog.ShareBuilder shareBuilder = new ShareDialog.ShareBuilder(activity);
        shareBuilder.setType(type);
        shareBuilder.setSelf(self);
        // Reads the cached user once; both Glide callbacks below use this same reference.
        User userBean = AppDroid.getInstance().getUserInfo();
        Glide.with(activity).asBitmap().load(userBean.getUser().getAvatar()).centerCrop().into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (resource != null) {
                    ShareDetailBean shareDetailBean = new ShareDetailBean();
                    // Copies the cached user's fields into a UserBean, using the nickname as the
                    // remark name, so the share target describes the current user.
                    UserBean userBean1 = new UserBean(userBean.getUser().getNickname(), userBean.getUser().getPinyin());
                    userBean1.setAppUserId(String.valueOf(userBean.getUser().getAppUserId()));
                    userBean1.setAccid(userBean.getUser().getAccid());
                    userBean1.setNickname(userBean.getUser().getNickname());
                    userBean1.setAvatar(userBean.getUser().getAvatar());
                    userBean1.setAge(userBean.getUser().getAge());
                    userBean1.setPinyin(userBean.getUser().getPinyin());
                    userBean1.setRemarkName(userBean.getUser().getNickname());
                    shareDetailBean.setUserBean(userBean1);
                    shareDetailBean.setId(String.valueOf(userBean.getUser().getAppUserId()));
                    // Type 1 together with setFromMyCenter(true) marks this as a share of the
                    // user's own profile rather than of a single post.
                    shareDetailBean.setType(1);

                    shareDetailBean.setFromMyCenter(true);

                    shareDetailBean.setTitle("我在交宠留下了一些动态，只给最亲密的人看");
                    // BitmapUtils.saveToFile writes the loaded avatar to disk; the dialog gets
                    // that file path, not the Bitmap.
                    shareDetailBean.setCoverPath(BitmapUtils.saveToFile(resource));
                    shareDetailBean.setWebUrl(webUrl);
                    shareDetailBean.setContent("发现同伴 发现更多宠物");
                    shareBuilder.setShareData(shareDetailBean);
                    shareBuilder.create().show();
                }
            }
        });
        // Tapping the QR option loads the avatar again and builds a ShareUserDialog from a profile
        // share built the same way, except that no content text is set.
        shareBuilder.setOnShareQrClickListener(() -> {
            ShareUserDialog.ShareUserBuilder shareUserBuilder = new ShareUserDialog.ShareUserBuilder(activity);
            Glide.with(activity).asBitmap().load(userBean.getUser().getAvatar()).centerCrop().into(new CustomTarget<Bitmap>() {
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (resource != null) {
                        ShareDetailBean shareDetailBean = new ShareDetailBean();
                        UserBean userBean1 = new UserBean(userBean.getUser().getNickname(), userBean.getUser().getPinyin());
                        userBean1.setAppUserId(String.valueOf(userBean.getUser().getAppUserId()));
                        userBean1.setAccid(userBean.getUser().getAccid());
                        userBean1.setNickname(userBean.getUser().getNickname());
                        userBean1.setAvatar(userBean.getUser().getAvatar());
                        userBean1.setAge(userBean.getUser().getAge());
                        userBean1.setPinyin(userBean.getUser().getPinyin());
                        userBean1.setRemarkName(userBean.getUser().getNickname());
                        shareDetailBean.setUserBean(userBean1);
                        shareDetailBean.setId(String.valueOf(userBean.getUser().getAppUserId()));
                        shareDetailBean.setType(1);
                        shareDetailBean.setFromMyCenter(true);
                        shareDetailBean.setTitle("我在交宠留下了一些动态，只给最亲密的人看");
                        shareDetailBean.setCoverPath(BitmapUtils.saveToFile(resource));
                        shareDetailBean.setWebUrl(webUrl);
                        shareUserBuilder.setShareDetailBean(shareDetailBean);
                        shareUserBuilder.create().show();
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                }
            });
        });
    }

    @Override
    protected void onSuccess(int tag, Object object, int id) {
        super.onSuccess(tag, object, id);
        // Each tag matches one request sent by this fragment; the branches below form the two
        // upload chains and the two halves of query().
        if (tag == R.id.usercenter) {
            personCenter = (PersonCenter) object;
            // With no cached user, query() sends no pet request, so this response is the one that
            // must stop the refresh spinner; when logged in the pet info branch stops it.
            if (AppDroid.getInstance().getUserInfo() == null) {
                ((MyDelegate) viewDelegate).refreshLayout.finishRefresh();
            }
            // Fans, follows and likes are updated only when non-empty, so an empty value keeps the
            // previous text; the friend count is always written after conversion to a string.
            if (!StringUtils.isEmpty(personCenter.getFansNum())) {
                ((MyDelegate) viewDelegate).myFansValue.setText(StartUtils.formatBigNum(personCenter.getFansNum()));
            }
            ((MyDelegate) viewDelegate).myFriendsValue.setText(StartUtils.formatBigNum(String.valueOf(personCenter.getFriendNum())));
            if (!StringUtils.isEmpty(personCenter.getFollowNum())) {
                ((MyDelegate) viewDelegate).myFocusValue.setText(StartUtils.formatBigNum(personCenter.getFollowNum()));
            }
            if (!StringUtils.isEmpty(personCenter.getLikeNum())) {
                ((MyDelegate) viewDelegate).myWonThePraiseValue.setText(StartUtils.formatBigNum(personCenter.getLikeNum()));
            }
            ((MyDelegate) viewDelegate).showCategoryList(personCenter.getMyList(), personCenter.getLikeList());
        } else if (tag == R.id.getPetInfoByAppUserId) {
            ((MyDelegate) viewDelegate).refreshLayout.finishRefresh();
            // Appends a footer item (isfoot = 1) after the server's pets so the adapter always
            // ends with one non-pet entry; an empty pet list shows only the footer.
            PetBean petBean = ((PetBean) object);
            List<PetBean.PetInfoListBean> list = petBean.getPetInfoList();
            PetBean.PetInfoListBean petInfoListBean = new PetBean.PetInfoListBean();
            petInfoListBean.setIsfoot(1);
            list.add(list.size(), petInfoListBean);
            ((MyDelegate) viewDelegate).AddPetInfoAdapter.setList(list);
        } else if (tag == R.id.share) {
            ShareBean bean = (ShareBean) object;
        } else if (tag == R.id.upload_cover) {
            // Cover chain, second step: the upload returned a URL, which setCover now saves on the
            // profile; no progress is shown for that call.
            viewDelegate.hideProgress();
            uploadHeaderBean = (UploadHeaderBean) object;
            loginModel.setCover(uploadHeaderBean.getUrl());
        } else if (tag == R.id.setcover) {
            // Cover chain, last step: the returned user replaces the cached one, then query() and
            // setUserInfo() redraw counts, pets, avatar and cover from it.
            User userBean = (User) object;
            AppDroid.getInstance().remove();
            AppDroid.getInstance().setUserInfo(userBean);
            query();
            setUserInfo();
            viewDelegate.showToast(getResources()
                    .getString(R.string.common_upload_success));
        } else if (tag == R.id.upload_img) {
            // Avatar chain, second step: the uploaded image URL is saved as the head image through
            // setHeadImg.
            viewDelegate.hideProgress();
            UploadHeaderBean headerBean = (UploadHeaderBean) object;
            loginModel.setHeadImg(headerBean.getUrl());
        } else if (tag == R.id.sethead_img) {
            // Avatar chain, last step: it refreshes the cache and view like the cover branch, and
            // also pushes the new avatar URL to the NIM user service.
            User userBean = (User) object;
            AppDroid.getInstance().remove();
            AppDroid.getInstance().setUserInfo(userBean);
            query();
            setUserInfo();
            viewDelegate.showToast(getResources()
                    .getString(R.string.common_upload_success));
            // Only the AVATAR field is sent to NIM; the callback ignores the result, so a failed
            // update leaves no trace here.
            Map<UserInfoFieldEnum, Object> fields = new HashMap<>(1);
            fields.put(UserInfoFieldEnum.AVATAR, userBean.getUser().getAvatar());
            NIMClient.getService(UserService.class).updateUserInfo(fields).setCallback(new RequestCallbackWrapper<Void>() {
                @Override
                public void onResult(int code, Void result, Throwable exception) {

                }
            });
        }
    }

    @Override
    protected void onFailure(int tag, Object object, int id, String msg) {
        super.onFailure(tag, object, id, msg);
        // A failed profile request stops the spinner and clears the category lists by passing null
        // for both.
        if (tag == R.id.usercenter) {
            ((MyDelegate) viewDelegate).refreshLayout.finishRefresh();
            ((MyDelegate) viewDelegate).showCategoryList(null, null);

        } else if (tag == R.id.getPetInfoByAppUserId) {
            ((MyDelegate) viewDelegate).refreshLayout.finishRefresh();
        } else if (tag == R.id.share) {
            // Share and upload failures hide the progress dialog and show the server message; a
            // failed setCover or setHeadImg has no branch here.
            viewDelegate.hideProgress();
            viewDelegate.showToast(msg);
        } else if (tag == R.id.upload_cover) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(msg);
        } else if (tag == R.id.upload_img) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(msg);
        }

    }

    @Override
    public void onShow() {
        super.onShow();
        // Redraws the header from the cached user each time the tab becomes visible, without
        // sending any request.
        setUserInfo();
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    /**
     * Draws the header from the cached user only; with no user, every view keeps what it showed
     * before.
     */
    private void setUserInfo() {

        User userBean = AppDroid.getInstance().getUserInfo();
        if (userBean != null) {

            // Sex "1" uses the female icon as both the placeholder and the error image of the
            // rounded avatar; any other value, or an empty one, uses the male icon.
            if (!TextUtils.isEmpty(userBean.getUser().getSex())) {
                ImageUtils.displayRoundedCorners(getActivity(), userBean.getUser().getAvatar(),
                        getActivity().getResources().getDimensionPixelSize(R.dimen.dp35),
                        ((MyDelegate) viewDelegate).petTransmit,
                        userBean.getUser().getSex().equals("1") ?
                                R.drawable.icon_female : R.drawable.icon_male,
                        userBean.getUser().getSex().equals("1") ?
                                R.drawable.icon_female : R.drawable.icon_male
                );
            } else {
                ImageUtils.displayRoundedCorners(getActivity(), userBean.getUser().getAvatar(),
                        getActivity().getResources().getDimensionPixelSize(R.dimen.dp35),
                        ((MyDelegate) viewDelegate).petTransmit, R.drawable.icon_male, R.drawable.icon_male
                );
            }
            if (!StringUtils.isEmpty(userBean.getUser().getNickname())) {
                ((MyDelegate) viewDelegate).tvRealName1.setText(userBean.getUser().getNickname());

            }
            // The sex badge shows male for "0" and female for "1"; any other value or an empty one
            // hides it with GONE.
            if (!StringUtils.isEmpty(userBean.getUser().getSex())) {
                if (userBean.getUser().getSex().equals("0")) {
                    ((MyDelegate) viewDelegate).petMyMale.setImageResource(R.drawable.pet_my_male);
                    ((MyDelegate) viewDelegate).petMyMale.setVisibility(View.VISIBLE);
                } else if (userBean.getUser().getSex().equals("1")) {
                    ((MyDelegate) viewDelegate).petMyMale.setImageResource(R.drawable.pet_my_female);
                    ((MyDelegate) viewDelegate).petMyMale.setVisibility(View.VISIBLE);
                } else {
                    ((MyDelegate) viewDelegate).petMyMale.setVisibility(View.GONE);
                }
            } else {
                ((MyDelegate) viewDelegate).petMyMale.setVisibility(View.GONE);
            }
        }

        // The cover is loaded as a Drawable and set as the title layout's background, since that
        // view is not an ImageView; with no cover URL the background is left unchanged.
        if (userBean != null && !StringUtil.isEmpty(userBean.getUser().getCover())) {
            Glide.with(this).load(userBean.getUser().getCover())
                    .placeholder(R.mipmap.ic_launcher)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            ((MyDelegate) viewDelegate).titleLayout.setBackground(resource);
                        }
                    });
        }

    }

    /**
     * Opens the friends screen with currentIndex set to indx; the callers pass 0, 1 or 2.
     */
    public void StartForActivity(int indx) {
        Intent intent = new Intent(getActivity(), MyAllFriendsActivity.class);
        intent.putExtra("currentIndex", indx);
        IntentUtils.startActivity(intent, getActivity());
    }

    /**
     * friendModel.userCenter() is always sent, logged in or not; the pet request needs the cached
     * user's app user id.
     */
    public void query() {
        User userInfo = AppDroid.getInstance().getUserInfo();
        friendModel.userCenter();
        if (userInfo != null) {
            petModel.getPetInfoByAppUserId(userInfo.getUser().getAppUserId());
        } else {
            // Without a user no pet request is sent, so the list is set directly to the footer
            // item alone, as the pet info branch does for an empty server list.
            List<PetBean.PetInfoListBean> list = new ArrayList<>();
            PetBean.PetInfoListBean petInfoListBean = new PetBean.PetInfoListBean();
            petInfoListBean.setIsfoot(1);
            list.add(list.size(), petInfoListBean);
            ((MyDelegate) viewDelegate).AddPetInfoAdapter.setList(list);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResponse(Message msg) {
        super.onResponse(msg);
        // Both messages redraw the header from the cache; only refrensh_user_info also reloads
        // counts and pets from the server.
        if (msg.what == R.id.refrensh_user_info) {
            query();
            setUserInfo();
        } else if (msg.what == R.id.refrensh_head) {
            setUserInfo();
        }
    }

    /**
     * Shared by both pickers; each click requests WRITE_EXTERNAL_STORAGE through MPermissions
     * before opening a picker.
     */
    public static String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };


}
