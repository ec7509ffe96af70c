/*
 * Lists groups from MessageModel.searchGroup ten per page, with pull-to-refresh, load more and a
 * search box that filters by team name. A refresh resets currentPage and currentNum; each
 * successful page adds ten to currentNum, and load more stays on while the reported total is at
 * least currentNum. Joining goes through the NIM TeamService first and then notifies the server
 * with joinTeam. Groups needing approval also send agreeJoinTeam, whose result triggers a second
 * NIM join request for currentTeamId.
 */
package com.ly.pet_social.ui.message.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.ly.pet_social.AppDroid;
import com.ly.pet_social.R;
import com.ly.pet_social.adapter.RecommendJoinGroupAdapter;
import com.ly.pet_social.api.model.MessageModel;
import com.ly.pet_social.base.BaseFragment;
import com.ly.pet_social.bean.LocationPetGroupList;
import com.ly.pet_social.bean.LocationPetGroupListBean;
import com.ly.pet_social.bean.User;
import com.ly.pet_social.ui.message.view.MessageJoinGroupDelegate;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import library.common.framework.ui.widget.ImgEditText;

public class MessageJoinGroupFragment extends BaseFragment<MessageJoinGroupDelegate> {
    private MessageModel mMessageModel;
    /**
     * The 1-based page of the latest request. loadMore increments it before asking, and onFailure
     * rolls it back.
     */
    private int currentPage=1;
    /**
     * Fixed sort arguments passed unchanged to every searchGroup call.
     */
    private final String isAsc="desc";
    private final String orderByColumn="rand()";
    /**
     * Whether the current list comes from a non-empty search; it picks which empty view is shown.
     */
    private boolean mIsSearch;
    /**
     * Search filter sent with every page; an empty string means no filter.
     */
    private String teamName="";
    private RecommendJoinGroupAdapter mRecommendJoinGroupAdapter;
    /**
     * Number of groups requested so far, ten per successful page, compared against the server
     * total to decide whether load more stays on.
     */
    private int currentNum=0;
    /**
     * Remembered from the last join tap so the agreejointeam response handler can apply to the
     * same team again.
     */
    private String currentTeamId;

    @Override
    protected Class<MessageJoinGroupDelegate> getDelegateClass() {
        return MessageJoinGroupDelegate.class;
    }

    @Override
    protected void onCreate() {
        mMessageModel = findLogic(new MessageModel(this));
        mRecommendJoinGroupAdapter=new RecommendJoinGroupAdapter();
        viewDelegate.mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        viewDelegate.mRv.setAdapter(mRecommendJoinGroupAdapter);
        // Sets the no-groups empty view before the first load.
        showNoDataEmptyView();
        initListener();
        resfresh(false);
    }

    private void initListener() {
        viewDelegate.mSrfl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                resfresh(false);
            }
        });

        viewDelegate.mSrfl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });

        viewDelegate.mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs on every edit, so each keystroke starts a new first-page request. Clearing the
            // box drops the filter and returns to the unfiltered list.
            @Override
            public void afterTextChanged(Editable s) {
                String trim = s.toString().trim();
                if (TextUtils.isEmpty(trim)){
                    teamName="";
                    resfresh(false);
                }else {
                    teamName=trim;
                    resfresh(true);
                }
            }
        });


        mRecommendJoinGroupAdapter.setOnJoinClickListener(new RecommendJoinGroupAdapter.OnJoinClickListener() {
            @Override
            public void onJoin(String teamId,boolean needAuth) {
                currentTeamId=teamId;
                // Applies to the team through NIM with no message. On success the server is
                // notified with joinTeam. When needAuth is true, agreeJoinTeam is also sent with
                // the current user's accid and "0", and the toast shows only if a user bean is
                // available.
                NIMClient.getService(TeamService.class).applyJoinTeam(teamId, null).setCallback(new RequestCallback<Team>() {
                    @Override
                    public void onSuccess(Team team) {
                        mMessageModel.joinTeam(teamId);
                        if (needAuth){
                            User userInfo=AppDroid.getInstance().getUserInfo();
                            if (userInfo!=null){
                                User.UserBean userBean=userInfo.getUser();
                                if (userBean!=null){
                                    mMessageModel.agreeJoinTeam(teamId,userBean.getAccid(),"0");
                                    ToastUtils.showShort("申请成功，已通知管理员尽快处理");
                                }
                            }

                        }
                    }

                    @Override
                    public void onFailed(int i) {
                        if (i==808) {
                            ToastUtils.showShort("申请成功，已通知管理员尽快处理");
                        }else if (i==809) {
                            ToastUtils.showShort("已经在群里，请勿重复申请");
                        }else if (i==801) {
                            ToastUtils.showShort("群人数已满，再看看其他热门群吧！");
                        }else if (i==806) {
                            ToastUtils.showShort("每人最对创建100个群聊哦！");
                        }else {
                            ToastUtils.showShort("申请失败");
                        }
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        ToastUtils.showShort("申请失败");
                    }
                });
            }
        });

        viewDelegate.mEtSearch.setDrawableClick(new ImgEditText.OnDrawableClick() {
            @Override
            public void leftDrawableClick() {

            }

            @Override
            public void rightDrawableClick() {
                // Clearing the text fires afterTextChanged, which resets the filter and reloads
                // the first page.
                viewDelegate.mEtSearch.setText("");
            }
        });
    }

    /**
     * Resets paging and always asks for page 1 with the current teamName, whether called from
     * pull-to-refresh, the search box or onCreate. For example, after three pages, currentPage 3
     * and currentNum 30 return to 1 and 0.
     */
    private void resfresh(boolean isSearch){
        mIsSearch=isSearch;
        if (mIsSearch){
            showNoSearchEmptyView();
        }else {
            showNoDataEmptyView();
        }
        currentPage=1;
        currentNum=0;
        mMessageModel.searchGroup("",isAsc,orderByColumn,teamName,1,10);
    }

    public void loadMore() {
        // Pre-increments so the request and currentPage agree; onSuccess then uses currentPage to
        // choose between appending and replacing.
        int page = ++currentPage;
        mMessageModel.searchGroup("",isAsc,orderByColumn,teamName,page,10);
    }

    @Override
    protected void onSuccess(int pageIndex, Object data, int secondErrorCode) {
        super.onSuccess(pageIndex, data, secondErrorCode);
        if (pageIndex == R.id.search_group_name) {
            viewDelegate.hideLoadView();
            LocationPetGroupListBean locationPetGroupListBean=(LocationPetGroupListBean) data;
            if (locationPetGroupListBean!=null){
                LocationPetGroupList locationPetGroupList=locationPetGroupListBean.getLocationPetGroupList();
                if (locationPetGroupList!=null) {
                    // Page 1 replaces the adapter list and ends the refresh indicator; later pages
                    // append and end the load-more indicator.
                    if (currentPage==1) {
                        mRecommendJoinGroupAdapter.setList(locationPetGroupList.getLocationPetGroups());
                        viewDelegate.mSrfl.finishRefresh();
                    }else {
                        mRecommendJoinGroupAdapter.addData(locationPetGroupList.getLocationPetGroups());
                        viewDelegate.mSrfl.finishLoadMore();
                    }
                    // Example with a total of 25: page 1 gives currentNum 10 and page 2 gives 20,
                    // both keeping load more on. Page 3 gives 30, which exceeds 25, so load more
                    // is turned off.
                    currentNum+=10;
                    if (locationPetGroupList.getTotal()>=currentNum) {
                        viewDelegate.mSrfl.setEnableLoadMore(true);
                    }else {
                        viewDelegate.mSrfl.setEnableLoadMore(false);
                    }
                }else {
                    // A missing group list disables load more, while a null bean leaves the list
                    // and indicators as they are.
                    viewDelegate.mSrfl.setEnableLoadMore(false);
                }
            }


        }else if (pageIndex==R.id.agreejointeam){
            // Second NIM join request for the team remembered in currentTeamId, with the same
            // code-to-toast mapping as the first request.
            NIMClient.getService(TeamService.class).applyJoinTeam(currentTeamId, null).setCallback(new RequestCallback<Team>() {
                @Override
                public void onSuccess(Team team) {
                    ToastUtils.showShort("申请成功，已通知管理员尽快处理");
                }

                @Override
                public void onFailed(int i) {
                    if (i==808) {
                        ToastUtils.showShort("申请成功，已通知管理员尽快处理");
                }else if (i==809) {
                        ToastUtils.showShort("已经在群里，请勿重复申请");
                }else if (i==801) {
                        ToastUtils.showShort("群人数已满，再看看其他热门群吧！");
                }else if (i==806) {
                        ToastUtils.showShort("每人最对创建100个群聊哦！");
                }else {
                        ToastUtils.showShort("申请失败");
                }
                }

                @Override
                public void onException(Throwable throwable) {
                    ToastUtils.showShort("申请失败");
                }
            });
        }
    }

    @Override
    protected void onFailure(int pageIndex, Object error, int secondErrorCode, String errorMsg) {
        super.onFailure(pageIndex, error, secondErrorCode, errorMsg);
        if (pageIndex==R.id.search_group_name) {
            // Finishes whichever indicator matches the page in flight. currentPage is rolled
            // back after a failed load more, so the next load more asks for the failed page again.
            if (currentPage==1){
                viewDelegate.mSrfl.finishRefresh();
            }else {
                currentPage--;
                viewDelegate.mSrfl.finishLoadMore();
            }
        }
    }



    private void query() {
        // Shows the loading view before a plain refresh; onSuccess hides it when the search result
        // arrives.
        viewDelegate.showLoadView();
        resfresh(false);
    }

    /**
     * Both empty-view helpers inflate a fresh person_error layout on each call and set it on the
     * adapter, replacing the previous empty view.
     */
    private void showNoDataEmptyView() {
        View view= LayoutInflater.from(getActivity()).inflate(R.layout.person_error,null);
        ImageView iv_empty=view.findViewById(R.id.iv_empty);
        TextView tv_empty=view.findViewById(R.id.tv_empty);
        iv_empty.setImageResource(R.drawable.pet_no_recommend);
        tv_empty.setText("暂无群组");
        mRecommendJoinGroupAdapter.setEmptyView(view);
    }

    /**
     * Same layout with the search-specific image and string resource, used while a search filter
     * is active.
     */
    private void showNoSearchEmptyView() {
        View view= LayoutInflater.from(getActivity()).inflate(R.layout.person_error,null);
        ImageView iv_empty=view.findViewById(R.id.iv_empty);
        TextView tv_empty=view.findViewById(R.id.tv_empty);
        iv_empty.setImageResource(R.drawable.pet_no_search);
        tv_empty.setText(getResources().getString(R.string.pet_no_search));
        mRecommendJoinGroupAdapter.setEmptyView(view);
    }
}
