/*
 * Shows a paged list of fans that loads lazily, requests its rows through FriendModel and gets
 * replies in onSuccess and onFailure by request id. onCreate reads the mode flag and user id, sets
 * up the adapter, pull-to-refresh and load-more, then calls loadData, which sends the first query
 * only when the view is prepared and the fragment is visible. currentPage holds the paging state
 * shared by refresh, load-more and failure rollback. pos keeps the tapped row so the follow reply
 * can mark it followed, and mutual where that applies.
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
import com.ly.pet_social.adapter.MyFanAdapter;
import com.ly.pet_social.api.model.FriendModel;
import com.ly.pet_social.api.orderByColumnEnum;
import com.ly.pet_social.base.LazyFragment;
import com.ly.pet_social.base.ListResult;
import com.ly.pet_social.bean.FollowBean;
import com.ly.pet_social.ui.home.activity.PetOtherPersonActivity;
import com.ly.pet_social.ui.message.view.MyFansDelegate;
import com.ly.pet_social.utils.EventUtils;
import com.ly.pet_social.utils.StartUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import library.common.util.RecyclerViewDivider;

public class MyFansFragment extends LazyFragment<MyFansDelegate> {


    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them.
     */
    private static final String APPUSEID = "AppUserid";
    private static final String MY = "MY";
    private boolean ismy;
    private int appuseId;
    private MyFanAdapter myFanAdapter;
    private boolean isPrepared;
    /**
     * Sort direction sent with every query; nothing in this class changes it.
     */
    private String isAsc = "desc";
    /**
     * Index of the row whose follow button was tapped; the addFollow reply reads the row at this
     * index.
     */
    private int pos;

    /**
     * Keeps the mode flag and user id as arguments so they are restored when the fragment is
     * re-created.
     */
    public static MyFansFragment newInstance(boolean my, int appUserid) {
        MyFansFragment fragment = new MyFansFragment();
        Bundle args = new Bundle();
        args.putBoolean(MY, my);
        args.putInt(APPUSEID, appUserid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Class<MyFansDelegate> getDelegateClass() {
        return MyFansDelegate.class;
    }

    FriendModel friendModel;
    /**
     * refresh sets this to 1, loadMore adds one and a failed later page takes one off.
     */
    int currentPage = 1;
    int limit = 10;

    @Override
    protected void onCreate() {
        super.onCreate();
        // Must be set before loadData below so the first query can run.
        isPrepared = true;
        friendModel = findLogic(new FriendModel(this));
        if (getArguments() != null) {
            // Without arguments, ismy stays false and appuseId stays 0. With arguments but a
            // missing key, the defaults are true and -1.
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
        myFanAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
    }

    private void initAdapter() {
        myFanAdapter = new MyFanAdapter();
        myFanAdapter.setAnimationEnable(true);
        // friend_attention is the only child view registered, so it is the only id the switch
        // below can receive.
        myFanAdapter.addChildClickViewIds(R.id.friend_attention);
        viewDelegate.messageFriendsList.setAdapter(myFanAdapter);
        viewDelegate.messageFriendsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecyclerViewDivider.with(getActivity())
                .color(ContextCompat.getColor(getActivity(), R.color.color_F0F0F0))
                .size(getResources().getDimensionPixelSize(R.dimen.dp0_5))
                .build()
                .addTo(viewDelegate.messageFriendsList);
        myFanAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Saved before the request so that the reply updates the tapped row.
                pos = position;
                ListResult.ListBean.RowsBean rowsBean = (ListResult.ListBean.RowsBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.friend_attention:
                        // With ismy set, a tap follows only a row not yet followed, whatever
                        // isIsFans is; a followed row ignores it.
                        if (ismy) {
                            if (!rowsBean.isIsFollow() && rowsBean.isIsFans()) {//未关注状态，显示加关注，已关注时，显示相互关注，关注列表的条目已经是关注状态了，这里未知已经关注了。
                                viewDelegate.showProgress("");
                                friendModel.addFollow(rowsBean.getAppUserId());
                            } else if (!rowsBean.isIsFollow() && !rowsBean.isIsFans()) {//未关注状态，显示加关注，已关注时，显示相互关注，关注列表的条目已经是关注状态了，这里未知已经关注了。
                                viewDelegate.showProgress("");
                                friendModel.addFollow(rowsBean.getAppUserId());
                            }

                        } else {
                            // In the other mode, a tap follows any row that is not mutual,
                            // whatever its follow flag.
                            if (!rowsBean.isIsMutual()) {
                                viewDelegate.showProgress("");
                                friendModel.addFollow(rowsBean.getAppUserId());
                            }
                        }
                        break;
                }

            }
        });

        myFanAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // A tap elsewhere on a row opens that user's profile by its accid.
                ListResult.ListBean.RowsBean rows = (ListResult.ListBean.RowsBean) adapter.getItem(position);
                PetOtherPersonActivity.startActivity(getActivity(), rows.getAccid());
            }
        });

    }

    private void initRefreshLayout() {
        // The layout's own load-more stays off; paging runs through the adapter's load-more
        // module.
        viewDelegate.swipeLayout.setEnableLoadMore(false);
        viewDelegate.swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
    }

    private void refresh() {
        // Must run before currentPage is reset, so that no load-more can start while page 1 is
        // loading.
        myFanAdapter.getLoadMoreModule().setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        currentPage = 1;
        query();
    }

    private void query() {
        viewDelegate.showLoadView();
        // With ismy set, the request also carries appuseId; otherwise it has no user id. Both use
        // page size 10.
        if (ismy) {
            friendModel.getOthersFans(appuseId, isAsc, "", "", orderByColumnEnum.Quick_Password.getColumnType(), currentPage, limit);
        } else {
            friendModel.getFans(isAsc, "", "", orderByColumnEnum.Quick_Password.getColumnType(), currentPage, limit);
        }


    }

    @Override
    protected void onSuccess(int requestId, Object data, int datatype) {
        super.onSuccess(requestId, data, datatype);
        // Both fan-list request ids share one handler, since query sends one of the two.
        if (requestId == R.id.fans_List||requestId == R.id.other_fans_List) {
            viewDelegate.hideLoadView();
            viewDelegate.swipeLayout.finishRefresh();
            // Turns load-more back on after refresh turned it off.
            myFanAdapter.getLoadMoreModule().setEnableLoadMore(true);

            ListResult listResult = (ListResult) data;

            // A null or empty rows list, on any page, shows the empty view. Its retry queries the
            // current page again.
            if ((listResult.getList().getRows() != null) && (listResult.getList().getRows().size() != 0)) {
                List<ListResult.ListBean.RowsBean> rows = listResult.getList().getRows();
                // Page 1 replaces the rows; later pages are appended.
                if (currentPage == 1) {
                    myFanAdapter.setList(rows);

                } else {
                    myFanAdapter.addData(rows);
                }

                int TotalPage;
                // Total pages is total over 10, rounded up. For example, a total of 31 gives 3 + 1
                // = 4, and a total of 30 gives 3.
                if (listResult.getList().getTotal() % 10 == 0) {
                    TotalPage = listResult.getList().getTotal() / 10;
                } else {
                    TotalPage = listResult.getList().getTotal() / 10 + 1;
                }

                myFanAdapter.getLoadMoreModule().loadMoreComplete();//完成当次加载更多
                // Loading page 4 of 4 ends load-more, so no fifth page is asked for.
                if (currentPage == TotalPage) {//加载完成
                    myFanAdapter.getLoadMoreModule().loadMoreEnd(true);
                }

                // Passes the mode to the adapter each time a page with rows arrives.
                myFanAdapter.setMy(ismy);

            } else {
                viewDelegate.showLoadEmpty(getString(R.string.pet_no_friends), R.drawable.pet_no_friends, v -> {
                    query();
                });
            }
        } else if (requestId == R.id.addFollow) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(getString(R.string.message_attention_success));
            FollowBean followBean = (FollowBean) data;
            // When isIsExit is true, a follow_attention event is posted for other listeners.
            if (followBean.isIsExit()) {
                // 不曾互相关注为false 互相关注为true
                EventUtils.postMessage(R.id.follow_attention);
            }
            ListResult.ListBean.RowsBean rowsBean = myFanAdapter.getItem(pos);
            // The row is marked followed (and mutual where it applies) in place, redrawn, and then
            // passed to AddOtherFriends with true.
            rowsBean.setIsFollow(true);
            // With ismy off, every followed row becomes mutual. With ismy on, only a row whose
            // isIsFans is true does; for example, a row with isIsFans false is only marked
            // followed.
            if (!ismy || rowsBean.isIsFans()) {
                rowsBean.setIsMutual(true);
            }
            myFanAdapter.setData(pos, rowsBean);
            StartUtils.AddOtherFriends(myFanAdapter.getItem(pos).getAccid(), true);
        }
    }

    @Override
    protected void onFailure(int requestId, Object data, int datatype, String errorMessage) {
        super.onFailure(requestId, data, datatype, errorMessage);
        if (requestId == R.id.fans_List || requestId == R.id.other_fans_List) {
            viewDelegate.hideLoadView();
            viewDelegate.swipeLayout.finishRefresh();
            // A failed later page lowers currentPage, so the next load-more asks for the same page
            // again. For example, a failed page 2 sets it back to 1, and the next scroll asks for
            // 2 again. A failed first page only shows the toast.
            if (currentPage > 1) {
                currentPage--;
                myFanAdapter.getLoadMoreModule().loadMoreFail();
            }
            viewDelegate.showToast(errorMessage);
        } else if (requestId == R.id.addFollow) {
            // A failed follow closes the progress dialog and leaves the row as it was.
            viewDelegate.hideProgress();
            viewDelegate.showToast(errorMessage);
        }

    }

    @Override
    protected void onResponse(Message msg) {
        super.onResponse(msg);
        // This reloads the list from the first page.
        if (msg.what == R.id.fans_refesh) {
            // refresh also turns load-more off until the fan-list reply arrives.
            refresh();
        }
    }

    @Override
    protected void loadData() {
        // isVisible comes from LazyFragment; the query runs only when both flags are true.
        if (isPrepared && isVisible) {
            //执行网络加载
            query();
            // Clearing the flag makes later calls do nothing, so further reloads come from
            // refresh, load-more, the fans_refesh message or the empty-view retry.
            isPrepared = false;
        }
    }
}
