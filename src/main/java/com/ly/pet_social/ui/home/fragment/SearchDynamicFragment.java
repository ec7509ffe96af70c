/*
 * Shows a keyword search over pet dynamics as a paged, lazily loaded list, and lets the user like,
 * comment, reply, follow, share, report or delete each entry. onCreate reads the keyword, builds
 * the models and wires the adapter, refresh and load-more before the first query, and query sends
 * the search through homeModel. Click listeners store the tapped row in pos (and rowsBean), fire a
 * request and show progress. The onSuccess and onFailure branches, chosen by request id, later use
 * pos to patch that same row. So the fields pos, commentpos, rowsBean and currentPage carry state
 * between each request and its response.
 */
package com.ly.pet_social.ui.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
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
import com.ly.pet_social.ui.home.view.SearchDynamicDeleagte;
import com.ly.pet_social.utils.EventUtils;
import com.ly.pet_social.utils.StartUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import library.common.util.APKUtils;
import library.common.util.BitmapUtils;
import library.common.util.IntentUtils;
import library.common.util.RecyclerViewDivider;

import org.json.JSONObject;

/**
 * 搜索动态内容列表显示
 */
public class SearchDynamicFragment extends LazyFragment<SearchDynamicDeleagte> {


    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String CONTENT = "content";
    private static final String REFENSH = "refensh";
    //排序方式 asc（升序） desc（降序）
    private String isAsc = "desc";

    /**
     * Starts at 1. loadMore raises it before querying, refresh resets it to 1, and a failed
     * load-more steps it back by one.
     */
    int currentPage = 1;//第几页

    /**
     * Sent as the page size in query and also used as the divisor when onSuccess computes the page
     * count, so the two must stay the same value.
     */
    int limit = 10;//每页显示几条记录

    private boolean flag = true;

    /**
     * Used for the search, like/unlike, comment and reply requests.
     */
    HomeModel homeModel;


    /**
     * Search keyword, taken from the arguments or replaced by onResponse. query sends "" when it
     * is null or empty.
     */
    String content;

    /**
     * Stores the keyword and the extra-load flag in the arguments so they survive recreation, and
     * onCreate reads them back.
     */
    public static SearchDynamicFragment newInstance(String content, boolean refensh) {
        Bundle args = new Bundle();
        args.putString(CONTENT, content);
        args.putBoolean(REFENSH, refensh);
        SearchDynamicFragment fragment = new SearchDynamicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adapter position of the last tapped row, set by both click listeners. The follow, like,
     * comment and delete success branches update whatever row pos names when their response
     * arrives.
     */
    private int pos;

    private SearchResultDynamicAdapter searchResultDynamicAdapter;//普通动态


    /**
     * Built in onCreate. friendModel handles follow/unfollow, publicModel handles delete, and
     * messageModel handles report types.
     */
    FriendModel friendModel;
    LoginModel loginModel;
    PublicModel publicModel;

    MessageModel messageModel;

    @Override
    protected Class<SearchDynamicDeleagte> getDelegateClass() {
        return SearchDynamicDeleagte.class;
    }

    /**
     * Set in onCreate and cleared by loadData after its first query, so the lazy first load runs
     * once.
     */
    private boolean isPrepared;

    /**
     * The order matters here: content must be read before initAdapter, which passes it to the
     * adapter, and loginModel must exist before then too. initLoadMore needs the adapter's
     * load-more module, so initAdapter must run first.
     */
    @Override
    protected void onCreate() {
        super.onCreate();

        isPrepared = true;

        if (getArguments() != null) {
            content = getArguments().getString(CONTENT);
            isrefensh = getArguments().getBoolean(REFENSH, false);
        }

        homeModel = findLogic(new HomeModel(this));
        friendModel = findLogic(new FriendModel(this));
        loginModel = findLogic(new LoginModel(this));
        publicModel = findLogic(new PublicModel(this));
        messageModel = findLogic(new MessageModel(this));

        initAdapter();
        initRefreshLayout();
        initLoadMore();
        loadData();

        // With isrefensh true, loadData runs a second time. If the first call already queried,
        // isPrepared is false and this call does nothing; if the fragment was not visible, both
        // calls skip.
        if (isrefensh) {

            loadData();
        }
    }

    /**
     * Pull-to-refresh restarts from page 1. SmartRefresh's own load-more is turned off because
     * paging goes through the adapter's load-more module.
     */
    private void initRefreshLayout() {
        viewDelegate.smartLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
        viewDelegate.smartLayout.setEnableLoadMore(false);
    }

    /**
     * Scrolling to the end asks for the next page through loadMore.
     */
    private void initLoadMore() {
        searchResultDynamicAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
    }

    /**
     * 初始化适配器
     */

    private void initAdapter() {
        // The adapter receives the keyword and loginModel at construction, so it needs both before
        // this call.
        searchResultDynamicAdapter = new SearchResultDynamicAdapter(getActivity(), this, R.layout.my_search_dynamic_item, true, content, loginModel);
        searchResultDynamicAdapter.setAnimationEnable(true);
        // Only these view ids reach the child click listener below. friend_attention has no case
        // in the switch, so a tap on it only updates rowsBean and pos.
        searchResultDynamicAdapter.addChildClickViewIds(R.id.friend_attention, R.id.pet_add_comment_head_layout, R.id.pet_comment_count, R.id.pet_dynmaic_add, R.id.pet_dynmaic_attention, R.id.my_pet_dynamic_good, R.id.pet_recommend_transmit_img, R.id.pet_add_comment_head, R.id.icon_male);
        viewDelegate.myPetDynamic.setAdapter(searchResultDynamicAdapter);
        viewDelegate.myPetDynamic.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Draws a 5dp divider in color_F0F0F0 between rows.
        RecyclerViewDivider.with(getActivity())
                .color(ContextCompat.getColor(getActivity(), R.color.color_F0F0F0))
                .size(getResources().getDimensionPixelSize(R.dimen.dp5))
                .build()
                .addTo(viewDelegate.myPetDynamic);
        //点击条目 跳转详情页
        searchResultDynamicAdapter.setOnItemClickListener((adapter, view, position) -> {
            pos = position;//记录当前点击的条目
            // Every row in this adapter is a search RowsBean, so the cast holds for any position.
            SearchNaynmicBean.ListBean.RowsBean rowsBean = (SearchNaynmicBean.ListBean.RowsBean) adapter.getItem(position);
            Intent intent = new Intent(getActivity(), DynamicDetailSnapeActivity.class);
            // The request code DYNAMAIC_DETAIL routes the detail screen's result to
            // onActivityResult, which reads back the position, isLike and count extras.
            intent.putExtra("dynamicId", String.valueOf(rowsBean.getId()));
            intent.putExtra("position", position);
            intent.putExtra("content", content);
            intent.putExtra("count", rowsBean.getLikeCount());
            intent.putExtra("type", 3);
            intent.putExtra("rowsBean", rowsBean);
            startActivityForResult(intent, Constant.DYNAMAIC_DETAIL);

        });


        searchResultDynamicAdapter.setOnItemChildClickListener((adapter, view, position) -> {


            // Kept in a field because createDialog(ReportBean) later reports rowsBean's id, that
            // is the last row whose child view was tapped.
            rowsBean = (SearchNaynmicBean.ListBean.RowsBean) adapter.getItem(position);
            //item的position值
            pos = position;

            // May be null. In that case the gender, more-actions and share cases do nothing.
            User user = AppDroid.getInstance().getUserInfo();

            switch (view.getId()) {

                case R.id.icon_male:

                    //性别
                    if (null == user) {

                    } else {

                        // Compares the author's id with the signed-in user's. For their own post
                        // the start_other_people event is posted; for anyone else's, that person's
                        // page opens by accid.
                        if (rowsBean.getAppUser().getAppUserId() == user.getUser().getAppUserId()) {
                            //自己
                            EventUtils.postMessage(R.id.start_other_people);

                        } else {
                            //别人
                            PetOtherPersonActivity.startActivity(getActivity(), rowsBean.getAppUser().getAccid());
                        }

                    }

                    break;

                case R.id.my_pet_dynamic_good:

                    //点赞

                    if (rowsBean.isIsLike()) {

                        // The progress shown here is hidden by the likeDynamic or
                        // removelikeDynamic branch of onSuccess or onFailure.
                        viewDelegate.showProgress("");

                        homeModel.removeLikeDynamic(rowsBean.getId());
                    } else {

                        viewDelegate.showProgress("");

                        homeModel.likeDynamic(rowsBean.getId());
                    }

                    break;


                //头
                case R.id.pet_add_comment_head:

                    // Posts the same event as the own-avatar gender case, whoever wrote the post.
                    EventUtils.postMessage(R.id.start_other_people);

                    break;

                //头部编辑框，发表评论
                case R.id.pet_add_comment_head_layout:
                    //加载dialogFragment
                    int type = 0;
                    // Type 0 with empty text opens a new top-level comment. The reply listener
                    // below uses type 1 with the replied-to text instead.
                    String content_text = "";
                    ReplyDialog.show(getActivity(), type, content_text).setListener((dialogFragment, s) -> {
                        dialogFragment.dismiss();
                        viewDelegate.showProgress("");
                        // Takes the id from rowsBean. The comment_dynamic success branch then adds
                        // the returned comment to the row at pos.
                        publish_dynamic(rowsBean.getId(), s);
                    });
                    break;
                //评论
                case R.id.pet_comment_count:

                    // Opens the full comment list for this dynamic, passing its id as a string.
                    Intent intent = new Intent(getActivity(), DynamicCommentActivity.class);
                    intent.putExtra("dynamicId", String.valueOf(rowsBean.getId()));
                    IntentUtils.startActivity(intent, getActivity());

                    break;

                //更多操作
                case R.id.pet_dynmaic_add:
                    if (null == user) {

                    } else {
                        // Compares rowsBean.getAppUserId() to decide ownership. The gender case
                        // compares getAppUser().getAppUserId() instead.
                        if (rowsBean.getAppUserId() == user.getUser().getAppUserId()) {

                            createDialog(rowsBean.getId(), rowsBean.getAppUser().getAccid(), true);
                        } else {
                            createDialog(rowsBean.getId(), rowsBean.getAppUser().getAccid(), false);
                        }
                    }
                    break;

                //关注取关注
                case R.id.pet_dynmaic_attention:

                    // Calls unfollow or follow based on the row's current flag. The addFollow or
                    // delFollow success branch then flips the flag on the row at pos.
                    if (rowsBean.isIsFollow()) {

                        viewDelegate.showProgress("");

                        friendModel.delFollow(rowsBean.getAppUserId());
                    } else {

                        viewDelegate.showProgress("");

                        friendModel.addFollow(rowsBean.getAppUserId());
                    }
                    break;

                //分享
                case R.id.pet_recommend_transmit_img:
                    if (null == user) {

                    } else {
                        // Both calls use share type 0 and the same share page URL built from
                        // API_URL_QZ. Only the self flag differs, and it decides whether the
                        // dialog offers delete or report.
                        if (rowsBean.getAppUserId() == user.getUser().getAppUserId()) {
                            //自己
                            creatDynamicDialog(getActivity(), rowsBean, 0, true, Constant.API_URL_QZ + "api/share/page", messageModel, publicModel);
                        } else {
                            //别人
                            creatDynamicDialog(getActivity(), rowsBean, 0, false, Constant.API_URL_QZ + "api/share/page", messageModel, publicModel);

                        }

                    }

                    break;
            }
        });

        // Replying to a comment only needs the comment id and the target user. The item's comment
        // count is raised in onSuccess for reply_dynamic, using commentpos.
        searchResultDynamicAdapter.setsubClickListener((commentId, toAppUserId, childPosition, dynamicCommentAdapter, toContent) -> {
            //回复评论
            ReplyDialog.show(getActivity(), 1, toContent).setListener((dialogFragment, s) -> {
                dialogFragment.dismiss();
                // childPosition comes from the adapter's nested comment list, not from the row
                // clicked.
                commentpos = childPosition;
                viewDelegate.showProgress(null);

                publish_Reply_dynamic(commentId, toAppUserId, s);

            });


        });
    }


    /**
     * 回复评论功能
     */

    private void publish_Reply_dynamic(int commentId, int toAppUserId, String content) {
        //评论

        Map<String, Object> map = new HashMap<>();

        // The map is turned into a JSON body by Gson, so these key names are the request's field
        // names.
        map.put("commentId", commentId);//评论编号

        map.put("content", content);//评论内容

        map.put("toAppUserId", toAppUserId);//被回复人编号 必填

        String json = GsonUtils.toJson(map);

        // The success for this call is handled in the reply_dynamic branch of onSuccess.
        homeModel.saveDynamicReply(json);


    }


    /**
     * The sheet has a single entry, so which == 0 is its only choice: delete for the user's own
     * post, or a private chat with the author for anyone else's.
     */
    private void createDialog(int dynamicId, String accid, boolean iself) {

        List<String> data = new ArrayList<>();

        if (iself) {
            data.add(getActivity().getResources().getString(R.string.btn_delete));

            new IOSActionSheet.Builder(getActivity())

                    .otherButtonTitlesSimple(data)

                    .itemClickListener((dialog, which, model) -> {

                        if (which == 0) {
                            viewDelegate.showProgress("");

                            // On success, the delDynamic_id branch removes the row at pos.
                            publicModel.delDynamicid(dynamicId);
                        }

                    })

                    .show();

        } else {
            //私聊

            data.add(getActivity().getResources().getString(R.string.btn_private_chat));

            new IOSActionSheet.Builder(getActivity())

                    .otherButtonTitlesSimple(data)

                    .itemClickListener((dialog, which, model) -> {

                        if (which == 0) {

                            // Opens a NIM one-to-one chat with the author's accid.
                            NimUIKit.startP2PSession(getActivity(), accid);

                        }
                    })

                    .show();
        }
    }


    /**
     * The adapter may not have built a banner, hence the null check. The banner is stopped here
     * and in onHide and restarted in onShow.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (searchResultDynamicAdapter.getBanner() != null) {
            searchResultDynamicAdapter.getBanner().stop();
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        if (searchResultDynamicAdapter.getBanner() != null) {
            searchResultDynamicAdapter.getBanner().start();
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        if (searchResultDynamicAdapter.getBanner() != null) {
            searchResultDynamicAdapter.getBanner().stop();
        }
    }

    /**
     * Builds the comment body from the dynamic id and the text. The success is handled in the
     * comment_dynamic branch.
     */
    private void publish_dynamic(int id, String content) {

        Map<String, Object> map = new HashMap<>();

        map.put("dynamicId", id);

        map.put("content", content);

        String json = GsonUtils.toJson(map);

        homeModel.saveDynamicComment(json);

    }

    /**
     * The page is raised before the request; if the request fails, onFailure lowers it back.
     */
    private void loadMore() {
        currentPage = currentPage + 1;
        query();
    }

    /**
     * Load-more is turned off while page 1 reloads so the two cannot overlap. The search_dynamic
     * success branch turns it back on.
     */
    private void refresh() {
        searchResultDynamicAdapter.getLoadMoreModule().setEnableLoadMore(false);
        currentPage = 1;
        query();
    }

    /**
     * Both branches send the same sort order, column, page and limit, and differ only in the
     * keyword. StringUtils.isEmpty treats null as empty, so a null keyword is sent as "".
     */
    private void query() {

        viewDelegate.showLoadView();

        if (!StringUtils.isEmpty(content)) {

            homeModel.getDynamicListBySearch(isAsc, content, "", orderByColumnEnum.getDynamicListBySearch.getColumnType(), currentPage, limit);

        } else {

            homeModel.getDynamicListBySearch(isAsc, "", "", orderByColumnEnum.getDynamicListBySearch.getColumnType(), currentPage, limit);

        }

    }


    /**
     * Set by the reply listener before publish_Reply_dynamic and read in the reply_dynamic success
     * branch.
     */
    private int commentpos;//回复评论
    /**
     * Read from the arguments in onCreate. When true, loadData is called a second time.
     */
    private boolean isrefensh = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        //判断是那个返回
        super.onActivityResult(requestCode, resultCode, data);

        // Only results from the detail screen opened by the item click are handled here, and only
        // when that screen finished with RESULT_OK.
        if (resultCode == Activity.RESULT_OK && requestCode == Constant.DYNAMAIC_DETAIL) {
            int position = data.getIntExtra("position", -1);
            boolean isLike = data.getBooleanExtra("isLike", false);

            int likeCount = data.getIntExtra("count", -1);

            // Patches the returned row in place: it copies the like flag and count into the bean,
            // swaps the icon and text directly, then calls setData to rebind the row.
            SearchNaynmicBean.ListBean.RowsBean dynamicListBean = (SearchNaynmicBean.ListBean.RowsBean) searchResultDynamicAdapter.getItem(position);

            dynamicListBean.setIsLike(isLike);

            dynamicListBean.setLikeCount(likeCount);

            TextView goodText = (TextView) searchResultDynamicAdapter.getViewByPosition(position, R.id.my_pet_dynamic_good);

            ImageView good_imgView = (ImageView) searchResultDynamicAdapter.getViewByPosition(position, R.id.my_pet_dynamic_img);

            if (isLike) {
                good_imgView.setImageResource(R.drawable.pet_recommend_like);
            } else {
                good_imgView.setImageResource(R.drawable.pet_recommend_no_like);

            }

            goodText.setText(String.valueOf(likeCount));

            searchResultDynamicAdapter.setData(position, dynamicListBean);

        }
    }

    SearchNaynmicBean.ListBean.RowsBean rowsBean;

    /**
     * Lists the report type descriptions in the order the server returned them, so the tapped
     * index which selects the same entry's description and id. The report targets rowsBean, the
     * row of the last child click.
     */
    private void createDialog(ReportBean reportBean) {
        List<String> data = new ArrayList<>();
        for (int i = 0; i < reportBean.getReportTypes().size(); i++) {
            data.add(reportBean.getReportTypes().get(i).getDescription());
        }

        new IOSActionSheet.Builder(getActivity())

                .otherButtonTitlesSimple(data)

                .itemClickListener((dialog, which, model) -> {
                    ReportActivity.start(getActivity(), reportBean.getReportTypes().get(which).getDescription(), reportBean.getReportTypes().get(which).getId(), ReportTypeEnum.REPORT_DYNAMMIC.getVcodeType(), rowsBean.getId());

                })

                .show();

    }


    /**
     * Each request's success arrives here, keyed by the request id, and most branches then hide
     * the progress shown when the request started.
     */
    @Override
    protected void onSuccess(int id, Object object, int trans) {
        super.onSuccess(id, object, trans);
        if (id == R.id.search_dynamic) {
            //选择搜索
            viewDelegate.hideLoadView();
            viewDelegate.smartLayout.finishRefresh();

            // Undoes the setEnableLoadMore(false) done in refresh.
            searchResultDynamicAdapter.getLoadMoreModule().setEnableLoadMore(true);

            SearchNaynmicBean searchNaynmicBean = (SearchNaynmicBean) object;

            List<SearchNaynmicBean.ListBean.RowsBean> rowsBeans = searchNaynmicBean.getList().getRows();

            // An empty page shows the empty view with a retry that calls query again, including
            // when the empty page came from load-more.
            if (rowsBeans == null || rowsBeans.size() == 0) {
                viewDelegate.showLoadEmpty(getString(R.string.pet_no_search), R.drawable.pet_no_search, v -> query());
            } else {

                // Page 1 replaces the list, so a refresh or a new keyword drops the old rows.
                // Later pages are appended.
                if (currentPage == 1) {
                    searchResultDynamicAdapter.setList(rowsBeans);
                } else {
                    searchResultDynamicAdapter.addData(rowsBeans);
                }

                // Rounds up. For example, 25 results at 10 per page gives 25 % 10 = 5, which is
                // not 0, so 25 / 10 + 1 = 3 pages; 20 results give exactly 2.
                int totalPages = searchNaynmicBean.getList().getTotal() % limit == 0 ? searchNaynmicBean.getList().getTotal() / limit : searchNaynmicBean.getList().getTotal() / limit + 1;
                searchResultDynamicAdapter.getLoadMoreModule().loadMoreComplete();

                // Reaching the last page stops further load-more calls. Passing true also hides
                // the end footer.
                if (currentPage == totalPages) {
                    searchResultDynamicAdapter.getLoadMoreModule().loadMoreEnd(true);
                }

            }
            // Hides the keyboard once results arrive, so it does not cover the list.
            APKUtils.hideSoftInputFromWindow(getActivity());

        } else if (id == R.id.comment_dynamic) {
            //评论动态

            viewDelegate.hideProgress();

            viewDelegate.showToast("新增动态评论成功");


            try {


                // Serializes the response back to JSON to pull out its "comment" field as a
                // CommentListBean. If parsing fails, the catch below skips both the list update
                // and the count increase, but the success toast above has already shown.
                JSONObject jsonObject = new JSONObject(GsonUtils.toJson(object));

                CommentListBean commentListBean = GsonUtils.fromJson(jsonObject.getString("comment"), CommentListBean.class);

                // The row shows only the last two. A null or empty list gets the new comment as its
                // only entry, and one entry becomes two.
                if (searchResultDynamicAdapter.getData().get(pos).getCommentList() == null || searchResultDynamicAdapter.getData().get(pos).getCommentList().isEmpty()) {

                    // The new comment becomes the row's first and only comment.
                    List<CommentListBean> commentListBeans = new ArrayList<>();

                    commentListBeans.add(0, commentListBean);

                    searchResultDynamicAdapter.getData().get(pos).setCommentList(commentListBeans);

                    searchResultDynamicAdapter.notifyItemChanged(pos);

                    searchResultDynamicAdapter.notifyDataSetChanged();


                } else {

                    //数据源不能为空
                    if (searchResultDynamicAdapter.getData().get(pos).getCommentList().size() >= 2) {
                        // With two or more entries, the new comment is appended and the row shows
                        // the last two.
                        searchResultDynamicAdapter.getData().get(pos).getCommentList().add(commentListBean);

                        searchResultDynamicAdapter.notifyItemChanged(pos);

                        searchResultDynamicAdapter.notifyDataSetChanged();

                    } else if (searchResultDynamicAdapter.getData().get(pos).getCommentList().size() == 1) {

                        List<CommentListBean> commentListBeans = new ArrayList<>();

                        commentListBeans.add(commentListBean);

                        searchResultDynamicAdapter.getData().get(pos).getCommentList().addAll(commentListBeans);

                        searchResultDynamicAdapter.notifyItemChanged(pos);

                        searchResultDynamicAdapter.notifyDataSetChanged();
                    }

                }


                //动态评论加1
                SearchNaynmicBean.ListBean.RowsBean dynamicListBean = (SearchNaynmicBean.ListBean.RowsBean) searchResultDynamicAdapter.getItem(pos);
                // Raises the count on the row's bean, then setData rebinds the row at pos.
                dynamicListBean.setCommentCount(dynamicListBean.getCommentCount() + 1);
                searchResultDynamicAdapter.setData(pos, dynamicListBean);


            } catch (Exception ex) {
                ex.printStackTrace();
            }


        } else if (id == R.id.reply_dynamic) {
            // Raises the comment count of the adapter item at commentpos and rebinds that row.
            viewDelegate.hideProgress();
            viewDelegate.showToast("发布动态评论回复成功!");
            //动态评论加1
            SearchNaynmicBean.ListBean.RowsBean dynamicListBean = (SearchNaynmicBean.ListBean.RowsBean) searchResultDynamicAdapter.getItem(commentpos);
            dynamicListBean.setCommentCount(dynamicListBean.getCommentCount() + 1);
            searchResultDynamicAdapter.setData(commentpos, dynamicListBean);

        } else if (id == R.id.addFollow) {

            viewDelegate.hideProgress();

            viewDelegate.showToast(getString(R.string.message_attention_success));

            // isIsExit decides whether a follow_attention event is posted. Either way the friend
            // is added to StartUtils by accid and the row is marked followed.
            FollowBean followBean = (FollowBean) object;

            //添加关注成功，发送广播
            if (followBean.isIsExit()) {
                EventUtils.postMessage(R.id.follow_attention);
            }

            StartUtils.AddOtherFriends(searchResultDynamicAdapter.getItem(pos).getAppUser().getAccid(), true);

            SearchNaynmicBean.ListBean.RowsBean rowsBean = (SearchNaynmicBean.ListBean.RowsBean) searchResultDynamicAdapter.getItem(pos);
            rowsBean.setIsFollow(true);
            searchResultDynamicAdapter.setData(pos, rowsBean);

        } else if (id == R.id.delFollow) {

            viewDelegate.hideProgress();

            //取关注成功
            viewDelegate.showToast(getString(R.string.message_cancle_attention_success));

            // Clears the follow flag, removes the author from StartUtils' friends by accid, and
            // rebinds the row at pos.
            SearchNaynmicBean.ListBean.RowsBean rowsBean = (SearchNaynmicBean.ListBean.RowsBean) searchResultDynamicAdapter.getItem(pos);

            rowsBean.setIsFollow(false);

            StartUtils.DelFriends(searchResultDynamicAdapter.getItem(pos).getAppUser().getAccid());

            searchResultDynamicAdapter.setData(pos, rowsBean);

        } else if (id == R.id.likeDynamic) {

            //点赞成功

            viewDelegate.hideProgress();

            // Sets the liked icon directly, then raises the count and sets the flag on the bean so
            // the rebind from setData shows the same state.
            TextView goodText = (TextView) searchResultDynamicAdapter.getViewByPosition(pos, R.id.my_pet_dynamic_good);
            ImageView good_imgView = (ImageView) searchResultDynamicAdapter.getViewByPosition(pos, R.id.my_pet_dynamic_img);

            good_imgView.setImageResource(R.drawable.pet_recommend_like);
            viewDelegate.showToast(getResources().getString(R.string.pet_isLike_success));
            SearchNaynmicBean.ListBean.RowsBean rowsBean = (SearchNaynmicBean.ListBean.RowsBean) searchResultDynamicAdapter.getItem(pos);
            rowsBean.setLikeCount(rowsBean.getLikeCount() + 1);
            rowsBean.setIsLike(true);
            searchResultDynamicAdapter.setData(pos, rowsBean);

        } else if (id == R.id.removelikeDynamic) {

            //取消点赞

            viewDelegate.hideProgress();

            TextView goodText = (TextView) searchResultDynamicAdapter.getViewByPosition(pos, R.id.my_pet_dynamic_good);
            ImageView good_imgView = (ImageView) searchResultDynamicAdapter.getViewByPosition(pos, R.id.my_pet_dynamic_img);

            viewDelegate.showToast(getResources().getString(R.string.pet_isLike_cancle));

            good_imgView.setImageResource(R.drawable.pet_recommend_no_like);

            SearchNaynmicBean.ListBean.RowsBean rowsBean = (SearchNaynmicBean.ListBean.RowsBean) searchResultDynamicAdapter.getItem(pos);

            // Lowers the count but never below zero. For example, 3 becomes 2, and 0 stays 0.
            if (rowsBean.getLikeCount() >= 1) {
                rowsBean.setLikeCount(rowsBean.getLikeCount() - 1);
            } else {
                rowsBean.setLikeCount(0);
            }

            rowsBean.setIsLike(false);
            searchResultDynamicAdapter.setData(pos, rowsBean);

        } else if (id == R.id.delDynamic_id) {

            // Removing the row at pos shifts every later row up one position.
            viewDelegate.hideProgress();
            viewDelegate.showToast(getActivity().getResources().getString(R.string.publish_delete_dynamic_success));
            //删除成功，刷新列表
            searchResultDynamicAdapter.remove(pos);


        } else if (id == R.id.share) {
            //分享
            ShareBean shareBean = (ShareBean) object;

        } else if (id == R.id.getReportTypes) {
            // The report types come back as a ReportBean and open the report picker for rowsBean.
            createDialog((ReportBean) object);
        }

    }

    /**
     * Static, so the activity, both models and the share URL come in as parameters. The dialog is
     * shown from Glide's callback once the cover bitmap is ready, and the delete, report and QR
     * listeners are registered on the same builder.
     */
    public static void creatDynamicDialog(Activity context, SearchNaynmicBean.ListBean.RowsBean dynamicListBean, int shareType, boolean self, String webUrl, MessageModel
            messageModel, PublicModel publicModel) {
        ShareDialog.ShareBuilder builder = new ShareDialog.ShareBuilder(context);
        builder.setType(shareType);
        builder.setSelf(self);

        // The share dialog is shown only after the cover bitmap (the picture, or the video when
        // there is no picture) loads. If the load fails, no dialog appears.
        String cover = StringUtils.isEmpty(dynamicListBean.getPicture()) ? dynamicListBean.getVideo() : dynamicListBean.getPicture();
        Glide.with(context).asBitmap().load(cover).centerCrop().into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (resource != null) {
                    ShareDetailBean shareData = new ShareDetailBean();
                    // Builds the author's card from the dynamic's app user. The remark name is set
                    // to the nickname.
                    UserBean userBean = new UserBean(dynamicListBean.getAppUser().getNickname(), dynamicListBean.getAppUser().getPinyin());

                    userBean.setAppUserId(String.valueOf(dynamicListBean.getAppUser().getAppUserId()));
                    userBean.setAccid(dynamicListBean.getAppUser().getAccid());
                    userBean.setNickname(dynamicListBean.getAppUser().getNickname());
                    userBean.setAvatar(dynamicListBean.getAppUser().getAvatar());
                    userBean.setAge(dynamicListBean.getAppUser().getAge());
                    userBean.setPinyin(dynamicListBean.getAppUser().getPinyin());
                    userBean.setRemarkName(dynamicListBean.getAppUser().getNickname());

                    shareData.setUserBean(userBean);
                    shareData.setType(shareType);

                    shareData.setId(String.valueOf(dynamicListBean.getId()));
                    shareData.setTitle(dynamicListBean.getDetail());
                    // The bitmap is saved to a file for the local cover path, while coverUrl and
                    // the video flag come from whichever of picture or video was used as the
                    // cover.
                    String filePath = BitmapUtils.saveToFile(resource);
                    shareData.setCoverPath(filePath);
                    if (!StringUtils.isEmpty(dynamicListBean.getPicture())) {
                        shareData.setVideo(false);
                        shareData.setCoverUrl(dynamicListBean.getPicture());
                    } else {
                        shareData.setVideo(true);
                        shareData.setCoverUrl(dynamicListBean.getVideo());
                    }
                    shareData.setWebUrl(webUrl);
                    builder.setShareData(shareData);
                    builder.create().show();
                }

            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
        // For the user's own post the dialog offers delete through publicModel. When that is this
        // fragment's publicModel, the delDynamic_id success removes the row at pos.
        if (self) {
            builder.setOnDeleteClickListener(new ShareDialog.ShareBuilder.OnDeleteClickListener() {
                @Override
                public void onDelete() {
                    //删除动态
                    publicModel.delDynamicid(dynamicListBean.getId());

                }
            });

        } else {
            // For other users' posts the dialog offers report, which fetches the report types. The
            // getReportTypes success branch then opens the picker.
            builder.setmOnReportClickListener(new ShareDialog.ShareBuilder.OnReportClickListener() {
                @Override
                public void onReport() {

                    messageModel.getReportTypes();

                }
            });

        }


        // The poster dialog loads the cover again and is shown only after that bitmap is ready.
        builder.setOnShareQrClickListener( () -> {


            // The poster's share data gets the same author, type, title, cover file and URL as the
            // share dialog, but no id, cover URL or video flag.
            SharePosterDialog.SharePosterBuilder shareBuilder = new SharePosterDialog.SharePosterBuilder(context);
            Glide.with(context).asBitmap().load(cover).centerCrop().into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (resource != null) {
                        ShareDetailBean shareData = new ShareDetailBean();
                        UserBean userBean = new UserBean(dynamicListBean.getAppUser().getNickname(), dynamicListBean.getAppUser().getPinyin());

                        userBean.setAppUserId(String.valueOf(dynamicListBean.getAppUser().getAppUserId()));
                        userBean.setAccid(dynamicListBean.getAppUser().getAccid());
                        userBean.setNickname(dynamicListBean.getAppUser().getNickname());
                        userBean.setAvatar(dynamicListBean.getAppUser().getAvatar());
                        userBean.setAge(dynamicListBean.getAppUser().getAge());
                        userBean.setPinyin(dynamicListBean.getAppUser().getPinyin());
                        userBean.setRemarkName(dynamicListBean.getAppUser().getNickname());

                        shareData.setUserBean(userBean);
                        shareData.setType(shareType);

                        shareData.setTitle(dynamicListBean.getDetail());
                        String filePath = BitmapUtils.saveToFile(resource);
                        shareData.setCoverPath(filePath);
                        shareData.setWebUrl(webUrl);
                        shareBuilder.setShareData(shareData);

                        shareBuilder.create().show();


                    }


                }

                // Only defers to the base class, so a failed load shows no poster dialog.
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
     * Besides search, each failed request hides its progress and shows the server's error text.
     * The row is left unchanged.
     */
    @Override
    protected void onFailure(int id, Object message, int trans, String error) {
        super.onFailure(id, message, trans, error);
        // A failed first-page search shows the same empty view, with a retry, as an empty result.
        // A failed load-more steps the page back and marks load-more as failed.
        if (id == R.id.search_dynamic) {
            viewDelegate.hideLoadView();
            viewDelegate.smartLayout.finishRefresh();
            // For example, a failure on page 3 sets currentPage back to 2, so the next load-more
            // asks for page 3 again.
            if (currentPage > 1) {
                currentPage = currentPage - 1;
                searchResultDynamicAdapter.getLoadMoreModule().loadMoreFail();
            } else {
                viewDelegate.showLoadEmpty(getString(R.string.pet_no_search), R.drawable.pet_no_search, v -> query());
            }

        } else if (id == R.id.comment_dynamic) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(error);
        } else if (id == R.id.reply_dynamic) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(error);


        } else if (id == R.id.addFollow) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(error);
        } else if (id == R.id.delFollow) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(error);
        } else if (id == R.id.likeDynamic) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(error);
        } else if (id == R.id.removelikeDynamic) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(error);

        } else if (id == R.id.delDynamic_id) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(error);
        } else if (id == R.id.share) {
            //分享
            viewDelegate.hideProgress();
            viewDelegate.showToast(error);

        }

    }


    /**
     * Queries only when onCreate has run (isPrepared) and the fragment is visible, then clears
     * isPrepared so later visibility changes do not reload. After that, new data comes only
     * through refresh.
     */
    @Override
    protected void loadData() {
        if (isPrepared && isVisible) {
            query();
            isPrepared = false;
        }
    }


    @Override
    protected void onResponse(Message msg) {
        // A search_dynamic_id message replaces the keyword and queries again from page 1.
        if (msg.what == R.id.search_dynamic_id) {
            // The message object is turned into the new keyword with String.valueOf.
            content = String.valueOf(msg.obj);

            refresh();
        }
        // The base handler runs after the keyword change, for every message.
        super.onResponse(msg);

    }
}
