/*
 * Shows a single post with its pictures or video, loaded by id, and lets the viewer like it,
 * comment on it, follow the author, share it or report it. The owner of a rejected post can delete
 * it or publish it again. onCreate reads the ids from the intent, binds every click handler and
 * then calls query. The answer arrives in onSuccess under R.id.getDynamicListById and is stored in
 * dynamicBean, which drives ShowPhoto or PlayVideo and then initData. Every later request goes
 * through one of the model objects and comes back to onSuccess by sourceId, where dynamicBean and
 * the on-screen counters are updated in place. When the screen closes, the like state and like
 * count go back to the caller through setResult.
 */
package com.ly.pet_social.ui.home.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.ctetin.expandabletextviewlibrary.app.LinkType;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.ly.pet_social.AppDroid;
import com.ly.pet_social.R;
import com.ly.pet_social.adapter.GridImageAdapter;
import com.ly.pet_social.adapter.PhotoPager;
import com.ly.pet_social.api.ReportTypeEnum;
import com.ly.pet_social.api.model.FriendModel;
import com.ly.pet_social.api.model.HomeModel;
import com.ly.pet_social.api.model.LoginModel;
import com.ly.pet_social.api.model.MessageModel;
import com.ly.pet_social.api.model.PublicModel;
import com.ly.pet_social.api.orderByColumnEnum;
import com.ly.pet_social.base.BaseActivity;
import com.ly.pet_social.bean.AtListBean;
import com.ly.pet_social.bean.CommentListBean;
import com.ly.pet_social.bean.DynamicBean;
import com.ly.pet_social.bean.DynamicPetBean;
import com.ly.pet_social.bean.FollowBean;
import com.ly.pet_social.bean.ReportBean;
import com.ly.pet_social.bean.ShareDetailBean;
import com.ly.pet_social.bean.User;
import com.ly.pet_social.bean.UserBean;
import com.ly.pet_social.constant.Constant;
import com.ly.pet_social.dialog.IOSActionSheet;
import com.ly.pet_social.dialog.ReplyDialog;
import com.ly.pet_social.dialog.ShareDialog;
import com.ly.pet_social.dialog.SharePosterDialog;
import com.ly.pet_social.listener.CustomClickListener;
import com.ly.pet_social.ui.home.fragment.HomeAttentionFragment;
import com.ly.pet_social.ui.home.view.DynamicDetailPicsDelegate;
import com.ly.pet_social.ui.home.view.MainActivity;
import com.ly.pet_social.ui.publish.PublishActivity;
import com.ly.pet_social.utils.ButtonUtils;
import com.ly.pet_social.utils.EventUtils;
import com.ly.pet_social.utils.ImageUtils;
import com.ly.pet_social.utils.PhotoUtils;
import com.ly.pet_social.utils.StartUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.tencent.mmkv.MMKV;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import library.common.framework.logic.permissions.MPermissions;
import library.common.framework.ui.dialog.CommonDialog;
import library.common.util.BitmapUtils;
import library.common.util.ClickChecker;
import library.common.util.IntentUtils;
import library.common.util.TimeUtils;

import org.json.JSONObject;

/**
 * Implements the pager's double-click callback so that a double tap on a photo likes the post, in
 * the same way as a tap on the blank area of the video.
 */
public class DynamicDetailPicsActivity extends BaseActivity<DynamicDetailPicsDelegate> implements PhotoPager.OnDoubleClickListener {
    /**
     * The whole list is requested each time the photo or video picker is about to open, from three
     * different places, and refusing it finishes this activity.
     */
    public static String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * dynamicId, commentId and replyId are sent unchanged to getDynamicListById, and they are also
     * forwarded to DynamicCommentActivity when isTop is set.
     */
    public String dynamicId;
    public String commentId;
    /**
     * Sort direction sent with every query. Nothing in this class changes it from "desc".
     */
    private String isAsc = "desc";  //desc降序 asc 升序
    /**
     * currentPage and limit are fixed at 1 and 10 here, so every query, including reloads, asks
     * for the first page.
     */
    int currentPage = 1;
    int limit = 10;
    /**
     * Stays null until the first successful load. The attention, like, comment-list, share and
     * avatar handlers return early while it is still null.
     */
    DynamicBean dynamicBean = null;
    private boolean flag = true;
    HomeModel homeModel;
    FriendModel friendModel;
    LoginModel loginModel;
    PublicModel publicModel;

    MessageModel messageModel;
    //是否可以播放
    private boolean isPlay;
    //是否暂停
    private boolean isPause;
    //外部辅助的旋转，帮助全屏
    private OrientationUtils orientationUtils;
    //用来传递返回到主页面位置
    private int position;
    /**
     * Starts from the "count" extra, -1 when absent, and is overwritten after each like or unlike
     * response. The back arrow returns this field, while onBackPressed reads the count from
     * dynamicBean instead.
     */
    private int count;
    /**
     * When true, each successful load opens DynamicCommentActivity straight away. A
     * refrensh_detail message in onResponse can reset it.
     */
    private boolean isTop;
    public int type;
    public String appUserId;
    /**
     * Only forwarded to DynamicCommentActivity, with -1 when the intent did not carry it.
     */
    private int relateType;
    /**
     * Forwarded to DynamicCommentActivity both from the comment-list button and from the automatic
     * open after loading.
     */
    private String nickname;
    public String replyId;


    /**
     * Puts five extras on the intent. position, count, relateType, type and appUserId are not set,
     * so onCreate falls back to -1 or null for them. For example, relateType arrives as -1 and is
     * forwarded as -1.
     */
    public static void startActivity(Activity context, String commentId, String dynamicId, String replyId, boolean isTop, String nickName) {
        Intent intent = new Intent(context, DynamicDetailPicsActivity.class);
        intent.putExtra("commentId", commentId);
        intent.putExtra("dynamicId", dynamicId);
        intent.putExtra("replyId", replyId);
        intent.putExtra("isTop", isTop);
        intent.putExtra("nickname", nickName);
        context.startActivity(intent);
    }

    @Override
    protected Class<DynamicDetailPicsDelegate> getDelegateClass() {
        return DynamicDetailPicsDelegate.class;
    }

    /**
     * The order matters. Extras are read first, then the models are obtained, and the photo
     * adapter is built before the handlers that pass it to PhotoUtils. query runs last, so all
     * handlers exist before any data can arrive.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        position = getIntent().getIntExtra("position", -1);
        count = getIntent().getIntExtra("count", -1);
        relateType = getIntent().getIntExtra("relateType", -1);
        isTop = getIntent().getBooleanExtra("isTop", false);
        nickname = getIntent().getStringExtra("nickname");
        type = getIntent().getIntExtra("type", -1);
        commentId = getIntent().getStringExtra("commentId");
        dynamicId = getIntent().getStringExtra("dynamicId");
        appUserId = getIntent().getStringExtra("appUserId");
        replyId = getIntent().getStringExtra("replyId");
        // The requests made through these models are answered in onSuccess and onFailure below,
        // matched by a sourceId such as R.id.addFollow.
        homeModel = this.findLogic(new HomeModel(this));
        friendModel = this.findLogic(new FriendModel(this));
        loginModel = findLogic(new LoginModel(this));
        publicModel = this.findLogic(new PublicModel(this));
        messageModel = findLogic(new MessageModel(this));
        //图片，视频选择
        addPhotoImageAdapter = new GridImageAdapter(this, onAddPicClickListener);
        // The action is chosen by the button's current text, not by a flag. The private-chat text
        // opens a one-to-one chat with the author's accid. The add-attention text follows or
        // unfollows depending on isIsFollow. After addFollow succeeds the text becomes private
        // chat, so the next tap opens the chat.
        viewDelegate.setOnClickListener(view -> {
            // A true result from ClickChecker.check ends the handler without doing anything. The
            // same guard is used by the back arrow and comment-list handlers.
            if (ClickChecker.check(view)) {
                return;
            }
            if (viewDelegate.activityDynamicAttetion.getText().toString().equals(getResources().getString(R.string.btn_private_chat))) {
                if (dynamicBean != null) {
                    NimUIKit.startP2PSession(this, dynamicBean.getDynamicCommentList().getAppUser().getAccid());
                }
            } else if (viewDelegate.activityDynamicAttetion.getText().toString().equals(getResources().getString(R.string.pet_home_add_attention))) {
                if (dynamicBean != null) {
                    if (dynamicBean.getDynamicCommentList().isIsFollow()) {
                        // Each progress indicator shown before a request is hidden in the matching
                        // onSuccess branch.
                        viewDelegate.showProgress("");
                        friendModel.delFollow(dynamicBean.getDynamicCommentList().getAppUserId());

                    } else {
                        viewDelegate.showProgress("");
                        friendModel.addFollow(dynamicBean.getDynamicCommentList().getAppUserId());
                    }
                }
            }
        }, R.id.activity_dynamic_attetion);
        //返回
        viewDelegate.setOnClickListener(view -> {
            //释放所有
            if (ClickChecker.check(view)) {
                return;
            }
            if (orientationUtils != null) {
                orientationUtils.backToProtVideo();
            }
            // A true return means a fullscreen player window was closed, so the tap is used up and
            // the activity stays open.
            if (GSYVideoManager.backFromWindowFull(this)) {
                return;
            }
            // This intent is passed to setResult and never started. The caller reads position,
            // isLike and count from it.
            Intent intent = new Intent(this, HomeAttentionFragment.class);
            intent.putExtra("position", position);
            // isLike is included only after a load has succeeded, and count is always sent, even
            // when it is still -1.
            if (dynamicBean != null && dynamicBean.getDynamicCommentList() != null) {
                intent.putExtra("isLike", dynamicBean.getDynamicCommentList().isIsLike());
            }
            intent.putExtra("count", count);
            setResult(RESULT_OK, intent);
            finish();
        }, R.id.iv_left);
        //点赞
        viewDelegate.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick() {
                if (dynamicBean == null) {
                    return;
                }
                if (dynamicBean.getDynamicCommentList().isIsLike()) {
                    viewDelegate.showProgress("");
                    homeModel.removeLikeDynamic(dynamicBean.getDynamicCommentList().getId());
                } else {
                    viewDelegate.showProgress("");
                    homeModel.likeDynamic(dynamicBean.getDynamicCommentList().getId());
                }
            }

            @Override
            protected void onFastClick() {
                viewDelegate.showToast("请不要重复点击");
            }
        }, R.id.pet_dynamic_like_layout);
        //评论动态
        viewDelegate.setOnClickListener(view -> {
            //状态2：审核不通过
            ReplyDialog.show(DynamicDetailPicsActivity.this, 0, "").setListener((fragment, content) -> {
                if (dynamicBean.getDynamicCommentList().getStatus().equals("2")) {
                    viewDelegate.showToast("你的动态违规了，不能发评论或者回复");
                    fragment.dismiss();
                } else {
                    fragment.dismiss();
                    viewDelegate.showProgress("");
                    // The response comes back as R.id.comment_dynamic, which raises the comment
                    // counter by one.
                    publish_dynamic(dynamicBean.getDynamicCommentList().getId(), content);
                }
            });
        }, R.id.commit_tv);
        //评论点击
        viewDelegate.setOnClickListener(view -> {
            if (ClickChecker.check(view)) {
                return;
            }
            if (dynamicBean == null) {
                return;
            }
            // Opens the comment list with isTop set to false, whereas the automatic open after
            // loading passes the current isTop.
            Intent intent = new Intent(DynamicDetailPicsActivity.this, DynamicCommentActivity.class);
            intent.putExtra("dynamicId", String.valueOf(dynamicBean.getDynamicCommentList().getId()));
            intent.putExtra("isTop", false);
            intent.putExtra("nickname", nickname);
            IntentUtils.startActivity(intent, this);
        }, R.id.pet_dynamic_chat_layout);
        //动态详情分享
        viewDelegate.setOnClickListener(view -> {
            if (dynamicBean == null) {
                return;
            }
            if (dynamicBean.getDynamicCommentList().getStatus().equals("2")) {
                new CommonDialog(this, "", "动态违规啊! 请修改后重新提交", "删除动态", "我要修改", new CommonDialog.OnClickCallBack() {
                    @Override
                    public void rightClick() {
                        //这个是我要修改的相机照片，视频的选择
                        new MPermissions(DynamicDetailPicsActivity.this).request(getString(R.string.app_permission), permissions, new MPermissions.PermissionsCallback() {
                            @Override
                            public void onGranted() {
                                PhotoUtils.ChoosePhoto(DynamicDetailPicsActivity.this, addPhotoImageAdapter);
                            }

                            @Override
                            public void onDenied() {
                                finish();
                            }
                        });
                    }

                    @Override
                    public void leftClick() {
                        if (dynamicBean != null) {
                            // The delete response arrives as R.id.delDynamic_id, which closes this
                            // screen and posts a refresh event.
                            publicModel.delDynamicid(dynamicBean.getDynamicCommentList().getId());
                        }
                    }
                }).show();
            } else {
                User user = AppDroid.getInstance().getUserInfo();
                if (user != null) {
                    if (dynamicBean.getDynamicCommentList().getAppUserId() == (user.getUser().getAppUserId())) {
                        creatDynamicDialog(DynamicDetailPicsActivity.this, dynamicBean.getDynamicCommentList(), 0, true, Constant.API_URL_QZ + "api/share/page", messageModel, publicModel);
                    } else {
                        creatDynamicDialog(DynamicDetailPicsActivity.this, dynamicBean.getDynamicCommentList(), 0, false, Constant.API_URL_QZ + "api/share/page", messageModel, publicModel);
                    }
                }
            }
        }, R.id.pet_dynamic_transmit_layout);
        //动态详情头像
        viewDelegate.setOnClickListener(view -> {
            User user = AppDroid.getInstance().getUserInfo();
            if (user != null && dynamicBean != null) {
                if (dynamicBean.getDynamicCommentList().getAppUser().getAppUserId() == user.getUser().getAppUserId()) {
                    EventUtils.postMessage(R.id.start_other_people);
                    StartUtils.closeRegistActivity();
                    finish();
                } else {
                    PetOtherPersonActivity.startActivity(DynamicDetailPicsActivity.this, dynamicBean.getDynamicCommentList().getAppUser().getAccid());
                }
            }
        }, R.id.user_iv);
        //上面解决所有点击事件
        query();
    }

    /**
     * The loading view shown here is hidden by both the success branch and the failure branch for
     * getDynamicListById. Every call reuses the same ids, page and limit.
     */
    private void query() {
        viewDelegate.showLoadView();
        homeModel.getDynamicListById(commentId, dynamicId, replyId, isAsc, "", orderByColumnEnum.getDynamicListById.getColumnType(), currentPage, limit);

    }

    /**
     * Builds a JSON object with the two keys through Gson. For example, post 42 with the text "hi"
     * gives dynamicId 42 and content "hi".
     */
    private void publish_dynamic(int dynamicId, String content) {
        Map map = new HashMap();
        map.put("dynamicId", dynamicId);
        map.put("content", content);
        String param = GsonUtils.toJson(map);
        homeModel.saveDynamicComment(param);
    }

    /*=========================CHOOSE_PHOTO图片选择================================*/
    GridImageAdapter addPhotoImageAdapter;
    /**
     * Used by addPhotoImageAdapter, so that adding a picture goes through the same permission gate
     * as the dialogs.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            checkWriteStoragePermission();
        }
    };

    /**
     * Requests the full permissions list, not only storage. Denial finishes the activity, and a
     * grant opens PhotoUtils.ChoosePhoto with the shared adapter.
     */
    private void checkWriteStoragePermission() {
        new MPermissions(this).request(getString(R.string.app_permission), permissions, new MPermissions.PermissionsCallback() {
            @Override
            public void onGranted() {
                PhotoUtils.ChoosePhoto(DynamicDetailPicsActivity.this, addPhotoImageAdapter);
            }

            @Override
            public void onDenied() {
                finish();
            }
        });
    }

    /**
     * One dispatcher for every model response, selected by sourceId. Branches other than the load
     * assume that dynamicBean has already been set.
     */
    @Override
    protected void onSuccess(int sourceId, Object result, int rspCode) {
        super.onSuccess(sourceId, result, rspCode);
        if (sourceId == R.id.getDynamicListById) {
            viewDelegate.hideLoadView();
            // Each load, including reloads triggered by refrensh_detail, replaces the whole bean.
            dynamicBean = (DynamicBean) result;
            if (dynamicBean != null) {
                // Only the first file chooses the layout. Type 1 shows the photo pager and page
                // label, and type 2 shows the player. An empty list or any other type leaves the
                // views as the layout set them.
                if (dynamicBean.getDynamicCommentList().getDynamicFileList() != null && dynamicBean.getDynamicCommentList().getDynamicFileList().size() > 0) {
                    if (dynamicBean.getDynamicCommentList().getDynamicFileList().get(0).getType() == 1) {
                        viewDelegate.photoSwitch.setVisibility(View.VISIBLE);
                        viewDelegate.playerVideo.setVisibility(View.GONE);
                        viewDelegate.videoLayout.setVisibility(View.GONE);
                        ShowPhoto();
                        viewDelegate.pageText.setVisibility(View.VISIBLE);
                    } else if (dynamicBean.getDynamicCommentList().getDynamicFileList().get(0).getType() == 2) {
                        viewDelegate.photoSwitch.setVisibility(View.GONE);
                        viewDelegate.playerVideo.setVisibility(View.VISIBLE);
                        //视频播放
                        viewDelegate.videoLayout.setVisibility(View.VISIBLE);
                        PlayVideo();
                        viewDelegate.pageText.setVisibility(View.GONE);
                    }
                }
                // Runs after the media views are chosen so that the counters, author details and
                // tags match the new bean.
                initData(dynamicBean);
                // Reopens the comment screen on every successful load while isTop stays true,
                // including reloads whose message set it to true.
                if (isTop) {
                    Intent intent = new Intent(this, DynamicCommentActivity.class);
                    intent.putExtra("isTop", isTop);
                    intent.putExtra("relateType", relateType);
                    intent.putExtra("commentId", commentId);
                    intent.putExtra("dynamicId", dynamicId);
                    intent.putExtra("replyId", replyId);
                    intent.putExtra("nickname", nickname);
                    intent.putExtra("appUserId", appUserId);
                    startActivity(intent);
                }
                User user = AppDroid.getInstance().getUserInfo();
                // Own rejected post: the content stays visible, the no-content view is hidden and
                // the delete or modify dialog appears. Someone else's rejected post: the media,
                // title and bottom bar are hidden and only the no-content view remains.
                if (dynamicBean.getDynamicCommentList().getAppUserId() == (user.getUser().getAppUserId())) {
                    //这个是我自己的，审核不通过的
                    if (dynamicBean.getDynamicCommentList().getStatus().equals("2")) {
                        viewDelegate.dynamicShowNoContent.setVisibility(View.GONE);
                        viewDelegate.photoSwitch.setVisibility(View.VISIBLE);
                        viewDelegate.videoLayout.setVisibility(View.VISIBLE);
                        viewDelegate.vTitle1.setVisibility(View.VISIBLE);
                        viewDelegate.detailBottomLayout.setVisibility(View.VISIBLE);
                        new CommonDialog(this, "", "动态违规啊! 请修改后重新提交", "删除动态", "我要修改", new CommonDialog.OnClickCallBack() {
                            @Override
                            public void rightClick() {
                                //这个是我要修改的相机照片，视频的选择
                                new MPermissions(DynamicDetailPicsActivity.this).request(getString(R.string.app_permission), permissions, new MPermissions.PermissionsCallback() {
                                    @Override
                                    public void onGranted() {
                                        PhotoUtils.ChoosePhoto(DynamicDetailPicsActivity.this, addPhotoImageAdapter);
                                    }

                                    @Override
                                    public void onDenied() {
                                        finish();
                                    }
                                });
                            }

                            @Override
                            public void leftClick() {
                                if (dynamicBean != null) {
                                    publicModel.delDynamicid(dynamicBean.getDynamicCommentList().getId());
                                }
                            }
                        }).show();
                    }
                } else {
                    //别人
                    if (dynamicBean.getDynamicCommentList().getStatus().equals("2")) {
                        viewDelegate.dynamicShowNoContent.setVisibility(View.VISIBLE);
                        viewDelegate.photoSwitch.setVisibility(View.GONE);
                        viewDelegate.videoLayout.setVisibility(View.GONE);
                        viewDelegate.vTitle1.setVisibility(View.GONE);
                        viewDelegate.detailBottomLayout.setVisibility(View.GONE);
                        // The option button sends the user back to the main screen in place of the
                        // hidden post.
                        viewDelegate.tvOption.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EventUtils.postMessage(R.id.show_attention_publish);
                                Intent intent = new Intent(DynamicDetailPicsActivity.this, MainActivity.class);
                                // NEW_TASK with CLEAR_TASK drops the whole back stack, so
                                // MainActivity becomes the only screen. The show_attention_publish
                                // event is posted before it starts.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                StartUtils.closeRegistActivity();
                                startActivity(intent);
                                finish();
                            }
                        });
                    }
                }
            }
        } else if (sourceId == R.id.addFollow) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(getString(R.string.message_attention_success));
            // isIsExit decides whether follow_attention is broadcast. The IM friend list and the
            // button text change in both cases.
            if (((FollowBean) result).isIsExit()) {
                EventUtils.postMessage(R.id.follow_attention);
            }
            StartUtils.AddFriends(dynamicBean.getDynamicCommentList().getAppUser().getAccid());
            // Changing the text also changes what the next tap on this button does (see the
            // handler in onCreate).
            viewDelegate.activityDynamicAttetion.setText(getResources().getString(R.string.btn_private_chat));
        } else if (sourceId == R.id.delFollow) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(getString(R.string.message_cancle_attention_success));
            if (((FollowBean) result).isIsExit()) {
                EventUtils.postMessage(R.id.follow_attention);
            }
            StartUtils.DelFriends(dynamicBean.getDynamicCommentList().getAppUser().getAccid());
            viewDelegate.activityDynamicAttetion.setText(getResources().getString(R.string.pet_home_add_attention));
        } else if (sourceId == R.id.likeDynamic) {
            viewDelegate.hideProgress();
            viewDelegate.petDynamicLikeIv.setImageResource(R.drawable.pet_recommend_like);
            dynamicBean.getDynamicCommentList().setIsLike(true);
            viewDelegate.showToast(getResources().getString(R.string.pet_isLike_success));
            // count is set to the old value plus one before the bean is raised, so both end equal.
            // For example, 5 likes gives count 6, bean 6 and the label "6".
            count = dynamicBean.getDynamicCommentList().getLikeCount() + 1;
            dynamicBean.getDynamicCommentList().setLikeCount(dynamicBean.getDynamicCommentList().getLikeCount() + 1);
            viewDelegate.petDynamicLikeIvCount.setText(String.valueOf(dynamicBean.getDynamicCommentList().getLikeCount()));
        } else if (sourceId == R.id.removelikeDynamic) {
            viewDelegate.hideProgress();
            viewDelegate.petDynamicLikeIv.setImageResource(R.drawable.pet_dynamic_no_like);
            dynamicBean.getDynamicCommentList().setIsLike(false);
            viewDelegate.showToast(getResources().getString(R.string.pet_isLike_cancle));
            // Keeps the count from going below zero. 1 becomes 0 through the else branch, and 0
            // stays 0 where it would otherwise become -1. count then copies the bean's value.
            if ((dynamicBean.getDynamicCommentList().getLikeCount() - 1) > 0) {
                dynamicBean.getDynamicCommentList().setLikeCount(dynamicBean.getDynamicCommentList().getLikeCount() - 1);
            } else {
                dynamicBean.getDynamicCommentList().setLikeCount(0);
            }
            count = dynamicBean.getDynamicCommentList().getLikeCount();
            viewDelegate.petDynamicLikeIvCount.setText(String.valueOf(dynamicBean.getDynamicCommentList().getLikeCount()));
        } else if (sourceId == R.id.comment_dynamic) {
            viewDelegate.showToast("新增动态评论成功");
            viewDelegate.hideProgress();
            try {
                // The result is serialised back to JSON so that its "comment" field can be read.
                // When that key is missing, the JSONException jumps to the catch and the counter
                // is not raised, although the toast and the hidden progress have already happened.
                JSONObject object = new JSONObject(GsonUtils.toJson(result));
                CommentListBean commentBean = (CommentListBean) GsonUtils.fromJson(object.getString("comment"), CommentListBean.class);
                dynamicBean.getDynamicCommentList().setCommentCount(dynamicBean.getDynamicCommentList().getCommentCount() + 1);
                viewDelegate.petDynamicChatCount.setText(String.valueOf(dynamicBean.getDynamicCommentList().getCommentCount()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (sourceId == R.id.getReportTypes) {
            // Reached after the report button of the share dialog calls
            // messageModel.getReportTypes.
            createDialog((ReportBean) result);
        } else if (sourceId == R.id.delDynamic_id) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(getResources().getString(R.string.publish_delete_dynamic_success));
            // finish only schedules the close, so the event posting below still runs. The author's
            // own deletion refreshes user info, and any other deletion refreshes the attention
            // feed.
            finish();
            User user = AppDroid.getInstance().getUserInfo();
            if (user != null) {
                if (dynamicBean.getDynamicCommentList().getAppUserId() == (user.getUser().getAppUserId())) {
                    EventUtils.postMessage(R.id.refrensh_user_info);
                } else {
                    EventUtils.postMessage(R.id.attention_refesh);
                }
            }
        }
    }

    /**
     * 显示动态分享
     *
     * @param activity 页面需要传入
     * @param type     分享类型
     */
    public static void creatDynamicDialog(final Activity activity, final DynamicBean.DynamicCommentListBean rowsBean, int type, boolean isMy, String webUrl, MessageModel messageModel, PublicModel publicModel) {
        String url;
        // A non-empty picture takes priority. For example, an empty picture and a video URL give
        // the video URL as cover, and further down isVideo becomes true.
        if (!StringUtils.isEmpty(rowsBean.getPicture())) {
            url = rowsBean.getPicture();
        } else {
            url = rowsBean.getVideo();
        }
        ShareDialog.ShareBuilder builder = new ShareDialog.ShareBuilder(activity);
        builder.setType(type);
        builder.setSelf(isMy);
        //加载远程图片
        Glide.with(activity).asBitmap()
                .load(url)
                .centerCrop().into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }

            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                if (bitmap != null) {
                    ShareDetailBean shareBean = new ShareDetailBean();
                    UserBean userBean = new UserBean(rowsBean.getAppUser().getNickname(), rowsBean.getAppUser().getPinyin());
                    userBean.setAppUserId(String.valueOf(rowsBean.getAppUser().getAppUserId()));
                    userBean.setAccid(rowsBean.getAppUser().getAccid());
                    userBean.setNickname(rowsBean.getAppUser().getNickname());
                    userBean.setAvatar(rowsBean.getAppUser().getAvatar());
                    userBean.setAge(rowsBean.getAppUser().getAge());
                    userBean.setPinyin(rowsBean.getAppUser().getPinyin());
                    userBean.setRemarkName(rowsBean.getAppUser().getNickname());
                    shareBean.setUserBean(userBean);
                    shareBean.setType(type);
                    shareBean.setId(String.valueOf(rowsBean.getId()));
                    shareBean.setTitle(rowsBean.getDetail());
                    // The loaded bitmap is written to a file, and the returned path becomes the
                    // share cover.
                    shareBean.setCoverPath(BitmapUtils.saveToFile(bitmap));
                    if (!StringUtils.isEmpty(rowsBean.getPicture())) {
                        shareBean.setVideo(false);
                        shareBean.setCoverUrl(rowsBean.getPicture());
                    } else {
                        shareBean.setVideo(true);
                        shareBean.setCoverUrl(rowsBean.getVideo());
                    }
                    shareBean.setWebUrl(webUrl);
                    builder.setShareData(shareBean);
                    final ShareDialog dialog = builder.create();
                    // isMy selects the extra action. The owner gets delete, which calls
                    // publicModel.delDynamicid. Everyone else gets report, whose types arrive as
                    // R.id.getReportTypes in the onSuccess of the activity that owns messageModel.
                    if (isMy) {
                        builder.setOnDeleteClickListener(new ShareDialog.ShareBuilder.OnDeleteClickListener() {
                            @Override
                            public void onDelete() {
                                publicModel.delDynamicid(rowsBean.getId());
                            }
                        });
                    } else {
                        builder.setmOnReportClickListener(new ShareDialog.ShareBuilder.OnReportClickListener() {
                            @Override
                            public void onReport() {
                                messageModel.getReportTypes();
                            }
                        });
                    }
                    dialog.show();
                }
            }
        });
        // The poster loads the cover a second time.
        builder.setOnShareQrClickListener(() -> {
            String url1 = "";
            if (!StringUtils.isEmpty(rowsBean.getPicture())) {
                url1 = rowsBean.getPicture();
            } else {
                url1 = rowsBean.getVideo();
            }
            SharePosterDialog.SharePosterBuilder builder1 = new SharePosterDialog.SharePosterBuilder(activity);
            Glide.with(activity).asBitmap()
                    .load(url1)
                    .centerCrop().into(new CustomTarget<Bitmap>() {
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }

                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    if (bitmap != null) {
                        // Carries the same user, id, title and web URL as the share dialog, but
                        // sets neither a cover URL nor the video flag.
                        ShareDetailBean shareBean = new ShareDetailBean();
                        UserBean userBean = new UserBean(rowsBean.getAppUser().getNickname(), rowsBean.getAppUser().getPinyin());
                        userBean.setAppUserId(String.valueOf(rowsBean.getAppUser().getAppUserId()));
                        userBean.setAccid(rowsBean.getAppUser().getAccid());
                        userBean.setNickname(rowsBean.getAppUser().getNickname());
                        userBean.setAvatar(rowsBean.getAppUser().getAvatar());
                        userBean.setAge(rowsBean.getAppUser().getAge());
                        userBean.setPinyin(rowsBean.getAppUser().getPinyin());
                        userBean.setRemarkName(rowsBean.getAppUser().getNickname());
                        shareBean.setUserBean(userBean);
                        shareBean.setType(type);
                        shareBean.setId(String.valueOf(rowsBean.getId()));
                        shareBean.setTitle(rowsBean.getDetail());
                        shareBean.setCoverPath(BitmapUtils.saveToFile(bitmap));
                        shareBean.setWebUrl(webUrl);
                        builder1.setShareData(shareBean);
                        final SharePosterDialog dialog = builder1.create();
                        dialog.show();
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // Only the base behaviour runs on failure, so no poster dialog is shown.
                    super.onLoadFailed(errorDrawable);
                }
            });
        });
    }


    /**
     * Descriptions are added in list order, so the tapped index maps back to the same entry for
     * its id. For example, with the types [spam, abuse], index 1 sends the abuse description and
     * id, the dynamic report code and the post id to ReportActivity.
     */
    private void createDialog(ReportBean bean) {
        List list = new ArrayList();
        for (int i = 0; i < bean.getReportTypes().size(); i++) {
            list.add(bean.getReportTypes().get(i).getDescription());
        }
        new IOSActionSheet.Builder(this).otherButtonTitlesSimple(list).itemClickListener((iosActionSheet, index, item) -> {
            ReportActivity.start(this, bean.getReportTypes().get(index).getDescription(), bean.getReportTypes().get(index).getId(), ReportTypeEnum.REPORT_DYNAMMIC.getVcodeType(), dynamicBean.getDynamicCommentList().getId());
        }).show();
    }

    /**
     * Called after each load to fill the text, the follow button, the counters, the author details
     * and the pet tags from the bean.
     */
    private void initData(DynamicBean dynamicBean) {
        //初始化数据
        if (!StringUtils.isEmpty(dynamicBean.getDynamicCommentList().getDetail())) {
            // An empty detail skips setContent, so text from an earlier load stays on screen.
            viewDelegate.detailText.setContent(dynamicBean.getDynamicCommentList().getDetail());
        }
        viewDelegate.detailText.setLinkClickListener(new ExpandableTextView.OnLinkClickListener() {
            @Override
            public void onLinkClickListener(LinkType type, String content, String selfContent) {
                // Only mention links are handled. The "@" is stripped and the name is matched
                // against the post's at-list. When no nickname matches, the accid is empty and
                // nothing opens.
                if (type.equals(LinkType.MENTION_TYPE)) {
                    if (dynamicBean.getDynamicCommentList().getAtList() != null && dynamicBean.getDynamicCommentList().getAtList().size() > 0) {
                        String accid = getAccid(dynamicBean.getDynamicCommentList().getAtList(), content.replace("@", ""));
                        if (!StringUtil.isEmpty(accid)) {
                            PetOtherPersonActivity.startActivity(DynamicDetailPicsActivity.this, accid);
                        }
                    }
                }
            }
        });
        User user = AppDroid.getInstance().getUserInfo();
        if (user != null) {
            // Hides the follow button for the author's own post and otherwise picks its text from
            // isIsFollow. The block further down sets its visibility again, and that later call is
            // the one that stays.
            if (user.getUser().getAppUserId() == dynamicBean.getDynamicCommentList().getAppUserId()) {
                viewDelegate.activityDynamicAttetion.setVisibility(View.GONE);
            } else {
                viewDelegate.activityDynamicAttetion.setVisibility(View.VISIBLE);
                if (dynamicBean.getDynamicCommentList().isIsFollow()) {
                    viewDelegate.activityDynamicAttetion.setText(getResources().getString(R.string.btn_private_chat));
                } else {
                    viewDelegate.activityDynamicAttetion.setText(getResources().getString(R.string.pet_home_add_attention));
                }
            }
        }

        if (dynamicBean.getDynamicCommentList().isIsLike()) {
            viewDelegate.petDynamicLikeIv.setImageResource(R.drawable.pet_recommend_like);
        } else {
            viewDelegate.petDynamicLikeIv.setImageResource(R.drawable.pet_dynamic_no_like);
        }
        // A zero or negative count shows the label string in place of a number. For example,
        // likeCount 0 shows the pet_parise text. Comments and forwards follow the same pattern.
        if (dynamicBean.getDynamicCommentList().getLikeCount() > 0) {
            viewDelegate.petDynamicLikeIvCount.setText(String.valueOf(dynamicBean.getDynamicCommentList().getLikeCount()));
        } else {
            viewDelegate.petDynamicLikeIvCount.setText(getResources().getString(R.string.pet_parise));
        }
        //评论
        if (dynamicBean.getDynamicCommentList().getCommentCount() > 0) {
            viewDelegate.petDynamicChatCount.setText(String.valueOf(dynamicBean.getDynamicCommentList().getCommentCount()));
        } else {
            viewDelegate.petDynamicChatCount.setText(getResources().getString(R.string.pet_comment));
        }
        if (dynamicBean.getDynamicCommentList().getForwardCount() > 0) {
            viewDelegate.petDynamicTransmitCount.setText(String.valueOf(dynamicBean.getDynamicCommentList().getForwardCount()));
        } else {
            viewDelegate.petDynamicTransmitCount.setText(getResources().getString(R.string.pet_forward));
        }
        // For the author's own post the forward icon changes and the forward count is hidden.
        if (dynamicBean.getDynamicCommentList().getAppUserId() == user.getUser().getAppUserId()) {
            viewDelegate.petDynamicTransmit.setImageResource(R.drawable.pet_detail_to);
            viewDelegate.activityDynamicAttetion.setVisibility(View.GONE);
            //不让分享数显示
            viewDelegate.petDynamicTransmitCount.setVisibility(View.GONE);
        } else {
            viewDelegate.petDynamicTransmit.setImageResource(R.drawable.pet_dynamic_transmit);
            viewDelegate.activityDynamicAttetion.setVisibility(View.VISIBLE);
            viewDelegate.petDynamicTransmitCount.setVisibility(View.VISIBLE);
        }
        // Author fields are filled only when present, so an empty avatar, nickname or address
        // keeps whatever the views already showed.
        if (dynamicBean.getDynamicCommentList().getAppUser() != null) {
            if (!StringUtils.isEmpty(dynamicBean.getDynamicCommentList().getAppUser().getAvatar())) {
                //加载头像
                ImageUtils.displayRoundedCorners(this, dynamicBean.getDynamicCommentList().getAppUser().getAvatar(), getResources().getDimensionPixelSize(R.dimen.dp30), viewDelegate.userIv);
            }
            if (!StringUtils.isEmpty(dynamicBean.getDynamicCommentList().getAppUser().getNickname())) {
                //姓名
                viewDelegate.nameTv.setText(dynamicBean.getDynamicCommentList().getAppUser().getNickname());
            }
            viewDelegate.timeTv.setText(TimeUtils.getTimeRange(dynamicBean.getDynamicCommentList().getCreateTime()));
            if (!StringUtils.isEmpty(dynamicBean.getDynamicCommentList().getAddress())) {
                //地址
                viewDelegate.locationTv.setText(dynamicBean.getDynamicCommentList().getAddress());
            }
        }
        // Each pet becomes a "#" tag with its variety name. Tapping a tag opens MyPetInfoActivity
        // for that pet, with isEdit true only for the author, and returning true marks the tap as
        // handled.
        if (dynamicBean.getDynamicCommentList().getDynamicPet() != null && dynamicBean.getDynamicCommentList().getDynamicPet().size() > 0) {
            //设置流式标签
            viewDelegate.idFlowlayout.setVisibility(View.VISIBLE);
            viewDelegate.idFlowlayout.setAdapter(new TagAdapter<DynamicPetBean>(dynamicBean.getDynamicCommentList().getDynamicPet()) {

                @Override
                public View getView(FlowLayout parent, int position, DynamicPetBean object) {
                    // Inflated with the parent and false, so the flow layout's layout params apply
                    // while the TagAdapter adds the view itself.
                    TextView tv = (TextView) LayoutInflater.from(DynamicDetailPicsActivity.this).inflate(R.layout.search_my_dynamic_tag, viewDelegate.idFlowlayout, false);
                    DynamicPetBean bean = (DynamicPetBean) object;
                    // An empty variety name leaves the tag with the layout's own text.
                    if (!StringUtils.isEmpty(bean.getPetInfo().getPetVariety().getVarietyName())) {
                        tv.setText("#" + bean.getPetInfo().getPetVariety().getVarietyName());
                    }
                    return tv;
                }
            });
            viewDelegate.idFlowlayout.setOnTagClickListener((view, position, parent) -> {
                Intent intent = new Intent(DynamicDetailPicsActivity.this, MyPetInfoActivity.class);
                intent.putExtra("id", dynamicBean.getDynamicCommentList().getDynamicPet().get(position).getPetInfo().getId());
                if (user.getUser().getAppUserId() == dynamicBean.getDynamicCommentList().getAppUserId()) {
                    intent.putExtra("isEdit", true);
                } else {
                    intent.putExtra("isEdit", false);
                }
                startActivity(intent);
                return true;
            });
        } else {
            viewDelegate.idFlowlayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only the load and report-type failures are handled here. Any other sourceId reaches the base
     * class alone.
     */
    @Override
    protected void onFailure(int sourceId, Object result, int rspCode, String msg) {
        super.onFailure(sourceId, result, rspCode, msg);
        if (sourceId == R.id.getDynamicListById) {
            viewDelegate.hideLoadView();
        } else if (sourceId == R.id.getReportTypes) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(msg);
        }
    }

    /**
     * Links two results into a chain. The picker's CHOOSE_REQUEST opens PublishActivity for
     * PUBLISH_SUCCESS, and that result returns to the main screen. Results other than RESULT_OK
     * are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    Intent intent = new Intent(this, PublishActivity.class);
                    // The picked media go to PublishActivity under "selectorinit" so that the post
                    // can be edited with them.
                    ArrayList<LocalMedia> selectList = (ArrayList<LocalMedia>) PictureSelector.obtainMultipleResult(data);
                    intent.putParcelableArrayListExtra("selectorinit", selectList);
                    startActivityForResult(intent, Constant.PUBLISH_SUCCESS);
                    break;
                case Constant.PUBLISH_SUCCESS:
                    // 切记动态后返回首页
                    Intent intent1 = new Intent(this, MainActivity.class);
                    // Uses NEW_TASK only. Unlike the rejected-post button, this does not clear the
                    // task.
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.startActivity(intent1);
                    finish();
                    EventUtils.postMessage(R.id.show_attention_publish);
                    EventUtils.postMessage(R.id.show_attention);
                    // These flags are written after finish, because finish does not stop this
                    // method. They store both flags as true in the default MMKV store.
                    MMKV.defaultMMKV().putBoolean("publish_dynamic_success", true);
                    MMKV.defaultMMKV().putBoolean("publish_switch", true);
                    break;
                default:
            }
        }
    }

    /**
     * Differs from the back arrow in where the like count comes from. It is taken from
     * dynamicBean, and only when a load has succeeded, so before that the caller gets no count at
     * all.
     */
    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        //释放所有
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        Intent intent = new Intent(this, HomeAttentionFragment.class);
        intent.putExtra("position", position);
        if (dynamicBean != null && dynamicBean.getDynamicCommentList() != null) {
            intent.putExtra("isLike", dynamicBean.getDynamicCommentList().isIsLike());
            intent.putExtra("count", dynamicBean.getDynamicCommentList().getLikeCount());
        }
        setResult(RESULT_OK, intent);
        finish();
        // Runs after finish, once the result has been set.
        super.onBackPressed();
    }

    /**
     * Pauses playback and records the pause so that onConfigurationChanged stops forwarding
     * rotation.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (viewDelegate.playerVideo != null) {
            viewDelegate.playerVideo.getCurrentPlayer().onVideoPause();
        }
        isPause = true;
    }

    @Override
    public void onResume() {
        // The player is resumed before super.onResume, and then the pause flag is cleared.
        if (viewDelegate.playerVideo != null) {
            viewDelegate.playerVideo.getCurrentPlayer().onVideoResume(false);
        }
        super.onResume();
        isPause = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released only when onPrepared has set isPlay, so a video that never
        // prepared is not released here.
        if (isPlay && viewDelegate.playerVideo != null) {
            viewDelegate.playerVideo.getCurrentPlayer().release();
        }
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    /**
     * Starts the label at "1/N", and each page change shows position plus one. For example, three
     * photos swiped to the second show "2/3". The adapter reports double taps to onDouble.
     */
    public void ShowPhoto() {
        //显示图片
        String countPage = 1 + "/" + dynamicBean.getDynamicCommentList().getDynamicFileList().size();
        viewDelegate.pageText.setText(countPage);
        PhotoPager pagerAdapter = new PhotoPager(this, dynamicBean.getDynamicCommentList().getDynamicFileList());
        pagerAdapter.setOnDoubleClickListener(this);
        viewDelegate.photoSwitch.setAdapter(pagerAdapter);
        viewDelegate.photoSwitch.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so one is added for the label.
                String countPage = (position + 1) + "/" + dynamicBean.getDynamicCommentList().getDynamicFileList().size();
                viewDelegate.pageText.setText(countPage);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The orientation helper starts disabled and is enabled in onPrepared, so rotation and
     * fullscreen work only once playback has begun. Locking the player disables it and unlocking
     * enables it again. The URL comes from the first file, with an empty string when it has none,
     * and startPlayLogic begins playback immediately.
     */
    public void PlayVideo() {
        //外部辅助的旋转，帮助全屏
        viewDelegate.playerVideo.getTitleTextView().setVisibility(View.GONE);
        viewDelegate.playerVideo.getBackButton().setVisibility(View.GONE);
        orientationUtils = new OrientationUtils(this, viewDelegate.playerVideo);
        orientationUtils.setEnable(false);
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        gsyVideoOption.setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setUrl(!StringUtils.isEmpty(dynamicBean.getDynamicCommentList().getDynamicFileList().get(0).getUrl()) ? dynamicBean.getDynamicCommentList().getDynamicFileList().get(0).getUrl() : "")
                .setCacheWithPlay(false)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                        isPlay = true;
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }

                    @Override
                    public void onStartPrepared(String url, Object... objects) {
                        super.onStartPrepared(url, objects);

                    }

                    @Override
                    public void onClickBlank(String url, Object... objects) {
                        // A tap on the blank area of the player likes the post only when it is not
                        // yet liked, and never unlikes it. Taps that ButtonUtils reports as a fast
                        // double click are dropped.
                        super.onClickBlank(url, objects);
                        if (ButtonUtils.isFastDoubleClick()) {
                            return;
                        }
                        if (!dynamicBean.getDynamicCommentList().isIsLike()) {
                            viewDelegate.showProgress("");
                            homeModel.likeDynamic(dynamicBean.getDynamicCommentList().getId());
                        }
                    }

                }).setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                if (orientationUtils != null) {
                    //配合下方的onConfigurationChanged
                    orientationUtils.setEnable(!lock);
                }
            }
        }).build(viewDelegate.playerVideo);
        //设置全屏按键功能
        viewDelegate.playerVideo.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The orientation helper runs first, then the player opens its own fullscreen
                // window. backFromWindowFull in the back handlers closes that window.
                orientationUtils.resolveByClick();
                viewDelegate.playerVideo.startWindowFullscreen(DynamicDetailPicsActivity.this, true, true);
            }
        });

        viewDelegate.playerVideo.startPlayLogic();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isPlay && !isPause) {
            viewDelegate.playerVideo.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }

    /**
     * Scans the whole list without stopping early, so when two users share a nickname the last
     * match wins. It returns an empty string when the list is null or empty or no nickname
     * matches. For example, looking up "Bob" in [Amy, Bob] returns Bob's accid.
     */
    public String getAccid(List<AtListBean> list, String nickname) {
        String accid = "";
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (nickname.equals(list.get(i).getAppUser().getNickname())) {
                    accid = list.get(i).getAppUser().getAccid();
                }
            }
        }
        return accid;
    }

    /**
     * Likes only. A double tap on a post that is already liked does nothing and never removes the
     * like.
     */
    @Override
    public void onDouble() {
        if (!dynamicBean.getDynamicCommentList().isIsLike()) {
            viewDelegate.showProgress("");
            homeModel.likeDynamic(dynamicBean.getDynamicCommentList().getId());
        }
    }

    /**
     * A refrensh_detail message must carry a Boolean in obj, because the cast would throw on any
     * other type. It replaces isTop and reloads the post with the same ids.
     */
    @Override
    protected void onResponse(Message msg) {
        super.onResponse(msg);
        if (msg.what == R.id.refrensh_detail) {
            isTop = (boolean) msg.obj;
            query();
        }
    }
}
