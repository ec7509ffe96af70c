/*
 * Shows one pet dynamic full screen and lets the user page vertically through a feed of more
 * dynamics, with follow, like, comment, share, report and delete actions on each row. onCreate
 * first fetches the opened dynamic by id. On that first result the dynamic becomes a pinned row,
 * and query then loads the feed chosen by the type extra, putting the pinned row at index 0 of
 * page one. A tap on a row records its index in mposition and keeps references to that row's
 * views, and the onSuccess branch for each request later updates the row data and those views.
 * When a scroll settles, mposition resets to -1 and the handlers fall back to the snapped row in
 * scrollPosition.
 */
package com.ly.pet_social.ui.home.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.animation.AlphaInAnimation;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.ly.pet_social.AppDroid;
import com.ly.pet_social.R;
import com.ly.pet_social.adapter.DetailPhotoPager;
import com.ly.pet_social.adapter.DynamicDetailDynamicAdapter;
import com.ly.pet_social.adapter.GridImageAdapter;
import com.ly.pet_social.api.ReportTypeEnum;
import com.ly.pet_social.api.model.FriendModel;
import com.ly.pet_social.api.model.HomeModel;
import com.ly.pet_social.api.model.LoginModel;
import com.ly.pet_social.api.model.MessageModel;
import com.ly.pet_social.api.model.PublicModel;
import com.ly.pet_social.api.orderByColumnEnum;
import com.ly.pet_social.base.BaseActivity;
import com.ly.pet_social.base.ListResult;
import com.ly.pet_social.bean.DynamicBean;
import com.ly.pet_social.bean.FollowBean;
import com.ly.pet_social.bean.ReportBean;
import com.ly.pet_social.bean.SearchNaynmicBean;
import com.ly.pet_social.bean.ShareDetailBean;
import com.ly.pet_social.bean.User;
import com.ly.pet_social.bean.UserBean;
import com.ly.pet_social.constant.Constant;
import com.ly.pet_social.dialog.CoverDialog;
import com.ly.pet_social.dialog.IOSActionSheet;
import com.ly.pet_social.dialog.ReplyDialog;
import com.ly.pet_social.dialog.ShareDialog;
import com.ly.pet_social.dialog.SharePosterDialog;
import com.ly.pet_social.ui.home.view.DynamicDetailSnapeDelegate;
import com.ly.pet_social.ui.home.view.MainActivity;
import com.ly.pet_social.ui.publish.PublishActivity;
import com.ly.pet_social.utils.EventUtils;
import com.ly.pet_social.utils.PhotoUtils;
import com.ly.pet_social.utils.ScrollCalculatorHelper;
import com.ly.pet_social.utils.StartUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import library.common.framework.logic.permissions.MPermissions;
import library.common.framework.ui.dialog.CommonDialog;
import library.common.util.BitmapUtils;

/**
 * Screen logic lives here, while the delegate named by getDelegateClass holds the views: the
 * paging list photoSwitch, the no-content panel, tvOption, and the progress, loading, empty and
 * toast helpers.
 */
public class DynamicDetailSnapeActivity extends BaseActivity<DynamicDetailSnapeDelegate> implements DetailPhotoPager.OnDoubleClickListener {


    /**
     * Dynamic id taken from the last refrensh_detail message. It stays 0 until such a message
     * arrives, and that 0 is what lets the first detail result go on to load the feed instead of
     * only updating a comment count.
     */
    int id;
    /**
     * One-based feed page. loadMore raises it before querying, onFailure lowers it again for a
     * failed later page, and only page 1 replaces the list and gets the pinned row.
     */
    int currentPage = 1;
    /**
     * Page size sent with every feed request. The page-count math in onSuccess divides by a
     * literal 10, which matches this value.
     */
    int limit = 10;
    /**
     * Follow button of the last tapped row. It is null unless the tapped view contains it, and the
     * addFollow and delFollow success branches rewrite its label.
     */
    TextView activityDynamicAttetion;
    /**
     * Adapter index of the row the user last tapped, or -1 once a scroll has settled. Every result
     * handler tries this index first and only then uses scrollPosition.
     */
    public int mposition = -1;
    /**
     * Starts from the count extra (-1 when missing) and is then overwritten with the row's new
     * like count each time a like or unlike succeeds.
     */
    private int count;
    /**
     * Last feed response. onSuccess reads its rows and total from here to fill the adapter and
     * decide when paging ends.
     */
    SearchNaynmicBean searchNaynmicBean;
    private DynamicDetailDynamicAdapter dynamicDetailDynamicAdapter;
    FriendModel friendModel;
    LoginModel loginModel;
    private PagerSnapHelper snapHelper;
    private LinearLayoutManager layoutManager;
    private String isAsc = "desc";
    /**
     * Flag from the attention list result. When true, queryDeatilAttention loads the
     * recommended-follow feed, and when false the plain follow feed.
     */
    private boolean IsShow;
    /**
     * Like icon and like count of the tapped row. They are looked up inside the tapped child view,
     * so they are only set when the like layout was the view tapped.
     */
    ImageView petDynamicLikeIv;
    TextView petDynamicLikeIvCount;
    private int pos;
    /**
     * Picker target passed to PhotoUtils.ChoosePhoto, both from the add-picture path and from the
     * modify button of the violation dialog in check.
     */
    private GridImageAdapter addPhotoImageAdapter;
    /**
     * All six permissions are requested together before the photo picker opens. A denial from the
     * add-picture path does nothing, while a denial from the violation dialog closes the screen.
     */
    public static String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };
    HomeModel homeModel;
    /**
     * Row built from the first getDynamicListById result. It is assigned only while still null, so
     * later detail refreshes never replace it, and it is inserted at index 0 of every first page.
     */
    SearchNaynmicBean.ListBean.RowsBean detailrowsBean;
    /**
     * Dynamic passed in by the caller under the rowsBean extra. onCreate dereferences it for the
     * first detail request, so the extra must be present.
     */
    SearchNaynmicBean.ListBean.RowsBean rowsBean;
    /**
     * Coordinates and city code are used only by the nearby feed (type 2). The coordinates default
     * to 0.0 when the extras are missing.
     */
    private double lon;
    private double lat;
    private String cityCode;
    MessageModel messageModel;
    PublicModel publicModel;
    /**
     * Built in onCreate with a centred screen band and the player view id. The scroll listener
     * feeds it visible positions and idle states.
     */
    ScrollCalculatorHelper scrollCalculatorHelper;
    /**
     * Feed source chosen by the caller: 0 home, 1 follow, 2 nearby, 3 search, as noted in query.
     * Any other value, including the -1 default, sends no feed request, so only the detail fetch
     * runs.
     */
    private int type = -1;
    private int relateType;
    /**
     * Layout position of the row that the snap helper settled on when scrolling last went idle, or
     * -1 before any scroll has settled. onDestroy resets it.
     */
    private int scrollPosition = -1;
    /**
     * Passed through unchanged to DynamicCommentActivity when the comment layout is tapped.
     */
    private boolean isTop;
    /**
     * Search keyword for type 3. When it is null or empty, the search request is sent with an
     * empty keyword instead.
     */
    private String content;
    private boolean ischeck = true;
    /**
     * Tapping the add-picture cell of the grid adapter goes through the permission request before
     * the picker opens.
     */
    private final GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            checkWriteStoragePermission();
        }
    };

    int Rtype;

    @Override
    protected Class<DynamicDetailSnapeDelegate> getDelegateClass() {
        return DynamicDetailSnapeDelegate.class;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Missing extras fall back to -1 for the ints, false for isTop and 0.0 for the
        // coordinates, while cityCode, rowsBean and content stay null.
        pos = getIntent().getIntExtra("position", -1);
        count = getIntent().getIntExtra("count", -1);
        relateType = getIntent().getIntExtra("relateType", -1);
        isTop = getIntent().getBooleanExtra("isTop", false);
        type = getIntent().getIntExtra("type", -1);
        lat = getIntent().getDoubleExtra("lat", 0.00);
        lon = getIntent().getDoubleExtra("lon", 0.00);
        cityCode = getIntent().getStringExtra("cityCode");
        rowsBean = (SearchNaynmicBean.ListBean.RowsBean) getIntent().getSerializableExtra("rowsBean");
        content = getIntent().getStringExtra("content");
        // Results of requests made through these models come back to onSuccess or onFailure with
        // an action id, for example R.id.likeDynamic after homeModel.likeDynamic.
        homeModel = findLogic(new HomeModel(this));
        friendModel = findLogic(new FriendModel(this));
        loginModel = findLogic(new LoginModel(this));
        publicModel = findLogic(new PublicModel(this));
        messageModel = findLogic(new MessageModel(this));
        // The band spans 180dp above and below the screen centre. For example, a 2000px screen at
        // 3x density gives 2000/2 - 540 = 460 for the top edge and 1540 for the bottom edge.
        int topEdge = CommonUtil.getScreenHeight(this) / 2 - CommonUtil.dip2px(this, 180);
        int bottomEdge = CommonUtil.getScreenHeight(this) / 2 + CommonUtil.dip2px(this, 180);
        scrollCalculatorHelper = new ScrollCalculatorHelper(R.id.video_item_player, topEdge, bottomEdge);
        addPhotoImageAdapter = new GridImageAdapter(this, onAddPicClickListener);
        // The adapter must exist before initLoadMore attaches to its load-more module and before
        // any result arrives. That is why the detail request goes out last, after the list,
        // listeners and guide are set up.
        initAdapter();
        initLoadMore();
        addListener();
        showGuideView();

        // Fetches the opened dynamic by id as page 1 of 10. Its getDynamicListById result builds
        // the pinned row, runs check, and, while id is still 0, starts the feed query.
        homeModel.getDynamicListById("", String.valueOf(rowsBean.getId()),"", isAsc, "", orderByColumnEnum.getDynamicListById.getColumnType(), 1, 10);
    }

    /**
     * The picker opens only from onGranted, and its selection comes back in onActivityResult under
     * PictureConfig.CHOOSE_REQUEST. onDenied leaves the screen as it is.
     */
    private void checkWriteStoragePermission() {
        MPermissions mPermission = new MPermissions(this);
        mPermission.request(getString(R.string.app_permission), permissions, new MPermissions.PermissionsCallback() {
            @Override
            public void onGranted() {
                PhotoUtils.ChoosePhoto(DynamicDetailSnapeActivity.this, addPhotoImageAdapter);

            }

            @Override
            public void onDenied() {

            }
        });
    }


    /**
     * Sets up the vertical one-row-per-page list and routes every child tap through a single
     * listener that records the row and dispatches on the tapped view id.
     */
    private void initAdapter() {
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // A row starts its video when it is bound, so no row is bound ahead of time off screen.
        layoutManager.setItemPrefetchEnabled(false);
        viewDelegate.photoSwitch.setLayoutManager(layoutManager);
        // The adapter receives loginModel, so it can use it when binding rows.
        dynamicDetailDynamicAdapter = new DynamicDetailDynamicAdapter(this, R.layout.activity_dynamic_detail_snape_item, loginModel);
        dynamicDetailDynamicAdapter.setAnimationEnable(true);
        // Only taps on these child ids reach the listener below, and each one has a case in its
        // switch. A new tappable view needs both an entry here and a case there.
        dynamicDetailDynamicAdapter.addChildClickViewIds(R.id.activity_dynamic_attetion,
                R.id.iv_left,
                R.id.pet_dynamic_like_layout,
                R.id.commit_tv,
                R.id.pet_dynamic_chat_layout,
                R.id.pet_dynamic_transmit_layout,
                R.id.user_iv);
        viewDelegate.photoSwitch.setAdapter(dynamicDetailDynamicAdapter);
        // The snap helper settles the list on exactly one row. That row's view is what
        // findSnapView returns in the idle callback, which gives scrollPosition.
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(viewDelegate.photoSwitch);
        // All item animation durations are zero, so rows added by setList or addData appear at
        // once and no move or remove animation plays while paging.
        viewDelegate.photoSwitch.getItemAnimator().setAddDuration(0);
        viewDelegate.photoSwitch.getItemAnimator().setChangeDuration(0);
        viewDelegate.photoSwitch.getItemAnimator().setMoveDuration(0);
        viewDelegate.photoSwitch.getItemAnimator().setRemoveDuration(0);
        dynamicDetailDynamicAdapter.setAdapterAnimation(new AlphaInAnimation(1f));
        ((SimpleItemAnimator) viewDelegate.photoSwitch.getItemAnimator()).setSupportsChangeAnimations(false);
        dynamicDetailDynamicAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            mposition = position;
            SearchNaynmicBean.ListBean.RowsBean rowsBean = dynamicDetailDynamicAdapter.getItem(position);
            // These lookups search only the tapped child view and its descendants. Each field is
            // non-null only when that view contains the target, e.g. petDynamicLikeIv is found
            // when the like layout is tapped; the comment box takes the chat count from its row.
            // The success handlers later write into whatever these fields last held.
            activityDynamicAttetion = view.findViewById(R.id.activity_dynamic_attetion);
            petDynamicLikeIv = view.findViewById(R.id.pet_dynamic_like_iv);
            petDynamicLikeIvCount = view.findViewById(R.id.pet_dynamic_like_iv_count);
            petDynamicChatCount = view.findViewById(R.id.pet_dynamic_chat_count);
            // A null user means nobody is logged in. Every case except back and the avatar checks
            // this first and opens the login flow instead of acting.
            User userInfo = AppDroid.getInstance().getUserInfo();

            switch (view.getId()) {
                case R.id.iv_left:
                    finish();
                    break;
                case R.id.user_iv:
                    if (userInfo != null) {
                        // Tapping one's own avatar posts start_other_people and closes this
                        // screen, while another user's avatar opens that user's page by accid.
                        if (rowsBean.getAppUser().getAppUserId() == userInfo.getUser().getAppUserId()) {
                            EventUtils.postMessage(R.id.start_other_people);
                            finish();
                        } else {
                            PetOtherPersonActivity.startActivity(DynamicDetailSnapeActivity.this, rowsBean.getAppUser().getAccid());
                        }

                    } else {
                        //跳转登录页面
                        StartUtils.startActivity(this, loginModel);
                    }
                    break;
                case R.id.activity_dynamic_attetion:
                    if (userInfo == null) {
                        //跳转登录页面
                        StartUtils.startActivity(this, loginModel);
                    } else {
                        // The button's current label picks the action. The private-chat label
                        // opens a P2P session, the add-attention label toggles following, and any
                        // other label does nothing.
                        if (activityDynamicAttetion.getText().toString().equals(getResources().getString(R.string.btn_private_chat))) {
                            //发起私聊
                            NimUIKit.startP2PSession(this, rowsBean.getAppUser().getAccid());
                        } else if (activityDynamicAttetion.getText().toString().equals(getResources().getString(R.string.pet_home_add_attention))) {
                            // The row's isFollow flag decides between unfollow and follow. The
                            // success handlers change only the button label and leave this flag as
                            // it was.
                            if (rowsBean.isIsFollow()) {
                                viewDelegate.showProgress("");
                                //取消关注
                                friendModel.delFollow(rowsBean.getAppUser().getAppUserId());
                            } else {
                                viewDelegate.showProgress("");
                                //加关注
                                friendModel.addFollow(rowsBean.getAppUser().getAppUserId());
                            }


                        }
                    }
                    break;
                case R.id.commit_tv:
                    petDynamicChatCount = (TextView) adapter.getViewByPosition(position, R.id.pet_dynamic_chat_count);
                    if (userInfo == null) {
                        //跳转登录页面
                        StartUtils.startActivity(this, loginModel);
                    } else {
                        // The reply dialog closes on submit and the progress indicator stays up
                        // until the comment_dynamic result or failure hides it.
                        ReplyDialog.show(this, 0, "").setListener((fragment, s) -> {
                            fragment.dismiss();
                            viewDelegate.showProgress("");
                            publish_dynamic(rowsBean.getId(), s);
                        });
                    }
                    break;
                case R.id.pet_dynamic_like_layout:
                    if (userInfo == null) {
                        //跳转登录页面
                        StartUtils.startActivity(this, loginModel);
                    } else {
                        // isIsLike picks remove or add. The success branches flip the flag, so the
                        // next tap sends the opposite request.
                        if (rowsBean.isIsLike()) {
                            viewDelegate.showProgress("");
                            homeModel.removeLikeDynamic(rowsBean.getId());
                        } else {
                            viewDelegate.showProgress("");
                            homeModel.likeDynamic(rowsBean.getId());

                        }


                    }
                    break;
                case R.id.pet_dynamic_chat_layout:
                    if (userInfo == null) {
                        //跳转登录页面
                        StartUtils.startActivity(this, loginModel);
                    } else {
                        // The comment screen receives the dynamic id as a string, the isTop flag
                        // and type 0.
                        Intent intent = new Intent(this, DynamicCommentActivity.class);
                        intent.putExtra("dynamicId", String.valueOf(rowsBean.getId()));
                        intent.putExtra("isTop", isTop);
                        intent.putExtra("type", 0);
                        startActivity(intent);
                    }
                    break;
                case R.id.pet_dynamic_transmit_layout:

                    if (userInfo == null) {
                        //跳转登录页面
                        StartUtils.startActivity(this, loginModel);
                    } else {
                        // Comparing the row's owner with the logged-in user sets the self flag,
                        // which gives the share sheet a delete option for one's own dynamic and a
                        // report option for other people's.
                        if (rowsBean.getAppUserId() == userInfo.getUser().getAppUserId()) {
                            creatDynamicDialog(this, rowsBean, 0, true, Constant.API_URL_QZ + "api/share/page", messageModel, publicModel);
                        } else {
                            creatDynamicDialog(this, rowsBean, 0, false, Constant.API_URL_QZ + "api/share/page", messageModel, publicModel);
                        }

                    }
                    break;
            }
        });


    }


    /**
     * The guide dialog shows when the MMKV boolean location_detail_show is true or has never been
     * stored, since the default passed is true.
     */
    public void showGuideView() {
        MMKV mmkv = MMKV.defaultMMKV();
        if (mmkv.decodeBool("location_detail_show", true)) {
            CoverDialog.show(this);
        }
    }

    private void addListener() {
        viewDelegate.photoSwitch.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisibleItem, lastVisibleItem;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Each scroll step passes the first and last visible positions to the helper, and
                // the literal 1 is given as its last argument.
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                scrollCalculatorHelper.onScroll(recyclerView, firstVisibleItem, lastVisibleItem, 1);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // After a settle the tapped row no longer counts, so later result handlers
                    // fall back to scrollPosition, the row now snapped in view.
                    mposition = -1;
                    // findSnapView returns the single row the snap helper settled on, and its
                    // layout position becomes scrollPosition.
                    RecyclerView.ViewHolder baseViewHolder = recyclerView.getChildViewHolder(snapHelper.findSnapView(layoutManager));
                    scrollPosition = baseViewHolder.getLayoutPosition();
                    // The idle state goes to the scroll helper only when the snapped row has a
                    // non-empty video URL, so rows with only pictures are skipped.
                    if (dynamicDetailDynamicAdapter != null && !StringUtils.isEmpty(dynamicDetailDynamicAdapter.getData().get(scrollPosition).getVideo())) {
                        scrollCalculatorHelper.onScrollStateChanged(recyclerView, newState);
                    }
                }
            }
        });
    }

    /**
     * 上拉加载更多调用
     */
    private void initLoadMore() {
        // The adapter's load-more module calls this when the list nears its end, and loadMore asks
        // for the next page.
        dynamicDetailDynamicAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            loadMore();
        });
    }

    /**
     * 加载下一页数据
     */
    private void loadMore() {
        // The page number goes up before the request. If the request fails, onFailure lowers it
        // again, so the same page is asked for next time.
        currentPage++;
        query();
    }

    /**
     * Sends the feed request for the current page according to type. Each branch shows the loading
     * view, which the matching success handler hides.
     */
    private void query() {
//        type 0 为首页 1为关注页 2为同城页 3为搜索
        if (type == 0) {
            viewDelegate.showLoadView();
            homeModel.getDynamicListByHome(DeviceUtils.getUniqueDeviceId(), "", orderByColumnEnum.getDynamicListByHome.getColumnType(), currentPage, limit);
        } else if (type == 1) {
            queryAttation();
        } else if (type == 2) {
            viewDelegate.showLoadView();
            // The nearby feed is always sorted asc, unlike the search feed, which uses isAsc
            // (desc).
            homeModel.getDynamicListByNearby(cityCode, "asc", lat, lon, "", orderByColumnEnum.getDynamicListByNearby.getColumnType(), currentPage, limit);
        } else if (type == 3) {
            viewDelegate.showLoadView();
            if (!StringUtils.isEmpty(content))
                homeModel.getDynamicListBySearch(isAsc, content, "", orderByColumnEnum.getDynamicListBySearch.getColumnType(), currentPage, limit);
            else
                homeModel.getDynamicListBySearch(isAsc, "", "", orderByColumnEnum.getDynamicListBySearch.getColumnType(), currentPage, limit);
        }

    }

    /**
     * The follow feed takes two steps: this attention list request comes first, and its success
     * handler then calls queryDeatilAttention with IsShow set.
     */
    private void queryAttation() {
        viewDelegate.showLoadView();
        friendModel.getAttention("desc", "", "", orderByColumnEnum.Quick_Password.getColumnType(), currentPage, limit);
    }

    private void queryDeatilAttention() {
        viewDelegate.showLoadView();
        // IsShow comes from the attention list result, so this method must run after that result
        // has arrived.
        if (IsShow) {
            homeModel.getDynamicListByFollowRecommend("", orderByColumnEnum.getDynamicListByHome.getColumnType(), currentPage, limit);
        } else {
            homeModel.getDynamicListByFollow(isAsc, "", orderByColumnEnum.getDynamicListByFollow.getColumnType(), currentPage, limit);
        }

    }


    /**
     * Builds a JSON object with the keys dynamicId and content. For example, id 42 and text hi
     * give dynamicId as the number 42 and content as the string hi, sent as the comment body.
     */
    private void publish_dynamic(int dynamicId, String content) {
        Map<String, Object> map = new HashMap<>();
        map.put("dynamicId", dynamicId);
        map.put("content", content);
        String toJson = GsonUtils.toJson(map);
        homeModel.saveDynamicComment(toJson);
    }


    /**
     * Dispatches each completed request by action id. Most branches hide the progress or loading
     * view, update the adapter row at mposition (or scrollPosition when that is -1), and refresh
     * the view references kept from the last tap.
     */
    @Override
    protected void onSuccess(int action, Object result, int request) {
        super.onSuccess(action, result, request);
        // Both branches below make the same call, so the attention result only sets IsShow, which
        // then picks between the two follow feeds.
        if (action == R.id.attention_List) {
            viewDelegate.hideLoadView();
            ListResult listResult = (ListResult) result;
            IsShow = listResult.isIsExit();
            if (listResult.isIsExit()) {
                queryDeatilAttention();
            } else {
                queryDeatilAttention();
            }
        }
        // All five feed actions share this branch, whichever of the query paths sent the request.
        if (action == R.id.follow_dynamic_list ||
                action == R.id.home_remmend_list ||
                action == R.id.getDynamicListByNearby ||
                action == R.id.search_dynamic ||
                action == R.id.home_remmend_follow) {
            viewDelegate.hideLoadView();
            // Load more is switched back on for every result, even after the previous page had
            // ended it.
            dynamicDetailDynamicAdapter.getLoadMoreModule().setEnableLoadMore(true);
            searchNaynmicBean = (SearchNaynmicBean) result;
            // A null list shows the empty view; its retry runs query.
            if (searchNaynmicBean.getList() == null) {
                viewDelegate.showLoadEmpty(getString(R.string.pet_no_recommend), R.drawable.pet_no_recommend, v -> query());
                return;
            }
            // The dynamic loaded by id is inserted as row 0 of the first page's rows, so it is
            // the item the pager opens on.
            if (currentPage == 1)
                searchNaynmicBean.getList().getRows().add(0, detailrowsBean);
            // On page 1 this list already holds the pinned row, so it has at least one entry
            // there.
            List<SearchNaynmicBean.ListBean.RowsBean> rows1 = searchNaynmicBean.getList().getRows();
            if (rows1 == null || rows1.size() == 0) {
                viewDelegate.showLoadEmpty(getString(R.string.pet_no_recommend), R.drawable.pet_no_recommend, v -> query());
            } else {
                // Page 1 replaces the adapter data, and later pages are appended after the rows
                // already shown.
                if (currentPage == 1) {
                    dynamicDetailDynamicAdapter.setList(rows1);
                } else {
                    dynamicDetailDynamicAdapter.addData(rows1);
                }
                // Page count is the total rounded up to tens. For example, a total of 25 gives 25
                // % 10 = 5, so 25 / 10 + 1 = 3, and a total of 30 gives exactly 3.
                int pas = searchNaynmicBean.getList().getTotal() % 10 == 0 ? searchNaynmicBean.getList().getTotal() / 10 : searchNaynmicBean.getList().getTotal() / 10 + 1;
                dynamicDetailDynamicAdapter.getLoadMoreModule().loadMoreComplete();
                // Reaching the last page ends load more with its footer hidden, so no further
                // requests are made until the next result switches it back on.
                if (currentPage == pas) {
                    dynamicDetailDynamicAdapter.getLoadMoreModule().loadMoreEnd(true);//参数表示是否隐藏底部“没有更多数据”的内容，false表示显示，true表示不显示
                }
            }
        } else if (action == R.id.addFollow) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(getString(R.string.message_attention_success));
            // The follow_attention event is posted only when the result flag is true.
            if (((FollowBean) result).isIsExit()) {
                EventUtils.postMessage(R.id.follow_attention);
            }
            // The friend list change uses the accid of the tapped row, or of the snapped row when
            // nothing has been tapped since the last settle.
            if (mposition >= 0 && dynamicDetailDynamicAdapter.getData() != null) {
                StartUtils.AddFriends(dynamicDetailDynamicAdapter.getData().get(mposition).getAccid());
            } else if (scrollPosition >= 0 && dynamicDetailDynamicAdapter.getData() != null) {
                StartUtils.AddFriends(dynamicDetailDynamicAdapter.getData().get(scrollPosition).getAccid());
            }
            EventUtils.postMessage(R.id.refrensh_user_info);
            // After a follow the button shows the private-chat label, so the next tap on it opens
            // a chat instead of following again.
            activityDynamicAttetion.setText(getResources().getString(R.string.btn_private_chat));
        } else if (action == R.id.delFollow) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(getString(R.string.message_cancle_attention_success));
            if (((FollowBean) result).isIsExit()) {
                EventUtils.postMessage(R.id.follow_attention);
            }
            if (mposition >= 0 && dynamicDetailDynamicAdapter.getData() != null) {
                StartUtils.DelFriends(dynamicDetailDynamicAdapter.getData().get(mposition).getAccid());
            } else if (scrollPosition >= 0 && dynamicDetailDynamicAdapter.getData() != null) {
                StartUtils.DelFriends(dynamicDetailDynamicAdapter.getData().get(scrollPosition).getAccid());
            }
            // After an unfollow the label returns to add-attention, so the next tap goes back to
            // the isFollow check.
            activityDynamicAttetion.setText(getResources().getString(R.string.pet_home_add_attention));
        } else if (action == R.id.likeDynamic) {
            viewDelegate.hideProgress();
            // The icon view comes from the last like-layout tap. The count text below is written
            // into that same tapped row's view.
            petDynamicLikeIv.setImageResource(R.drawable.pet_recommend_like);

            if (mposition >= 0 && dynamicDetailDynamicAdapter.getData() != null) {
                dynamicDetailDynamicAdapter.getData().get(mposition).setIsLike(true);
                viewDelegate.showToast(getResources().getString(R.string.pet_isLike_success));
                // Like count goes up by one. For example, 4 becomes 5, and the same number is
                // stored in count, in the row and in the count text.
                count = dynamicDetailDynamicAdapter.getData().get(mposition).getLikeCount() + 1;
                dynamicDetailDynamicAdapter.getData().get(mposition).setLikeCount(dynamicDetailDynamicAdapter.getData().get(mposition).getLikeCount() + 1);
                petDynamicLikeIvCount.setText(String.valueOf(dynamicDetailDynamicAdapter.getData().get(mposition).getLikeCount()));
            } else if (scrollPosition >= 0 && dynamicDetailDynamicAdapter.getData() != null) {
                dynamicDetailDynamicAdapter.getData().get(scrollPosition).setIsLike(true);
                viewDelegate.showToast(getResources().getString(R.string.pet_isLike_success));
                count = dynamicDetailDynamicAdapter.getData().get(scrollPosition).getLikeCount() + 1;
                dynamicDetailDynamicAdapter.getData().get(scrollPosition).setLikeCount(dynamicDetailDynamicAdapter.getData().get(scrollPosition).getLikeCount() + 1);
                petDynamicLikeIvCount.setText(String.valueOf(dynamicDetailDynamicAdapter.getData().get(scrollPosition).getLikeCount()));
            }
        } else if (action == R.id.removelikeDynamic) {
            viewDelegate.hideProgress();
            petDynamicLikeIv.setImageResource(R.drawable.pet_dynamic_no_like);
            if (mposition >= 0 && dynamicDetailDynamicAdapter.getData() != null) {
                dynamicDetailDynamicAdapter.getData().get(mposition).setIsLike(false);
                viewDelegate.showToast(getResources().getString(R.string.pet_isLike_cancle));
                // Unlike lowers the count but never below zero. For example, 5 becomes 4, 1
                // becomes 0 because 1 - 1 is not above 0, and 0 stays 0.
                if (dynamicDetailDynamicAdapter.getData().get(mposition).getLikeCount() - 1 > 0) {
                    dynamicDetailDynamicAdapter.getData().get(mposition).setLikeCount(dynamicDetailDynamicAdapter.getData().get(mposition).getLikeCount() - 1);
                } else {
                    dynamicDetailDynamicAdapter.getData().get(mposition).setLikeCount(0);
                }
                count = dynamicDetailDynamicAdapter.getData().get(mposition).getLikeCount();
                petDynamicLikeIvCount.setText(String.valueOf(dynamicDetailDynamicAdapter.getData().get(mposition).getLikeCount()));
            } else if (scrollPosition >= 0 && dynamicDetailDynamicAdapter.getData() != null) {
                dynamicDetailDynamicAdapter.getData().get(scrollPosition).setIsLike(false);
                viewDelegate.showToast(getResources().getString(R.string.pet_isLike_cancle));
                if (dynamicDetailDynamicAdapter.getData().get(scrollPosition).getLikeCount() - 1 > 0) {
                    dynamicDetailDynamicAdapter.getData().get(scrollPosition).setLikeCount(dynamicDetailDynamicAdapter.getData().get(scrollPosition).getLikeCount() - 1);
                } else {

                    dynamicDetailDynamicAdapter.getData().get(scrollPosition).setLikeCount(0);
                }
                count = dynamicDetailDynamicAdapter.getData().get(scrollPosition).getLikeCount();
                petDynamicLikeIvCount.setText(String.valueOf(dynamicDetailDynamicAdapter.getData().get(scrollPosition).getLikeCount()));
            }
        } else if (action == R.id.comment_dynamic) {
            // The comment count goes up by one in the row and in the count view taken in the
            // commit_tv case. The toast and hiding the progress come before that update.
            viewDelegate.showToast("新增动态评论成功");
            viewDelegate.hideProgress();
            // Any exception is printed and swallowed, and the toast above has already been shown.
            try {
                if (mposition >= 0 && dynamicDetailDynamicAdapter.getData() != null) {
                    dynamicDetailDynamicAdapter.getData().get(mposition).setCommentCount(dynamicDetailDynamicAdapter.getData().get(mposition).getCommentCount() + 1);
                    petDynamicChatCount.setText(String.valueOf(dynamicDetailDynamicAdapter.getData().get(mposition).getCommentCount()));
                } else if (scrollPosition >= 0 && dynamicDetailDynamicAdapter.getData() != null) {
                    dynamicDetailDynamicAdapter.getData().get(scrollPosition).setCommentCount(dynamicDetailDynamicAdapter.getData().get(scrollPosition).getCommentCount() + 1);
                    petDynamicChatCount.setText(String.valueOf(dynamicDetailDynamicAdapter.getData().get(scrollPosition).getCommentCount()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (action == R.id.getReportTypes) {
            // The report types fetched from the share sheet's report option arrive here, and
            // createDialog turns them into a choice list.
            createDialog(((ReportBean) result));
        } else if (action == R.id.getDynamicListById) {
            // Copies the fields of the fetched dynamic into a feed row, so the detail can sit in
            // the same adapter list as the feed rows.
            DynamicBean dynamicBean = ((DynamicBean) result);
            SearchNaynmicBean.ListBean.RowsBean rowsBean1 = new SearchNaynmicBean.ListBean.RowsBean();
            rowsBean1.setIsLike(dynamicBean.getDynamicCommentList().isIsLike());
            rowsBean1.setIsFollow(dynamicBean.getDynamicCommentList().isIsFollow());
            rowsBean1.setCommentCount(dynamicBean.getDynamicCommentList().getCommentCount());
            rowsBean1.setCommentList(dynamicBean.getDynamicCommentList().getCommentList());
            rowsBean1.setAppUser(dynamicBean.getDynamicCommentList().getAppUser());
            rowsBean1.setDetail(dynamicBean.getDynamicCommentList().getDetail());
            rowsBean1.setAtList(dynamicBean.getDynamicCommentList().getAtList());
            rowsBean1.setDynamicFileList(dynamicBean.getDynamicCommentList().getDynamicFileList());
            rowsBean1.setDynamicPet(dynamicBean.getDynamicCommentList().getDynamicPet());
            rowsBean1.setCreateTime(dynamicBean.getDynamicCommentList().getCreateTime());
            rowsBean1.setVideo(dynamicBean.getDynamicCommentList().getVideo());
            rowsBean1.setId(dynamicBean.getDynamicCommentList().getId());
            rowsBean1.setPicture(dynamicBean.getDynamicCommentList().getPicture());
            rowsBean1.setAddress(dynamicBean.getDynamicCommentList().getAddress());
            rowsBean1.setAccid(dynamicBean.getDynamicCommentList().getAppUser().getAccid());
            rowsBean1.setAppUserId(dynamicBean.getDynamicCommentList().getAppUserId());
            rowsBean1.setCommentCount(dynamicBean.getDynamicCommentList().getCommentCount());
            rowsBean1.setForwardCount(dynamicBean.getDynamicCommentList().getForwardCount());
            rowsBean1.setLikeCount(dynamicBean.getDynamicCommentList().getLikeCount());
            // Only the first result is kept. A refresh started by refrensh_detail goes through
            // check and updates the count, but does not replace the pinned row.
            if (detailrowsBean == null) {
                detailrowsBean = rowsBean1;
            }
            check(dynamicBean);
            // id is positive only after a refrensh_detail message. In that case the result just
            // updates the last known comment count view, and otherwise the first detail result
            // starts the feed query.
            if (id > 0) {
                if (petDynamicChatCount != null) {
                    petDynamicChatCount.setText(String.valueOf(dynamicBean.getDynamicCommentList().getCommentCount()));
                }
            } else {
                query();
            }
        } else if (action == R.id.delDynamic_id) {
            viewDelegate.hideProgress();
            // The follow-up event depends on whose dynamic was deleted: refrensh_user_info for the
            // user's own, and attention_refesh for someone else's. Nothing is posted when logged
            // out.
            if (mposition >= 0 && dynamicDetailDynamicAdapter.getData() != null) {
                User userInfo = AppDroid.getInstance().getUserInfo();
                if (userInfo != null) {
                    if (dynamicDetailDynamicAdapter.getData().get(mposition).getAppUserId() == userInfo.getUser().getAppUserId()) {
                        EventUtils.postMessage(R.id.refrensh_user_info);
                    } else {
                        EventUtils.postMessage(R.id.attention_refesh);
                    }
                }

            } else if (scrollPosition >= 0 && dynamicDetailDynamicAdapter.getData() != null) {
                User userInfo = AppDroid.getInstance().getUserInfo();
                if (userInfo != null) {
                    if (dynamicDetailDynamicAdapter.getData().get(scrollPosition).getAppUserId() == userInfo.getUser().getAppUserId()) {
                        EventUtils.postMessage(R.id.refrensh_user_info);
                    } else {
                        EventUtils.postMessage(R.id.attention_refesh);
                    }
                }
            }
            viewDelegate.showToast(getResources().getString(R.string.publish_delete_dynamic_success));
            // The screen closes after every successful delete, including one started from the
            // violation dialog in check.
            finish();
        }
    }


    /**
     * Handles the photo picker and publish results, only for RESULT_OK. Picked media goes on to
     * the publish screen, and a finished publish returns to the main screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    Intent intent = new Intent(this, PublishActivity.class);
                    ArrayList<LocalMedia> localMedia = (ArrayList<LocalMedia>) PictureSelector.obtainMultipleResult(data);
                    // The selected media list is passed to PublishActivity under selectorinit, and
                    // its result comes back here as Constant.PUBLISH_SUCCESS.
                    intent.putParcelableArrayListExtra("selectorinit", localMedia);
                    startActivityForResult(intent, Constant.PUBLISH_SUCCESS);
                    break;
                case Constant.PUBLISH_SUCCESS:
                    Intent pic = new Intent(this, MainActivity.class);
                    pic.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(pic);
                    finish();
                    // The events and the two MMKV flags are set after finish() is called, which
                    // still lets the rest of this method run.
                    EventUtils.postMessage(R.id.show_attention_publish);
                    EventUtils.postMessage(R.id.show_attention);
                    MMKV mmkv = MMKV.defaultMMKV();
                    mmkv.putBoolean("publish_dynamic_success", true);
                    mmkv.putBoolean("publish_switch", true);
                    break;
            }
        }
    }


    /**
     * Acts only for logged-in users, and only when the dynamic's status equals the string 2. The
     * owner gets a dialog to delete or modify it, and anyone else sees the no-content panel
     * instead of the list.
     */
    private void check(DynamicBean dynamicBean) {
        User userInfo = AppDroid.getInstance().getUserInfo();
        if (userInfo != null) {
            if (dynamicBean.getDynamicCommentList().getAppUserId() == userInfo.getUser().getAppUserId()) {
                if (dynamicBean.getDynamicCommentList().getStatus().equals("2")) {
                    viewDelegate.dynamicShowNoContent.setVisibility(View.GONE);
                    viewDelegate.photoSwitch.setVisibility(View.VISIBLE);
                    // The left button deletes the dynamic through publicModel, and its
                    // delDynamic_id result closes the screen. The right button asks for
                    // permissions and opens the photo picker.
                    CommonDialog commonDialog = new CommonDialog(this, "", "动态违规啊! 请修改后重新提交", "删除动态", "我要修改", new CommonDialog.OnClickCallBack() {
                        @Override
                        public void rightClick() {
                            MPermissions mPermission = new MPermissions(DynamicDetailSnapeActivity.this);
                            mPermission.request(getString(R.string.app_permission), permissions, new MPermissions.PermissionsCallback() {
                                @Override
                                public void onGranted() {
                                    PhotoUtils.ChoosePhoto(DynamicDetailSnapeActivity.this, addPhotoImageAdapter);

                                }

                                @Override
                                public void onDenied() {
                                    // Refusing the permissions from this dialog closes the screen,
                                    // unlike the add-picture path, which does nothing on refusal.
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
                    });

                    commonDialog.show();
                }
            } else {
                if (dynamicBean.getDynamicCommentList().getStatus().equals("2")) {
                    // The no-content panel replaces the list. Its option button posts
                    // show_attention_publish and restarts MainActivity in a cleared task.
                    viewDelegate.dynamicShowNoContent.setVisibility(View.VISIBLE);
                    viewDelegate.photoSwitch.setVisibility(View.GONE);
                    viewDelegate.tvOption.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventUtils.postMessage(R.id.show_attention_publish);
                            Intent intent = new Intent(DynamicDetailSnapeActivity.this, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            StartUtils.closeRegistActivity();
                            startActivity(intent);
                            finish();
                        }
                    });
                }
            }
        }
    }


    /**
     * Comment count view of the row that was last tapped, or that was set by a commit_tv tap. It
     * is null until such a tap, which the detail refresh branch checks for.
     */
    TextView petDynamicChatCount = null;


    /**
     * Static, so other screens can open the same share sheet. Nothing shows until the cover bitmap
     * loads, the self flag decides between delete and report, and the given models receive those
     * requests.
     */
    public static void creatDynamicDialog(Activity activity, SearchNaynmicBean.ListBean.RowsBean rowsbean, int type, boolean ischeck, String webUrl, MessageModel messageModel, PublicModel publicModel) {
        ShareDialog.ShareBuilder shareBuilder = new ShareDialog.ShareBuilder(activity);
        shareBuilder.setType(type);
        shareBuilder.setSelf(ischeck);
        // The cover is the picture URL when one is present, and otherwise the video URL. The same
        // value drives the share sheet and the QR poster.
        String cover = !StringUtils.isEmpty(rowsbean.getPicture()) ? rowsbean.getPicture() : rowsbean.getVideo();
        // The share sheet is built and shown only in onResourceReady, so if the cover fails to
        // load no sheet appears.
        Glide.with(activity).asBitmap().load(cover).centerCrop().into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                if (bitmap != null) {
                    //添加需要分享的实体类
                    ShareDetailBean shareDetailBean = new ShareDetailBean();
                    UserBean userInfo = new UserBean(rowsbean.getAppUser().getNickname(), rowsbean.getAppUser().getPinyin());
                    userInfo.setAppUserId(String.valueOf(rowsbean.getAppUser().getAppUserId()));
                    userInfo.setAccid(rowsbean.getAppUser().getAccid());
                    userInfo.setNickname(rowsbean.getAppUser().getNickname());
                    userInfo.setAvatar(rowsbean.getAppUser().getAvatar());
                    userInfo.setAge(rowsbean.getAppUser().getAge());
                    userInfo.setPinyin(rowsbean.getAppUser().getPinyin());
                    userInfo.setRemarkName(rowsbean.getAppUser().getNickname());
                    shareDetailBean.setUserBean(userInfo);
                    shareDetailBean.setType(type);
                    shareDetailBean.setId(String.valueOf(rowsbean.getId()));
                    shareDetailBean.setTitle(rowsbean.getDetail());
                    shareDetailBean.setContent("@" + rowsbean.getAppUser().getNickname() + "在交宠的动态，快来围观");
                    // The loaded bitmap is written to a file, and that path becomes the share
                    // cover, while the cover URL and the video flag below record the source.
                    shareDetailBean.setCoverPath(BitmapUtils.saveToFile(bitmap));
                    if (!StringUtils.isEmpty(rowsbean.getPicture())) {
                        shareDetailBean.setVideo(false);
                        shareDetailBean.setCoverUrl(rowsbean.getPicture());
                    } else {
                        shareDetailBean.setVideo(true);
                        shareDetailBean.setCoverUrl(rowsbean.getVideo());
                    }
                    shareDetailBean.setWebUrl(webUrl);
                    shareBuilder.setShareData(shareDetailBean);
                    //创建分享的Dialog
                    ShareDialog shareDialog = shareBuilder.create();
                    // For the owner the sheet's delete calls delDynamicid. For others, report asks
                    // messageModel for report types, whose result is handled where that model
                    // reports back.
                    if (ischeck) {
                        shareBuilder.setOnDeleteClickListener(new ShareDialog.ShareBuilder.OnDeleteClickListener() {
                            @Override
                            public void onDelete() {
                                publicModel.delDynamicid(rowsbean.getId());
                            }
                        });
                    } else {
                        shareBuilder.setmOnReportClickListener(new ShareDialog.ShareBuilder.OnReportClickListener() {
                            @Override
                            public void onReport() {
                                messageModel.getReportTypes();
                            }
                        });
                    }
                    shareDialog.show();
                }

            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
        // The QR poster loads the same cover as the share sheet above.
        shareBuilder.setOnShareQrClickListener(() -> {

            SharePosterDialog.SharePosterBuilder sharePosterBuilder = new SharePosterDialog.SharePosterBuilder(activity);
            Glide.with(activity).asBitmap().load(cover).centerCrop().into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    if (bitmap != null) {
                        //添加需要分享的实体类
                        ShareDetailBean shareDetailBean = new ShareDetailBean();
                        UserBean userInfo = new UserBean(rowsbean.getAppUser().getNickname(), rowsbean.getAppUser().getPinyin());
                        userInfo.setAppUserId(String.valueOf(rowsbean.getAppUser().getAppUserId()));
                        userInfo.setAccid(rowsbean.getAppUser().getAccid());
                        userInfo.setNickname(rowsbean.getAppUser().getNickname());
                        userInfo.setAvatar(rowsbean.getAppUser().getAvatar());
                        userInfo.setAge(rowsbean.getAppUser().getAge());
                        userInfo.setPinyin(rowsbean.getAppUser().getPinyin());
                        userInfo.setRemarkName(rowsbean.getAppUser().getNickname());
                        shareDetailBean.setUserBean(userInfo);
                        shareDetailBean.setType(type);
                        // The poster data carries no dynamic id, video flag or cover URL, unlike
                        // the share sheet data above.
                        shareDetailBean.setTitle(rowsbean.getDetail());
                        shareDetailBean.setCoverPath(BitmapUtils.saveToFile(bitmap));
                        shareDetailBean.setContent("@" + rowsbean.getAppUser().getNickname() + "在交宠的动态，快来围观");
                        shareDetailBean.setWebUrl(webUrl);
                        sharePosterBuilder.setShareData(shareDetailBean);
                        SharePosterDialog sharePosterDialog = sharePosterBuilder.create();
                        sharePosterDialog.show();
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


    /**
     * Lists the report type descriptions in an action sheet. The chosen index picks the matching
     * type id for ReportActivity together with the row's dynamic id.
     */
    private void createDialog(ReportBean reportBean) {
        List<String> stringList = new ArrayList<>();
        for (int i = 0; i < reportBean.getReportTypes().size(); i++) {                        //添加item
            stringList.add(reportBean.getReportTypes().get(i).getDescription());
        }
        // The sheet targets the tapped row first, then the snapped row. When both indexes are -1,
        // no sheet is shown.
        if (mposition >= 0 && dynamicDetailDynamicAdapter.getData() != null) {
            new IOSActionSheet.Builder(this).otherButtonTitlesSimple(stringList).itemClickListener((dialog1, position, model) -> {
                ReportActivity.start(this, reportBean.getReportTypes().get(position).getDescription(), reportBean.getReportTypes().get(position).getId(), ReportTypeEnum.REPORT_DYNAMMIC.getVcodeType(), dynamicDetailDynamicAdapter.getData().get(mposition).getId());
            }).show();
        } else if (scrollPosition >= 0 && dynamicDetailDynamicAdapter.getData() != null) {
            new IOSActionSheet.Builder(this).otherButtonTitlesSimple(stringList).itemClickListener((dialog1, position, model) -> {

                ReportActivity.start(this, reportBean.getReportTypes().get(position).getDescription(), reportBean.getReportTypes().get(position).getId(), ReportTypeEnum.REPORT_DYNAMMIC.getVcodeType(), dynamicDetailDynamicAdapter.getData().get(scrollPosition).getId());
            }).show();
        }

    }

    /**
     * Every failure hides the progress view and shows the server message. Feed failures also roll
     * back paging.
     */
    @Override
    protected void onFailure(int action, Object result, int request, String msg) {
        super.onFailure(action, result, request, msg);
        if (action == R.id.attention_List) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(msg);

        }
        if (action == R.id.follow_dynamic_list ||
                action == R.id.home_remmend_list ||
                action == R.id.getDynamicListByNearby ||
                action == R.id.search_dynamic ||
                action == R.id.home_remmend_follow) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(msg);
            // A failed later page goes back one page and marks load more as failed. For example,
            // page 3 failing sets currentPage to 2, and the next load more asks for page 3 again,
            // while a failed first page keeps 1.
            if (currentPage > 1) {
                currentPage--;
                dynamicDetailDynamicAdapter.getLoadMoreModule().loadMoreFail();
            }
        } else if (action == R.id.addFollow) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(msg);

        } else if (action == R.id.delFollow) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(msg);

        } else if (action == R.id.likeDynamic) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(msg);

        } else if (action == R.id.removelikeDynamic) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(msg);

        } else if (action == R.id.comment_dynamic) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(msg);
        } else if (action == R.id.getReportTypes) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(msg);
        } else if (action == R.id.getDynamicListById) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(msg);
        } else if (action == R.id.delDynamic_id) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(msg);
        }
    }

    /**
     * Reacts to refrensh_detail messages by fetching the given dynamic again. Because id becomes
     * positive, that result only updates the comment count view.
     */
    @Override
    protected void onResponse(Message msg) {
        super.onResponse(msg);
        if (msg.what == R.id.refrensh_detail) {

            // The message object must be an Integer, since it is unboxed into the id used below.
            id = (int) msg.obj;

            homeModel.getDynamicListById("", String.valueOf(id),"", isAsc, "", orderByColumnEnum.getDynamicListById.getColumnType(), 1, 10);
        }

    }

    boolean mFull = false;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // mFull is true only while the new configuration is landscape.
        mFull = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The shared video manager pauses with the activity and resumes with it in onResume.
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The paging and position fields return to their starting values, and every video held by
        // the shared manager is released.
        currentPage = 1;
        limit = 10;
        mposition = -1;
        pos = 0;
        type = -1;
        scrollPosition = -1;
        GSYVideoManager.releaseAllVideos();

    }


    /**
     * Required by the photo pager's double-click interface, and it does nothing on this screen.
     */
    @Override
    public void onDouble() {

    }
}
