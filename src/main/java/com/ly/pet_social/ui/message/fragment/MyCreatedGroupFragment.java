/*
 * Shows the groups the user has created, fetched in a single getCreateTeams request through
 * MessageModel with no paging. onCreate attaches the adapter before the first request, so the
 * reply always has a list to fill. Pull-to-refresh sends the same request again, and the reply
 * comes back in onSuccess or onFailure under the created_group id.
 */
package com.ly.pet_social.ui.message.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ly.pet_social.R;
import com.ly.pet_social.adapter.MyCreatedGroupAdapter;
import com.ly.pet_social.api.model.MessageModel;
import com.ly.pet_social.base.BaseFragment;
import com.ly.pet_social.bean.MyCreatedGroupBean;
import com.ly.pet_social.ui.message.view.MyCreatedGroupDelegate;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class MyCreatedGroupFragment extends BaseFragment<MyCreatedGroupDelegate> {


    private MessageModel mMessageModel;

    private MyCreatedGroupAdapter mMyCreatedGroupAdapter;
    /**
     * Nothing in this class changes it, so every successful reply replaces the list instead of
     * appending to it.
     */
    private int currentPage = 1;

    @Override
    protected Class<MyCreatedGroupDelegate> getDelegateClass() {
        return MyCreatedGroupDelegate.class;
    }

    @Override
    protected void onCreate() {
        // The model must exist before refresh below sends the first request.
        mMessageModel = findLogic(new MessageModel(this));
        mMyCreatedGroupAdapter = new MyCreatedGroupAdapter();
        viewDelegate.mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        viewDelegate.mRv.setAdapter(mMyCreatedGroupAdapter);
        refresh();
        initListener();
    }

    private void initListener() {
        viewDelegate.mSrfl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
        // Load-more is switched off because the whole list arrives in one reply.
        viewDelegate.mSrfl.setEnableLoadMore(false);
    }

    private void refresh() {
        mMessageModel.getCreateTeams();
    }


    @Override
    protected void onSuccess(int requestId, Object data, int datatype) {
        super.onSuccess(requestId, data, datatype);
        if (requestId == R.id.created_group) {
            MyCreatedGroupBean myCreatedGroupBean = (MyCreatedGroupBean) data;
            // A null reply and an empty group list both show the same empty view. Its retry sends
            // the request again.
            if (myCreatedGroupBean != null) {
                if (myCreatedGroupBean.getLocationPetGroups() != null && myCreatedGroupBean.getLocationPetGroups().size() > 0) {
                    if (currentPage == 1) {
                        mMyCreatedGroupAdapter.setList(myCreatedGroupBean.getLocationPetGroups());
                    } else {
                        mMyCreatedGroupAdapter.addData(myCreatedGroupBean.getLocationPetGroups());
                    }
                } else {
                    viewDelegate.showLoadEmpty("暂无创建的群", R.drawable.pet_no_recommend, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            refresh();
                        }
                    });
                }
            } else {
                viewDelegate.showLoadEmpty("暂无创建的群", R.drawable.pet_no_recommend, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        refresh();
                    }
                });
            }
            // Stops the refresh spinner whether rows were shown or the empty view was.
            viewDelegate.mSrfl.finishRefresh();
        }
    }

    @Override
    protected void onFailure(int requestId, Object data, int datatype, String errorMessage) {
        super.onFailure(requestId, data, datatype, errorMessage);
        if (requestId == R.id.created_group) {
            // On failure the spinner is stopped and the rows already shown are kept, with no
            // message shown.
            viewDelegate.mSrfl.finishRefresh();
        }
    }


}
