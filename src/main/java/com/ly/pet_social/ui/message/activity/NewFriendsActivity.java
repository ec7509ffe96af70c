/*
 * Paged list of the user's fans shown as new friends. FriendModel.getFans fetches pages of limit
 * rows, and the results come back through onSuccess and onFailure keyed by R.id.fans_List.
 * currentPage is shared state: pull-to-refresh resets it to 1, load-more increments it, and a
 * failure rolls it back. Page 1 replaces the adapter list and later pages are appended. Load-more
 * is turned off once the last page computed from the total has arrived.
 */
package com.ly.pet_social.ui.message.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.ly.pet_social.R;
import com.ly.pet_social.adapter.MyFanAdapter;
import com.ly.pet_social.api.model.FriendModel;
import com.ly.pet_social.api.orderByColumnEnum;
import com.ly.pet_social.base.BaseActivity;
import com.ly.pet_social.base.ListResult;
import com.ly.pet_social.ui.message.view.NewFriendsDelegate;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class NewFriendsActivity extends BaseActivity<NewFriendsDelegate> {
    //新宠友
    private MyFanAdapter mNewFriendsAdapter;
    FriendModel friendModel;
    int currentPage = 1;
    int limit = 10;

    /**
     * Sort direction passed to getFans.
     */
    private String isAsc = "desc";


    @Override
    protected Class<NewFriendsDelegate> getDelegateClass() {
        return NewFriendsDelegate.class;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mNewFriendsAdapter = new MyFanAdapter();
        viewDelegate.mNewFriendsRv.setLayoutManager(new LinearLayoutManager(this));
        viewDelegate.mNewFriendsRv.setAdapter(mNewFriendsAdapter);
        friendModel = findLogic(new FriendModel(this));
        initRefreshLayout();
        initLoadMore();
        query();
    }

    private void query() {
        viewDelegate.showLoadView();
        // Every request uses the current page and limit, so refresh and load-more only differ in
        // how they set currentPage first.
        friendModel.getFans(isAsc, "", "", orderByColumnEnum.Quick_Password.getColumnType(), currentPage, limit);
    }

    private void initRefreshLayout() {
        viewDelegate.mSrfl.setOnRefreshListener(new OnRefreshListener() {//添加下拉刷新监听
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
    }

    private void loadMore() {
        currentPage++;
        query();
    }

    private void refresh() {
        // Load-more is disabled while a refresh runs, so the two cannot request pages at once.
        // onSuccess turns it back on.
        mNewFriendsAdapter.getLoadMoreModule().setEnableLoadMore(false);
        currentPage = 1;
        query();
    }

    private void initLoadMore() {
        mNewFriendsAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
    }

    @Override
    protected void onSuccess(int type, Object data, int page) {
        super.onSuccess(type, data, page);
        if (type == R.id.fans_List) {
            viewDelegate.hideLoadView();
            viewDelegate.mSrfl.finishRefresh();
            mNewFriendsAdapter.getLoadMoreModule().setEnableLoadMore(true);
            ListResult listResult = (ListResult) data;
            List<ListResult.ListBean.RowsBean> rowsBeans = listResult.getList().getRows();
            // Page 1 replaces the whole list, for the first load and for pull-to-refresh. Any
            // other page is appended.
            if (currentPage == 1) {
                mNewFriendsAdapter.setList(rowsBeans);
            } else {
                mNewFriendsAdapter.addData(rowsBeans);
            }
            int pages;
            // The page count is the total rounded up to whole pages of 10. For example, a total of
            // 25 gives 25 / 10 + 1 = 3 pages, and a total of 20 gives 2.
            if (listResult.getList().getTotal() % 10 == 0) {
                pages = (listResult.getList().getTotal() / 10);
            } else {
                pages = (listResult.getList().getTotal() / 10) + 1;
            }
            mNewFriendsAdapter.getLoadMoreModule().loadMoreComplete();
            // On the last page, load-more is ended. The true argument makes the adapter hide the
            // end-of-list footer.
            if (currentPage == pages) {
                mNewFriendsAdapter.getLoadMoreModule().loadMoreEnd(true);
            }
        }
    }

    @Override
    protected void onFailure(int type, Object data, int page, String msg) {
        super.onFailure(type, data, page, msg);
        if (type == R.id.fans_List) {
            viewDelegate.hideLoadView();
            viewDelegate.mSrfl.finishRefresh();
            // A failed load-more puts currentPage back, so the next attempt asks for the same page
            // again. A failed first page needs no rollback.
            if (currentPage > 1) {
                currentPage--;
                mNewFriendsAdapter.getLoadMoreModule().loadMoreFail();
            }
        }
    }

    @Override
    protected void onResponse(Message msg) {
        super.onResponse(msg);
    }

    /**
     * 跳转到新宠友
     *
     * @param context
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, NewFriendsActivity.class);
        context.startActivity(intent);
    }
}
