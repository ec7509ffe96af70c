/*
 * Shows the groups the user has joined in a pull-to-refresh list. onCreate wires the adapter and
 * refresh listener and fires the first request through MessageModel.getJoinTeams(). The result
 * comes back to onSuccess or onFailure tagged with R.id.joined_group. Both handlers end the
 * refresh animation, and onSuccess either fills the adapter or shows an empty state with a retry
 * action.
 */
package com.ly.pet_social.ui.message.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ly.pet_social.R;
import com.ly.pet_social.adapter.MyJoinedGroupAdapter;
import com.ly.pet_social.api.model.MessageModel;
import com.ly.pet_social.base.BaseFragment;
import com.ly.pet_social.bean.MessageNotifyBean;
import com.ly.pet_social.bean.MyCreatedGroupBean;
import com.ly.pet_social.ui.message.view.MyJoinedGroupDelegate;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MyJoinedGroupFragment extends BaseFragment<MyJoinedGroupDelegate> {
    private MyJoinedGroupAdapter mMyJoinedGroupAdapter;
    private MessageModel mMessageModel;

    /**
     * Chooses between replacing the list (value 1) and appending to it in onSuccess.
     */
    private int currentPage = 1;//默认当前页为 1

    private List<MessageNotifyBean> mMessageNotifyBeans = new ArrayList<MessageNotifyBean>();//消息列表


    @Override
    protected Class<MyJoinedGroupDelegate> getDelegateClass() {
        return MyJoinedGroupDelegate.class;
    }

    @Override
    protected void onCreate() {
        //绑定
        mMessageModel = findLogic(new MessageModel(this));
        mMyJoinedGroupAdapter = new MyJoinedGroupAdapter();

        // The RecyclerView needs a layout manager before it can lay out any rows.
        viewDelegate.mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        viewDelegate.mRv.setAdapter(mMyJoinedGroupAdapter);
        // The request is asynchronous, so the empty view set further down is still in place before
        // any result arrives.
        refresh();
        initListener();

        //初始化暂无数据加载布局
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.person_error, null);
        ImageView mIvEmpty = emptyView.findViewById(R.id.iv_empty);
        TextView mTvEmpty = emptyView.findViewById(R.id.tv_empty);
        mIvEmpty.setImageResource(R.drawable.pet_no_recommend);
        mTvEmpty.setText("暂无加入的群");
        // The adapter shows this inflated view whenever it holds no items.
        mMyJoinedGroupAdapter.setEmptyView(emptyView);
    }

    private void initListener() {
        viewDelegate.mSrfl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
        // Only pull-to-refresh is enabled, so every reload asks for the whole list again.
        viewDelegate.mSrfl.setEnableLoadMore(false);
    }

    private void loadMore() {

    }

    private void refresh() {
        mMessageModel.getJoinTeams();

    }


    @Override
    protected void onSuccess(int tag, Object info, int requestId) {
        super.onSuccess(tag, info, requestId);

        if (tag == R.id.joined_group) {
            MyCreatedGroupBean myCreatedGroupBean = (MyCreatedGroupBean) info;
            // A null result only stops the refresh indicator; the list keeps whatever it showed
            // before.
            if (myCreatedGroupBean != null) {
                if (myCreatedGroupBean.getLocationPetGroups() == null || myCreatedGroupBean.getLocationPetGroups().size() <= 0) {
                    // A null or empty group list switches the delegate to its empty state, and
                    // tapping it calls refresh() to retry.
                    viewDelegate.showLoadEmpty("暂无加入的群", R.drawable.pet_no_recommend, view -> refresh());
                } else if (currentPage == 1) {
                    mMyJoinedGroupAdapter.setList(myCreatedGroupBean.getLocationPetGroups());
                } else {
                    mMyJoinedGroupAdapter.addData(myCreatedGroupBean.getLocationPetGroups());
                }
            }
            // This runs for every joined_group result, including a null bean, so the pull
            // indicator always stops.
            viewDelegate.mSrfl.finishRefresh();
        }

    }

    @Override
    protected void onFailure(int tag, Object info, int requestId, String e) {
        super.onFailure(tag, info, requestId, e);
        if (tag == R.id.joined_group) {
            viewDelegate.mSrfl.finishRefresh();
        }
    }
}
