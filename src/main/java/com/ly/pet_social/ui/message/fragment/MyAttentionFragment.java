/*
 * Shows a paged list of followed users that loads lazily and pulls its rows through FriendModel,
 * with replies coming back in onSuccess and onFailure keyed by request id. onCreate reads the mode
 * flag and user id, sets up the adapter, pull-to-refresh and load-more, then calls loadData, which
 * sends the first query only when the view is prepared and the fragment is visible. currentPage is
 * the shared paging state: refresh resets it to 1, load-more raises it and a failed later page
 * lowers it again. pos remembers the tapped row so the follow reply can update that same row.
 */
package com.ly.pet_social.ui.message.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.ly.pet_social.R;
import com.ly.pet_social.adapter.MyAttentionAdapter;
import com.ly.pet_social.api.model.FriendModel;
import com.ly.pet_social.api.orderByColumnEnum;
import com.ly.pet_social.base.LazyFragment;
import com.ly.pet_social.base.ListResult;
import com.ly.pet_social.bean.FollowBean;
import com.ly.pet_social.ui.home.activity.PetOtherPersonActivity;
import com.ly.pet_social.ui.message.view.MyAttentionDelegate;
import com.ly.pet_social.utils.EventUtils;
import com.ly.pet_social.utils.StartUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import library.common.util.RecyclerViewDivider;

public class MyAttentionFragment extends LazyFragment<MyAttentionDelegate> {

    /**
     * Bundle keys for the two arguments; newInstance writes them and onCreate reads them back.
     */
    private static final String APPUSEID = "AppUserid";
    private static final String MY = "MY";
    private boolean ismy;
    private int appuseId;
    private MyAttentionAdapter myAttentionAdapter;
    private boolean isPrepared;
    /**
     * Sort direction sent with every list query; nothing in this class changes it.
     */
    private String isAsc = "desc";

    /**
     * Stores the mode flag and user id as fragment arguments, which Android keeps when it
     * re-creates the fragment.
     */
    public static MyAttentionFragment newInstance(boolean my, int appUserid) {

        MyAttentionFragment fragment = new MyAttentionFragment();
        Bundle args = new Bundle();
        args.putBoolean(MY, my);
        args.putInt(APPUSEID, appUserid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Class<MyAttentionDelegate> getDelegateClass() {
        return MyAttentionDelegate.class;
    }

    FriendModel friendModel;
    /**
     * Page to request next; refresh sets it to 1, loadMore adds one, and onFailure takes one off
     * after a failed later page.
     */
    int currentPage = 1;
    int limit = 10;
    /**
     * Adapter index of the row whose follow button was tapped; the addFollow and delFollow replies
     * update the row at this index.
     */
    private int pos;

    @Override
    protected void onCreate() {
        super.onCreate();
        // Must be set before loadData below, or the first query would never be sent.
        isPrepared = true;
        friendModel = findLogic(new FriendModel(this));
        // Without arguments, ismy stays false and appuseId stays 0. With arguments but a missing
        // key, the defaults are true and -1.
        if (getArguments() != null) {
            ismy = getArguments().getBoolean(MY, true);
            appuseId = getArguments().getInt(APPUSEID, -1);
        }
        initAdapter();
        initRefreshLayout();
        initLoadMore();
        loadData();
    }

    private void loadMore() {
        currentPage++;
        query();
    }

    private void initLoadMore() {
        myAttentionAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
    }

    private void initAdapter() {
        myAttentionAdapter = new MyAttentionAdapter();
        myAttentionAdapter.setAnimationEnable(true);
        // Only the friend_attention view inside a row raises onItemChildClick.
        myAttentionAdapter.addChildClickViewIds(R.id.friend_attention);
        viewDelegate.messageFriendsList.setAdapter(myAttentionAdapter);
        viewDelegate.messageFriendsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecyclerViewDivider.with(getActivity())
                .color(ContextCompat.getColor(getActivity(), R.color.color_F0F0F0))
                .size(getResources().getDimensionPixelSize(R.dimen.dp0_5))
                .build()
                .addTo(viewDelegate.messageFriendsList);

        myAttentionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // A tap elsewhere on a row opens that user's profile by its accid.
                ListResult.ListBean.RowsBean rows = (ListResult.ListBean.RowsBean) adapter.getItem(position);
                PetOtherPersonActivity.startActivity(getActivity(), rows.getAccid());
            }
        });

        myAttentionAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Saved before the request so that onSuccess marks the row the user tapped.
                pos = position;
                ListResult.ListBean.RowsBean rowsBean = (ListResult.ListBean.RowsBean) adapter.getItem(position);
                // A follow request goes out only when ismy is set and the row is not followed yet.
                // Both branches do the same whatever isIsFans is, and a tap on a row that is
                // already followed does nothing.
                if (ismy) {
                    if (!rowsBean.isIsFollow() && rowsBean.isIsFans()) {//未关注状态，显示加关注，已关注时，显示相互关注，关注列表的条目已经是关注状态了，这里未知已经关注了。
                        viewDelegate.showProgress("");
                        friendModel.addFollow(rowsBean.getAppUserId());
                    } else if (!rowsBean.isIsFollow() && !rowsBean.isIsFans()) {//未关注状态，显示加关注，已关注时，显示相互关注，关注列表的条目已经是关注状态了，这里未知已经关注了。
                        viewDelegate.showProgress("");
                        friendModel.addFollow(rowsBean.getAppUserId());
                    }
                }

            }
        });
    }

    private void initRefreshLayout() {
        // The refresh layout's own load-more stays off; paging runs through the adapter's
        // load-more module set up in initLoadMore.
        viewDelegate.swipeLayout.setEnableLoadMore(false);
        viewDelegate.swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
    }

    private void refresh() {
        myAttentionAdapter.getLoadMoreModule().setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        currentPage = 1;
        query();
    }

    private void query() {
        // The loading view shown here is hidden again in both onSuccess and onFailure.
        viewDelegate.showLoadView();
        // With ismy set, the query also passes appuseId; otherwise it asks without a user id. Both
        // send the same sort, column, page and page size of 10.
        if (ismy) {
            friendModel.getOthersAttention(appuseId, isAsc, "", "", orderByColumnEnum.Quick_Password.getColumnType(), currentPage, limit);
        } else {
            friendModel.getAttention(isAsc, "", "", orderByColumnEnum.Quick_Password.getColumnType(), currentPage, limit);
        }

    }

    @Override
    protected void onSuccess(int requestId, Object data, int datatype) {
        super.onSuccess(requestId, data, datatype);
        // One handler serves both list request ids, since query sends one of the two.
        if (requestId == R.id.attention_List || requestId == R.id.other_attention_List) {
            viewDelegate.hideLoadView();
            viewDelegate.swipeLayout.finishRefresh();
            // Turns load-more back on after refresh turned it off.
            myAttentionAdapter.getLoadMoreModule().setEnableLoadMore(true);

            ListResult listResult = (ListResult) data;

            // A null or empty rows list shows the empty view. Its retry runs query again for the
            // current page and does not reset it.
            if ((listResult.getList().getRows() != null) && (listResult.getList().getRows().size() != 0)) {
                List<ListResult.ListBean.RowsBean> rows = listResult.getList().getRows();
                // Page 1 replaces the list, so a refresh drops the old rows; later pages are
                // appended.
                if (currentPage == 1) {
                    myAttentionAdapter.setList(rows);

                } else {
                    myAttentionAdapter.addData(rows);
                }
                int TotalPage;
                // Total pages is total divided by 10, rounded up. For example, a total of 25 gives
                // 2 + 1 = 3, and a total of 20 gives exactly 2.
                if (listResult.getList().getTotal() % 10 == 0) {
                    TotalPage = listResult.getList().getTotal() / 10;
                } else {
                    TotalPage = listResult.getList().getTotal() / 10 + 1;
                }

                myAttentionAdapter.getLoadMoreModule().loadMoreComplete();//完成当次加载更多
                // When the page just loaded is the last page, load-more is ended so no further
                // page is asked for. On page 3 of 3 this fires; on page 2 of 3 it does not.
                if (currentPage == TotalPage) {//加载完成
                    myAttentionAdapter.getLoadMoreModule().loadMoreEnd(true);
                }

                // Passes the current mode to the adapter on every page that has rows.
                myAttentionAdapter.setMy(ismy);

            } else {
                viewDelegate.showLoadEmpty(getString(R.string.pet_no_friends), R.drawable.pet_no_friends, v -> {
                    query();
                });
            }

        } else if (requestId == R.id.addFollow) {

            viewDelegate.hideProgress();
            viewDelegate.showToast(getString(R.string.message_attention_success));
            // The row at pos is changed in place and redrawn with setData, then its accid goes to
            // StartUtils.AddFriends.
            ListResult.ListBean.RowsBean rowsBean = myAttentionAdapter.getItem(pos);
            rowsBean.setIsFollow(true);
            FollowBean followBean = (FollowBean) data;
            // When isIsExit is true, a follow_attention event is posted through EventUtils for
            // other listeners.
            if (followBean.isIsExit()) {
                // 不曾互相关注为false 互相关注为true
                EventUtils.postMessage(R.id.follow_attention);
            }
            myAttentionAdapter.setData(pos, rowsBean);
            StartUtils.AddFriends(myAttentionAdapter.getItem(pos).getAccid());
        } else if (requestId == R.id.delFollow) {

            // Works like the addFollow branch but clears the follow flag and passes the accid to
            // StartUtils.DelFriends.
            viewDelegate.hideProgress();
            viewDelegate.showToast(getString(R.string.message_cancle_attention_success));
            ListResult.ListBean.RowsBean rowsBean = myAttentionAdapter.getItem(pos);
            rowsBean.setIsFollow(false);
            myAttentionAdapter.setData(pos, rowsBean);
            StartUtils.DelFriends(myAttentionAdapter.getItem(pos).getAccid());
        }
    }

    @Override
    protected void onFailure(int requestId, Object data, int datatype, String errorMessage) {
        super.onFailure(requestId, data, datatype, errorMessage);
        if (requestId == R.id.attention_List || requestId == R.id.other_attention_List) {
            viewDelegate.hideLoadView();
            viewDelegate.swipeLayout.finishRefresh();
            // Only a failed later page is rolled back, so the next load-more asks for the same
            // page again. For example, if page 3 fails, currentPage goes back to 2 and the next
            // scroll asks for 3 again. A failed first page only shows the toast and keeps the rows
            // already shown.
            if (currentPage > 1) {
                myAttentionAdapter.getLoadMoreModule().loadMoreFail();
                currentPage--;
            }
            viewDelegate.showToast(errorMessage);
        } else if (requestId == R.id.addFollow) {
            // A failed follow closes the progress dialog and shows the message; the row is left as
            // it was.
            viewDelegate.hideProgress();
            viewDelegate.showToast(errorMessage);
        } else if (requestId == R.id.delFollow) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(errorMessage);
        }

    }

    @Override
    protected void onResponse(Message msg) {
        super.onResponse(msg);
        // This reloads the list from page 1.
        if (msg.what == R.id.attention_refesh) {
            // refresh also turns load-more off until the list reply arrives.
            refresh();
        }
    }

    @Override
    protected void loadData() {
        // isVisible comes from LazyFragment; both it and isPrepared must be true before anything
        // is sent.
        if (isPrepared && isVisible) {
            //执行网络加载
            query();
            // Clearing the flag makes later calls do nothing. After this, reloads come only from
            // refresh, load-more, the refresh message or the empty-view retry.
            isPrepared = false;
        }
    }
}
