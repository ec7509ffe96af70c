/*
 * Lists recommended users to follow and, once a search is submitted from the keyboard, swaps the
 * same RecyclerView over to paged search results. FriendModel sends the requests, and onSuccess
 * and onFailure pick the handling by request id. A tap on a row's follow button stores that button
 * and the row position in friend_attention and pos before addFollow is sent. The follow response
 * then relabels that button and looks up the row's accid at pos. isSearch decides which adapter,
 * request and empty view query() and the callbacks use, and currentPage carries search paging
 * between load-more requests and their responses.
 */
package com.ly.pet_social.ui.message.fragment;

import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ly.pet_social.R;
import com.ly.pet_social.adapter.MessageAdapter;
import com.ly.pet_social.adapter.MessageAddFriendsAdapter;
import com.ly.pet_social.api.model.FriendModel;
import com.ly.pet_social.api.orderByColumnEnum;
import com.ly.pet_social.base.BaseFragment;
import com.ly.pet_social.base.PageResult;
import com.ly.pet_social.bean.FollowBean;
import com.ly.pet_social.bean.RecommendUser;
import com.ly.pet_social.ui.home.activity.PetOtherPersonActivity;
import com.ly.pet_social.ui.message.view.MessageAddFriendsDelegate;
import com.ly.pet_social.utils.EventUtils;
import com.ly.pet_social.utils.StartUtils;

import java.util.List;

import library.common.framework.ui.widget.ImgEditText;
import library.common.util.RecyclerViewDivider;
import library.common.util.ViewUtils;

public class MessageAddFriendsFragment extends BaseFragment<MessageAddFriendsDelegate> {

    /**
     * Obtained through findLogic in onCreate; the results of its requests arrive in onSuccess and
     * onFailure under ids such as R.id.addFollow and R.id.search_userList.
     */
    FriendModel friendModel;
    /**
     * Sort direction, passed only to searchUserList.
     */
    private String isAsc = "desc";
    /**
     * Follow button of the row last tapped, captured in the child-click handlers so the follow
     * response can change its text and background; null until the first child click.
     */
    TextView friend_attention;
    /**
     * One-based page of search results; the recommendation request always asks for page 1 whatever
     * this holds.
     */
    int currentPage = 1;
    int limit = 10;
    /**
     * Text in the search box when the keyboard's search action was last pressed.
     */
    private String key;
    /**
     * Adapter position of the last tapped row, read by the follow callbacks to find the user's
     * accid; set back to -1 when a new search starts.
     */
    private int pos = -1;
    private boolean isFollow = true;
    /**
     * Set to true only by the keyboard search action; it selects the search adapter and request in
     * query() and the search branches in onSuccess.
     */
    private boolean isSearch = false;
    private MessageAddFriendsAdapter messageAddFriendsAdapter;
    private MessageAdapter messageAdapter;

    @Override
    protected Class<MessageAddFriendsDelegate> getDelegateClass() {
        return MessageAddFriendsDelegate.class;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Results of this model's requests come back to this fragment's onSuccess and onFailure.
        friendModel = (FriendModel) findLogic(new FriendModel(this));
        // On the keyboard search action the typed text becomes key, paging restarts at page 1 and
        // a fresh search adapter replaces the current one before the query; returning true
        // consumes the action, other actions return false.
        viewDelegate.etSearch.setOnEditorActionListener((textView, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                key = textView.getText().toString();
                isSearch = true;
                pos = -1;
                currentPage = 1;
                initSearchAdapter();
                query();
                return true;
            }
            return false;
        });
        viewDelegate.etSearch.setDrawableClick(new ImgEditText.OnDrawableClick() {
            @Override
            public void leftDrawableClick() {

            }

            @Override
            public void rightDrawableClick() {
                // Clearing the text neither sends a query nor leaves search mode.
                viewDelegate.etSearch.setText("");
            }
        });
        // initAdapter must run before setEmptyView below, since it creates
        // messageAddFriendsAdapter.
        initAdapter();
        initRefreshLayout();
        query();
        // Empty view with the no-friends image, shown when the recommendation list holds no items;
        // inflated with no parent.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.person_error, null);
        ImageView iv_empty = view.findViewById(R.id.iv_empty);
        TextView tv_empty = view.findViewById(R.id.tv_empty);
        iv_empty.setImageResource(R.drawable.pet_no_friends);
        tv_empty.setText(getActivity().getResources().getString(R.string.pet_no_friends));
        messageAddFriendsAdapter.setEmptyView(view);
    }

    /**
     * Called on every search, so each search gets a new MessageAdapter; the divider is added only
     * when the list has no decorations, because initAdapter already added one and repeat searches
     * would otherwise stack dividers.
     */
    private void initSearchAdapter() {
        messageAdapter = new MessageAdapter();
        messageAdapter.setAnimationEnable(true);
        messageAdapter.addChildClickViewIds(R.id.friend_attention, R.id.friend_img);
        viewDelegate.messageFriendsList.setAdapter(messageAdapter);
        viewDelegate.messageFriendsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (viewDelegate.messageFriendsList.getItemDecorationCount() == 0) {
            RecyclerViewDivider.with(getActivity())
                    .color(ContextCompat.getColor(getActivity(), R.color.color_F0F0F0))
                    .size(getResources().getDimensionPixelSize(R.dimen.dp0_5))
                    .build()
                    .addTo(viewDelegate.messageFriendsList);
        }
        // The page number advances before the request; onFailure steps it back if that page fails,
        // so the next load-more asks for the same page again.
        messageAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            currentPage++;
            query();
        });
        messageAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Search rows are PageResult rows; a follow tap shows progress and sends addFollow
                // with the row's appUserId, an avatar tap opens that user's profile by accid.
                PageResult.TableBean.RowsBean rowsBean = (PageResult.TableBean.RowsBean) adapter.getItem(position);
                friend_attention = view.findViewById(R.id.friend_attention);
                // Stored before the request so the addFollow response can find this row.
                pos = position;
                switch (view.getId()) {
                    case R.id.friend_attention:
                        viewDelegate.showProgress("");
                        friendModel.addFollow(rowsBean.getAppUserId());
                        break;
                    case R.id.friend_img:
                        PetOtherPersonActivity.startActivity(getActivity(), rowsBean.getAccid());
                        break;
                    default:
                        break;
                }
            }
        });
        messageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // A tap anywhere else on a row opens the same profile as the avatar.
                PageResult.TableBean.RowsBean rowsBean = (PageResult.TableBean.RowsBean) adapter.getItem(position);
                PetOtherPersonActivity.startActivity(getActivity(), rowsBean.getAccid());
            }
        });
    }

    /**
     * Called once from onCreate, so the divider here is added without checking for an existing
     * one.
     */
    private void initAdapter() {
        messageAddFriendsAdapter = new MessageAddFriendsAdapter();
        messageAddFriendsAdapter.setAnimationEnable(true);
        messageAddFriendsAdapter.addChildClickViewIds(R.id.friend_attention, R.id.friend_img);
        viewDelegate.messageFriendsList.setAdapter(messageAddFriendsAdapter);
        viewDelegate.messageFriendsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecyclerViewDivider.with(getActivity())
                .color(ContextCompat.getColor(getActivity(), R.color.color_F0F0F0))
                .size(getResources().getDimensionPixelSize(R.dimen.dp0_5))
                .build()
                .addTo(viewDelegate.messageFriendsList);
        messageAddFriendsAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Recommendation rows are RecommendUser.ListBean items; the handling mirrors the
                // search adapter's child clicks.
                RecommendUser.ListBean rowsBean = (RecommendUser.ListBean) adapter.getItem(position);
                friend_attention = view.findViewById(R.id.friend_attention);
                pos = position;
                switch (view.getId()) {
                    case R.id.friend_attention:
                        viewDelegate.showProgress("");
                        friendModel.addFollow(rowsBean.getAppUserId());
                        break;
                    case R.id.friend_img:
                        PetOtherPersonActivity.startActivity(getActivity(), rowsBean.getAccid());
                        break;
                    default:
                        break;
                }
            }
        });
        messageAddFriendsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                RecommendUser.ListBean rowsBean = (RecommendUser.ListBean) adapter.getItem(position);
                PetOtherPersonActivity.startActivity(getActivity(), rowsBean.getAccid());
            }
        });
    }

    private void initRefreshLayout() {
        viewDelegate.swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        viewDelegate.swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1 in either mode.
                refresh();
            }
        });
    }
    private void refresh() {
        currentPage = 1;
        query();
    }

    /**
     * Recommendation mode shows the loading view and asks for page 1 with 10 items sorted by the
     * recommend column; search mode asks for currentPage with limit items, filtered by key and
     * sorted by isAsc.
     */
    private void query() {
        if (!isSearch) {
            viewDelegate.showLoadView();
            if(!TextUtils.isEmpty(key)) {
                friendModel.getRecommendAttention("", "", orderByColumnEnum.getRecommendAttention.getColumnType(), 1, 10);
            }else {
                friendModel.getRecommendAttention("", "", orderByColumnEnum.getRecommendAttention.getColumnType(), 1, 10);
            }
        } else {
            showNoSearchEmptyView();
            friendModel.searchUserList(isAsc, key, "", orderByColumnEnum.searchUserList.getColumnType(), currentPage, limit, "2");
        }

    }

    @Override
    protected void onSuccess(int requestId, Object data, int code) {
        super.onSuccess(requestId, data, code);
        // Recommendation response: stops the loading view and refresh spinner, then replaces the
        // list; a non-empty list also gets the search header, while a null or empty one gets the
        // no-friends empty view.
        if (requestId == R.id.attention_add_user_List) {
            viewDelegate.hideLoadView();
            viewDelegate.swipeLayout.setRefreshing(false);
            // Inflated against the RecyclerView for layout params but not attached, since the
            // adapter adds it as a header.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.header_search, viewDelegate.messageFriendsList, false);
            List<RecommendUser.ListBean> list = ((RecommendUser) data).getList();
            if (list != null && list.size() != 0) {
                messageAddFriendsAdapter.setList(list);
                messageAddFriendsAdapter.setHeaderView(view);
            } else {
                messageAddFriendsAdapter.setList(list);
                showNoDataEmptyView();
            }

        } else if (requestId == R.id.addFollow) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(getString(R.string.message_attention_success));
            if (isSearch) {
                friend_attention.setText(getResources().getString(R.string.message_followed));
                // The follow_attention event is posted only when the response's isIsExit flag is
                // true; refrensh_user_info is posted on every follow success.
                if (((FollowBean) data).isIsExit()) {
                    EventUtils.postMessage(R.id.follow_attention);
                }
                EventUtils.postMessage(R.id.refrensh_user_info);
                ViewUtils.setBackgroundKeepingPadding(friend_attention, R.drawable.selector_attention_bg);
                StartUtils.AddFriends(messageAdapter.getItem(pos).getAccid());
                showNoSearchEmptyView();
                refresh();
            } else {
                friend_attention.setText(getResources().getString(R.string.message_followed));
                if (((FollowBean) data).isIsExit()) {
                    EventUtils.postMessage(R.id.follow_attention);
                }
                EventUtils.postMessage(R.id.refrensh_user_info);
                ViewUtils.setBackgroundKeepingPadding(friend_attention, R.drawable.selector_attention_bg);
                StartUtils.AddFriends(messageAddFriendsAdapter.getItem(pos).getAccid());
                showNoDataEmptyView();
                query();
            }
        } else if (requestId == R.id.delFollow) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(getString(R.string.message_cancle_attention_success));
            if (isSearch) {
                friend_attention.setText(getResources().getString(R.string.pet_home_add_attention));
                if (((FollowBean) data).isIsExit()) {
                    EventUtils.postMessage(R.id.follow_attention);
                }
                showNoSearchEmptyView();
                StartUtils.DelFriends(messageAdapter.getItem(pos).getAccid());
            } else {
                friend_attention.setText(getResources().getString(R.string.pet_home_add_attention));
                if (((FollowBean) data).isIsExit()) {
                    EventUtils.postMessage(R.id.follow_attention);
                }
                ViewUtils.setBackgroundKeepingPadding(friend_attention, R.drawable.selector_fattention_bg);
                StartUtils.DelFriends(messageAddFriendsAdapter.getItem(pos).getAccid());
                showNoDataEmptyView();
            }
            query();

        }else if(requestId==R.id.search_userList){
            viewDelegate.hideLoadView();
            viewDelegate.swipeLayout.setRefreshing(false);
            messageAdapter.getLoadMoreModule().setEnableLoadMore(true);
            PageResult pageResult = (PageResult) data;
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.header_search, viewDelegate.messageFriendsList, false);
            List<PageResult.TableBean.RowsBean> list = pageResult.getTable().getRows();
            if (list != null && list.size() != 0) {
                if (currentPage == 1) {
                    messageAdapter.setList(list);
                } else {
                    messageAdapter.addData(list);
                }
                // number of pages of 10 items each, rounded up
                int totalPage=(pageResult.getTable().getTotal()%10==0)?(pageResult.getTable().getTotal()/10):(pageResult.getTable().getTotal()/10+1);
                // With total 25, totalPage is 25/10 + 1 = 3, so after page 3 loads, loadMoreEnd
                // stops further load-more requests; the page size 10 here matches limit.
                messageAdapter.getLoadMoreModule().loadMoreComplete();
                if (currentPage== totalPage) {
                    messageAdapter.getLoadMoreModule().loadMoreEnd(true);
                }
                messageAdapter.setHeaderView(view);
            } else {
                View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.person_error, null);
                ImageView iv_empty = emptyView.findViewById(R.id.iv_empty);
                TextView tv_empty = emptyView.findViewById(R.id.tv_empty);
                iv_empty.setImageResource(R.drawable.pet_no_search);
                tv_empty.setText(getActivity().getResources().getString(R.string.pet_no_search));
                messageAdapter.setEmptyView(emptyView);
            }
        }
    }

    @Override
    protected void onFailure(int requestId, Object data, int code, String msg) {
        super.onFailure(requestId, data, code, msg);
        // A failed recommendation load shows the error state with a retry action that calls
        // query() again.
        if (requestId == R.id.attention_add_user_List) {
            viewDelegate.hideLoadView();
            viewDelegate.swipeLayout.setRefreshing(false);
            viewDelegate.showLoadEmpty(msg, R.drawable.pet_no_friends, view -> query());
        } else if (requestId == R.id.addFollow) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(msg);
        } else if (requestId == R.id.delFollow) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(msg);
        } else if (requestId == R.id.search_userList) {
            viewDelegate.swipeLayout.setRefreshing(false);
            if (currentPage > 1) {
                currentPage--;
                messageAdapter.getLoadMoreModule().loadMoreFail();
            }
            viewDelegate.showToast(msg);
        }
    }

    @Override
    protected void onResponse(Message msg) {
        super.onResponse(msg);
    }

    /**
     * Inflates a new empty view on each call and sets it on the recommendation adapter.
     */
    private void showNoDataEmptyView() {
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.person_error, null);
        ImageView iv_empty = emptyView.findViewById(R.id.iv_empty);
        TextView tv_empty = emptyView.findViewById(R.id.tv_empty);
        iv_empty.setImageResource(R.drawable.pet_no_friends);
        tv_empty.setText(getResources().getString(R.string.pet_no_friends));
        messageAddFriendsAdapter.setEmptyView(emptyView);
    }

    /**
     * Same layout with the no-search image and text, also set on messageAddFriendsAdapter.
     */
    private void showNoSearchEmptyView() {
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.person_error, null);
        ImageView iv_empty = emptyView.findViewById(R.id.iv_empty);
        TextView tv_empty = emptyView.findViewById(R.id.tv_empty);
        iv_empty.setImageResource(R.drawable.pet_no_search);
        tv_empty.setText(getResources().getString(R.string.pet_no_search));
        messageAddFriendsAdapter.setEmptyView(emptyView);
    }
}
