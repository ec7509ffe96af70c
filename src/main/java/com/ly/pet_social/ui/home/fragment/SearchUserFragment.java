/*
 * Searches users by keyword and shows the paged results in a list with pull-to-refresh and
 * load-more. Every fetch goes through query, which sends the current keyword, page and page size
 * to FriendModel. The reply arrives in onSuccess or onFailure under R.id.search_userList: page 1
 * replaces the list and later pages are appended. The keyword comes from the arguments at
 * creation, and later from a search_user message that restarts at page 1. The follow button on a
 * row stores its position in pos and calls addFollow or delFollow, and the reply flips that row's
 * follow flag.
 */
package com.ly.pet_social.ui.home.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.ly.pet_social.R;
import com.ly.pet_social.adapter.MessageAdapter;
import com.ly.pet_social.api.model.FriendModel;
import com.ly.pet_social.api.orderByColumnEnum;
import com.ly.pet_social.base.LazyFragment;
import com.ly.pet_social.base.PageResult;
import com.ly.pet_social.bean.FollowBean;
import com.ly.pet_social.ui.home.activity.PetOtherPersonActivity;
import com.ly.pet_social.ui.home.view.SearchUserDelegate;
import com.ly.pet_social.utils.EventUtils;
import com.ly.pet_social.utils.StartUtils;

import java.util.List;

import library.common.util.APKUtils;
import library.common.util.RecyclerViewDivider;

public class SearchUserFragment extends LazyFragment<SearchUserDelegate> {
    private static final String CONTENT ="content";
    private static final String REFENSH ="refensh";
    FriendModel friendModel;
    private MessageAdapter messageAdapter;
    /**
     * Sort direction sent as the first search argument; nothing in this class changes it.
     */
    private String isAsc = "desc";
    private String content;
    /**
     * Page to request next. loadMore raises it before querying, refresh and a new keyword reset it
     * to 1, and a failed later page lowers it back.
     */
    int currentPage = 1;
    /**
     * Page size sent with each query.
     */
    int limit = 10;
    /**
     * Row whose follow button was tapped; the follow and unfollow replies use it to pick the row
     * to update.
     */
    private int pos;

    /**
     * True from onCreate until the first lazy query runs in loadData.
     */
    private boolean isPrepared;
    private boolean isrefensh=false;
    /**
     * Packs the keyword and refresh flag into the arguments, which onCreate reads back.
     */
    public static SearchUserFragment newInstance(String content, boolean refensh){
        SearchUserFragment userFragmentModel=new SearchUserFragment();
        Bundle bundle=new Bundle();
        bundle.putString(CONTENT,content);
        bundle.putBoolean(REFENSH,refensh);
        userFragmentModel.setArguments(bundle);
        return  userFragmentModel;
    }
    @Override
    protected void onCreate() {
        super.onCreate();
        isPrepared=true;
        friendModel = (FriendModel) findLogic(new FriendModel(this));
        if (getArguments()!=null){
            content=getArguments().getString(CONTENT);
            isrefensh=getArguments().getBoolean(REFENSH,false);
        }
        // The adapter is set up first because the refresh and load-more setup both use it, and
        // loadData may query right away.
        initAdapter();
        initRefreshLayout();
        initLoadMore();
        // loadData is also the LazyFragment hook; here it queries only if the inherited isVisible
        // flag is already set.
        loadData();

    }

    private void loadMore() {
        // Example: on page 2, load-more asks for page 3. If that fails, onFailure drops
        // currentPage back to 2, so the next load-more asks for page 3 again.
        currentPage++;
        query();
    }

    private void initLoadMore() {
        messageAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
    }
    @Override
    protected Class<SearchUserDelegate> getDelegateClass() {
        return SearchUserDelegate.class;
    }
    private void initAdapter() {
        messageAdapter = new MessageAdapter();
        messageAdapter.setAnimationEnable(true);
        // The follow button and the avatar both receive child clicks; a tap elsewhere on the row
        // goes to the item click listener.
        messageAdapter.addChildClickViewIds(R.id.friend_attention, R.id.friend_img);
        viewDelegate.userList.setAdapter(messageAdapter);
        viewDelegate.userList.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecyclerViewDivider.with(getActivity())
                .color(ContextCompat.getColor(getActivity(), R.color.color_F0F0F0))
                .size(getResources().getDimensionPixelSize(R.dimen.dp0_5))
                .build().addTo(viewDelegate.userList);

        messageAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                PageResult.TableBean.RowsBean pd = (PageResult.TableBean.RowsBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.friend_attention:
                        // pos is set only for follow taps; an avatar tap opens the profile and
                        // leaves pos unchanged.
                        pos = position;
                        // Followed users are unfollowed and all others are followed; the progress
                        // view stays until the reply hides it.
                        if (pd.isIsAttention()) {
                            viewDelegate.showProgress("");
                            friendModel.delFollow(pd.getAppUserId());
                        } else {
                            viewDelegate.showProgress("");
                            friendModel.addFollow(pd.getAppUserId());
                        }
                        break;
                    case R.id.friend_img:
                        PetOtherPersonActivity.startActivity(getActivity(),pd.getAccid());
                        break;

                }
            }
        });
        messageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                PageResult.TableBean.RowsBean pd = (PageResult.TableBean.RowsBean) adapter.getItem(position);
                PetOtherPersonActivity.startActivity(getActivity(),pd.getAccid());
            }
        });
    }
    private void initRefreshLayout() {
        viewDelegate.swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        viewDelegate.swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }
    private void refresh() {
        // Load-more is turned off while page 1 reloads, and the search reply turns it back on in
        // both success and failure, so the two fetches don't run together.
        messageAdapter.getLoadMoreModule().setEnableLoadMore(false);
        currentPage = 1;
        query();
    }
    private void query() {
        viewDelegate.showLoadView();
        // A null or empty keyword is sent as an empty string; every other argument is the same in
        // both branches.
        if (!TextUtils.isEmpty(content)){
            friendModel.searchUserList(isAsc, content, "", orderByColumnEnum.searchUserList.getColumnType(), currentPage, limit, "1");
        }else {
            friendModel.searchUserList(isAsc, "", "", orderByColumnEnum.searchUserList.getColumnType(), currentPage, limit, "1");
        }
    }

    @Override
    protected void onSuccess(int id, Object data, int code) {
        super.onSuccess(id, data, code);
        if (id == R.id.search_userList){
            viewDelegate.hideLoadView();
            viewDelegate.swipeLayout.setRefreshing(false);
            messageAdapter.getLoadMoreModule().setEnableLoadMore(true);
            PageResult petBean = (PageResult) data;
            List<PageResult.TableBean.RowsBean> rows = petBean.getTable().getRows();
            // An empty page shows the empty state, with a retry action that runs query again.
            if (rows == null || rows.size() == 0) {
                viewDelegate.showLoadEmpty(getString(R.string.pet_no_search), R.drawable.pet_no_search, view -> query());
            }else {
                if (currentPage == 1) {
                    messageAdapter.setList(rows);
                } else {
                    messageAdapter.addData(rows);
                }
                // The page count is the total divided by 10, rounded up: a total of 23 gives 2
                // remainder 3, so 3 pages, while 20 gives exactly 2.
                int pages = 0;
                if (petBean.getTable().getTotal() % 10 == 0) {
                    pages = petBean.getTable().getTotal() / 10;
                } else {
                    pages = petBean.getTable().getTotal() / 10 + 1;
                }
                messageAdapter.getLoadMoreModule().loadMoreComplete();
                // On the last page load-more is ended; passing true to loadMoreEnd hides the end
                // footer in this adapter library.
                if (currentPage == pages) {
                    messageAdapter.getLoadMoreModule().loadMoreEnd(true);
                }
            }
            // The keyboard is closed after every search reply, whether or not rows came back.
            APKUtils.hideSoftInputFromWindow(getActivity());
        }else if (id == R.id.addFollow) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(getString(R.string.message_attention_success));
            // The row at pos gets its follow flag set and is rebound with setData. The reply is
            // read as a FollowBean only for its isIsExit flag, which decides whether
            // follow_attention is posted.
            PageResult.TableBean.RowsBean data1 = messageAdapter.getItem(pos);
            data1.setFollow(true);
            FollowBean searchFriendData=(FollowBean) data;
            if (searchFriendData.isIsExit()){
                EventUtils.postMessage(R.id.follow_attention);
            }
            StartUtils.AddFriends(messageAdapter.getItem(pos).getAccid());
            messageAdapter.setData(pos, data1);
        } else if (id == R.id.delFollow) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(getString(R.string.message_cancle_attention_success));
            // Mirrors the follow branch: clears the flag, may post follow_attention, and passes
            // the row's accid to StartUtils.DelFriends.
            PageResult.TableBean.RowsBean data1 = messageAdapter.getItem(pos);
            data1.setFollow(false);
            FollowBean searchFriendData=(FollowBean) data;
            if (searchFriendData.isIsExit()){
                EventUtils.postMessage(R.id.follow_attention);
            }
            StartUtils.DelFriends(messageAdapter.getItem(pos).getAccid());
            messageAdapter.setData(pos, data1);
        }
    }

    @Override
    protected void onFailure(int id, Object data, int code, String desc) {
        super.onFailure(id, data, code, desc);
        // A failed first-page search shows the same empty state as an empty result, with the same retry.
        if (id==R.id.search_userList){
            viewDelegate.hideLoadView();
            viewDelegate.swipeLayout.setRefreshing(false);
            messageAdapter.getLoadMoreModule().setEnableLoadMore(true);
            // Past page 1, the page number is rolled back so the failed page is requested again,
            // and the adapter shows its load-more failure state.
            if (currentPage > 1) {
                currentPage--;
                messageAdapter.getLoadMoreModule().loadMoreFail();
            } else {
                viewDelegate.showLoadEmpty(getString(R.string.pet_no_search), R.drawable.pet_no_search, view -> query());
            }
        }else if (id==R.id.addFollow){
            // A follow or unfollow failure only closes the progress view; the row's follow flag is
            // left unchanged.
            viewDelegate.hideProgress();
        }else if (id==R.id.delFollow){
            viewDelegate.hideProgress();
        }
    }

    @Override
    protected void onResponse(Message msg) {
        // A search_user message carries the new keyword in obj; the search restarts at page 1 so
        // the reply replaces the list.
        if (msg.what==R.id.search_user){
            content=String.valueOf(msg.obj);
            currentPage = 1;
            query();
        }
        super.onResponse(msg);
    }

    @Override
    protected void loadData() {
        // Runs the first query only after onCreate has set isPrepared and the fragment is visible;
        // clearing isPrepared stops the query from running again.
        if (isPrepared&& isVisible){
            query();
            isPrepared=false;
        }
    }
}
