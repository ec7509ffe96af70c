/*
 * Shows the user's blacklist as a pinyin-sorted list with a side letter bar for jumping, and lets
 * each entry be removed. On create it wires the letter bar and adapter, then asks MessageModel for
 * the list. Results come back through onSuccess and onFailure, keyed by request id. Removing an
 * entry takes two steps: onRelieveBlack stores the entry's accid and sends the server delete. When
 * that delete succeeds, the same accid is removed from the NIM friend-service blacklist and the
 * list is requested again.
 */
package com.ly.pet_social.ui.message.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.ly.pet_social.R;
import com.ly.pet_social.adapter.BlackListAdapter;
import com.ly.pet_social.api.model.MessageModel;
import com.ly.pet_social.base.BaseActivity;
import com.ly.pet_social.bean.BlackListBean;
import com.ly.pet_social.bean.UserBean;
import com.ly.pet_social.ui.message.view.BlackListDelegate;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import library.common.framework.ui.widget.SideLetterBar;

public class BlackListActivity extends BaseActivity<BlackListDelegate> implements BlackListAdapter.OnUserClickListener{

    private BlackListAdapter mBlackListAdapter;

    private MessageModel mMessageModel;

    /**
     * Holds the accid of the removal in flight. It is set in onRelieveBlack and read when the
     * del_black success arrives, so a second removal started before then overwrites it.
     */
    private String currentId;

    @Override
    protected Class<BlackListDelegate> getDelegateClass() {
        return BlackListDelegate.class;
    }
    @Override
    protected void onCreate() {
        super.onCreate();
        mMessageModel=(MessageModel) findLogic(new MessageModel(this));
        viewDelegate.mSideLetterBar.setOverlay(viewDelegate.mTvLetterOverlay);
        viewDelegate.mSideLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // The adapter's position for the tapped letter scrolls the ListView there; the
                // pinyin sort in onSuccess keeps entries grouped by letter.
                int position = mBlackListAdapter.getLetterPosition(letter);
                viewDelegate.mUserLv.setSelection(position);
            }
        });

        // The letter listener above reads this field only when tapped, so creating the adapter
        // after wiring the listener works.
        mBlackListAdapter=new BlackListAdapter(this);

        viewDelegate.mUserLv.setAdapter(mBlackListAdapter);

        initListener();

        mMessageModel.getBlack();
    }



    private void initListener(){
        mBlackListAdapter.setOnUserClickListener(this);
    }

    @Override
    protected void onSuccess(int id, Object result, int operateType) {
        super.onSuccess(id, result, operateType);
        // A null bean changes nothing on screen; a null or empty user list shows the empty view
        // instead of the list.
        if (id==R.id.black_list){
            BlackListBean blackListBean= (BlackListBean) result;
            if (blackListBean!=null){
                List<UserBean> data=blackListBean.getUserBeans();
                if (data!=null&&data.size()>0){
                    viewDelegate.mEmptyView.setVisibility(View.GONE);
                    viewDelegate.mRvRl.setVisibility(View.VISIBLE);
                    // Entries sort by String.compareTo on pinyin, which compares UTF-16 code units
                    // and is case-sensitive; a null pinyin throws a NullPointerException.
                    Collections.sort(data,  new Comparator<UserBean>() {
                        public int compare(UserBean left, UserBean right) {
                            return left.getPinyin().compareTo(right.getPinyin());
                        }
                    });
                    mBlackListAdapter.setData(data);
                }else {
                    viewDelegate.mEmptyView.setVisibility(View.VISIBLE);
                    viewDelegate.mRvRl.setVisibility(View.GONE);
                }
            }
        }else if(id==R.id.del_black){

            // The NIM removal runs asynchronously and its callback only shows a toast; the refresh
            // below is issued without waiting for it.
            NIMClient.getService(FriendService.class)
                    .removeFromBlackList(currentId)
                    .setCallback(
                            new RequestCallback<Void>() {
                                @Override
                                public void onSuccess(Void param) {
                                    ToastUtils.showShort("解除成功");
                                }

                                @Override
                                public void onFailed(int code) {
                                    ToastUtils.showShort("解除失败");
                                }

                                @Override
                                public void onException(Throwable exception) {
                                    ToastUtils.showShort("解除失败");
                                }
                            });

            mMessageModel.getBlack();
        }

    }

    @Override
    protected void onFailure(int id, Object result, int operateType, String errorMsg) {
        super.onFailure(id, result, operateType, errorMsg);
        // Only a failed list load swaps in the empty view; a failed delete leaves the screen
        // unchanged.
        if (id==R.id.black_list) {
            viewDelegate.mEmptyView.setVisibility(View.VISIBLE);
            viewDelegate.mRvRl.setVisibility(View.GONE);
        }
    }

    public static void startActivity(Context context){
        Intent intent=new Intent();
        intent.setClass(context,BlackListActivity.class);
        context.startActivity(intent);
    }
    @Override
    public void onUserClick(String userId) {

    }

    @Override
    public void onRelieveBlack(UserBean userBean) {
        // The accid is kept for the later NIM call, while the server delete is keyed by the
        // appUserId.
        currentId=userBean.getAccid();
        mMessageModel.delBlack(userBean.getAppUserId());
    }
}
