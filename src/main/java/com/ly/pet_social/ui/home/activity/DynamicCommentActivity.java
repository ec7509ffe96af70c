/*
 * Shows one post with a paged list of its comments and nested replies, and lets the user comment,
 * reply, like, delete, report and follow the author. onCreate reads the intent extras, builds the
 * adapter, refresh, load-more and input handlers, then calls query(); every model response comes
 * back through onSuccess or onFailure, dispatched by request id. Click callbacks store the target
 * row, reply, adapter or view in fields before a request is sent, and the matching onSuccess
 * branch reads those fields, so each result applies to whatever was clicked last. The fields
 * isRelay, RdynamicId and toAppUserId decide whether the send key posts a comment or a reply.
 */
package com.ly.pet_social.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.animation.AlphaInAnimation;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.ctetin.expandabletextviewlibrary.app.LinkType;
import com.ly.pet_social.AppDroid;
import com.ly.pet_social.R;
import com.ly.pet_social.adapter.DynamicCommentAdapter;
import com.ly.pet_social.adapter.DynamicReplayListAdapter;
import com.ly.pet_social.api.ReportTypeEnum;
import com.ly.pet_social.api.model.FriendModel;
import com.ly.pet_social.api.model.HomeModel;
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
import com.ly.pet_social.bean.User;
import com.ly.pet_social.dialog.DIOSActionSheet;
import com.ly.pet_social.dialog.IOSActionSheet;
import com.ly.pet_social.listener.MaxTextLengthFilter;
import com.ly.pet_social.ui.home.view.DynamicCommentDelegate;
import com.ly.pet_social.utils.EventUtils;
import com.ly.pet_social.utils.ImageUtils;
import com.ly.pet_social.utils.StartUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import library.common.framework.ui.widget.ImgEditText;
import library.common.util.APKUtils;
import library.common.util.ClickChecker;
import library.common.util.RecyclerViewDivider;
import library.common.util.TimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the listener for three per-reply callbacks from DynamicCommentAdapter. Each callback
 * stores the nested reply adapter and a position in fields that a later onSuccess branch reads.
 */
public class DynamicCommentActivity extends BaseActivity<DynamicCommentDelegate> implements DynamicCommentAdapter.OnUserClickListener, DynamicCommentAdapter.OnRelayClickListener, DynamicCommentAdapter.OnRelayDeleteClickListener {

    /**
     * Adapter for the top-level comment rows. Its header view is rebuilt from the post data by
     * setHeaderView on each list response.
     */
    private DynamicCommentAdapter dynamicCommentAdapter;

    /**
     * Nested reply adapter of the comment row last acted on. onUserClick, onRelayClick and
     * onRelayDeleteClick set it, and the reply like and reply delete results update it.
     */
    private DynamicReplayListAdapter myCommentAdapter;
    /**
     * Taken from the intent. When true and relateType is 2 or 3, onSuccess pins a comment, or a
     * comment with a reply, taken from the response's "comment" and "reply" objects.
     */
    private boolean isTop;
    /**
     * True when the send key should post a reply to RdynamicId instead of a top-level comment. Row
     * taps, onRelayClick and the intent set it, and a tap on the header clears it.
     */
    private boolean isRelay;
    /**
     * Id of the comment a reply is posted under. publish_Reply_dynamic sends it as "commentId".
     */
    private int RdynamicId;
    /**
     * Id of the user a reply is addressed to. It is sent as "toAppUserId" with a reply.
     */
    private int toAppUserId;
    /**
     * Nickname passed in the intent. While it is non-empty, the keyboard listener uses it in the
     * reply hint in preference to nickname.
     */
    private String Topnickname;
    private String nickname;
    /**
     * Index of the reply inside myCommentAdapter whose like result is applied.
     */
    int RelayPos;
    /**
     * Index of the reply that myCommentAdapter removes when a reply delete succeeds.
     */
    private int RelayPosition;
    /**
     * Sort direction sent with every list query. Nothing in this class changes it from "desc".
     */
    private String isAsc = "desc";
    /**
     * Index of the last tapped or long-pressed comment row. It is read back when a reply succeeds
     * and when a comment report is filed.
     */
    private int commentPosition;
    /**
     * Intent extra, -1 when absent. With 2, the response's "comment" object is pinned as a row.
     * With 3, that comment is pinned with the response's "reply" object placed first in its
     * replies.
     */
    private int relateType;
    /**
     * Intent extra, -1 when absent. When it is 0 or more, refresh_detail events carry the post id;
     * otherwise they carry the Boolean false.
     */
    private int type;
    /**
     * Post id from the intent, sent with every list query.
     */
    public String dynamicId;
    private int RelayID;
    HomeModel homeModel;
    MessageModel messageModel;
    FriendModel friendModel;
    PublicModel publicModel;
    /**
     * Ids from the intent that query() passes through unchanged to getDynamicListById.
     */
    public String commentId,replyId;
    private String appUserId;
    /**
     * Latest list response. It stays null until the first successful query, and while it is null
     * the send key does nothing.
     */
    DynamicBean dynamicBean;
    /**
     * Reply whose like was last toggled. The reply like results change its flag and count.
     */
    CommentListBean.ReplyListBean replyBean;
    /**
     * Comment row taken at the last child click. The like results change this object in place.
     */
    CommentListBean dynamicCommentListBean;
    /**
     * Like icons captured from the last reply callback and the last comment child click. The like
     * results swap their images.
     */
    ImageView dynamic_relay_like,pet_recommend_image;
    /**
     * dynamic_comment_attention is captured by setHeaderView; the follow results rewrite its
     * label, and that label is what the click handler checks.
     */
    TextView dynamic_comment_attention,reply_to_count,pet_recomment_count;
    /**
     * Comment row index recorded by the last child click or long press. Like results update the
     * row at this index and a comment delete removes it.
     */
    int pos;
    List<CommentListBean.ReplyListBean> list;
    /**
     * One-based page index. loadMore increments it and refresh resets it to 1.
     */
    int currentPage = 1;
    /**
     * Page size sent with each query. onSuccess computes page counts with a literal 10, which
     * matches this value.
     */
    int limit = 10;


    @Override
    protected Class<DynamicCommentDelegate> getDelegateClass() {
        return DynamicCommentDelegate.class;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        // These four models issue every request this screen makes. Their results arrive in
        // onSuccess and onFailure, keyed by request id.
        homeModel = (HomeModel) findLogic(new HomeModel(this));
        publicModel = (PublicModel) findLogic(new PublicModel(this));
        messageModel = (MessageModel) findLogic(new MessageModel(this));
        friendModel = (FriendModel) findLogic(new FriendModel(this));
        list = new ArrayList<>();

        isTop = getIntent().getBooleanExtra("isTop",false);
        relateType = getIntent().getIntExtra("relateType",-1);
        Topnickname = getIntent().getStringExtra("nickname");
        commentId = getIntent().getStringExtra("commentId");

        dynamicId = getIntent().getStringExtra("dynamicId");
        replyId = getIntent().getStringExtra("replyId");
        appUserId = getIntent().getStringExtra("appUserId");
        type = getIntent().getIntExtra("type",-1);
        // initAdapter must run before initLoadMore, which reads dynamicCommentAdapter's load-more
        // module, and both must run before query().
        initAdapter();
        initRefreshLayout();
        initLoadMore();
        // A screen opened on a specific comment or reply starts in reply mode, with the passed
        // nickname in the hint and appUserId as the target. RdynamicId is filled in later by
        // onSuccess. Integer.valueOf throws NumberFormatException on a non-numeric extra.
        if (isTop) {
            // The branches for 2 and 3 set up the same thing here. They differ only in how
            // onSuccess builds the pinned row.
            if (relateType == 3) {
                isRelay = true;
                if (!StringUtils.isEmpty(Topnickname)) {
                    viewDelegate.etSearch.setHint("回复"+Topnickname+"...");
                }
                if (!StringUtil.isEmpty(appUserId)) {
                    toAppUserId =Integer.valueOf(appUserId);
                }
            } else if (relateType == 2) {
                isRelay = true;
                if (!StringUtils.isEmpty(Topnickname)) {
                    viewDelegate.etSearch.setHint("回复"+Topnickname+"...");
                }
                if (!StringUtil.isEmpty(appUserId)) {
                    toAppUserId =Integer.valueOf(appUserId);
                }
            } else {
                isRelay = false;
            }
        }


        // Caps what can be typed in the input box through MaxTextLengthFilter with a limit of 100.
        viewDelegate.etSearch.setFilters(new InputFilter[]{new MaxTextLengthFilter(100)});

        // Detects the soft keyboard from layout changes and refreshes the hint whenever the
        // keyboard is judged to be open.
        viewDelegate.etSearch.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //获取当前界面可视部分
                viewDelegate.etSearch.getWindowVisibleDisplayFrame(r);
                //获取屏幕的高度
                int screenHeight = viewDelegate.etSearch.getRootView().getHeight();
                //键盘弹出的时候此差值为一个较大的正数
                int heightDifference = screenHeight - r.bottom;

                // The threshold is in raw pixels. For example, a root height of 2000 with a
                // visible bottom of 1200 gives 800, which is above 200, so the hint is refreshed.
                // With the keyboard hidden the difference stays near 0 and the hint is left alone.
                if (heightDifference > 200) {
                    // Because Topnickname wins while it is non-empty, a screen opened with a
                    // nickname keeps showing that name in the hint even after another comment row
                    // sets nickname.
                    if (isRelay) {
                        if (!StringUtil.isEmpty(Topnickname)) {
                            viewDelegate.etSearch.setHint("回复" + Topnickname + "...");
                        } else {
                            viewDelegate.etSearch.setHint("回复" + nickname + "...");
                        }
                    } else {
                        viewDelegate.etSearch.setHint("说点什么...");
                    }
                }


            }
        });

        // Tapping the right drawable clears the typed text. The left drawable has no action.
        viewDelegate.etSearch.setDrawableClick(new ImgEditText.OnDrawableClick() {
            @Override
            public void rightDrawableClick() {
                viewDelegate.etSearch.setText("");
            }

            @Override
            public void leftDrawableClick() {
            }
        });
        // The send key either posts the typed text or rejects it. It does nothing until onSuccess
        // has loaded dynamicBean, because its status and id are read here.
        viewDelegate.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Returning true marks the send action as handled. The empty-text branch returns
            // false, so the keyboard's default handling still runs.
            if (actionId == EditorInfo.IME_ACTION_SEND ) {
                if (dynamicBean == null) {
                    return true;
                }
                // A post with status "2" refuses both comments and replies and clears the typed
                // text.
                if (dynamicBean.getDynamicCommentList().getStatus().equals("2")){
                    viewDelegate.showToast("你的动态违规了，不能发评论或者回复");
                    viewDelegate.etSearch.setText("");
                }else {
                    // Text that is empty after trimming is rejected with a reply-specific or
                    // comment-specific toast.
                    if (TextUtils.isEmpty(viewDelegate.etSearch.getText().toString().trim())) {
                        if(isRelay){
                            viewDelegate.showToast("回复不能为空");
                        }else {
                            viewDelegate.showToast("评论不能为空");
                        }
                        return false;
                    }else{

                        // The keyboard is hidden before the request goes out. The text is sent
                        // untrimmed.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        // Reply mode posts under RdynamicId to toAppUserId; otherwise the comment
                        // is posted on the post id taken from dynamicBean.
                        if(isRelay){
                            publish_Reply_dynamic(RdynamicId,toAppUserId,viewDelegate.etSearch.getText().toString());

                        }else{
                            publish_dynamic(dynamicBean.getDynamicCommentList().getId(),viewDelegate.etSearch.getText().toString());

                        }

                    }
                }

                return true;
            }
            return false;
        });

        // Loads the first page. The list is filled when onSuccess receives getDynamicListById.
        query();
    }

    /**
     * Advances the page before querying, so onSuccess sees a page above 1 and appends the results
     * instead of replacing the list.
     */
    private void loadMore() {
        currentPage ++;
        query();
    }

    /**
     * Shows the loading view, which onSuccess or onFailure hides, and requests one page of
     * comments for the ids taken from the intent.
     */
    private void query() {
        viewDelegate.showLoadView();
        homeModel.getDynamicListById(commentId,dynamicId,replyId,isAsc,"", orderByColumnEnum.getDynamicListById.getColumnType(),currentPage,limit);
    }

    private void initLoadMore() {
        // The adapter's load-more module fires when the list nears its end. This is the only path
        // that requests pages after the first.
        dynamicCommentAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            loadMore();
        });
    }

    private void initRefreshLayout() {
        // The refresh layout's own load-more is disabled, so pull-to-refresh only reloads page 1
        // and paging goes through the adapter module.
        viewDelegate.refreshLayout.setEnableLoadMore(false);
        viewDelegate.refreshLayout.setOnRefreshListener(refreshLayout -> {
            refresh();
        });
    }

    private void initAdapter() {
        dynamicCommentAdapter = new DynamicCommentAdapter(R.layout.dynamic_comment_item,viewDelegate.commentList);
        dynamicCommentAdapter.setAnimationEnable(false);
        // Only the like icon and the avatar of a row report child clicks. Taps elsewhere on the
        // row reach the item click listener.
        dynamicCommentAdapter.addChildClickViewIds(R.id.pet_recommend_image, R.id.dynamic_comment_header);
        viewDelegate.commentList.setAdapter(dynamicCommentAdapter);
        dynamicCommentAdapter.setOnUserClickListener(this);
        dynamicCommentAdapter.setOnRelayClickListener(this);
        dynamicCommentAdapter.setOnRelayDeleteClickListener(this);
        viewDelegate.commentList.setLayoutManager(new LinearLayoutManager(this));
        RecyclerViewDivider.with(this)
                .color(ContextCompat.getColor(this, R.color.color_F0F0F0))
                .size(getResources().getDimensionPixelSize(R.dimen.dp0_5))
                .build()
                .addTo(viewDelegate.commentList);
        // 每次数据加载完成后我们不能去改变列表的高度，所以我们可以给他进行一个固定
        viewDelegate.commentList.setHasFixedSize(true);
//        禁止滑动到顶部或底部后出现的滚动阴影
        viewDelegate.commentList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //禁止删除过程中的闪动
        viewDelegate.commentList.getItemAnimator().setAddDuration(0);
        viewDelegate.commentList.getItemAnimator().setChangeDuration(0);
        viewDelegate.commentList.getItemAnimator().setMoveDuration(0);
        viewDelegate.commentList.getItemAnimator().setRemoveDuration(0);
        //设置进入动画
        dynamicCommentAdapter.setAdapterAnimation(new AlphaInAnimation(1f));
        ((SimpleItemAnimator) viewDelegate.commentList.getItemAnimator()).setSupportsChangeAnimations(false);
        // Stores the row, its bean and its like icon in fields before any request, because the
        // like results in onSuccess apply to exactly these.
        dynamicCommentAdapter.setOnItemChildClickListener((adapter, view, pos) -> {
            pet_recomment_count = view.findViewById(R.id.pet_recomment_count);
            dynamicCommentListBean = dynamicCommentAdapter.getItem(pos);
            pet_recommend_image = view.findViewById(R.id.pet_recommend_image);
            User userBean = AppDroid.getInstance().getUserInfo();
            this.pos = pos;
            switch (view.getId()) {
                case R.id.dynamic_comment_header:
                    // When the tapped avatar is the user's own, the screen closes registration
                    // activities through StartUtils, finishes, and posts start_other_people. Any
                    // other avatar opens that person's profile by accid.
                    if (dynamicCommentListBean.getAppUser().getAppUserId()==userBean.getUser().getAppUserId()){
                        StartUtils.closeRegistActivity();
                        finish();
                        EventUtils.postMessage(R.id.start_other_people);
                    }else {
                        PetOtherPersonActivity.startActivity(this, dynamicCommentListBean.getAppUser().getAccid());
                    }
                    break;
                case R.id.pet_recommend_image:
                    // The current isIsLike flag decides whether to cancel or add the like. The
                    // icon and count change only when the success result arrives.
                    if(dynamicCommentListBean.isIsLike()){
                        publicModel.cancelDynamicCommentLike(dynamicCommentListBean.getId());

                    }else{
                        publicModel.dynamicCommentLike(dynamicCommentListBean.getId());

                    }
                    break;
                default:
            }
        });

        // A tap on a comment row switches the send key to reply mode, targeting that comment and
        // its author, and opens the keyboard. The global layout listener can still overwrite the
        // hint set here once the keyboard appears.
        dynamicCommentAdapter.setOnItemClickListener((adapter, view, commentPosition) -> {
            this.commentPosition = commentPosition;
            CommentListBean item = dynamicCommentAdapter.getItem(commentPosition);
            viewDelegate.etSearch.requestFocus();
            APKUtils.showSoftInput(this,viewDelegate.etSearch);
            if (item.getReplyList()==null || item.getReplyList().size()==0){
                if(isRelay){
                    viewDelegate.etSearch.setHint("回复" + nickname + "...");

                }else {
                    viewDelegate.etSearch.setHint("说点什么...");

                }
            }else {
                viewDelegate.etSearch.setHint("回复" + item.getAppUser().getNickname()+ "...");

            }

            // These four assignments are what publish_Reply_dynamic later reads when the user
            // presses send.
            RdynamicId = item.getId();
            toAppUserId = item.getAppUser().getAppUserId();
            nickname = item.getAppUser().getNickname();
            isRelay = true;
        });

        // 这里根据条目的长按事件弹出对话框
        dynamicCommentAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Both positions are set so that a delete result removes this row and a report
                // sheet reports this comment's id.
                pos = position;
                commentPosition = position;
                User userBean = AppDroid.getInstance().getUserInfo();
                CommentListBean commentListBean = dynamicCommentAdapter.getItem(position);
                // A comment's own long press: delete and report act on the comment, not on a
                // reply long-pressed before.
                isRelaylong = false;
                // Authors get a delete sheet for their own comment. Everyone else gets a report
                // sheet.
                if(commentListBean.getAppUser().getAppUserId()==userBean.getUser().getAppUserId()){
                    createDialog(commentListBean.getId(),true,isRelaylong);
                }else{
                    createDialog(commentListBean.getId(),false,isRelaylong);

                }
                return true;
            }
        });


    }

    /**
     * Owners (isBean true) see one delete item; index 0 deletes reply RelayID when isRelaylong is
     * true, otherwise comment id. Non-owners see one report item, which fetches the report types;
     * onSuccess then opens the second sheet built by createDialog(ReportBean).
     */
    private void createDialog(int id,boolean isBean,boolean isRelaylong) {
        List<String> colors = new ArrayList<>();
        if (isBean){
            colors.add(getResources().getString(R.string.btn_delete));
            new DIOSActionSheet.Builder(this)
                    .otherButtonTitlesSimple(colors)
                    .styleId(R.style.DarkTheme)
                    .itemClickListener((DIOSActionSheet dialog, int index, String model)->{
                        if (index==0){
                            if (isRelaylong){
                                publicModel.delDynamicCommentReply(RelayID);
                            }else{
                                publicModel.delDynamicComment(id);
                            }
                        }
                    }).
                    show();
        }else{
            colors.add(getResources().getString(R.string.my_report));
            new IOSActionSheet.Builder(this)
                    .otherButtonTitlesSimple(colors)
                    .itemClickListener((IOSActionSheet dialog, int index, IOSActionSheet.ItemModel model) -> {
                        if (index==0){
                            messageModel.getReportTypes();

                        }
                    }).
                    show();
        }
    }

    /**
     * Sends the comment as JSON built from a map. For example, post 42 with "hi" gives the keys
     * dynamicId=42 and content="hi". The result arrives under comment_dynamic.
     */
    private void publish_dynamic(int dynamicId, String details) {
        Map map = new HashMap();
        map.put("dynamicId",dynamicId);
        map.put("content",details);
        String toJson = GsonUtils.toJson(map);
        homeModel.saveDynamicComment(toJson);
    }

    /**
     * Sends the reply as JSON with commentId, content and toAppUserId. The result arrives under
     * reply_dynamic.
     */
    private void publish_Reply_dynamic(int commentIds, int toAppUserId, String details) {
        Map map = new HashMap();
        map.put("commentId",commentIds);
        map.put("content",details);
        map.put("toAppUserId",toAppUserId);

        String toJson = GsonUtils.toJson(map);
        homeModel.saveDynamicReply(toJson);
    }


    /**
     * Turns load-more off while page 1 reloads. The normal-list paths in onSuccess turn it back
     * on.
     */
    private void refresh() {
        dynamicCommentAdapter.getLoadMoreModule().setEnableLoadMore(false);
        currentPage = 1;
        query();
    }

    @Override
    protected void onSuccess(int requestId, Object data, int statusCode) {
        super.onSuccess(requestId, data, statusCode);
        // Payload of the refresh_detail event when type is negative.
        Boolean refresh = false;

        if (requestId == R.id.getDynamicListById) {
            viewDelegate.hideLoadView();
            dynamicBean = (DynamicBean) data;

            // A null response leaves the list as it is. The loading view has already been hidden.
            if (dynamicBean!=null){
                // The pinned-row path runs only when the page has no comments. It converts data
                // back to JSON with Gson and reads the "comment" and "reply" objects by key.
                if (isTop){
                    if (dynamicBean.getDynamicCommentList().getCommentList()==null || dynamicBean.getDynamicCommentList().getCommentList().size()==0){
                        viewDelegate.refreshLayout.finishRefresh();

                        try {
                            if (relateType == 2) {
                                JSONObject object = new JSONObject(GsonUtils.toJson(data));
                                JSONObject object1 = object.getJSONObject("comment");
                                CommentListBean commentListBean = GsonUtils.fromJson(object1.toString(),CommentListBean.class);
                                List<CommentListBean> commentListBeans = new ArrayList<>();
                                // Replies typed on this screen go under the pinned comment.
                                RdynamicId = commentListBean.getId();

                                commentListBeans.add(commentListBean);
                                dynamicCommentAdapter.setList(commentListBeans);

                                int pageCount;
                                // Rounds total up to whole pages of 10. For example, 25 gives 25 /
                                // 10 + 1 = 3 and 20 gives exactly 2. When currentPage reaches that
                                // count, loadMoreEnd(true) stops further loading and hides the end
                                // footer.
                                if (dynamicBean.getTotal() % 10==0){
                                    pageCount = dynamicBean.getTotal() / 10;

                                }else{
                                    pageCount = dynamicBean.getTotal() / 10 + 1;

                                }
                                dynamicCommentAdapter.getLoadMoreModule().loadMoreComplete(); //完成本次加载更多
                                if (currentPage == pageCount) {
                                    dynamicCommentAdapter.getLoadMoreModule().loadMoreEnd(true); //加载到最后一页
                                }

                                // The header is inflated again from this response each time a page
                                // arrives.
                                setHeaderView(dynamicBean);

                                dynamicCommentAdapter.setDynamicId(dynamicBean.getDynamicCommentList().getId());


                            }else if(relateType == 3){
                                // Places the "reply" object first among the pinned comment's
                                // replies. RdynamicId takes the reply's commentId, so a new reply
                                // lands under the same parent comment.
                                JSONObject object = new JSONObject(GsonUtils.toJson(data));
                                JSONObject object1 = object.getJSONObject("comment");
                                CommentListBean commentListBean = GsonUtils.fromJson(object1.toString(),CommentListBean.class);
                                JSONObject object6 = object.getJSONObject("reply");

                                CommentListBean.ReplyListBean replyListBean = GsonUtils.fromJson(object6.toString(),CommentListBean.ReplyListBean.class);
                                RdynamicId = replyListBean.getCommentId();
                                // Builds a new reply list when the comment has none, so the pinned
                                // reply can always be added.
                                if (commentListBean.getReplyList()==null || commentListBean.getReplyList().size()==0){
                                    List<CommentListBean.ReplyListBean> resule= new ArrayList<>();
                                    List<CommentListBean> resule1= new ArrayList<>();
                                    resule.add(0,replyListBean);

                                    commentListBean.setReplyList(resule);

                                    resule1.add(commentListBean);
                                    dynamicCommentAdapter.setList(resule1);

                                }else {

                                    List<CommentListBean.ReplyListBean> replyList = commentListBean.getReplyList();
                                    List<CommentListBean> resule1= new ArrayList<>();
                                    replyList.add(0,replyListBean);
                                    commentListBean.setReplyList(replyList);
                                    resule1.add(commentListBean);
                                    dynamicCommentAdapter.setList(resule1);

                                }
                                int pageCount;
                                if (dynamicBean.getTotal() % 10==0){
                                    pageCount = dynamicBean.getTotal() / 10;

                                }else{
                                    pageCount = dynamicBean.getTotal() / 10 + 1;

                                }
                                dynamicCommentAdapter.getLoadMoreModule().loadMoreComplete(); //完成本次加载更多
                                if (currentPage == pageCount) {
                                    dynamicCommentAdapter.getLoadMoreModule().loadMoreEnd(true); //加载到最后一页
                                }

                                setHeaderView(dynamicBean);

                                dynamicCommentAdapter.setDynamicId(dynamicBean.getDynamicCommentList().getId());

                            }


                        }catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }else{
                        // Normal listing while isTop is set. Page 1 replaces the rows, later pages
                        // append to them.
                        viewDelegate.refreshLayout.finishRefresh();

                        dynamicCommentAdapter.getLoadMoreModule().setEnableLoadMore(true);
                        // Hands the adapter the post's creation time.
                        dynamicCommentAdapter.setCreateTime(dynamicBean.getDynamicCommentList().getCreateTime());

                        if (currentPage == 1) {
                            dynamicCommentAdapter.setList(dynamicBean.getDynamicCommentList().getCommentList());
                        } else {
                            dynamicCommentAdapter.addData(dynamicBean.getDynamicCommentList().getCommentList());
                        }


                        int pageCount;
                        if (dynamicBean.getTotal() % 10==0){
                            pageCount = dynamicBean.getTotal() / 10;

                        }else{
                            pageCount = dynamicBean.getTotal() / 10 + 1;

                        }
                        dynamicCommentAdapter.getLoadMoreModule().loadMoreComplete(); //完成本次加载更多

                        if (currentPage == pageCount) {
                            dynamicCommentAdapter.getLoadMoreModule().loadMoreEnd(true); //加载到最后一页
                        }

                        setHeaderView(dynamicBean);

                        dynamicCommentAdapter.setDynamicId(dynamicBean.getDynamicCommentList().getId());

                        // On page 1 only, initDetail puts the pinned comment above the regular
                        // rows.
                        if (currentPage == 1) {
                            initDetail(data);
                        }

                    }
                }else{
                    // Same listing as above, without any pinned row.
                    viewDelegate.refreshLayout.finishRefresh();

                    dynamicCommentAdapter.getLoadMoreModule().setEnableLoadMore(true);
                    dynamicCommentAdapter.setCreateTime(dynamicBean.getDynamicCommentList().getCreateTime());

                    if (currentPage == 1) {
                        dynamicCommentAdapter.setList(dynamicBean.getDynamicCommentList().getCommentList());
                    } else {
                        dynamicCommentAdapter.addData(dynamicBean.getDynamicCommentList().getCommentList());
                    }


                    int pageCount;
                    if (dynamicBean.getTotal() % 10==0){
                        pageCount = dynamicBean.getTotal() / 10;

                    }else{
                        pageCount = dynamicBean.getTotal() / 10 + 1;

                    }
                    dynamicCommentAdapter.getLoadMoreModule().loadMoreComplete(); //完成本次加载更多

                    if (currentPage == pageCount) {
                        dynamicCommentAdapter.getLoadMoreModule().loadMoreEnd(true); //加载到最后一页
                    }

                    setHeaderView(dynamicBean);

                    dynamicCommentAdapter.setDynamicId(dynamicBean.getDynamicCommentList().getId());

                }

            }

        } else if (requestId == R.id.addFollow) {
            // On a successful follow, posts follow_attention when the result reports isIsExit,
            // adds the author through StartUtils.AddFriends, and relabels the button to private
            // chat. The header click handler then treats the button as a chat button.
            viewDelegate.hideProgress();
            viewDelegate.showToast(getString(R.string.message_attention_success));
            FollowBean followBean = (FollowBean) data;
            if (followBean.isIsExit()){
                EventUtils.postMessage(R.id.follow_attention);
            }
            StartUtils.AddFriends(dynamicBean.getDynamicCommentList().getAppUser().getAccid());
            dynamic_comment_attention.setText(getResources().getString(R.string.btn_private_chat));
        } else if (requestId == R.id.delFollow) {
            // Reverses the follow label and removes the author through StartUtils.DelFriends.
            viewDelegate.showToast(getString(R.string.message_cancle_attention_success));
            dynamic_comment_attention.setText(getResources().getString(R.string.pet_home_add_attention));
            FollowBean followBean = (FollowBean) data;

            if (followBean.isIsExit()){
                EventUtils.postMessage(R.id.follow_attention);
            }
            StartUtils.DelFriends(dynamicBean.getDynamicCommentList().getAppUser().getAccid());


        } else if (requestId == R.id.dynamiclikeComment_Id) {
            // Applies the like to the bean from the last child click. The count rises by 1, and
            // setData at pos redraws that row.
            dynamicCommentListBean.setIsLike(true);
            pet_recommend_image.setImageResource(R.drawable.pet_recommend_like);
            dynamicCommentListBean.setLikeCount(dynamicCommentListBean.getLikeCount()+1);
            dynamicCommentAdapter.setData(pos,dynamicCommentListBean);
        } else if (requestId == R.id.cancelDynamicCommentLike_Id) {
            // Removes the like and lowers the count by 1 for the same row.
            dynamicCommentListBean.setIsLike(false);
            pet_recommend_image.setImageResource(R.drawable.pet_recommend_no_like);
            dynamicCommentListBean.setLikeCount(dynamicCommentListBean.getLikeCount()-1);
            dynamicCommentAdapter.setData(pos,dynamicCommentListBean);
        } else if (requestId == R.id.dynamiclikeReply_Id) {
            // Applies the reply like to replyBean and redraws it at RelayPos inside the reply
            // adapter captured by onUserClick.
            viewDelegate.hideProgress();

            dynamic_relay_like.setImageResource(R.drawable.pet_recommend_like);
            replyBean.setLike(true);
            replyBean.setLikeCount(replyBean.getLikeCount()+1);
            myCommentAdapter.setData(RelayPos,replyBean);
        } else if (requestId == R.id.cancelDynamicReplyLike_Id) {
            viewDelegate.hideProgress();

            dynamic_relay_like.setImageResource(R.drawable.pet_recommend_no_like);
            replyBean.setLike(false);
            replyBean.setLikeCount(replyBean.getLikeCount()-1);
            myCommentAdapter.setData(RelayPos,replyBean);

        } else if (requestId == R.id.comment_dynamic) {
            // After posting a comment, reloads page 1, clears the input, restores the comment hint
            // and hides the keyboard.
            viewDelegate.showToast("新增动态评论成功");
            try {
                // Reads "comment" only to confirm the payload. The list is reloaded from the
                // first page either way.
                JSONObject object = new JSONObject(GsonUtils.toJson(data));
                String string = object.getString("comment");
                CommentListBean commentListBean = GsonUtils.fromJson(string,CommentListBean.class);
                if (dynamicCommentAdapter.getData()==null || dynamicCommentAdapter.getData().size()==0){
                    refresh();
                }else {
                    refresh();
                }
                viewDelegate.etSearch.setText("");
                viewDelegate.etSearch.setHint("说点什么...");
                viewDelegate.etSearch.clearFocus();
                APKUtils.hideSoftInputFromWindow(this);


                // Notifies other screens with the post id when type is 0 or more, and otherwise
                // with the Boolean false.
                if (type>=0){
                    EventUtils.post(R.id.refrensh_detail,dynamicBean.getDynamicCommentList().getId());
                }else {
                    EventUtils.post(R.id.refrensh_detail,refresh);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestId == R.id.reply_dynamic) {
            // After a reply, reads the row at commentPosition and the "reply" object, then reloads
            // page 1 and resets the input as for a new comment.
            viewDelegate.showToast("发布动态评论回复成功！");
            try {
                JSONObject object = new JSONObject(GsonUtils.toJson(data));
                CommentListBean commentListBean1 = dynamicCommentAdapter.getData().get(commentPosition);
                String string = object.getString("reply");
                CommentListBean.ReplyListBean replyListBean = GsonUtils.fromJson(string,CommentListBean.ReplyListBean.class);
                if (dynamicCommentAdapter.getData().get(commentPosition).getReplyList()==null || dynamicCommentAdapter.getData().get(commentPosition).getReplyList().size()==0){
                    refresh();
                }else{
                    refresh();
                }
                viewDelegate.etSearch.setText("");
                viewDelegate.etSearch.setHint("说点什么...");
                viewDelegate.etSearch.clearFocus();
                APKUtils.hideSoftInputFromWindow(this);

                if (type>=0){
                    EventUtils.post(R.id.refrensh_detail,dynamicBean.getDynamicCommentList().getId());

                }else {
                    EventUtils.post(R.id.refrensh_detail,refresh);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (requestId == R.id.getReportTypes){
            // Opens the sheet of report reasons that was requested from the report item.
            ReportBean reportBean = (ReportBean) data;
            createDialog(reportBean);
        }else if (requestId == R.id.delDynamicComment_Id){
            viewDelegate.showToast("评论删除成功");
            // Removes the row recorded at pos by the long press and notifies other screens in the
            // same way as a new comment.
            dynamicCommentAdapter.remove(pos);
            EventUtils.post(R.id.refrensh_detail, type >= 0 ? (Object) dynamicBean.getDynamicCommentList().getId() : refresh);


        }else if (requestId == R.id.delDynamicCommentReply_Id){
            viewDelegate.showToast("回复删除成功");
            // Removes the reply at RelayPosition from the reply adapter captured by
            // onRelayDeleteClick.
            myCommentAdapter.remove(RelayPosition);
            EventUtils.post(R.id.refrensh_detail, type >= 0 ? (Object) dynamicBean.getDynamicCommentList().getId() : refresh);


        }
    }


    /**
     * Lists one item per report type, in response order, so the chosen index maps straight back
     * into getReportTypes for the description and id that ReportActivity receives.
     */
    private void createDialog(ReportBean reportBeans) {
        List<String> colors = new ArrayList<>();

        for (int i = 0; i <reportBeans.getReportTypes().size() ; i++) {
            colors.add(reportBeans.getReportTypes().get(i).getDescription());
        }
        new IOSActionSheet.Builder(this)
                .otherButtonTitlesSimple(colors)
                .itemClickListener((IOSActionSheet menuDialog, int index, IOSActionSheet.ItemModel item) -> {


                    // Replies are reported against RelayID, the long-pressed reply. Comments are
                    // reported against the id of the row at commentPosition.
                    if (isRelaylong){
                        ReportActivity.start(this, reportBeans.getReportTypes().get(index).getDescription(), reportBeans.getReportTypes().get(index).getId(), ReportTypeEnum.REPORT_REPLAY.getVcodeType(),RelayID);

                    }else{
                        ReportActivity.start(this, reportBeans.getReportTypes().get(index).getDescription(), reportBeans.getReportTypes().get(index).getId(), ReportTypeEnum.REPORT_COMMENT.getVcodeType(),dynamicCommentAdapter.getItem(commentPosition).getId());

                    }
            }).show();
    }

    /**
     * Runs only for page 1 of a non-empty pinned listing. It inserts the comment from the raw
     * response at index 0, with the "reply" object placed first in its replies when relateType is
     * 3.
     */
    private void initDetail(Object data) {
        if (relateType == 2){
            try {
                JSONObject object = new JSONObject(GsonUtils.toJson(data));
                JSONObject object1 = object.getJSONObject("comment");
                CommentListBean commentListBean = GsonUtils.fromJson(object1.toString(),CommentListBean.class);
                // Sets the reply target to the pinned comment, as the empty-list path does.
                RdynamicId = commentListBean.getId();

                dynamicCommentAdapter.addData(0,commentListBean);

            }catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (relateType == 3){

            try {
                JSONObject object = new JSONObject(GsonUtils.toJson(data));
                JSONObject object1 = object.getJSONObject("comment");
                CommentListBean commentListBean = GsonUtils.fromJson(object1.toString(),CommentListBean.class);
                JSONObject object6 = object.getJSONObject("reply");

                CommentListBean.ReplyListBean replyListBean = GsonUtils.fromJson(object6.toString(),CommentListBean.ReplyListBean.class);
                RdynamicId = replyListBean.getCommentId();

                List<CommentListBean.ReplyListBean> replyList = commentListBean.getReplyList();
                replyList.add(0,replyListBean);
                commentListBean.setReplyList(replyList);
                dynamicCommentAdapter.addData(0,commentListBean);

            }catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Inflates a new post header from dynamicBean and hands it to the adapter. It also captures
     * the follow button that the follow results relabel later.
     */
    public void setHeaderView(DynamicBean dynamicBean) {
        User userBean = AppDroid.getInstance().getUserInfo();

        View headView = LayoutInflater.from(this ).inflate(R.layout.dynamic_head_view, viewDelegate.commentList, false);
        ImageView userHead = headView.findViewById(R.id.user_iv);
        userHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The author's own avatar closes this screen through the same path as a comment
                // avatar. Any other author's profile opens by accid.
                if (dynamicBean.getDynamicCommentList().getAppUser().getAppUserId()==userBean.getUser().getAppUserId()){
                    EventUtils.postMessage(R.id.start_other_people);

                    StartUtils.closeRegistActivity();
                    finish();
                }else {
                    PetOtherPersonActivity.startActivity(DynamicCommentActivity.this,dynamicBean.getDynamicCommentList().getAppUser().getAccid());

                }
            }
        });
        ExpandableTextView detail = headView.findViewById(R.id.dynamic_comment_detail);
        TextView nick = headView.findViewById(R.id.name_tv);
        TextView recommended_time = headView.findViewById(R.id.time_tv);
        TextView location = headView.findViewById(R.id.location_tv);
        TagFlowLayout idFlowlayout = headView.findViewById(R.id.id_flowlayout);
        View spanView = headView.findViewById(R.id.span_view);
        dynamic_comment_attention = headView.findViewById(R.id.dynamic_comment_attention);

        if (!StringUtils.isEmpty(dynamicBean.getDynamicCommentList().getAddress())){
            location.setText(dynamicBean.getDynamicCommentList().getAddress());
        }
        // Hides the follow button on the user's own post. Otherwise the label comes from
        // isIsFollow, showing private chat when already following.
        if (userBean!=null){
            if (userBean.getUser().getAppUserId()==dynamicBean.getDynamicCommentList().getAppUserId()){
                dynamic_comment_attention.setVisibility(View.GONE);

            }else{
                dynamic_comment_attention.setVisibility(View.VISIBLE);

                if (dynamicBean.getDynamicCommentList().isIsFollow()){
                    dynamic_comment_attention.setText(getResources().getString(R.string.btn_private_chat));
                }else{
                    dynamic_comment_attention.setText(getResources().getString(R.string.pet_home_add_attention));

                }


            }
        }


        if (dynamicBean.getDynamicCommentList().getAppUserId()==userBean.getUser().getAppUserId()){
            dynamic_comment_attention.setVisibility(View.GONE);

        }else{
            dynamic_comment_attention.setVisibility(View.VISIBLE);

        }

        if (!StringUtils.isEmpty(dynamicBean.getDynamicCommentList().getDetail())){
            detail.setContent(dynamicBean.getDynamicCommentList().getDetail());
        }

        // Mention links are resolved by removing "@" and looking up the nickname in the post's
        // at-list. A name with no match opens nothing.
        detail.setLinkClickListener(new ExpandableTextView.OnLinkClickListener() {
            @Override
            public void onLinkClickListener(LinkType type, String content, String selfContent) {
                if (type.equals(LinkType.MENTION_TYPE)) {
                    if (dynamicBean.getDynamicCommentList().getAtList()!=null && dynamicBean.getDynamicCommentList().getAtList().size()>0){
                        String accid = getAccid(dynamicBean.getDynamicCommentList().getAtList(),content.replace("@", ""));
                        if (!StringUtil.isEmpty(accid)){
                            PetOtherPersonActivity.startActivity(DynamicCommentActivity.this,accid);
                        }
                    }

                }
            }
        });

        if (dynamicBean.getDynamicCommentList().getAppUser()!=null){
            if (!StringUtils.isEmpty(dynamicBean.getDynamicCommentList().getAppUser().getAvatar())){
                ImageUtils.displayRoundedCorners(this, dynamicBean.getDynamicCommentList().getAppUser().getAvatar(), getResources().getDimensionPixelSize(R.dimen.dp30), userHead);
            }
            if (!StringUtils.isEmpty(dynamicBean.getDynamicCommentList().getAppUser().getNickname())){
                nick.setText(dynamicBean.getDynamicCommentList().getAppUser().getNickname());
            }

            recommended_time.setText(TimeUtils.getTimeRange(dynamicBean.getDynamicCommentList().getCreateTime()));
            if (!StringUtils.isEmpty(dynamicBean.getDynamicCommentList().getAddress())){
                location.setText(dynamicBean.getDynamicCommentList().getAddress());
            }
        }

        // Shows one "#variety" tag per pet attached to the post, and shows the spacer view only
        // when the post has no pets.
        if (dynamicBean.getDynamicCommentList().getDynamicPet()!=null && dynamicBean.getDynamicCommentList().getDynamicPet().size()>0){
            idFlowlayout.setVisibility(View.VISIBLE);
            spanView.setVisibility(View.GONE);
            idFlowlayout.setAdapter(new TagAdapter<DynamicPetBean>(dynamicBean.getDynamicCommentList().getDynamicPet()) {
                @Override
                public View getView(FlowLayout parent, int position, DynamicPetBean petBean) {

                    TextView petName = (TextView) LayoutInflater.from(DynamicCommentActivity.this).inflate(R.layout.search_my_dynamic_tag, idFlowlayout, false);
                    if (!StringUtils.isEmpty(petBean.getPetInfo().getPetVariety().getVarietyName())){
                        petName.setText("#"+petBean.getPetInfo().getPetVariety().getVarietyName());
                    }

                    return petName;
                }
            });

            // A tag click opens that pet's info screen and passes isEdit true only when the viewer
            // is the post's author.
            idFlowlayout.setOnTagClickListener((view, position, parent) -> {
                Intent intent1 = new Intent(this, MyPetInfoActivity.class);
                intent1.putExtra("id",dynamicBean.getDynamicCommentList().getDynamicPet().get(position).getPetInfo().getId());
                if (userBean.getUser().getAppUserId()==dynamicBean.getDynamicCommentList().getAppUserId()){
                    intent1.putExtra("isEdit",true);

                }else{
                    intent1.putExtra("isEdit",false);

                }
                startActivity(intent1);
                return true;
            });
        }else{
            idFlowlayout.setVisibility(View.GONE);
            spanView.setVisibility(View.VISIBLE);
        }
        // ClickChecker.check returning true drops the tap. The current label decides: the private
        // chat label opens a chat with the author, and any other label sends a follow request.
        dynamic_comment_attention.setOnClickListener(view -> {
            if (ClickChecker.check(view)) {
                return;
            }
            if (getResources().getString(R.string.btn_private_chat).equals(((TextView) view).getText().toString())) {
                NimUIKit.startP2PSession(this, dynamicBean.getDynamicCommentList().getAppUser().getAccid());

            } else {
                viewDelegate.showProgress("");

                friendModel.addFollow(dynamicBean.getDynamicCommentList().getAppUserId());
            }
        });
        // A tap on the header leaves reply mode, so the next send posts a top-level comment.
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRelay = false;
                viewDelegate.etSearch.requestFocus();

                APKUtils.showSoftInput(DynamicCommentActivity.this,viewDelegate.etSearch);
            }
        });



        dynamicCommentAdapter.setHeaderView(headView);


    }


    @Override
    protected void onFailure(int requestId, Object data, int statusCode, String errMsg) {
        super.onFailure(requestId, data, statusCode, errMsg);
        if (requestId == R.id.getDynamicListById) {
            viewDelegate.hideLoadView();
            viewDelegate.showLoadEmpty(errMsg, R.drawable.pet_no_message, v -> query());

        } else if (requestId ==R.id.addFollow) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(errMsg);

        } else if (requestId ==R.id.delFollow) {
            viewDelegate.showToast(errMsg);



        }else if (requestId ==R.id.dynamiclikeComment_Id) {
            viewDelegate.showToast(errMsg);



        }else if (requestId ==R.id.cancelDynamicCommentLike_Id) {
            viewDelegate.showToast(errMsg);


        }else if (requestId ==R.id.dynamiclikeReply_Id) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(errMsg);


        }else if (requestId ==R.id.cancelDynamicReplyLike_Id) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(errMsg);


        }else if (requestId ==R.id.comment_dynamic) {
            viewDelegate.showToast(errMsg);


        }else if (requestId ==R.id.reply_dynamic) {
            viewDelegate.showToast(errMsg);


        }

    }
    @Override
    public void onUserClick(int id, int position, boolean isLike, int type, ImageView pet_recommend_image , TextView pet_recomment_count, CommentListBean.ReplyListBean replyListBean, DynamicReplayListAdapter dynamicReplayListAdapter) {
        // Stores the reply, its icon, its position and its adapter before the like request,
        // because the reply like results read all four.
        RelayPos = position;
        dynamic_relay_like = pet_recommend_image;
        replyBean = replyListBean;
        myCommentAdapter = dynamicReplayListAdapter;
        if (isLike){
            viewDelegate.showProgress("");
            publicModel.cancelDynamicReplyLike(id);

        }else{
            viewDelegate.showProgress("");

            publicModel.dynamicReplyLike(id);

        }

    }

    @Override
    public void onRelayClick(int position, boolean isRelay, int id,int toAppUserId,String nickname,DynamicReplayListAdapter dynamicReplayListAdapter) {

        //回复
        RelayPos = position;
        // Puts the send key into reply mode for the chosen reply's comment and author, then opens
        // the keyboard.
        this.isRelay = isRelay;
        RdynamicId = id;
        this.toAppUserId = toAppUserId;
        this.nickname = nickname;
        viewDelegate.etSearch.requestFocus();
        myCommentAdapter = dynamicReplayListAdapter;
        APKUtils.showSoftInput(DynamicCommentActivity.this,viewDelegate.etSearch);

    }

    /**
     * True when the last delete or report sheet was opened for a reply. A comment's long press
     * resets it.
     */
    boolean isRelaylong = false;
    @Override
    public void onRelayDeleteClick(int position, int id, boolean isMine, DynamicReplayListAdapter dynamicReplayListAdapter,boolean isRelaylong) {
        myCommentAdapter = dynamicReplayListAdapter;
        this.isRelaylong = isRelaylong;
        RelayPosition = position;
        RelayID = id;
        createDialog(id,isMine,isRelaylong);

    }

    /**
     * Scans the whole list and keeps the accid of the last entry whose nickname equals accid. For
     * example, two entries named "Tom" yield the second one's accid. With no match, or a null or
     * empty list, it returns "".
     */
    public String getAccid(List<AtListBean> atListBeans, String accid){
        String aacid = "";
        if (atListBeans!=null && atListBeans.size()>0){
            for (int i = 0; i < atListBeans.size(); i++) {
                if (accid.equals(atListBeans.get(i).getAppUser().getNickname())){
                    aacid = atListBeans.get(i).getAppUser().getAccid();
                }
            }
        }

        return aacid;
    }
}
