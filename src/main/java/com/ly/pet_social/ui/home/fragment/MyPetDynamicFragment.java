/*
 * Shows a list of pet posts in a RecyclerView and handles likes, comments, replies, follows,
 * deletion, sharing, reporting, and starting a new post from picked photos. newInstance packs the
 * post list and an isMy flag into the fragment arguments, and onCreate unpacks them, creates the
 * logic models and builds the adapter. A tap on a child view records the tapped item and its index
 * in rowsBean and pos, then fires a model request. The onSuccess or onFailure branch keyed by that
 * request's id then patches row pos, or row commentpos for replies. onActivityResult handles
 * returns from the photo picker, the publish screen and the detail screen, and the static
 * creatDynamicDialog builds the share sheet with callbacks into the models handed to it.
 */
package com.ly.pet_social.ui.home.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.animation.AlphaInAnimation;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.ly.pet_social.AppDroid;
import com.ly.pet_social.R;
import com.ly.pet_social.adapter.GridImageAdapter;
import com.ly.pet_social.adapter.MyDynamicCommentAdapter;
import com.ly.pet_social.adapter.MyPetDynamicAdapter;
import com.ly.pet_social.api.ReportTypeEnum;
import com.ly.pet_social.api.model.FriendModel;
import com.ly.pet_social.api.model.HomeModel;
import com.ly.pet_social.api.model.LoginModel;
import com.ly.pet_social.api.model.MessageModel;
import com.ly.pet_social.api.model.PublicModel;
import com.ly.pet_social.base.BaseFragment;
import com.ly.pet_social.bean.PersonCenter;
import com.ly.pet_social.bean.ReportBean;
import com.ly.pet_social.bean.ShareBean;
import com.ly.pet_social.bean.ShareDetailBean;
import com.ly.pet_social.bean.User;
import com.ly.pet_social.bean.UserBean;
import com.ly.pet_social.constant.Constant;
import com.ly.pet_social.dialog.IOSActionSheet;
import com.ly.pet_social.dialog.ReplyDialog;
import com.ly.pet_social.dialog.ShareDialog;
import com.ly.pet_social.dialog.SharePosterDialog;
import com.ly.pet_social.ui.home.activity.DynamicCommentActivity;
import com.ly.pet_social.ui.home.activity.DynamicDetailPicsActivity;
import com.ly.pet_social.ui.home.activity.ReportActivity;
import com.ly.pet_social.ui.home.view.MainActivity;
import com.ly.pet_social.ui.home.view.MyPetDynamicDelegate;
import com.ly.pet_social.ui.publish.PublishActivity;
import com.ly.pet_social.utils.EventUtils;
import com.ly.pet_social.utils.PhotoUtils;
import com.ly.pet_social.utils.StartUtils;
import com.tencent.mmkv.MMKV;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import library.common.framework.logic.permissions.MPermissions;
import library.common.framework.ui.dialog.CommonDialog;
import library.common.util.IntentUtils;
import library.common.util.RecyclerViewDivider;

import org.json.JSONObject;

/**
 * The fragment reaches its views through viewDelegate, for example the myPetDynamic RecyclerView,
 * while the list state and request handling live in this class.
 */
public class MyPetDynamicFragment extends BaseFragment<MyPetDynamicDelegate> {

    /**
     * Names the delegate class that matches the BaseFragment type parameter.
     */
    @Override
    protected Class<MyPetDynamicDelegate> getDelegateClass() {
        return MyPetDynamicDelegate.class;
    }
    /**
     * Holds the ISMY argument and defaults to false. It is passed as isMy to creatDynamicDialog,
     * where it picks between a delete action and a report action in the share sheet.
     */
    private  boolean isPrepared=false;
    /**
     * These argument keys are shared by newInstance and onCreate, so both sides must use the same
     * constant.
     */
    private static final String PETDYNAMIC = "petdynamic";
    private static final String ISMY = "ismy";
    /**
     * pos is the adapter index of the item last tapped through a child view. The child-click
     * listener sets it, and the comment, like, follow and delete success branches read it.
     * commentpos is set only by onRelay and is read by the reply branch. If a second tap lands
     * before the first response arrives, pos moves, and the response patches the newer row.
     */
    private int pos,commentpos;
    private MyPetDynamicAdapter myPetDynamicAdapter;
    HomeModel homeModel;
    FriendModel friendModel;
    LoginModel loginModel;
    /**
     * The list taken from the arguments. It stays null when there are no arguments.
     */
    List<PersonCenter.MyListBean> newlist;
    /**
     * The item last tapped through a child view. The comment dialog listener, the violation dialog
     * and the report sheet all read it later, so they act on whatever was tapped most recently.
     */
    PersonCenter.MyListBean rowsBean;
    PublicModel publicModel;
    MessageModel messageModel;

    /**
     * The list is cast to Serializable, so the caller must pass a Serializable List implementation
     * such as ArrayList. Otherwise the cast throws ClassCastException at this point.
     */
    public static MyPetDynamicFragment newInstance(List<PersonCenter.MyListBean> commonAdapterModels, boolean isMy){
        MyPetDynamicFragment petDynamicFragment = new MyPetDynamicFragment();
        Bundle args = new Bundle();
        args.putSerializable(PETDYNAMIC, (Serializable) commonAdapterModels);
        args.putBoolean(ISMY,isMy);
        petDynamicFragment.setArguments(args);
        return petDynamicFragment;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        if (getArguments()!=null){
            // This is an unchecked cast of whatever object was stored under PETDYNAMIC.
            newlist = (List<PersonCenter.MyListBean>) getArguments().getSerializable(PETDYNAMIC);
            // Falls back to false when the key is absent.
            isPrepared=getArguments().getBoolean(ISMY,false);
        }

        // The models are created before initAdapter because the click handlers it installs call
        // them.
        homeModel = findLogic(new HomeModel(this));
        friendModel = findLogic(new FriendModel(this));
        loginModel = findLogic(new LoginModel(this));
        publicModel = findLogic(new PublicModel(this));
        messageModel=findLogic(new MessageModel(this));
        // The adapter must exist before the branch below, because the non-empty case calls setList
        // on it.
        initAdapter();
        // A null or empty list shows the empty-state text and image instead of rows.
        if(newlist==null||newlist.size() == 0){
            viewDelegate.showLoadEmpty(getString(R.string.pet_no_dynamic),R.drawable.pet_no_recommend);
        }else {
            myPetDynamicAdapter.setList(newlist);
        }
        // This adapter is used only as the target handed to PhotoUtils.ChoosePhoto inside the
        // permission callbacks. Those callbacks run on a later user action, so creating it after
        // initAdapter is early enough.
        addPhotoImageAdapter=new GridImageAdapter(getActivity(),onAddPicClickListener);

    }
    GridImageAdapter addPhotoImageAdapter;
    /**
     * GridImageAdapter invokes this when its add-picture control is tapped, and it routes straight
     * to the permission request.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener =() -> {
        checkWriteStoragePermission();
    };
    /**
     * Requests the whole permissions array, not only storage. onGranted opens the photo chooser,
     * whose result returns as PictureConfig.CHOOSE_REQUEST. onDenied is empty, so a refusal ends
     * with nothing shown.
     */
    private void checkWriteStoragePermission() {
        new MPermissions(this).request(getString(R.string.app_permission), permissions, new MPermissions.PermissionsCallback() {
            @Override
            public void onGranted() {
                PhotoUtils.ChoosePhoto(getActivity(),addPhotoImageAdapter);
            }

            @Override
            public void onDenied() {

            }
        });
    }
    /**
     * These six permissions are requested together each time photo picking starts, both here and
     * from the violation dialog.
     */
    public static String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Wires the RecyclerView with the adapter, a vertical linear layout, a divider in color_F0F0F0
     * sized by the dp5 dimension, and the click listeners. Only the view ids registered in
     * addChildClickViewIds reach the child-click switch below.
     */
    private void initAdapter() {
        myPetDynamicAdapter = new MyPetDynamicAdapter(getActivity(),this,R.layout.my_pet_dynamic_item);
        myPetDynamicAdapter.setAnimationEnable(true);
        myPetDynamicAdapter.addChildClickViewIds(R.id.friend_attention,R.id.pet_add_comment_head_layout,R.id.pet_comment_count, R.id.pet_dynmaic_add,R.id.pet_dynmaic_attention,R.id.pet_recommend_transmit,R.id.pet_add_comment_head,R.id.icon_male,R.id.my_pet_dynamic_img,R.id.pet_recommend_transmit_img);
        viewDelegate.myPetDynamic.setAdapter(myPetDynamicAdapter);
        viewDelegate.myPetDynamic.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecyclerViewDivider.with(getActivity())
                .color(ContextCompat.getColor(getActivity(), R.color.color_F0F0F0))
                .size(getResources().getDimensionPixelSize(R.dimen.dp5))
                .build()
                .addTo(viewDelegate.myPetDynamic);
        viewDelegate.myPetDynamic.setHasFixedSize(true);

        viewDelegate.myPetDynamic.setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewDelegate.myPetDynamic.setAdapter(myPetDynamicAdapter);
        // All four item animator durations are set to zero, and change animations are switched off
        // below, so setData and notify calls redraw rows at once. New rows still fade in through
        // AlphaInAnimation. The cast below works only while the animator is a SimpleItemAnimator,
        // which RecyclerView's default animator is.
        viewDelegate.myPetDynamic.getItemAnimator().setAddDuration(0);
        viewDelegate.myPetDynamic.getItemAnimator().setChangeDuration(0);
        viewDelegate.myPetDynamic.getItemAnimator().setMoveDuration(0);
        viewDelegate.myPetDynamic.getItemAnimator().setRemoveDuration(0);
        myPetDynamicAdapter.setAdapterAnimation(new AlphaInAnimation(1f));
        ((SimpleItemAnimator) viewDelegate.myPetDynamic.getItemAnimator()).setSupportsChangeAnimations(false);

        // Every child tap first records the item and its index, so the response handlers know
        // which row to patch. userInfo gates the more and share actions: they run only when
        // AppDroid returns non-null user info.
        myPetDynamicAdapter.setOnItemChildClickListener((adapter, view, pos) -> {
            rowsBean = (PersonCenter.MyListBean) adapter.getItem(pos);
            this.pos = pos;
            User userInfo = AppDroid.getInstance().getUserInfo();
            switch (view.getId()) {
                case R.id.my_pet_dynamic_img://点赞
                    // Toggles on the current isIsLike value: a liked item sends removeLikeDynamic
                    // and any other item sends likeDynamic. The progress indicator stays up until
                    // the matching onSuccess or onFailure branch hides it, and the row changes
                    // only on success.
                    if (((PersonCenter.MyListBean) adapter.getItem(pos)).isIsLike()) {//取消点赞
                        viewDelegate.showProgress("");
                        homeModel.removeLikeDynamic(((PersonCenter.MyListBean) adapter.getItem(pos)).getId());
                    } else {
                        viewDelegate.showProgress("");
                        homeModel.likeDynamic(((PersonCenter.MyListBean) adapter.getItem(pos)).getId());
                    }

                    break;

                case R.id.pet_add_comment_head_layout://评论
                    this.pos = pos;
                    // rowsBean is read when the dialog's listener fires, not when the dialog
                    // opens. A status of "2" blocks the comment with a toast. Any other status
                    // sends the text through publish_dynamic.
                    ReplyDialog.show(getActivity(),0,"").setListener((dialog, payload) -> {
                        if (rowsBean.getStatus().equals("2")) {

                            viewDelegate.showToast("你的动态违规了，不能发评论或者回复");
                            dialog.dismiss();
                        } else {
                            dialog.dismiss();
                            viewDelegate.showProgress("");
                            publish_dynamic(rowsBean.getId(), payload);

                        }

                    });
                    break;

                case R.id.pet_dynmaic_add://更多
                    // Opens the action sheet with a single delete entry for this post. A
                    // successful delete removes row pos.
                    if (userInfo != null)
                        createDialog(((PersonCenter.MyListBean) adapter.getItem(pos)).getId(), ((PersonCenter.MyListBean) adapter.getItem(pos)).getAppUser().getAccid(), false);
                    break;
                case R.id.pet_dynmaic_attention://关注
                    // Toggles on isIsFollow: a followed author gets delFollow and any other author
                    // gets addFollow. Both requests use getAppUserId.
                    if (((PersonCenter.MyListBean) adapter.getItem(pos)).isIsFollow()) {//已关注取消关注
                        viewDelegate.showProgress("");
                        friendModel.delFollow(((PersonCenter.MyListBean) adapter.getItem(pos)).getAppUserId());
                    } else {//添加关注
                        viewDelegate.showProgress("");
                        friendModel.addFollow(((PersonCenter.MyListBean) adapter.getItem(pos)).getAppUserId());
                    }


                    break;
                case R.id.pet_comment_count://查看全部评论
                    // The comment screen receives the post id as a string extra named dynamicId.
                    Intent intent = new Intent(getActivity(), DynamicCommentActivity.class);
                    intent.putExtra("dynamicId", String.valueOf(((PersonCenter.MyListBean) adapter.getItem(pos)).getId()));
                    IntentUtils.startActivity(intent, getActivity());
                    break;
                case R.id.pet_recommend_transmit_img://违规提示或分享
                    // A status of "2" opens a dialog whose left button deletes the post and whose
                    // right button requests permissions and opens the photo picker. Picked photos
                    // continue through onActivityResult into PublishActivity. Any other status
                    // opens the share sheet with type 0 and the share page URL built from
                    // Constant.API_URL_QZ.
                    if (rowsBean.getStatus().equals("2")) {
                        CommonDialog dialog = new CommonDialog(getActivity(), "", "动态违规啊! 请修改后重新提交", "删除动态", "我要修改", new CommonDialog.OnClickCallBack() {
                            @Override
                            public void rightClick() {

                                new MPermissions(getActivity()).request(getString(R.string.app_permission), permissions, new MPermissions.PermissionsCallback() {
                                    @Override
                                    public void onGranted() {
                                        PhotoUtils.ChoosePhoto(getActivity(),addPhotoImageAdapter);

                                    }

                                    @Override
                                    public void onDenied() {

                                    }
                                });

                            }

                            @Override
                            public void leftClick() {
                                if (rowsBean != null) {
                                    viewDelegate.showProgress("");
                                    publicModel.delDynamicid(rowsBean.getId());
                                }
                            }
                        });
                        dialog.show();
                    } else {
                        if (userInfo != null)
                            creatDynamicDialog(getActivity(), ((PersonCenter.MyListBean) adapter.getItem(pos)), 0,isPrepared, Constant.API_URL_QZ + "api/share/page",messageModel,publicModel);
                    }

                    break;
            }

        });
        // The adapter calls onRelay when a comment inside a row is tapped. The reply dialog opens
        // with the commenter's nickname.
        myPetDynamicAdapter.setsubClickListener(new MyPetDynamicAdapter.Comment() {
            @Override
            public void onRelay(int commentId, int appUserId, int pos, MyDynamicCommentAdapter myDynamicCommentAdapter, String nickname) {
                // commentpos records the row of the tapped comment, given by the adapter callback.
                // The reply response reads it to update that row.
                commentpos=pos;
                ReplyDialog.show(getActivity(),1,nickname)
                        .setListener((dialog, payload) -> {
                            dialog.dismiss();
                            viewDelegate.showProgress(null);
                            publish_Reply_dynamic(commentId, appUserId, payload);
                        });

            }
        });
        // A tap on the row itself opens the detail screen, passing the position along. The detail
        // screen's result comes back as DYNAMAIC_DETAIL carrying the same position, which names
        // the row to patch.
        myPetDynamicAdapter.setOnItemClickListener((adapter, view, position) -> {
            PersonCenter.MyListBean item = ((PersonCenter.MyListBean) adapter.getItem(position));
            Intent intent = new Intent(getActivity(), DynamicDetailPicsActivity.class);
            intent.putExtra("dynamicId",String.valueOf(item.getId()));
            intent.putExtra("position",position);
            startActivityForResult(intent,Constant.DYNAMAIC_DETAIL);
        });

    }

    /**
     * The sheet has exactly one entry, so index 0 is the only action. The account and cancle
     * arguments are not read here.
     */
    private void createDialog(int dynamicId, String account, boolean cancle) {
        List<String> privilegeList = new ArrayList<>();
        privilegeList.add(getActivity().getResources().getString(R.string.btn_delete));
        new IOSActionSheet.Builder(getActivity())
                .otherButtonTitlesSimple(privilegeList)
                .itemClickListener((sheet, index, model) -> {
                    if (index == 0) {
                        viewDelegate.showProgress("");
                        publicModel.delDynamicid(dynamicId);
                    }
                })
                .show();
    }


    /**
     * Builds a JSON body such as {"dynamicId":12,"content":"hi"}. Key order may vary because the
     * map is a HashMap. The success response is handled in the comment_dynamic branch.
     */
    private void publish_dynamic(int dynamicId, String detail) {
        Map<String, Object> body = new HashMap<>();
        body.put("dynamicId", dynamicId);
        body.put("content", detail);
        String s = GsonUtils.toJson(body);
        homeModel.saveDynamicComment(s);
    }

    /**
     * onRelay passes the comment's id here. Success arrives as reply_dynamic.
     */
    private void publish_Reply_dynamic(int commentId, int appUserId, String detail) {
        // The body carries the comment id, the reply text and the user being replied to, for
        // example {"commentId":5,"content":"ok","toAppUserId":9}. Success is handled in the
        // reply_dynamic branch.
        Map<String, Object> body = new HashMap<>();
        body.put("commentId", commentId);
        body.put("content", detail);
        body.put("toAppUserId", appUserId);
        String s = GsonUtils.toJson(body);
        homeModel.saveDynamicReply(s);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK returns are handled, so cancelled screens change nothing.
        if (resultCode==Activity.RESULT_OK){
            switch (requestCode){
                case PictureConfig.CHOOSE_REQUEST:
                    // The picked media are forwarded as the "selectorinit" extra. PublishActivity
                    // is started through the host activity, not through this fragment.
                    Intent intent = new Intent(getActivity(), PublishActivity.class);
                    intent.putParcelableArrayListExtra("selectorinit", (ArrayList<? extends Parcelable>) PictureSelector.obtainMultipleResult(data));
                    getActivity().startActivityForResult(intent, Constant.PUBLISH_SUCCESS);
                    break;
                case Constant.PUBLISH_SUCCESS:
                    // After a publish, MainActivity is relaunched with FLAG_ACTIVITY_NEW_TASK, two
                    // events ask other screens to show the attention tab and the publish state,
                    // and two MMKV flags record the success.
                    Intent intent1 = new Intent(getActivity(), MainActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(intent1);
                    EventUtils.postMessage(R.id.show_attention_publish);
                    EventUtils.postMessage(R.id.show_attention);
                    MMKV.defaultMMKV().putBoolean("publish_dynamic_success",true);
                    MMKV.defaultMMKV().putBoolean("publish_switch",true);
                    break;
                case Constant.DYNAMAIC_DETAIL://动态详情返回
                    // The position, like state and count default to -1, false and -1 when missing.
                    // Example: position 3, isLike true and count 8 mark row 3 as liked, swap its
                    // icon and show "8".
                    int position=data.getIntExtra("position",-1);
                    boolean isLike = data.getBooleanExtra("isLike", false);
                    int count = data.getIntExtra("count", -1);
                    PersonCenter.MyListBean item = myPetDynamicAdapter.getItem(position);
                    item.setIsLike(isLike);
                    item.setLikeCount(count);
                    TextView viewByPosition1 = (TextView) myPetDynamicAdapter.getViewByPosition(position, R.id.my_pet_dynamic_good);
                    ImageView viewByPosition = (ImageView) myPetDynamicAdapter.getViewByPosition(position, R.id.my_pet_dynamic_img);

                    if (isLike) {
                        viewByPosition.setImageResource(R.drawable.pet_recommend_like);
                    } else {
                        viewByPosition.setImageResource(R.drawable.pet_recommend_no_like);

                    }
                    viewByPosition1.setText(String.valueOf(count));
                    myPetDynamicAdapter.setData(position, item);
                    break;
            }
        }
    }

    @Override
    protected void onSuccess(int id, Object result, int code) {
        super.onSuccess(id, result, code);
        if (id == R.id.comment_dynamic) {
            viewDelegate.showToast("新增动态评论成功");
            viewDelegate.hideProgress();
            try {
                // The result object is serialized back to JSON so that its "comment" field can be
                // parsed into a CommentListBean.
                String jsonstr = GsonUtils.toJson(result);
                JSONObject jsonObject = new JSONObject(jsonstr);

                PersonCenter.MyListBean.CommentListBean commentListBean = GsonUtils.fromJson(jsonObject.getString("comment"), PersonCenter.MyListBean.CommentListBean.class);
                // How the new comment is merged depends on the current list. Null or empty gives a
                // new one-item list. Otherwise it is appended, so [a, b] becomes [a, b, new] and the
                // row shows the last two.
                if (myPetDynamicAdapter.getData().get(pos).getCommentList() == null || myPetDynamicAdapter.getData().get(pos).getCommentList().isEmpty()) {
                    List<PersonCenter.MyListBean.CommentListBean> commentListBeans = new ArrayList<>();
                    commentListBeans.add(0, commentListBean);
                    myPetDynamicAdapter.getData().get(pos).setCommentList(commentListBeans);
                    myPetDynamicAdapter.notifyItemChanged(pos);
                    myPetDynamicAdapter.notifyDataSetChanged();
                } else if (myPetDynamicAdapter.getData().get(pos).getCommentList().size() >= 2) {
                    if (myPetDynamicAdapter.getData().get(pos).getCommentList().size() >= 2) {
                        myPetDynamicAdapter.getData().get(pos).getCommentList().add(commentListBean);
                    }
                    myPetDynamicAdapter.notifyItemChanged(pos);
                    myPetDynamicAdapter.notifyDataSetChanged();
                } else if (myPetDynamicAdapter.getData().get(pos).getCommentList().size() == 1) {
                    List<PersonCenter.MyListBean.CommentListBean> commentListBeans = new ArrayList<>();

                    commentListBeans.add(commentListBean);
                    myPetDynamicAdapter.getData().get(pos).getCommentList().addAll(commentListBeans);
                    myPetDynamicAdapter.notifyItemChanged(pos);
                    myPetDynamicAdapter.notifyDataSetChanged();
                }
                PersonCenter.MyListBean myPetDynamicBean = myPetDynamicAdapter.getItem(pos);
                // The comment count grows by one whichever list branch ran above.
                myPetDynamicBean.setCommentCount(myPetDynamicBean.getCommentCount() + 1);
                myPetDynamicAdapter.setData(pos, myPetDynamicBean);
                // Sets the adapter's isshow flag after the first comment success.
                myPetDynamicAdapter.setIsshow(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (id == R.id.reply_dynamic) {
            // The reply branch changes only the count, not the row's comment list.
            viewDelegate.showToast("发布动态评论回复成功!");

            viewDelegate.hideProgress();
            // A reply updates the comment count of row commentpos, the row recorded by onRelay.
            PersonCenter.MyListBean myPetDynamicBean =   myPetDynamicAdapter.getItem(commentpos);
            myPetDynamicBean.setCommentCount(myPetDynamicBean.getCommentCount()+1);
            myPetDynamicAdapter.setData(commentpos,myPetDynamicBean);
        } else if (id == R.id.addFollow) {
            // On success the row is marked as followed, and StartUtils.AddFriends is called with
            // the author's accid.
            viewDelegate.hideProgress();
            viewDelegate.showToast(getString(R.string.message_attention_success));
            PersonCenter.MyListBean myPetDynamicBean = (PersonCenter.MyListBean) myPetDynamicAdapter.getItem(pos);
            myPetDynamicBean.setIsFollow(true);
            StartUtils.AddFriends(myPetDynamicAdapter.getItem(pos).getAppUser().getAccid());
            myPetDynamicAdapter.setData(pos, myPetDynamicBean);

        } else if (id == R.id.delFollow) {
            // On success the row is marked as not followed, and StartUtils.DelFriends is called
            // with the same accid.
            viewDelegate.hideProgress();
            viewDelegate.showToast(getString(R.string.message_cancle_attention_success));

            PersonCenter.MyListBean myPetDynamicBean = (PersonCenter.MyListBean) myPetDynamicAdapter.getItem(pos);
            myPetDynamicBean.setIsFollow(false);
            myPetDynamicAdapter.setData(pos, myPetDynamicBean);
            StartUtils.DelFriends(myPetDynamicAdapter.getItem(pos).getAppUser().getAccid());
        } else if (id == R.id.likeDynamic) {
            // The icon is swapped directly on the visible view, then the stored count goes up by
            // one, for example 4 to 5.
            viewDelegate.hideProgress();
            ImageView viewByPosition = (ImageView) myPetDynamicAdapter.getViewByPosition(pos, R.id.my_pet_dynamic_img);
            viewByPosition.setImageResource(R.drawable.pet_recommend_like);
            viewDelegate.showToast(getResources().getString(R.string.pet_isLike_success));
            PersonCenter.MyListBean item = myPetDynamicAdapter.getItem(pos);
            item.setLikeCount(item.getLikeCount() + 1);
            item.setIsLike(true);
            myPetDynamicAdapter.setData(pos, item);
        } else if (id == R.id.removelikeDynamic) {
            // The count goes down by one but never below zero: 1 becomes 0, and 0 stays 0. An
            // event then asks for a refresh of the user info.
            viewDelegate.hideProgress();
            viewDelegate.showToast(getResources().getString(R.string.pet_isLike_cancle));
            ImageView viewByPosition = (ImageView) myPetDynamicAdapter.getViewByPosition(pos, R.id.my_pet_dynamic_img);
            viewByPosition.setImageResource(R.drawable.pet_recommend_no_like);
            PersonCenter.MyListBean item = myPetDynamicAdapter.getItem(pos);
            if (item.getLikeCount() >= 1) {
                item.setLikeCount(item.getLikeCount() - 1);
            } else {
                item.setLikeCount(0);
            }
            item.setIsLike(false);
            myPetDynamicAdapter.setData(pos, item);
            EventUtils.postMessage(R.id.refrensh_user_info);

        } else if (id == R.id.delDynamic_id) {
            // Removes row pos and asks for a refresh of the user info. The same success id can
            // follow a delete started from the violation dialog, the more sheet or the share
            // sheet.
            viewDelegate.hideProgress();
            viewDelegate.showToast(getActivity().getResources().getString(R.string.publish_delete_dynamic_success));
            myPetDynamicAdapter.remove(pos);
            EventUtils.postMessage(R.id.refrensh_user_info);


        }  else if (id == R.id.share) {
            // The share result is only cast here, and nothing else is done with it.
            ShareBean shareBean = (ShareBean) result;
        } else if (id == R.id.getReportTypes) {
            // Report types arrive after the share sheet's report callback calls getReportTypes.
            createDialog(((ReportBean) result));
        }
    }

    /**
     * Sheet titles are the report type descriptions in list order, so the tapped index selects the
     * same entry in getReportTypes. The report names rowsBean's author as the target, with type
     * REPORT_PERRSON.
     */
    private void createDialog(ReportBean result) {
        List<String> privilegeList = new ArrayList<>();

        for (int i = 0; i < result.getReportTypes().size(); i++) {
            privilegeList.add(result.getReportTypes().get(i).getDescription());
        }
        new IOSActionSheet.Builder(getActivity())
                .otherButtonTitlesSimple(privilegeList)
                .itemClickListener((sheet, index, model) -> {
                    ReportActivity.start(getActivity(), result.getReportTypes().get(index).getDescription(), result.getReportTypes().get(index).getId(), ReportTypeEnum.REPORT_PERRSON.getVcodeType(), rowsBean.getAppUser().getAppUserId());
                })
                .show();
    }

    @Override
    protected void onFailure(int id, Object result, int code, String msg) {
        super.onFailure(id, result, code, msg);
        if (id == R.id.comment_dynamic) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(msg);
        } else if (id == R.id.reply_dynamic) {


            viewDelegate.hideProgress();
            viewDelegate.showToast(msg);

        } else if (id == R.id.addFollow) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(msg);

        } else if (id == R.id.delFollow) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(msg);
        } else if (id == R.id.likeDynamic) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(msg);
        } else if (id == R.id.removelikeDynamic) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(msg);

        } else if (id == R.id.delDynamic_id) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(msg);
        } else if (id == R.id.share) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(msg);
        }
    }

    /**
     * The method is static, so it uses only its arguments, and the models passed in receive the
     * report and delete requests. The cover is the picture URL, or the video URL when the picture
     * is empty.
     */
    public static  void creatDynamicDialog(Activity activity, PersonCenter.MyListBean rowsBean, int type, boolean isMy, String webUrl,MessageModel messageModel1,PublicModel publicModel) {
        String coverUrl = "";
        if (!StringUtils.isEmpty(rowsBean.getPicture())) {
            coverUrl = rowsBean.getPicture();

        } else {
            coverUrl = rowsBean.getVideo();
        }

        ShareDialog.ShareBuilder builder = new ShareDialog.ShareBuilder(activity);
        builder.setType(type);
        // isMy true marks the sheet as self and attaches a delete action. isMy false marks it as
        // not self and attaches a report action.
        builder.setSelf(isMy);
        // The share dialog is created and shown only inside onResourceReady. If the bitmap never
        // arrives, no sheet appears.
        Glide.with(activity).asBitmap()
                .load(coverUrl)
                .centerCrop()
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (resource != null) {
                            ShareDetailBean shareDetailBean = new ShareDetailBean();
                            UserBean userBean = new UserBean(rowsBean.getAppUser().getNickname(), rowsBean.getAppUser().getPinyin());
                            userBean.setAppUserId(String.valueOf(rowsBean.getAppUser().getAppUserId()));
                            userBean.setAccid(rowsBean.getAppUser().getAccid());
                            userBean.setNickname(rowsBean.getAppUser().getNickname());
                            userBean.setAvatar(rowsBean.getAppUser().getAvatar());
                            userBean.setAge(rowsBean.getAppUser().getAge());
                            userBean.setPinyin(rowsBean.getAppUser().getPinyin());
                            userBean.setRemarkName(rowsBean.getAppUser().getNickname());


                            shareDetailBean.setUserBean(userBean);
                            shareDetailBean.setType(type);
                            shareDetailBean.setId(String.valueOf(rowsBean.getId()));
                            shareDetailBean.setTitle(rowsBean.getDetail());
                            // The loaded bitmap is saved to a file, and that path becomes the
                            // share cover. The content line uses the author's nickname.
                            shareDetailBean.setCoverPath(library.common.util.BitmapUtils.saveToFile(resource));
                            shareDetailBean.setContent("@" + rowsBean.getAppUser().getNickname() + "在交宠的动态，快来围观");
                            // The video flag and the cover URL follow the same choice as coverUrl:
                            // a non-empty picture means a non-video share of the picture.
                            if (!StringUtils.isEmpty(rowsBean.getPicture())) {
                                shareDetailBean.setVideo(false);
                                shareDetailBean.setCoverUrl(rowsBean.getPicture());
                            } else {
                                shareDetailBean.setVideo(true);
                                shareDetailBean.setCoverUrl(rowsBean.getVideo());
                            }


                            shareDetailBean.setWebUrl(webUrl);
                            builder.setShareData(shareDetailBean);
                            builder.create().show();
                        }

                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });


        // When isMy is false the sheet gets a report callback that fetches report types. When isMy
        // is true it gets a delete callback that deletes this post.
        if (!isMy) {
            builder.setmOnReportClickListener(new ShareDialog.ShareBuilder.OnReportClickListener() {
                @Override
                public void onReport() {
                    messageModel1.getReportTypes();
                }
            });

        } else {
            builder.setOnDeleteClickListener(new ShareDialog.ShareBuilder.OnDeleteClickListener() {
                @Override
                public void onDelete() {
                    publicModel.delDynamicid(rowsBean.getId());
                }
            });
        }

        // The poster loads the picture URL, or the video URL when there is no picture, and unlike
        // the share data it does not set an id or content.
        builder.setOnShareQrClickListener(() -> {
            SharePosterDialog.SharePosterBuilder posterBuilder = new SharePosterDialog.SharePosterBuilder(activity);

            // The poster dialog is likewise shown only after its own bitmap load succeeds.
            // onLoadFailed just defers to the base class, so a failed load shows nothing.
            Glide.with(activity).asBitmap()
                    .load(StringUtils.isEmpty(rowsBean.getPicture()) ? rowsBean.getVideo() : rowsBean.getPicture())
                    .centerCrop()
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            if (resource != null) {
                                ShareDetailBean shareDetailBean = new ShareDetailBean();
                                UserBean userBean = new UserBean(rowsBean.getAppUser().getNickname(), rowsBean.getAppUser().getPinyin());

                                userBean.setAppUserId(String.valueOf(rowsBean.getAppUser().getAppUserId()));
                                userBean.setAccid(rowsBean.getAppUser().getAccid());
                                userBean.setNickname(rowsBean.getAppUser().getNickname());
                                userBean.setAvatar(rowsBean.getAppUser().getAvatar());
                                userBean.setAge(rowsBean.getAppUser().getAge());
                                userBean.setPinyin(rowsBean.getAppUser().getPinyin());
                                userBean.setRemarkName(rowsBean.getAppUser().getNickname());

                                shareDetailBean.setUserBean(userBean);
                                shareDetailBean.setType(type);
                                shareDetailBean.setTitle(rowsBean.getDetail());
                                // The poster reuses the cover bitmap saved to a file, together
                                // with the same web URL as the share data.
                                shareDetailBean.setCoverPath(library.common.util.BitmapUtils.saveToFile(resource));

                                shareDetailBean.setWebUrl(webUrl);
                                posterBuilder.setShareData(shareDetailBean);
                                posterBuilder.create().show();
                            }

                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });


        });


    }

}
