/*
 * Shows recommended posts in a two column staggered grid with pull-to-refresh and paged loading.
 * Both refresh and the adapter's load-more callback end in query, which asks HomeModel for page
 * currentPage of limit rows. onSuccess replaces or appends the rows and stops paging on the last
 * page, while onFailure rolls back the page number. Like taps also go through HomeModel, and the
 * reply updates the row remembered in pos.
 */
package com.ly.pet_social.ui.home.fragment;

import android.content.Intent;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.DeviceUtils;
import com.ly.pet_social.AppDroid;
import com.ly.pet_social.R;
import com.ly.pet_social.adapter.RecommendListAdapter;
import com.ly.pet_social.api.model.HomeModel;
import com.ly.pet_social.api.model.LoginModel;
import com.ly.pet_social.api.orderByColumnEnum;
import com.ly.pet_social.base.BaseFragment;
import com.ly.pet_social.bean.SearchNaynmicBean;
import com.ly.pet_social.bean.User;
import com.ly.pet_social.ui.home.activity.DynamicDetailSnapeActivity;
import com.ly.pet_social.ui.home.activity.PetOtherPersonActivity;
import com.ly.pet_social.ui.home.view.HomeRecommendDelegate;
import com.ly.pet_social.utils.EventUtils;
import com.ly.pet_social.utils.StaggeredDividerItemDecoration;
import com.ly.pet_social.utils.StartUtils;

import library.common.util.IntentUtils;

/**
 * 首页 推荐：两列瀑布流，下拉刷新、上拉加载更多。
 */
public class HomeRecommendFragment extends BaseFragment<HomeRecommendDelegate> {

    private RecommendListAdapter recommendListAdapter;
    /**
     * Created with this fragment in onCreate; their replies are matched by request id in onSuccess
     * and onFailure.
     */
    HomeModel homeModel;
    LoginModel loginModel;
    /**
     * The 1-based page sent with each query; load more raises it and refresh resets it.
     */
    int currentPage = 1;
    /**
     * Page size, also used as the divisor for the page count in onSuccess.
     */
    int limit = 10;
    /**
     * 最后一次点赞/取消点赞的行
     */
    private int pos;

    @Override
    protected Class<HomeRecommendDelegate> getDelegateClass() {
        return HomeRecommendDelegate.class;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        homeModel = findLogic(new HomeModel(this));
        loginModel = findLogic(new LoginModel(this));
        initAdapter();
        // The refresh layout only handles refresh, while paging comes from the adapter's load-more
        // module.
        viewDelegate.swipeLayout.setEnableLoadMore(false);
        viewDelegate.swipeLayout.setOnRefreshListener(refreshLayout -> refresh());
        recommendListAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // Raised before the request is sent; onFailure lowers it again, so a retry asks for
            // the same page.
            currentPage++;
            query();
        });
        refresh();
    }

    private void refresh() {
        // Load more stays off while page 1 loads and is turned back on in onSuccess, so scrolling
        // to the bottom during a refresh cannot request page 2.
        recommendListAdapter.getLoadMoreModule().setEnableLoadMore(false);
        currentPage = 1;
        viewDelegate.showLoadView();
        query();
    }

    private void query() {
        // 按设备随机推荐
        homeModel.getDynamicListByHome(DeviceUtils.getUniqueDeviceId(), "", orderByColumnEnum.getDynamicListByHome.getColumnType(), currentPage, limit);
    }

    private void initAdapter() {
        recommendListAdapter = new RecommendListAdapter(getActivity(), R.layout.adapter_recomend_list, loginModel);
        recommendListAdapter.setAnimationEnable(true);
        // Only clicks on these two child views reach the child click listener below.
        recommendListAdapter.addChildClickViewIds(R.id.recommend_like, R.id.recommend_user_head);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With GAP_HANDLING_NONE the grid does not move items between columns to close gaps.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        // Without an item animator, setData on a liked row swaps it in place with no change
        // animation.
        viewDelegate.messageFriendsList.setItemAnimator(null);
        viewDelegate.messageFriendsList.setLayoutManager(layoutManager);
        viewDelegate.messageFriendsList.addItemDecoration(new StaggeredDividerItemDecoration(getContext(), 7));
        viewDelegate.messageFriendsList.setAdapter(recommendListAdapter);
        recommendListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Stored before the login check so that onSuccess knows which row a like reply belongs
            // to.
            pos = position;
            SearchNaynmicBean.ListBean.RowsBean rowsBean = recommendListAdapter.getItem(position);
            User user = AppDroid.getInstance().getUserInfo();
            // With no signed-in user, neither liking nor opening a profile happens; StartUtils is
            // called instead.
            if (user == null) {
                StartUtils.startActivity(getActivity(), loginModel);
                return;
            }
            if (view.getId() == R.id.recommend_like) {
                viewDelegate.showProgress("");
                // The row's current isIsLike value picks the request: a liked post is unliked,
                // otherwise it is liked.
                if (rowsBean.isIsLike()) {
                    homeModel.removeLikeDynamic(rowsBean.getId());
                } else {
                    homeModel.likeDynamic(rowsBean.getId());
                }
            } else if (view.getId() == R.id.recommend_user_head) {
                // 点自己的头像切到"我的"
                if (rowsBean.getAppUser().getAppUserId() == user.getUser().getAppUserId()) {
                    EventUtils.postMessage(R.id.start_other_people);
                } else {
                    PetOtherPersonActivity.startActivity(getActivity(), rowsBean.getAppUser().getAccid());
                }
            }
        });
        recommendListAdapter.setOnItemClickListener((adapter, view, position) -> {
            SearchNaynmicBean.ListBean.RowsBean rowsBean = recommendListAdapter.getItem(position);
            Intent intent = new Intent(getActivity(), DynamicDetailSnapeActivity.class);
            // The detail screen receives the id as a string, plus the position, the like count,
            // type 0 and the whole row.
            intent.putExtra("dynamicId", String.valueOf(rowsBean.getId()));
            intent.putExtra("position", position);
            intent.putExtra("count", rowsBean.getLikeCount());
            intent.putExtra("type", 0);
            intent.putExtra("rowsBean", rowsBean);
            IntentUtils.startActivity(intent, getActivity());
        });
    }

    @Override
    protected void onSuccess(int what, Object data, int code) {
        super.onSuccess(what, data, code);
        if (what == R.id.home_remmend_list) {
            viewDelegate.hideLoadView();
            viewDelegate.swipeLayout.finishRefresh();
            // Turned back on after every successful list reply, undoing the switch-off made in
            // refresh.
            recommendListAdapter.getLoadMoreModule().setEnableLoadMore(true);
            SearchNaynmicBean searchNaynmicBean = (SearchNaynmicBean) data;
            // A missing list or a total of 0 shows the empty view, whose click runs refresh again;
            // the early return leaves the rows already in the adapter untouched.
            if (searchNaynmicBean.getList() == null || searchNaynmicBean.getList().getTotal() == 0) {
                viewDelegate.showLoadEmpty(getString(R.string.pet_no_recommend), R.drawable.pet_no_recommend, v -> refresh());
                return;
            }
            // Page 1 replaces everything shown; later pages are appended to it.
            if (currentPage == 1) {
                recommendListAdapter.setList(searchNaynmicBean.getList().getRows());
            } else {
                recommendListAdapter.addData(searchNaynmicBean.getList().getRows());
            }
            // 总页数 = ceil(total / limit)，到最后一页结束加载更多
            int total = searchNaynmicBean.getList().getTotal();
            // Example: a total of 25 with limit 10 gives 2 full pages plus 1, so 3 pages, while a
            // total of 20 gives exactly 2.
            int pages = total % limit == 0 ? total / limit : total / limit + 1;
            recommendListAdapter.getLoadMoreModule().loadMoreComplete();
            // Once the current page reaches the page count, loadMoreEnd(true) follows
            // loadMoreComplete, so no further page is requested.
            if (currentPage >= pages) {
                recommendListAdapter.getLoadMoreModule().loadMoreEnd(true);
            }
        } else if (what == R.id.likeDynamic || what == R.id.removelikeDynamic) {
            viewDelegate.hideProgress();
            boolean like = what == R.id.likeDynamic;
            viewDelegate.showToast(getString(like ? R.string.pet_isLike_success : R.string.pet_isLike_cancle));
            SearchNaynmicBean.ListBean.RowsBean rowsBean = recommendListAdapter.getItem(pos);
            // The change is applied locally instead of reloading: a like count of 5 becomes 6
            // after a like or 4 after an unlike, and setData then replaces row pos.
            rowsBean.setIsLike(like);
            rowsBean.setLikeCount(rowsBean.getLikeCount() + (like ? 1 : -1));
            recommendListAdapter.setData(pos, rowsBean);
        }
    }

    @Override
    protected void onFailure(int what, Object data, int code, String msg) {
        super.onFailure(what, data, code, msg);
        if (what == R.id.home_remmend_list) {
            viewDelegate.hideLoadView();
            viewDelegate.swipeLayout.finishRefresh();
            viewDelegate.showToast(msg);
            // Only a failed load-more page is rolled back; for example, if page 3 fails,
            // currentPage returns to 2 and the next load more asks for 3 again. A failed page 1
            // keeps currentPage at 1, and load more stays off because refresh disabled it.
            if (currentPage > 1) {
                currentPage--;
                recommendListAdapter.getLoadMoreModule().loadMoreFail();
            }
        } else if (what == R.id.likeDynamic || what == R.id.removelikeDynamic) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(msg);
        }
    }
}
