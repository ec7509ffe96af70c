/*
 * Shows a paged feed of dynamics for the follow tab and handles the row actions on it: liking,
 * commenting, replying, following, deleting, reporting and sharing. Loading takes two steps.
 * queryAttation asks friendModel whether the user follows anyone, and the attention_List result
 * stores the answer in IsShow and calls query, which picks the recommend or the follow list
 * endpoint. refresh restarts at page 1 through queryAttation, while loadMore raises currentPage
 * and calls query directly. Each action is an asynchronous model call whose result comes back
 * through onSuccess or onFailure, keyed by a resource id. Click handlers set the shared pos field,
 * and most also set rowsBean, before the call, because the result handlers read the row from them.
 */
package com.ly.pet_social.ui.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.animation.AlphaInAnimation;
import com.ly.pet_social.AppDroid;
import com.ly.pet_social.R;
import com.ly.pet_social.adapter.SearchResultDynamicAdapter;
import com.ly.pet_social.api.ReportTypeEnum;
import com.ly.pet_social.api.model.FriendModel;
import com.ly.pet_social.api.model.HomeModel;
import com.ly.pet_social.api.model.LoginModel;
import com.ly.pet_social.api.model.MessageModel;
import com.ly.pet_social.api.model.PublicModel;
import com.ly.pet_social.api.orderByColumnEnum;
import com.ly.pet_social.base.LazyFragment;
import com.ly.pet_social.base.ListResult;
import com.ly.pet_social.bean.CommentListBean;
import com.ly.pet_social.bean.FollowBean;
import com.ly.pet_social.bean.ReportBean;
import com.ly.pet_social.bean.SearchNaynmicBean;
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
import com.ly.pet_social.ui.home.activity.DynamicDetailSnapeActivity;
import com.ly.pet_social.ui.home.activity.PetOtherPersonActivity;
import com.ly.pet_social.ui.home.activity.ReportActivity;
import com.ly.pet_social.ui.home.view.HomeAttentionDelegate;
import com.ly.pet_social.utils.EventUtils;
import com.ly.pet_social.utils.StartUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import library.common.util.BitmapUtils;
import library.common.util.IntentUtils;
import library.common.util.RecyclerViewDivider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 关注
 */
public class HomeAttentionFragment extends LazyFragment<HomeAttentionDelegate> {
    /**
     * Renders the rows. It is created in initAdapter, which onCreate runs before initLoadMore,
     * because initLoadMore reads this adapter's load-more module.
     */
    private SearchResultDynamicAdapter searchResultDynamicAdapter;
    MessageModel messageModel;
    HomeModel homeModel;
    FriendModel friendModel;
    /**
     * Sort direction sent with the attention query and the follow list query; the recommend query
     * takes none.
     */
    private String isAsc = "desc";
    /**
     * One-based page of the feed. refresh resets it to 1 and loadMore raises it before querying;
     * onSuccess uses it to choose between replacing rows and appending them.
     */
    int currentPage = 1;
    /**
     * Page size sent with each query.
     */
    int limit = 10;
    LoginModel loginModel;
    PublicModel publicModel;
    /**
     * Row last acted on through a child view. The comment dialog, the report sheet, the unlike
     * result and the delete result read it after the click that set it.
     */
    SearchNaynmicBean.ListBean.RowsBean rowsBean;
    /**
     * Last list response; its total drives the page count.
     */
    SearchNaynmicBean searchNaynmicBean;
    String content;
    /**
     * Adapter position of the row whose action is in flight, -1 until a row is clicked. Result
     * handlers index the adapter with it, so it must still point at the same row when the response
     * arrives.
     */
    private int pos = -1;
    private boolean flag = true;
    /**
     * True when the attention query reports that follows exist. It selects the recommend endpoint
     * in query and is handed to the adapter with each list result.
     */
    private boolean IsShow;
    /**
     * Set in onCreate and cleared after the first load, so loadData fetches only once even if it
     * is called again.
     */
    private boolean isPrepared;

    @Override
    protected Class<HomeAttentionDelegate> getDelegateClass() {
        return HomeAttentionDelegate.class;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        isPrepared = true;
        // The models are created before initAdapter because the adapter is given loginModel.
        // loadData comes last so the adapter and its listeners exist before any query is sent.
        messageModel = findLogic(new MessageModel(this));
        homeModel = findLogic(new HomeModel(this));
        friendModel = findLogic(new FriendModel(this));
        loginModel = findLogic(new LoginModel(this));
        publicModel = findLogic(new PublicModel(this));
        initAdapter();
        initRefreshLayout();
        initLoadMore();
        loadData();
    }

    //查询是否有关注
    private void queryAttation() {
        // Shows the loader. The attention_List result hides it and chains into query, so refresh,
        // the first load and the empty-view retry after a list result all start here.
        viewDelegate.showLoadView();
        friendModel.getAttention(isAsc, "", "", orderByColumnEnum.Quick_Password.getColumnType(), currentPage, limit);
    }

    private void initRefreshLayout() {
        viewDelegate.smartLayout.setOnRefreshListener(refreshLayout -> {
            //刷新数据
            refresh();

        });
        // Paging comes from the adapter's load-more module, not from the refresh layout.
        viewDelegate.smartLayout.setEnableLoadMore(false);
    }

    private void initLoadMore() {
        // Fires near the end of the list while load more is enabled. onSuccess enables it and
        // refresh turns it off.
        searchResultDynamicAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            //加载更多
            loadMore();
        });
    }

    private void initAdapter() {
        searchResultDynamicAdapter = new SearchResultDynamicAdapter(getActivity(), this, R.layout.my_search_dynamic_item, false, "", loginModel);
        searchResultDynamicAdapter.setAnimationEnable(true);
        // Only the views listed here raise the child click listener below. A tapped id with no
        // case there falls to default and does nothing.
        searchResultDynamicAdapter.addChildClickViewIds(R.id.friend_attention, R.id.pet_add_comment_head_layout, R.id.pet_comment_count, R.id.pet_dynmaic_add, R.id.pet_dynmaic_attention,
                R.id.my_pet_dynamic_good, R.id.pet_recommend_transmit_img, R.id.pet_add_comment_head, R.id.icon_male, R.id.my_pet_dynamic_img);
        // Item animations are set to zero length and change animations are turned off, so
        // notifyItemChanged and setData after a like, follow or comment redraw the row in place
        // rather than cross-fading it.
        viewDelegate.myPetDynamic.getItemAnimator().setAddDuration(0);
        viewDelegate.myPetDynamic.getItemAnimator().setChangeDuration(0);
        viewDelegate.myPetDynamic.getItemAnimator().setMoveDuration(0);
        viewDelegate.myPetDynamic.getItemAnimator().setRemoveDuration(0);
        //设置淡入动画
        searchResultDynamicAdapter.setAdapterAnimation(new AlphaInAnimation(1f));
        ((SimpleItemAnimator) viewDelegate.myPetDynamic.getItemAnimator()).setSupportsChangeAnimations(false);
        viewDelegate.myPetDynamic.setAdapter(searchResultDynamicAdapter);
        viewDelegate.myPetDynamic.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecyclerViewDivider.with(getActivity())
                .color(ContextCompat.getColor(getActivity(), R.color.color_F0F0F0))
                .size(getResources().getDimensionPixelSize(R.dimen.dp5))
                .build().addTo(viewDelegate.myPetDynamic);
        //动态
        searchResultDynamicAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Opening the detail screen records the position. The detail screen receives the
            // position, the row, its id and its like count, with DYNAMAIC_DETAIL as the request
            // code.
            pos = position;
            SearchNaynmicBean.ListBean.RowsBean rowsBean = (SearchNaynmicBean.ListBean.RowsBean)
                    adapter.getItem(position);
            MobclickAgent.onEvent(getActivity(), "S00080008");
            Intent intent = new Intent(getActivity(), DynamicDetailSnapeActivity.class);
            intent.putExtra("dynamicId", String.valueOf(rowsBean.getId()));
            intent.putExtra("position", position);
            intent.putExtra("count", rowsBean.getLikeCount());
            intent.putExtra("type", 1);
            intent.putExtra("rowsBean", rowsBean);
            // onActivityResult only defers to the superclass, so nothing in this fragment updates
            // the row when the detail screen closes.
            startActivityForResult(intent, Constant.DYNAMAIC_DETAIL);
        });
        searchResultDynamicAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Each child click stores the row and its position first; the switch cases and the
            // later result handlers in onSuccess rely on both.
            rowsBean = (SearchNaynmicBean.ListBean.RowsBean) adapter.getItem(position);
            pos = position;
            User user = AppDroid.getInstance().getUserInfo();
            switch (view.getId()) {
                case R.id.my_pet_dynamic_img://点赞
                    // Sends the opposite of the row's current like state. The likeDynamic or
                    // removelikeDynamic result then updates the icon and the count.
                    if (rowsBean.isIsLike()) {
                        homeModel.removeLikeDynamic(rowsBean.getId());
                    } else {
                        homeModel.likeDynamic(rowsBean.getId());
                    }
                    break;
                case R.id.pet_add_comment_head://个人预览
                    // Nothing happens when no user is signed in. For a row posted by the current
                    // user, the start_other_people event is posted instead of opening another
                    // user's page.
                    if (user != null) {
                        if (rowsBean.getAppUser().getAppUserId() == user.getUser().getAppUserId()) {
                            EventUtils.postMessage(R.id.start_other_people);
                        } else {
                            // This branch opens the page with the row's own accid, while the
                            // icon_male case uses the accid of the row's app user.
                            PetOtherPersonActivity.startActivity(getActivity(), rowsBean.getAccid());
                        }                    }

                    break;
                case R.id.pet_add_comment_head_layout://添加评论
                    MobclickAgent.onEvent(getActivity(), "S00080005");
                    // Reply dialog mode 0 with an empty name sends a top-level comment. The
                    // progress shown here is hidden by the comment_dynamic result or failure.
                    ReplyDialog.show(getActivity(), 0, "").setListener((dialog, replyDay) -> {
                        dialog.dismiss();
                        viewDelegate.showProgress("");
                        publish_dynamic(rowsBean.getId(), replyDay);
                    });
                    break;
                case R.id.pet_comment_count://动态评论列表
                    Intent intent = new Intent(getActivity(), DynamicCommentActivity.class);
                    intent.putExtra("dynamicId", String.valueOf(rowsBean.getId()));
                    IntentUtils.startActivity(intent, getActivity());
                    break;
                case R.id.pet_dynmaic_add:
                    if (user != null) {
                        // isSelf compares the row's appUserId with the signed-in user and chooses
                        // between the delete sheet and the sheet with chat, unfollow and report.
                        if (rowsBean.getAppUserId() == user.getUser().getAppUserId()) {
                            createDialog(rowsBean.getId(), rowsBean.getAppUser().getAppUserId(), rowsBean.getAppUser().getAccid(), true);
                        } else {
                            createDialog(rowsBean.getId(), rowsBean.getAppUser().getAppUserId(), rowsBean.getAppUser().getAccid(), false);
                        }
                    }

                    break;
                case R.id.pet_dynmaic_attention:
                    MobclickAgent.onEvent(getActivity(), "S00080002");
                    // Follow toggles on the row's isFollow flag. Both results mark the row and
                    // then run refresh, which reloads from page 1.
                    if (rowsBean.isIsFollow()) {
                        friendModel.delFollow(rowsBean.getAppUserId());
                    } else {
                        friendModel.addFollow(rowsBean.getAppUserId());
                    }
                    break;

                case R.id.pet_recommend_transmit_img://转发
                    MobclickAgent.onEvent(getActivity(), "S00080004");

                    if (user != null) {
                        // Own rows get a delete action in the share dialog and other rows get
                        // report. The share link is API_URL_QZ followed by api/share/page.
                        if (rowsBean.getAppUserId() == user.getUser().getAppUserId()) {
                            creatDynamicDialog(getActivity(), rowsBean, 0, true,
                                    Constant.API_URL_QZ + "api/share/page", messageModel, publicModel);
                        } else {
                            creatDynamicDialog(getActivity(), rowsBean, 0, false,
                                    Constant.API_URL_QZ + "api/share/page", messageModel, publicModel);
                        }
                    }

                    break;
                case R.id.icon_male:

                    MobclickAgent.onEvent(getActivity(), "S00080006");

                    if (user != null) {
                        if (rowsBean.getAppUser().getAppUserId() == user.getUser().getAppUserId()) {
                            EventUtils.postMessage(R.id.start_other_people);
                        } else {
                            PetOtherPersonActivity.startActivity(getActivity(), rowsBean.getAppUser().getAccid());
                        }
                    }
                    break;
                default:
                    break;
            }
        });

        // Replies to an existing comment arrive through the adapter's sub listener rather than
        // through a child click. pos is therefore set here, from the position that listener
        // reports, before the reply is sent; rowsBean is not touched.
        searchResultDynamicAdapter.setsubClickListener((commentId, appUserId, position, searchDynamicCommentAdapter, nickname) -> ReplyDialog.show(getActivity(), 1, nickname).setListener((dialog, replyDay) -> {
            dialog.dismiss();
            pos = position;
            publish_Reply_dynamic(commentId, appUserId, replyDay);
        }));
        viewDelegate.myPetDynamic.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling in either direction hides the attention header, and a dy of 0 leaves
                // it as it is. The attention_List result shows it again.
                if (dy < 0) {
                    viewDelegate.homeAttentionLayout.setVisibility(View.GONE);
                } else if (dy > 0) {
                    viewDelegate.homeAttentionLayout.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * 提交评论
     *
     * @param dynamicId 动态ID
     * @param replyDay  评论内容
     */
    private void publish_dynamic(int dynamicId, String replyDay) {
        // The body is this map serialized by Gson, carrying dynamicId and content. The
        // comment_dynamic result then updates the row at pos.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("dynamicId", dynamicId);
        map.put("content", replyDay);
        String json = GsonUtils.toJson(map);
        homeModel.saveDynamicComment(json);
    }

    /**
     * 提交回复
     *
     * @param commentId   评论ID
     * @param toAppUserId 被回复用户的ID
     * @param replyDay    回复内容
     */
    private void publish_Reply_dynamic(int commentId, int toAppUserId, String replyDay) {
        // The reply body carries commentId, content and toAppUserId. The reply_dynamic result only
        // raises the comment count of the row at pos.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("commentId", commentId);
        map.put("content", replyDay);
        map.put("toAppUserId", toAppUserId);
        String json = GsonUtils.toJson(map);
        homeModel.saveDynamicReply(json);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 举报类型
     *
     * @param reportBean
     */
    private void createDialog(ReportBean reportBean) {
        // Titles keep the order of getReportTypes, so the index picked in the sheet selects the
        // same report type for ReportActivity.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < reportBean.getReportTypes().size(); i++) {
            list.add(reportBean.getReportTypes().get(i).getDescription());
        }
        new IOSActionSheet.Builder(getActivity())
                .otherButtonTitlesSimple(list)
                .itemClickListener((actionSheet, position, model) -> {
                    // The reported dynamic is the one in the rowsBean field, set by the child
                    // click that led to this sheet, not a value passed to this method.
                    ReportActivity.start(getActivity(), reportBean.getReportTypes().get(position).getDescription(), reportBean.getReportTypes().get(position).getId(),
                            ReportTypeEnum.REPORT_DYNAMMIC.getVcodeType(), rowsBean.getId());
                }).show();
    }

    /**
     * 更多操作：自己的动态可删除，他人的动态可私聊、取消关注、举报
     *
     * @param type          动态ID
     * @param appUserId     动态所属用户的ID
     * @param dynamicUserId 动态所属用户的accid
     * @param isSelf        是否是自己的动态
     */
    private void createDialog(int type, int appUserId, String dynamicUserId, boolean isSelf) {
        // The type argument carries the dynamic id, which is what delDynamicid receives on delete.
        List<String> list = new ArrayList<String>();
        if (isSelf) {
            list.add(getActivity().getResources().getString(R.string.btn_delete));
            new IOSActionSheet.Builder(getActivity())
                    .otherButtonTitlesSimple(list)
                    .itemClickListener((actionSheet, position, model) -> {
                        // The own-row sheet holds one button, so position 0 is delete. The
                        // delDynamic_id result removes the row at pos.
                        if (position == 0) {
                            viewDelegate.showProgress("");
                            publicModel.delDynamicid(type);
                        }
                    }).show();
        } else {
            list.add(getActivity().getResources().getString(R.string.btn_private_chat));
            list.add(getActivity().getResources().getString(R.string.message_cancle_attention));
            list.add(getActivity().getResources().getString(R.string.my_report));
            new IOSActionSheet.Builder(getActivity()).otherButtonTitlesSimple(list).itemClickListener((actionSheet, position, model) -> {
                // Positions follow the list order. 0 opens a chat with the accid, 1 unfollows the
                // author, and 2 fetches report types, whose result opens the report sheet.
                if (position == 0) {
                    NimUIKit.startP2PSession(getActivity(), dynamicUserId);
                } else if (position == 1) {
                    friendModel.delFollow(appUserId);
                } else if (position == 2) {
                    messageModel.getReportTypes();
                }
            }).show();
        }
    }

    private void loadMore() {
        // Skips the attention check and reuses the IsShow from the last one, so paging stays on
        // the same endpoint.
        currentPage++;
        query();
    }

    private void refresh() {
        // Load more is off while page 1 reloads, so loadMore cannot fire during the refresh. The
        // list result turns it back on.
        searchResultDynamicAdapter.getLoadMoreModule().setEnableLoadMore(false);
        currentPage = 1;
        queryAttation();
    }

    private void query() {
        viewDelegate.showLoadView();
        // Recommend mode lists dynamics ordered by the home column with no sort direction. Follow
        // mode sorts by isAsc on the follow column.
        if (IsShow) {
            homeModel.getDynamicListByFollowRecommend("",
                    orderByColumnEnum.getDynamicListByHome.getColumnType(), currentPage, limit);
        } else {
            homeModel.getDynamicListByFollow(isAsc, "", orderByColumnEnum.getDynamicListByFollow.getColumnType(), currentPage, limit);
        }
    }

    @Override
    protected void onSuccess(int what, Object data, int statusCode) {
        super.onSuccess(what, data, statusCode);
        // The isIsExit flag becomes IsShow and shows or hides the header; in both cases query
        // follows with the current page.
        if (what == R.id.attention_List) {
            viewDelegate.hideLoadView();
            ListResult listResult = (ListResult) data;
            IsShow = listResult.isIsExit();
            if (listResult.isIsExit()) {
                viewDelegate.homeAttentionLayout.setVisibility(View.VISIBLE);
                query();
            } else {
                viewDelegate.homeAttentionLayout.setVisibility(View.GONE);
                query();
            }
        } else if (what == R.id.follow_dynamic_list || what == R.id.home_remmend_follow) {
            viewDelegate.hideLoadView();
            viewDelegate.smartLayout.finishRefresh();
            // The adapter learns the mode and load more is re-enabled before the body is checked,
            // so this also happens on the empty paths.
            searchResultDynamicAdapter.setIsshow(IsShow);
            searchResultDynamicAdapter.getLoadMoreModule().setEnableLoadMore(true);
            searchNaynmicBean = (SearchNaynmicBean) data;
            // A missing list object shows the empty view, whose retry restarts from the attention
            // check.
            if (searchNaynmicBean.getList() == null) {
                viewDelegate.showLoadEmpty(getString(R.string.pet_no_recommend),R.drawable.pet_no_recommend,view -> queryAttation());
                return;
            }
            List<SearchNaynmicBean.ListBean.RowsBean> searchNaynmicBeans = searchNaynmicBean.getList().getRows();
            if (searchNaynmicBeans == null || searchNaynmicBeans.size() == 0) {
                viewDelegate.showLoadEmpty(getString(R.string.pet_no_recommend), R.drawable.pet_no_recommend, view -> queryAttation());
            } else {
                // Page 1 replaces the adapter data, so a refresh drops older rows; later pages
                // append.
                if (currentPage == 1) {
                    searchResultDynamicAdapter.setList(searchNaynmicBeans);
                } else {
                    searchResultDynamicAdapter.addData(searchNaynmicBeans);
                }
                // Ceiling of total over 10. A total of 25 gives 2 with remainder 5, so 3 pages; a
                // total of 20 gives exactly 2. Reaching the last page ends load more, so loadMore
                // stops firing until a refresh re-enables it.
                int page_count = searchNaynmicBean.getList().getTotal() % 10 == 0 ? searchNaynmicBean.getList().getTotal() / 10 :
                        searchNaynmicBean.getList().getTotal() / 10 + 1;
                searchResultDynamicAdapter.getLoadMoreModule().loadMoreComplete();
                if (currentPage == page_count) {
                    searchResultDynamicAdapter.getLoadMoreModule().loadMoreEnd(true);
                }
            }


        } else if (what == R.id.comment_dynamic) {
            viewDelegate.hideProgress();
            viewDelegate.showToast("新增动态评论成功");
            try {
                // The response is serialized back to JSON so that its comment field can be parsed
                // as a CommentListBean.
                JSONObject jsonObject = new JSONObject(GsonUtils.toJson(data));
                CommentListBean commentListBean = GsonUtils.fromJson(jsonObject.getString("comment"), CommentListBean.class);
                // Keeps the stored comment list short. A null or empty list becomes a list holding
                // only the new comment. A list of 2 or more gets it appended; the row shows the last
                // two. A list of exactly 1 is replaced by a list holding only the new comment.
                if (searchResultDynamicAdapter.getData().get(pos).getCommentList() == null || searchResultDynamicAdapter.getData().get(pos).getCommentList().isEmpty()) {
                    List<CommentListBean> commentListBeans = new ArrayList<CommentListBean>();
                    commentListBeans.add(0, commentListBean);
                    searchResultDynamicAdapter.getData().get(pos).setCommentList(commentListBeans);
                    // notifyItemChanged and notifyDataSetChanged both follow, so the whole list
                    // rebinds.
                    searchResultDynamicAdapter.notifyItemChanged(pos);
                    searchResultDynamicAdapter.notifyDataSetChanged();
                } else if (searchResultDynamicAdapter.getData().get(pos).getCommentList().size() >= 2) {
                    searchResultDynamicAdapter.getData().get(pos).getCommentList().add(commentListBean);
                    searchResultDynamicAdapter.notifyItemChanged(pos);
                    searchResultDynamicAdapter.notifyDataSetChanged();
                } else if (searchResultDynamicAdapter.getData().get(pos).getCommentList().size() == 1) {
                    List<CommentListBean> commentListBeans = new ArrayList<CommentListBean>();
                    commentListBeans.add(0, commentListBean);
                    searchResultDynamicAdapter.getData().get(pos).setCommentList(commentListBeans);
                    searchResultDynamicAdapter.notifyItemChanged(pos);
                    searchResultDynamicAdapter.notifyDataSetChanged();
                }
                // The comment count is raised locally by one and written back with setData, which
                // rebinds the row at pos.
                SearchNaynmicBean.ListBean.RowsBean item = searchResultDynamicAdapter.getItem(pos);
                item.setCommentCount(item.getCommentCount() + 1);
                searchResultDynamicAdapter.setData(pos, item);
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else if (what == R.id.reply_dynamic) {
            try {
                // The reply response is not read; only the comment count of the row at pos
                // changes.
                viewDelegate.showToast("发布动态评论回复成功!");
                JSONObject jsonObject = new JSONObject(GsonUtils.toJson(data));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            viewDelegate.hideProgress();
            SearchNaynmicBean.ListBean.RowsBean item = searchResultDynamicAdapter.getItem(pos);
            item.setCommentCount(item.getCommentCount() + 1);
            searchResultDynamicAdapter.setData(pos, item);
        } else if (what == R.id.addFollow) {
            viewDelegate.showToast(getString(R.string.message_attention_success));
            // When the response's isIsExit flag is set, the follow_attention event is posted.
            if (((FollowBean) data).isIsExit()) {
                EventUtils.postMessage(R.id.follow_attention);
            }
            // The author's accid goes to StartUtils.AddFriends before the row is marked as
            // followed.
            StartUtils.AddFriends(searchResultDynamicAdapter.getItem(pos).getAppUser().getAccid());
            SearchNaynmicBean.ListBean.RowsBean item = searchResultDynamicAdapter.getItem(pos);
            item.setIsFollow(true);
            searchResultDynamicAdapter.setData(pos, item);
            // Re-runs the follow check so that IsShow and the attention header match the new
            // follow state. The list is reloaded from page 1.
            refresh();
        } else if (what == R.id.delFollow) {
            viewDelegate.showToast(getString(R.string.message_cancle_attention_success));
            if (((FollowBean) data).isIsExit()) {
                EventUtils.postMessage(R.id.follow_attention);
            }
            StartUtils.DelFriends(searchResultDynamicAdapter.getItem(pos).getAppUser().getAccid());
            SearchNaynmicBean.ListBean.RowsBean item = searchResultDynamicAdapter.getItem(pos);
            item.setIsFollow(false);
            searchResultDynamicAdapter.setData(pos, item);
            // Re-runs the follow check after an unfollow so that IsShow and the header are
            // recomputed. The list is reloaded from page 1.
            refresh();
        } else if (what == R.id.likeDynamic) {//喜欢
            // The icon is set straight on the bound view so the tap responds at once.
            // notifyItemChanged then rebinds the whole row, the new count with it.
            ImageView viewByPosition = (ImageView) searchResultDynamicAdapter.getViewByPosition(pos, R.id.my_pet_dynamic_img);
            if (viewByPosition != null) {
                viewByPosition.setImageResource(R.drawable.pet_recommend_like);
            }
            viewDelegate.showToast(getResources().getString(R.string.pet_isLike_success));
            SearchNaynmicBean.ListBean.RowsBean item = searchResultDynamicAdapter.getItem(pos);
            // The count changes locally by one; the row is not reloaded from the server.
            item.setLikeCount(item.getLikeCount() + 1);
            item.setIsLike(true);
            searchResultDynamicAdapter.notifyItemChanged(pos);
        } else if (what == R.id.removelikeDynamic) {//取消喜欢
            ImageView viewByPosition = (ImageView) searchResultDynamicAdapter.getViewByPosition(pos, R.id.my_pet_dynamic_img);
            viewDelegate.showToast(getResources().getString(R.string.pet_isLike_cancle));
            if (viewByPosition != null) {
                viewByPosition.setImageResource(R.drawable.pet_recommend_no_like);
            }
            // Unlike clears the flag on the rowsBean field but takes the count from the item at
            // pos; both were set by the same child click.
            rowsBean.setIsLike(false);
            SearchNaynmicBean.ListBean.RowsBean item = searchResultDynamicAdapter.getItem(pos);
            item.setLikeCount(item.getLikeCount() - 1);
            searchResultDynamicAdapter.notifyItemChanged(pos);
        } else if (what == R.id.delDynamic_id) {//删除动态
            viewDelegate.hideProgress();
            viewDelegate.showToast(getActivity().getResources().getString(R.string.publish_delete_dynamic_success));
            // Removes the row at pos. The event posted afterwards depends on whether the deleted
            // row belonged to the signed-in user.
            searchResultDynamicAdapter.remove(pos);
            User user = AppDroid.getInstance().getUserInfo();
            if (user != null) {
                if (rowsBean.getAppUserId() == user.getUser().getAppUserId()) {
                    EventUtils.postMessage(R.id.refrensh_user_info);
                } else {
                    EventUtils.postMessage(R.id.attention_refesh);
                }
            }
        } else if (what == R.id.share) {
            ShareBean shareBean = (ShareBean) data;
        } else if (what == R.id.getReportTypes) {
            // Report types arrive here from either the more-actions sheet or the share dialog, and
            // open the report sheet.
            createDialog((ReportBean) data);
        }

    }

    /**
     * @param activity        activity
     * @param rowsBean        动态内容
     * @param type            动态类型 0 为动态
     * @param isSelf          是否是自己
     * @param webUrl          分享动态URL
     * @param messageModel    举报
     * @param publicModel     删除动态
     */
    public static void creatDynamicDialog(Activity activity, SearchNaynmicBean.ListBean.RowsBean rowsBean, int type,
                                          boolean isSelf, String webUrl, MessageModel messageModel,
                                          PublicModel publicModel) {
        // The cover is the picture URL when one is present and the video URL otherwise; Glide
        // loads it as a bitmap.
        String url;
        if (!StringUtils.isEmpty(rowsBean.getPicture())) {
            url = rowsBean.getPicture();
        } else {
            url = rowsBean.getVideo();
        }
        ShareDialog.ShareBuilder mShareBuilder = new ShareDialog.ShareBuilder(activity);
        mShareBuilder.setType(type);
        mShareBuilder.setSelf(isSelf);
        // The share dialog is built and shown only inside onResourceReady, so it appears after the
        // cover bitmap has loaded and been saved to a file for coverPath.
        Glide.with(activity)
                .asBitmap()
                .load(url)
                .centerCrop()
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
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
                            // Fixed share text, prefixed by the author's nickname.
                            shareDetailBean.setContent("@" + rowsBean.getAppUser().getNickname() + "在交宠的动态，快来围观");
                            shareDetailBean.setTitle(rowsBean.getDetail());
                            shareDetailBean.setCoverPath(BitmapUtils.saveToFile(resource));
                            // The same picture-or-video test as above sets the video flag and the
                            // cover URL.
                            if (!StringUtils.isEmpty(rowsBean.getPicture())) {
                                shareDetailBean.setVideo(false);
                                shareDetailBean.setCoverUrl(rowsBean.getPicture());
                            } else {
                                shareDetailBean.setVideo(true);
                                shareDetailBean.setCoverUrl(rowsBean.getVideo());
                            }
                            shareDetailBean.setWebUrl(webUrl);
                            mShareBuilder.setShareData(shareDetailBean);
                            mShareBuilder.create().show();

                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                });
        // Own dynamics get a delete action and others get a report action. Their results come back
        // through the models the caller passes in; here those are the fragment's own, so onSuccess
        // handles them.
        if (isSelf) {//自己
            mShareBuilder.setOnDeleteClickListener(new ShareDialog.ShareBuilder.OnDeleteClickListener() {
                @Override
                public void onDelete() {
                    // Deletes by the dynamic id directly. The delDynamic_id result removes the row
                    // at pos.
                    publicModel.delDynamicid(rowsBean.getId());
                }
            });//删除
        } else {
            mShareBuilder.setmOnReportClickListener(new ShareDialog.ShareBuilder.OnReportClickListener() {
                @Override
                public void onReport() {
                    messageModel.getReportTypes();//举报
                }
            });//举报
        }
        //分享海报
        mShareBuilder.setOnShareQrClickListener(() -> {
            // A new builder is made for each poster request. Its data leaves out the id, the
            // content text, the cover URL and the video flag that the share dialog sets.
            SharePosterDialog.SharePosterBuilder builder = new SharePosterDialog.SharePosterBuilder(activity);
            // The poster loads the same cover as the share dialog.
            Glide.with(activity)
                    .asBitmap()
                    .load(url)
                    .centerCrop()
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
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
                                shareDetailBean.setCoverPath(BitmapUtils.saveToFile(resource));
                                shareDetailBean.setWebUrl(webUrl);
                                builder.setShareData(shareDetailBean);
                                builder.create().show();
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

    @Override
    protected void onFailure(int what, Object data, int statusCode, String eMsg) {
        super.onFailure(what, data, statusCode, eMsg);
        // A failed attention check only hides the loader and stops the refresh. No list query
        // follows, so the list keeps its rows.
        if (what == R.id.attention_List) {
            viewDelegate.hideLoadView();
            viewDelegate.smartLayout.finishRefresh();
        } else if (what == R.id.follow_dynamic_list || what == R.id.home_remmend_follow) {
            viewDelegate.hideLoadView();
            viewDelegate.smartLayout.finishRefresh();
            viewDelegate.showToast(eMsg);
            // The retry here calls query directly and reuses the last IsShow instead of checking
            // follows again.
            viewDelegate.showLoadEmpty(getString(R.string.pet_no_recommend), R.drawable.pet_no_recommend, v ->
                    query());
        } else if (what == R.id.comment_dynamic) {
            // Action failures hide any progress and show the server message. Row state stays as it
            // was, because rows are updated only on success.
            viewDelegate.hideProgress();
            viewDelegate.showToast(eMsg);
        } else if (what == R.id.reply_dynamic) {//发布动态评论回复
            viewDelegate.hideProgress();
            viewDelegate.showToast(eMsg);
        } else if (what == R.id.addFollow) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(eMsg);
        } else if (what == R.id.delFollow) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(eMsg);
        } else if (what == R.id.likeDynamic) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(eMsg);
        } else if (what == R.id.removelikeDynamic) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(eMsg);
        } else if (what == R.id.delDynamic_id) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(eMsg);
        } else if (what == R.id.share) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(eMsg);
        }
    }

    @Override
    protected void loadData() {
        // isVisible is inherited from the base class. The first load waits until the fragment is
        // both created and visible.
        if (!isPrepared || !isVisible) {
            return;
        }
        queryAttation();
        // Cleared after the query is sent, so later calls return at once; refresh and the
        // refrensh_attation message reload instead.
        isPrepared = false;

    }
    @Override
    protected void onResponse(Message msg) {
        super.onResponse(msg);
        // A refrensh_attation message reruns the attention check with currentPage as it stands.
        if (msg.what == R.id.refrensh_attation) {
            queryAttation();
        }
    }
}
