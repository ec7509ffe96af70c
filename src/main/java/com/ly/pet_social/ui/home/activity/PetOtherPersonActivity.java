/*
 * Shows a user's profile page, which is either another user's or the signed-in user's own, chosen
 * by the "accid" extra. onCreate binds the click handlers and the app-bar collapse listener, then
 * calls query(). The user-center result arrives in onSuccess, which stores personCenter, fills the
 * counters and header through setUserInfo, and starts a pet-list request unless either side has
 * blocked the other. Follow, unfollow, block, unblock, remark and report actions each go through a
 * model call. Their success branches re-run query() and post refresh events, and block changes are
 * also mirrored into the NIM friend service's blacklist. Click handlers that read personCenter
 * check it for null first, because it is only set after the first successful load.
 */
package com.ly.pet_social.ui.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.appbar.AppBarLayout;
import com.ly.pet_social.AppDroid;
import com.ly.pet_social.R;
import com.ly.pet_social.api.ReportTypeEnum;
import com.ly.pet_social.api.model.FriendModel;
import com.ly.pet_social.api.model.LoginModel;
import com.ly.pet_social.api.model.MessageModel;
import com.ly.pet_social.api.model.PetModel;
import com.ly.pet_social.base.BaseActivity;
import com.ly.pet_social.bean.FollowBean;
import com.ly.pet_social.bean.PersonCenter;
import com.ly.pet_social.bean.PetBean;
import com.ly.pet_social.bean.ReportBean;
import com.ly.pet_social.bean.ShareDetailBean;
import com.ly.pet_social.bean.User;
import com.ly.pet_social.bean.UserBean;
import com.ly.pet_social.constant.Constant;
import com.ly.pet_social.dialog.ConfirmDialog;
import com.ly.pet_social.dialog.EditContactDialog;
import com.ly.pet_social.dialog.IOSActionSheet;
import com.ly.pet_social.dialog.ShareDialog;
import com.ly.pet_social.dialog.ShareUserDialog;
import com.ly.pet_social.ui.home.view.PetOtherPersonDelegate;
import com.ly.pet_social.ui.message.activity.MyAllFriendsActivity;
import com.ly.pet_social.utils.EventUtils;
import com.ly.pet_social.utils.ImageUtils;
import com.ly.pet_social.utils.StartUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import library.common.util.BitmapUtils;
import library.common.util.ClickChecker;
import library.common.util.CommonUtil;
import library.common.util.IntentUtils;

/**
 * @类名 PetOtherPersonActivity
 * @描述 其他人主页面
 */
public class PetOtherPersonActivity extends BaseActivity<PetOtherPersonDelegate> {
    /**
     * Starts empty and is replaced in onCreate by the "accid" extra, which is null if the extra is
     * absent. query() sends it to the server unchanged.
     */
    String accid = "";
    /**
     * Latest successful getOtherUserCenter result. It stays null until the first response and is
     * replaced on every reload.
     */
    PersonCenter personCenter;
    /**
     * Request objects created in onCreate. onSuccess and onFailure branch on tags named after
     * their calls, such as getOtherUserCenter, addFollow or getReportTypes.
     */
    FriendModel friendModel;
    LoginModel loginModel;
    PetModel petModel;
    /**
     * True when the loaded profile's appUserId equals the signed-in user's. It is recomputed on
     * every user-center success and passed to showCategoryList.
     */
    public boolean ismy;
    MessageModel mMessageModel;

    /**
     * Last collapse state applied by the app-bar listener. It starts null, so the first offset
     * callback always runs one of the three branches.
     */
    CollapsingToolbarLayoutState state;

    /**
     * Names the delegate type whose views (refreshLayout, appbar, toolbar, the counters) this
     * activity drives through viewDelegate.
     */
    @Override
    protected Class<PetOtherPersonDelegate> getDelegateClass() {
        return PetOtherPersonDelegate.class;
    }

    /**
     * Reads the target account, creates the four models, binds every listener, and only then
     * starts the first load with query().
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        accid = getIntent().getStringExtra("accid");
        loginModel = findLogic(new LoginModel(this));
        friendModel = findLogic(new FriendModel(this));
        petModel = findLogic(new PetModel(this));
        mMessageModel = findLogic(new MessageModel(this));
        // The following and fans counters open the friends list at tab 0 or tab 1. A click is
        // dropped when ClickChecker.check reports true.
        viewDelegate.setOnClickListener(v -> {
            if (ClickChecker.check(v)) {
                return;
            }
            StartForActivity(0);
        }, R.id.my_focus_layout);
        viewDelegate.setOnClickListener(v -> {
            if (ClickChecker.check(v)) {
                return;
            }
            StartForActivity(1);
        }, R.id.my_fans_layout);
        // Tapping the collapsed toolbar closes the screen, the same as pet_back.
        viewDelegate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, R.id.pet_my_setting_toolbar);
        // Pull-to-refresh reloads only the user center. Paging is switched off because this screen
        // has no load-more request.
        viewDelegate.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                query();
            }
        });
        viewDelegate.refreshLayout.setEnableLoadMore(false);
        // Only pet items whose isfoot is 0 open MyPetInfoActivity, in read-only mode because
        // isEdit is false. Taps on items with any other isfoot value are ignored.
        viewDelegate.AddPetInfoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                PetBean.PetInfoListBean model = (PetBean.PetInfoListBean) adapter.getItem(position);
                if (model.getIsfoot() == 0) {
                    Intent intent = new Intent(PetOtherPersonActivity.this, MyPetInfoActivity.class);
                    intent.putExtra("id", model.getId());
                    intent.putExtra("isEdit", false);
                    startActivity(intent);
                }
            }
        });
        // Main action button. It opens a P2P chat when already following; otherwise it follows,
        // asking for confirmation first if either block flag is set.
        viewDelegate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (personCenter != null) {
                    if (personCenter.getUser().isIsFollow()) {
                        NimUIKit.startP2PSession(PetOtherPersonActivity.this, personCenter.getUser().getAccid());
                    } else {
                        // isBlack and isBlock are both checked, so a block in either direction
                        // leads to the confirmation dialog rather than a direct follow.
                        if (!personCenter.getUser().isBlack() && !personCenter.getUser().isBlock()) {
                            viewDelegate.showProgress("");
                            friendModel.addFollow(personCenter.getUser().getAppUserId());
                        } else {
                            ConfirmDialog.show(PetOtherPersonActivity.this)
                                    .setMessage("关注后将自定解除拉黑,你确定关注吗？")
                                    .setListener(new ConfirmDialog.DialogListener() {
                                        @Override
                                        public void onConfirm(DialogFragment dialog) {
                                            dialog.dismiss();
                                            viewDelegate.showProgress("");
                                            friendModel.addFollow(personCenter.getUser().getAppUserId());
                                        }

                                        @Override
                                        public void onCancel(DialogFragment dialog) {
                                            dialog.dismiss();
                                        }
                                    });
                        }
                    }
                }
            }
        }, R.id.person_laout);
        // Both share buttons build the action sheet from the follow and block flags of the last
        // loaded profile. If the profile has not loaded yet, nothing happens.
        viewDelegate.setOnClickListener(v -> {
            if (personCenter != null) {
                createDialog(personCenter.getUser().isIsFollow(), personCenter.getUser().getAppUserId(), personCenter.getUser().isBlack(), personCenter.getUser().isBlock());
            }
        }, R.id.pet_my_share, R.id.pet_my_share_toolbar);
        viewDelegate.setOnClickListener(v -> {
            finish();
        }, R.id.pet_back);
        // Shows the nickname followed by the like count, which is formatted into the text.
        viewDelegate.setOnClickListener(v->{
            if(personCenter!=null){
                viewDelegate.showToast(personCenter.getUser().getNickname()+String.format("的动态共获得%s个赞",personCenter.getLikeNum()));
            }
        },R.id.my_won_the_praise_layout);

        // An offset of 0 means fully expanded, and an absolute offset at or beyond
        // totalScrollRange means fully collapsed. For example, with a range of 300, an offset of
        // -300 gives COLLAPSED and -150 gives INTERMEDIATE. Each branch body runs only when the
        // state actually changes, not on every scroll frame.
        viewDelegate.appbar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            if (verticalOffset == 0) {
                if (state != CollapsingToolbarLayoutState.EXPANDED) {
                    state = CollapsingToolbarLayoutState.EXPANDED;
                    // Fully expanded: the toolbar is hidden and its background cleared, so only
                    // the header shows.
                    viewDelegate.toolbar.setBackgroundResource(0);
                    viewDelegate.toolbar.setVisibility(View.GONE);
                    show();
                }
            } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                    state = CollapsingToolbarLayoutState.COLLAPSED;
                    // Fully collapsed: the bar switches to light mode and shows an opaque white
                    // toolbar.
                    viewDelegate.setLightMode(this);
                    viewDelegate.toolbar.setVisibility(View.VISIBLE);
                    viewDelegate.toolbar.setBackgroundColor(CommonUtil.getColor(com.ly.pet_social.R.color.color_FFFFFF));
                    show();
                }
            } else {
                if (state != CollapsingToolbarLayoutState.INTERMEDIATE) {
                    // Moving back from COLLAPSED hides the toolbar again. Coming from EXPANDED,
                    // the toolbar is already hidden.
                    if (state == CollapsingToolbarLayoutState.COLLAPSED) {
                        viewDelegate.toolbar.setVisibility(View.GONE);
                        viewDelegate.toolbar.setBackgroundResource(0);
                    }
                    state = CollapsingToolbarLayoutState.INTERMEDIATE;
                    viewDelegate.toolbar.setBackgroundResource(0);
                    show();
                }
            }
        });
        // The expanded and collapsed title colors are the same, so the title color does not change
        // while scrolling.
        viewDelegate.collapsingToolbar.setExpandedTitleColor(ContextCompat.getColor(this, R.color.color_FFDB5E));
        viewDelegate.collapsingToolbar.setCollapsedTitleTextColor(ContextCompat.getColor(this, R.color.color_FFDB5E));
        // On API 21 and above, a null outline provider removes the app bar's elevation shadow. The
        // collapsing toolbar keeps a bounds outline.
        if (Build.VERSION.SDK_INT >= 21) {
            viewDelegate.appbar.setOutlineProvider(null);
            viewDelegate.collapsingToolbar.setOutlineProvider(ViewOutlineProvider.BOUNDS);
        }
        query();
    }

    /**
     * Sets the toolbar title to the "my" string on the user's own profile, or otherwise to the
     * nickname. An empty nickname leaves the earlier text in place. Before the first load,
     * personCenter is null and the title is not touched.
     */
    private void show() {
        User user = AppDroid.getInstance().getUserInfo();
        if (personCenter != null) {
            if (personCenter.getUser().getAppUserId() == user.getUser().getAppUserId()) {
                viewDelegate.petMyToolbar.setText(getResources().getString(R.string.my));
            } else if (!StringUtils.isEmpty(personCenter.getUser().getNickname())) {
                viewDelegate.petMyToolbar.setText(personCenter.getUser().getNickname());
            }
        }
    }

    @Override
    protected void onSuccess(int tag, Object result, int id) {
        super.onSuccess(tag, result, id);
        if (tag == R.id.getOtherUserCenter) {
            viewDelegate.hideLoadView();
            personCenter = (PersonCenter) result;
            // The counters arrive as strings and are shortened by formatBigNum. An empty value
            // leaves the previous text showing.
            if (!StringUtils.isEmpty(personCenter.getFansNum()))
                viewDelegate.myFansValue.setText(StartUtils.formatBigNum(personCenter.getFansNum()));
            if (!StringUtils.isEmpty(personCenter.getFollowNum()))
                viewDelegate.myFocusValue.setText(StartUtils.formatBigNum(personCenter.getFollowNum()));
            if (!StringUtils.isEmpty(personCenter.getLikeNum()))
                viewDelegate.myWonThePraiseValue.setText(StartUtils.formatBigNum(personCenter.getLikeNum()));
            // setUserInfo also decides whether to request the pet list, so that request is made on
            // every successful reload.
            setUserInfo(personCenter);

            // Viewing your own profile hides the share and follow controls and uses "my" titles.
            // Any other user gets the other-person titles.
            if (AppDroid.getInstance().getUserInfo().getUser().getAppUserId() == personCenter.getUser().getAppUserId()) {
                ismy = true;
                viewDelegate.myPetOtherPet.setText(getResources().getString(R.string.my_pet));
                viewDelegate.petMyShare.setVisibility(View.GONE);
                viewDelegate.personLaout.setVisibility(View.GONE);
                viewDelegate.petTitle.setText(getResources().getString(R.string.my));
                viewDelegate.petMyToolbar.setText(getResources().getString(R.string.my));
            } else {
                ismy = false;
                viewDelegate.petMyShare.setVisibility(View.VISIBLE);
                viewDelegate.personLaout.setVisibility(View.VISIBLE);
                viewDelegate.myPetOtherPet.setText(getResources().getString(R.string.my_pet_other_pet));
                viewDelegate.petTitle.setText(getResources().getString(R.string.my_pet_other_person));
                viewDelegate.petMyToolbar.setText(getResources().getString(R.string.my_pet_other_person));
            }
            // isBlack takes priority over isBlock for the message text. If neither flag is set,
            // the text is not reset here.
            if (personCenter.getUser().isBlack()) {
                viewDelegate.petOtherMessage.setText("你已拉黑对方，无法查看ta的作品");
            } else if (personCenter.getUser().isBlock()) {
                viewDelegate.petOtherMessage.setText("由于对方隐私设置，你无法产看ta的作品");
            }

            viewDelegate.showCategoryList(personCenter.getMyList(), personCenter.getLikeList(), ismy);
        } else if (tag == R.id.getPetInfoByAppUserId) {
            // An absent or empty pet list hides both the pet heading and the list, without
            // clearing the adapter.
            viewDelegate.refreshLayout.finishRefresh();
            PetBean model = (PetBean) result;
            List<PetBean.PetInfoListBean> list = model.getPetInfoList();
            if (model.getPetInfoList() == null || model.getPetInfoList().size() == 0) {
                viewDelegate.myPetOtherPet.setVisibility(View.GONE);
                viewDelegate.myPetRecycle.setVisibility(View.GONE);
            } else {
                viewDelegate.myPetOtherPet.setVisibility(View.VISIBLE);
                viewDelegate.myPetRecycle.setVisibility(View.VISIBLE);
                viewDelegate.AddPetInfoAdapter.setList(list);
            }
        } else if (tag == R.id.remark_name) {
            // After the server stores the remark, the profile is reloaded so it shows the new
            // name.
            viewDelegate.hideLoadView();
            viewDelegate.showToast(getResources().getString(R.string.my_modify_the_remark_success));
            query();
        } else if (tag == R.id.getReportTypes) {
            // Report types come back from mMessageModel.getReportTypes and are shown as a
            // selectable sheet.
            createDialog((ReportBean) result);
        } else if (tag == R.id.addFollow) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(getString(R.string.message_attention_success));
            // When isIsExit is true, the attention refresh event is posted. The delFollow branch
            // instead uses this flag for follow_attention.
            if (((FollowBean) result).isIsExit()) {
                EventUtils.postMessage(R.id.refrensh_attation);
            }
            /**
             * 关注成功 跟云信同步好友列表
             */
            if (!personCenter.getUser().isIsFollow() && personCenter.getUser().isIsFans()) {
                StartUtils.AddOtherFriends(personCenter.getUser().getAccid(), true);
            } else if (!personCenter.getUser().isIsFollow() && !personCenter.getUser().isIsFans()) {
                StartUtils.AddFriends(personCenter.getUser().getAccid());
            }

            query();

            EventUtils.postMessage(R.id.follow_attention);
            EventUtils.postMessage(R.id.attention_refesh);
            EventUtils.postMessage(R.id.fans_refesh);
            // The button switches to private chat right away, before the reload returns.
            viewDelegate.petHomeAttention.setText(getResources().getString(R.string.btn_private_chat));

        } else if (tag == R.id.delFollow) {
            // Unfollowing also removes the NIM friend entry for this account.
            viewDelegate.hideProgress();
            query();
            viewDelegate.showToast(getString(R.string.message_cancle_attention_success));
            if (((FollowBean) result).isIsExit()) {
                EventUtils.postMessage(R.id.follow_attention);
            }
            EventUtils.postMessage(R.id.refrensh_attation);
            EventUtils.postMessage(R.id.attention_refesh);
            EventUtils.postMessage(R.id.fans_refesh);
            StartUtils.DelFriends(personCenter.getUser().getAccid());
        } else if (tag == R.id.addBlack) {
            viewDelegate.hideProgress();
            // The server has accepted the block, and it is now mirrored into the NIM blacklist.
            // The toast and reload wait for that NIM call, but the refresh events below are posted
            // at once.
            NIMClient.getService(FriendService.class).addToBlackList(personCenter.getUser().getAccid()).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    viewDelegate.showToast(getString(R.string.message_addblack_success));
                    query();
                    EventUtils.postMessage(R.id.refrensh_user_info);
                }

                @Override
                public void onFailed(int code) {

                }

                @Override
                public void onException(Throwable exception) {

                }
            });

            EventUtils.postMessage(R.id.refrensh_attation);
            EventUtils.postMessage(R.id.attention_refesh);
            EventUtils.postMessage(R.id.fans_refesh);

        } else if (tag == R.id.delBlack) {


            viewDelegate.hideProgress();
            // Mirrors the unblock into the NIM blacklist. The toast and reload happen only on NIM
            // success, and a NIM failure shows a short toast instead.
            NIMClient.getService(FriendService.class).removeFromBlackList(personCenter.getUser().getAccid()).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    viewDelegate.showToast(getString(R.string.message_delblack_success));
                    query();
                    EventUtils.postMessage(R.id.refrensh_user_info);
                }

                @Override
                public void onFailed(int code) {
                    ToastUtils.showShort("解除失败");
                }

                @Override
                public void onException(Throwable exception) {

                }
            });

            EventUtils.postMessage(R.id.refrensh_attation);
            EventUtils.postMessage(R.id.attention_refesh);
            EventUtils.postMessage(R.id.fans_refesh);

        }
    }

    @Override
    protected void onFailure(int tag, Object result, int id, String errorMsg) {
        super.onFailure(tag, result, id, errorMsg);
        if (tag == R.id.getOtherUserCenter) {
            viewDelegate.hideLoadView();
            viewDelegate.refreshLayout.finishRefresh();
            viewDelegate.showCategoryList(null, null, false);
        } else if (tag == R.id.getPetInfoByAppUserId) {
            viewDelegate.refreshLayout.finishRefresh();
        } else if (tag == R.id.remark_name) {
            viewDelegate.hideLoadView();
            viewDelegate.showToast(getResources().getString(R.string.my_modify_the_remark_fauile));
        } else if (tag == R.id.getReportTypes) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(errorMsg);
        } else if (tag == R.id.addFollow) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(errorMsg);
        } else if (tag == R.id.delFollow) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(errorMsg);
        } else if (tag == R.id.addBlack) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(errorMsg);
        } else if (tag == R.id.delBlack) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(errorMsg);
        } else if (tag == R.id.getReportTypes) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(errorMsg);
        }
    }

    /**
     * Collapse states of the app bar. INTERMEDIATE covers every offset between fully expanded and
     * fully collapsed.
     */
    private enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERMEDIATE
    }

    /**
     * The sheet's item positions equal the order in which labels are added, so the `which` checks
     * below must follow that order. A followed user gets 6 items: remark, share, chat, unfollow,
     * report, block toggle. Otherwise there are 5 items with no remark and follow in place of
     * unfollow. For example, when not following, which 4 is the block toggle.
     */
    private void createDialog(boolean isFollow, int AppUserId, boolean isblack, boolean isblock) {
        List<String> list = new ArrayList<>();
        if (isFollow) {
            list.add(getResources().getString(R.string.my_modify_the_remark));
            list.add(getResources().getString(R.string.my_share));
            list.add(getResources().getString(R.string.btn_private_chat));
            list.add(getResources().getString(R.string.message_cancle_attention));
            list.add(getResources().getString(R.string.my_report));
            // The last item's label and action both depend on isblack, as captured when the sheet
            // was built.
            if (isblack) {
                list.add(getResources().getString(R.string.message_delblack_success));
            } else {
                list.add(getResources().getString(R.string.defriend));
            }

            new IOSActionSheet.Builder(this)
                    .otherButtonTitlesSimple(list)
                    .itemClickListener(((dialog, which, model) -> {
                        if (which == 0) {//修改备注
                            edit_remark(personCenter);
                        } else if (which == 1) {//分享
                            createFilterDialog(this, personCenter, 1, false, Constant.API_URL_QZ + "api/share/page", mMessageModel);
                        } else if (which == 2) {//私信
                            NimUIKit.startP2PSession(this, personCenter.getUser().getAccid());
                        } else if (which == 3) {//取关
                            viewDelegate.showProgress("");
                            friendModel.delFollow(AppUserId);
                        } else if (which == 4) {//举报
                            mMessageModel.getReportTypes();
                        } else if (which == 5) {//拉黑或解除拉黑
                            if (isblack) {
                                viewDelegate.showProgress("");
                                friendModel.delBlack(AppUserId);
                            } else {
                                // Blocking needs confirmation. FirstBlackConfirmListener then
                                // shows progress and calls addBlack.
                                ConfirmDialog.show(this).setMessage("TA将无法看到你的动态，并且无法发送消息确定要拉黑吗?")
                                        .setListener(new FirstBlackConfirmListener(this, AppUserId));
                            }
                        }

                    })).show();
        } else {
            list.add(getResources().getString(R.string.my_share));
            list.add(getResources().getString(R.string.pet_home_attention));
            list.add(getResources().getString(R.string.btn_private_chat));
            list.add(getResources().getString(R.string.my_report));
            if (isblack) {
                list.add(getResources().getString(R.string.message_delblack_success));
            } else {
                list.add(getResources().getString(R.string.defriend));
            }
            // Indices here are shifted by one compared with the following sheet, because there is
            // no remark item.
            new IOSActionSheet.Builder(this)
                    .otherButtonTitlesSimple(list)
                    .itemClickListener(((dialog, which, model) -> {
                        if (which == 0) {
                            createFilterDialog(this, personCenter, 1, false, Constant.API_URL_QZ + "api/share/page", mMessageModel);
                        } else if (which == 1) {
                            viewDelegate.showProgress("");
                            friendModel.addFollow(AppUserId);
                        } else if (which == 2) {
                            NimUIKit.startP2PSession(this, personCenter.getUser().getAccid());
                        } else if (which == 3) {
                            mMessageModel.getReportTypes();
                        } else if (which == 4) {
                            if (isblack) {
                                viewDelegate.showProgress("");
                                friendModel.delBlack(AppUserId);
                            } else {
                                // Same confirmation as in the following sheet, with
                                // SecondBlackConfirmListener calling addBlack.
                                ConfirmDialog.show(this).setMessage("TA将无法看到你的动态，并且无法发送消息确定要拉黑吗?")
                                        .setListener(new SecondBlackConfirmListener(this, AppUserId));
                            }
                        }
                    })).show();
        }


    }

    /**
     * 显示分享弹框
     */
    public static void createFilterDialog(Activity activity, PersonCenter personCenter, int type, boolean isself, String url, MessageModel messageModel) {
        // 创建分享弹窗
        ShareDialog.ShareBuilder shareBuilder = new ShareDialog.ShareBuilder(activity);
        // The share dialog is created and shown only inside onResourceReady, after Glide has
        // loaded the avatar as a center-cropped bitmap. That bitmap is saved to a file and used as
        // the cover path.
        shareBuilder.setType(type);
        shareBuilder.setSelf(isself);

        // 获取图片

        Glide.with(activity)
                .asBitmap()
                .load(personCenter.getUser().getAvatar())
                .centerCrop()
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (resource != null) {
                            // The shared user is built from the loaded profile. Its remark name is
                            // set to the nickname, and the share id is the appUserId as a string.
                            ShareDetailBean detailBean = new ShareDetailBean();
                            UserBean bean = new UserBean(personCenter.getUser().getNickname(), personCenter.getUser().getPinyin());
                            bean.setAppUserId(String.valueOf(personCenter.getUser().getAppUserId()));
                            bean.setAccid(personCenter.getUser().getAccid());
                            bean.setNickname(personCenter.getUser().getNickname());
                            bean.setAvatar(personCenter.getUser().getAvatar());
                            bean.setAge(personCenter.getUser().getAge());
                            bean.setPinyin(personCenter.getUser().getPinyin());
                            bean.setRemarkName(personCenter.getUser().getNickname());
                            detailBean.setUserBean(bean);
                            detailBean.setId(String.valueOf(personCenter.getUser().getAppUserId()));
                            detailBean.setType(type);
                            detailBean.setFromMyCenter(false);
                            detailBean.setTitle(personCenter.getUser().getNickname() + "在交宠的主页，快来看看吧");
                            detailBean.setCoverPath(BitmapUtils.saveToFile(resource));
                            detailBean.setWebUrl(url);
                            detailBean.setContent("发现同伴 发现更多宠物");
                            shareBuilder.setShareData(detailBean);
                            shareBuilder.create().show();
                        }
                    }

                    // Nothing to release here, because the bitmap is only used within
                    // onResourceReady.
                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }

                });
        // Report inside the share dialog asks the given model for report types. On this screen
        // that is mMessageModel, whose result reaches the getReportTypes branch of onSuccess.
        shareBuilder.setmOnReportClickListener(new ShareDialog.ShareBuilder.OnReportClickListener() {
            @Override
            public void onReport() {
                messageModel.getReportTypes();
            }
        });
        // QR sharing loads the avatar again and opens a separate dialog with the same details but
        // no content text.
        shareBuilder.setOnShareQrClickListener(() -> {
            ShareUserDialog.ShareUserBuilder shareUserBuilder = new ShareUserDialog.ShareUserBuilder(activity);
            // 加载图片
            Glide.with(activity)
                    .asBitmap()
                    .load(personCenter.getUser().getAvatar())
                    .centerCrop()
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            if (resource != null) {
                                ShareDetailBean detailBean = new ShareDetailBean();
                                UserBean bean = new UserBean(personCenter.getUser().getNickname(), personCenter.getUser().getPinyin());
                                bean.setAppUserId(String.valueOf(personCenter.getUser().getAppUserId()));
                                bean.setAccid(personCenter.getUser().getAccid());
                                bean.setNickname(personCenter.getUser().getNickname());
                                bean.setAvatar(personCenter.getUser().getAvatar());
                                bean.setAge(personCenter.getUser().getAge());
                                bean.setPinyin(personCenter.getUser().getPinyin());
                                bean.setRemarkName(personCenter.getUser().getNickname());
                                detailBean.setUserBean(bean);
                                detailBean.setId(String.valueOf(personCenter.getUser().getAppUserId()));
                                detailBean.setType(type);
                                detailBean.setFromMyCenter(false);
                                detailBean.setTitle(personCenter.getUser().getNickname() + "在交宠的主页，快来看看吧");
                                detailBean.setCoverPath(BitmapUtils.saveToFile(resource));
                                detailBean.setWebUrl(url);
                                shareUserBuilder.setShareDetailBean(detailBean);
                                shareUserBuilder.create().show();
                            }
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }
                    });

        });


    }

    /**
     * The labels are the report-type descriptions in list order, so `which` indexes the same list
     * to find the chosen type's id. ReportActivity receives the person-report code and the
     * profile's appUserId. An empty list gives a sheet with no items.
     */
    private void createDialog(ReportBean bean) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < bean.getReportTypes().size(); i++) {
            list.add(bean.getReportTypes().get(i).getDescription());
        }
        new IOSActionSheet.Builder(this)
                .otherButtonTitlesSimple(list)
                .itemClickListener(((dialog, which, model) -> {
                    ReportActivity.start(this, bean.getReportTypes().get(which).getDescription(), bean.getReportTypes().get(which).getId(), ReportTypeEnum.REPORT_PERRSON.getVcodeType(), personCenter.getUser().getAppUserId()
                    );
                })).show();
    }

    /**
     * Opens the remark editor. After a valid entry, the remark is saved on the server and mirrored
     * into NIM.
     */
    private void edit_remark(PersonCenter personCenter) {
        EditContactDialog.EditContactDialogBuilder editContactDialogBuilder = new EditContactDialog.EditContactDialogBuilder(this);
        editContactDialogBuilder.setOnDialogListener(new EditContactDialog.OnDialogListener() {
            @Override
            public void onCancelListener(EditContactDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirmListener(EditContactDialog dialog, String remarkName) {
                String remark_text = remarkName.trim();
                // If the text is empty after trimming, a toast is shown and the method returns
                // before dismiss, so the dialog stays open.
                if (!TextUtils.isEmpty(remark_text)) {
                    // The limit counts the trimmed text: "  abc  " counts as 3. The trimmed
                    // remark_text is what gets sent.
                    if (remark_text.length() <= 7) {
                        viewDelegate.showLoadView();
                        publish_dynamic(remark_text, personCenter.getUser().getAppUserId());
                    } else {
                        ToastUtils.showShort("请限制在7字内");
                        // Returning here also keeps the dialog open so the user can shorten the
                        // text.
                        return;
                    }
                } else {
                    ToastUtils.showShort("备注不能为空");
                    return;
                }
                // Runs right after the server request is sent, without waiting for its result.
                dialog.dismiss();
                // If the account is already a NIM friend, only its ALIAS field is updated.
                // Otherwise it is added through AddOtherFriends, and the alias is not set in that
                // branch.
                boolean isfriend = NIMClient.getService(FriendService.class).isMyFriend(personCenter.getUser().getAccid());
                if (isfriend) {
                    Map<FriendFieldEnum, Object> map = new HashMap<>();
                    map.put(FriendFieldEnum.ALIAS, remark_text);
                    NIMClient.getService(FriendService.class).updateFriendFields(personCenter.getUser().getAccid(), map).setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {

                        }

                        @Override
                        public void onFailed(int code) {

                        }

                        @Override
                        public void onException(Throwable exception) {

                        }
                    });
                } else {
                    StartUtils.AddOtherFriends(personCenter.getUser().getAccid(), true);
                }
            }
        });
        EditContactDialog dialog = editContactDialogBuilder.create();
        dialog.show();
        // Runs after show(). It centers the window at 80% of the display width, for example 864 px
        // on a 1080 px display, with height wrapping the content.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * (0.8));
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
    }


    /**
     * Sends the JSON {"remarkName": ..., "remarkUserId": ...} through addMyOrUpdateRemark.
     * onSuccess and onFailure handle the remark_name tag.
     */
    private void publish_dynamic(String remarkName, int AppUserId) {
        Map<String, Object> params = new HashMap<>();
        params.put("remarkName", remarkName);
        params.put("remarkUserId", AppUserId);
        String json = GsonUtils.toJson(params);
        mMessageModel.addMyOrUpdateRemark(json);
    }

    /**
     * index selects the starting tab of MyAllFriendsActivity: 0 for following, 1 for fans. ismy is
     * always passed as true, together with the profile's appUserId.
     */
    public void StartForActivity(int index) {
        // user center not loaded yet
        if (personCenter == null) {
            return;
        }
        Intent intent = new Intent(this, MyAllFriendsActivity.class);
        intent.putExtra("currentIndex", index);
        intent.putExtra("ismy", true);
        intent.putExtra("AppUserId", personCenter.getUser().getAppUserId());
        IntentUtils.startActivity(intent, this);
    }

    /**
     * Entry point for opening this screen. The accid extra is read back in onCreate.
     */
    public static void startActivity(Activity activity, String accid) {
        Intent intent = new Intent(activity, PetOtherPersonActivity.class);
        intent.putExtra("accid", accid);
        activity.startActivity(intent);
    }

    /**
     * Shows the load view and requests the user center for accid. Both the success and failure
     * branches hide the load view again.
     */
    public void query() {
        viewDelegate.showLoadView();
        friendModel.getOtherUserCenter(accid);
    }

    /**
     * Fills the header from the profile and decides whether to load the pet list or show the
     * blocked placeholder.
     */
    private void setUserInfo(PersonCenter userInfo) {
        if (null != userInfo) {
            // The avatar placeholder is the female icon when sex is "1" and the male icon for any
            // other non-empty value or an empty one.
            if (!TextUtils.isEmpty(userInfo.getUser().getSex())) {
                ImageUtils.displayRoundedCorners(this, userInfo.getUser().getAvatar(), getResources().getDimensionPixelSize(R.dimen.dp35), viewDelegate.petTransmit, userInfo.getUser().getSex().equals("1") ? R.drawable.icon_female : R.drawable.icon_male, userInfo.getUser().getSex().equals("1") ? R.drawable.icon_female : R.drawable.icon_male);
            } else {
                ImageUtils.displayRoundedCorners(this, userInfo.getUser().getAvatar(), getResources().getDimensionPixelSize(R.dimen.dp35), viewDelegate.petTransmit, R.drawable.icon_male, R.drawable.icon_male);
            }
            if (!StringUtils.isEmpty(userInfo.getUser().getNickname()))
                viewDelegate.tvRealName1.setText(userInfo.getUser().getNickname());
            // The sex badge shows male for "0" and female for "1" and is hidden for other values.
            // An empty sex leaves the badge as it was.
            if (!StringUtils.isEmpty(userInfo.getUser().getSex())) {
                if (userInfo.getUser().getSex().equals("0")) {
                    viewDelegate.petMyMale.setImageResource(R.drawable.pet_my_male);
                    viewDelegate.petMyMale.setVisibility(View.VISIBLE);
                } else if (userInfo.getUser().getSex().equals("1")) {
                    viewDelegate.petMyMale.setImageResource(R.drawable.pet_my_female);
                    viewDelegate.petMyMale.setVisibility(View.VISIBLE);
                } else {
                    viewDelegate.petMyMale.setVisibility(View.GONE);
                }
            }
            // The button text follows the isFollow and isFans flags. A user who follows you but
            // whom you do not follow gets the follow-back text. When neither follows, it shows
            // follow, and whenever you follow them it shows private chat.
            if (!userInfo.getUser().isIsFollow() && userInfo.getUser().isIsFans()) {
                viewDelegate.petHomeAttention.setText(getResources().getString(R.string.message_back_followed1));
            } else if (!userInfo.getUser().isIsFollow() && !userInfo.getUser().isIsFans()) {
                viewDelegate.petHomeAttention.setText(getResources().getString(R.string.pet_home_attention));
            } else if (userInfo.getUser().isIsFollow() && !userInfo.getUser().isIsFans()) {
                viewDelegate.petHomeAttention.setText(getResources().getString(R.string.btn_private_chat));
            } else if (userInfo.getUser().isIsFollow() && userInfo.getUser().isIsFans()) {
                viewDelegate.petHomeAttention.setText(getResources().getString(R.string.btn_private_chat));
            }
        }
        if (userInfo != null) {
            // The pet list is requested only when neither side has blocked the other. The later
            // getPetInfoByAppUserId response is what ends the refresh.
            if (!userInfo.getUser().isBlack() && !userInfo.getUser().isBlock()) {
                petModel.getPetInfoByAppUserId(userInfo.getUser().getAppUserId());
                viewDelegate.tabLayout.setVisibility(View.VISIBLE);
                viewDelegate.viewPagerLayout.setVisibility(View.VISIBLE);
                viewDelegate.petOtherNull.setVisibility(View.GONE);
                viewDelegate.myPetOtherPet.setVisibility(View.VISIBLE);
                viewDelegate.myPetRecycle.setVisibility(View.VISIBLE);
            } else {
                // In the blocked case no pet request is made, so the adapter is cleared and the
                // refresh is ended here instead.
                viewDelegate.myPetOtherPet.setVisibility(View.GONE);
                viewDelegate.myPetRecycle.setVisibility(View.GONE);
                viewDelegate.tabLayout.setVisibility(View.GONE);
                viewDelegate.viewPagerLayout.setVisibility(View.GONE);
                viewDelegate.petOtherNull.setVisibility(View.VISIBLE);
                viewDelegate.myPetOtherPet.setVisibility(View.GONE);
                viewDelegate.myPetRecycle.setVisibility(View.GONE);
                viewDelegate.AddPetInfoAdapter.setList(null);
                viewDelegate.refreshLayout.finishRefresh();
            }
        }
        if (userInfo != null) {
            // An empty cover URL leaves the header background unchanged. Otherwise the loaded
            // drawable replaces it.
            if (!StringUtil.isEmpty(userInfo.getUser().getCover())) {
                Glide.with(this).load(userInfo.getUser().getCover()).placeholder(R.mipmap.ic_launcher).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        viewDelegate.titleLayout.setBackground(resource);
                    }
                });
            }
        }


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResponse(Message msg) {
        super.onResponse(msg);
        if (msg.what == R.id.refrensh_user_info) {
            query();
        }
    }

}
