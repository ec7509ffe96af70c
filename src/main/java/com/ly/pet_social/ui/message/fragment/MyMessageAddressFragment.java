/*
 * Shows the user's contact list sorted by pinyin, with a side letter bar for jumping, a search box
 * and pull-to-refresh. onCreate reads the fragment arguments, wires the letter bar, adapter and
 * listeners, and then calls requestAddress(). MessageModel sends the requests, and the results
 * come back to onSuccess or onFailure keyed by resource-id tags. The full list and search results
 * both replace mUserBeans. The edit-remark dialog changes a contact's name locally, re-sorts it,
 * sends it to the server and sets the matching NIM friend alias.
 */
package com.ly.pet_social.ui.message.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ly.pet_social.AppDroid;
import com.ly.pet_social.R;
import com.ly.pet_social.adapter.MyMessageContactListAdapter;
import com.ly.pet_social.api.model.MessageModel;
import com.ly.pet_social.base.BaseFragment;
import com.ly.pet_social.bean.AddressListBean;
import com.ly.pet_social.bean.User;
import com.ly.pet_social.bean.UserBean;
import com.ly.pet_social.dialog.EditContactDialog;
import com.ly.pet_social.ui.message.view.MyMessageAddressDelegate;
import com.ly.pet_social.utils.PinyinUtils;
import com.ly.pet_social.utils.StartUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import library.common.framework.ui.widget.SideLetterBar;

public class MyMessageAddressFragment extends BaseFragment<MyMessageAddressDelegate> {

    /**
     * Argument keys used by newInstance and read back in onCreate.
     */
    private static final String APPUSEID = "AppUserid";
    private boolean ismy;
    private int appuseId;
    private static final String MY = "MY";
    private MyMessageContactListAdapter myMessageContactListAdapter;
    private MessageModel mMessageModel;
    /**
     * The list from the latest address or search response, kept so a remark edit can re-sort it in
     * place.
     */
    private List<UserBean> mUserBeans;

    /**
     * Arguments go into a Bundle rather than constructor fields, so the values come back in
     * onCreate through getArguments().
     */
    public static MyMessageAddressFragment newInstance(boolean my, int appuseid) {
        MyMessageAddressFragment myMessageAddressFragment = new MyMessageAddressFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(MY, my);
        bundle.putInt(APPUSEID, appuseid);
        myMessageAddressFragment.setArguments(bundle);
        return myMessageAddressFragment;
    }

    @Override
    protected Class<MyMessageAddressDelegate> getDelegateClass() {
        return MyMessageAddressDelegate.class;
    }

    @Override
    protected void onCreate() {
        //绑定
        mMessageModel = findLogic(new MessageModel(this));
        viewDelegate.mSideLetterBar.setOverlay(viewDelegate.mTvLetterOverlay);
        // Without arguments the fields keep their Java defaults (false and 0). The fallbacks true
        // and -1 apply only when a Bundle exists but lacks the key.
        if (getArguments() != null) {
            ismy = getArguments().getBoolean(MY, true);
            appuseId = getArguments().getInt(APPUSEID, -1);
        }
        viewDelegate.mSideLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // The listener reads the adapter field when a letter is touched, so it works even
                // though the adapter is assigned a few lines later. A result of -1 means no
                // contact falls under that letter, and the list stays where it is.
                int position = myMessageContactListAdapter.getLetterPosition(letter);
                if (position != -1) {
                    viewDelegate.mListview.setSelection(position);
                }
            }
        });
        myMessageContactListAdapter = new MyMessageContactListAdapter(getActivity());
        viewDelegate.mListview.setAdapter(myMessageContactListAdapter);
        initData();
        initListener();
        requestAddress();
    }

    protected void initData() {
        myMessageContactListAdapter.setOnUserClickListener(new MyMessageContactListAdapter.OnUserClickListener() {
            @Override
            public void onEditUser(UserBean userBean) {
                EditContactDialog.EditContactDialogBuilder dialogBuilder = new EditContactDialog.EditContactDialogBuilder(getActivity());
                dialogBuilder.setOnDialogListener(new EditContactDialog.OnDialogListener() {
                    @Override
                    public void onCancelListener(EditContactDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirmListener(EditContactDialog dialog, String str) {
                        String s = str.trim();
                        if (TextUtils.isEmpty(s)) {
                            ToastUtils.showShort("备注不能为空");
                            return;
                        }

                        // The 7-character limit is checked on the trimmed text, which is also what
                        // gets stored. For example, "  abc  " passes as 3 characters.
                        if (s.length() > 7) {
                            ToastUtils.showShort("请限制在7字内");
                            return;
                        }
                        // The local copy is updated first, and its pinyin is rebuilt from the new
                        // remark, so the contact moves to its new alphabetical place before the
                        // server replies.
                        if (userBean != null) {
                            userBean.setRemarkName(s);
                            userBean.setPinyin(PinyinUtils.getPinYin(userBean.getRemarkName()));
                            sortUser(mUserBeans);
                            myMessageContactListAdapter.notifyDataSetChanged();
                        }
                        // Builds a body like {"remarkName":"Bob","remarkUserId":<appUserId>}. The
                        // remark_name success branch in onSuccess does nothing with the reply.
                        HashMap<String, Object> stringStringHashMap = new HashMap<>();
                        stringStringHashMap.put("remarkName", s);
                        stringStringHashMap.put("remarkUserId", userBean.getAppUserId());
                        String json = GsonUtils.toJson(stringStringHashMap);
                        mMessageModel.addOrUpdateRemark(json);
                        dialog.dismiss();
                        // NIM aliases can only be set on existing friends. For anyone else the
                        // accid is passed to StartUtils.AddOtherFriends instead. The alias update
                        // callbacks ignore every outcome.
                        boolean myFriend = NIMClient.getService(FriendService.class).isMyFriend(userBean.getAccid());
                        if (myFriend) {
                            Map<FriendFieldEnum, Object> fields = new HashMap<>();
                            fields.put(FriendFieldEnum.ALIAS, s);
                            NIMClient.getService(FriendService.class).updateFriendFields(userBean.getAccid(), fields)
                                    .setCallback(new RequestCallback<Void>() {
                                        @Override
                                        public void onSuccess(Void param) {
                                        }

                                        @Override
                                        public void onFailed(int code) {
                                        }

                                        @Override
                                        public void onException(Throwable exception) {
                                        }
                                    });
                        } else {
                            StartUtils.AddOtherFriends(userBean.getAccid(), true);
                        }

                    }
                });
                EditContactDialog editContactDialog = dialogBuilder.create();
                editContactDialog.show();
                // Window attributes are changed after show(): centered, 80% of the display width,
                // and tall enough for the content. A 1080 px wide display gives (int)(1080 * 0.8)
                // = 864 px.
                WindowManager.LayoutParams lp = editContactDialog.getWindow().getAttributes();
                lp.gravity = Gravity.CENTER;
                double d = getActivity().getWindowManager().getDefaultDisplay().getWidth() * 0.8;
                lp.width = (int) d;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                editContactDialog.getWindow().setAttributes(lp);

            }

            @Override
            public void onSendMessage(String sessionId) {
                // Opens a one-to-one NIM chat with the contact whose session id the adapter passed
                // in.
                NimUIKit.startP2PSession(getActivity(), sessionId);

            }

            @Override
            public void onUserClick(String sessionId) {
            }
        });
    }

    private void requestAddress() {
        // Hiding any earlier empty state first makes the refresh layout visible again for the
        // incoming list.
        showContentView();
        User mUser = AppDroid.getInstance().getUserInfo();
        if (mUser != null) {
            User.UserBean user = mUser.getUser();
            if (user != null) {
                // Appending "" turns the numeric appUserId into the String the request expects.
                mMessageModel.getAddress(user.getAppUserId() + "");
            } else {
                // When no user is logged in, no request is sent, so onSuccess and onFailure are
                // not called for this attempt.
                ToastUtils.showShort("未登录获取失败");
            }
        } else {
            ToastUtils.showShort("未登录获取失败");
        }

    }

    private void initListener() {

        viewDelegate.mSrfl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestAddress();
            }
        });
        viewDelegate.mSrfl.setEnableLoadMore(false);
        // Every edit fires a request. Clearing the box (or leaving only spaces) reloads the full
        // list; any other text searches by name.
        viewDelegate.searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String trim = s.toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    requestAddress();
                    return;
                }
                requestAddressByName(trim);
            }
        });
    }

    private void requestAddressByName(String trim) {
        showContentView();
        mMessageModel.getAddressByName(trim);
    }


    @Override
    protected void onSuccess(int tag, Object info, int requestId) {
        super.onSuccess(tag, info, requestId);
        if (tag == R.id.address_list) {
            AddressListBean addressListBean = (AddressListBean) info;
            if (addressListBean != null) {
                mUserBeans = addressListBean.getUserBeanList();
                // A null or empty list hides the refresh layout behind the "no friends" view.
                // finishRefresh still runs below.
                if (mUserBeans != null && mUserBeans.size() > 0) {
                    myMessageContactListAdapter.setData(sortUser(mUserBeans));
                } else {
                    showNoDataEmptyView();
                }
            }
            viewDelegate.mSrfl.finishRefresh();
        } else if (tag == R.id.remark_name) {

        } else if (tag == R.id.search_address_name) {
            AddressListBean addressListBean = (AddressListBean) info;
            if (addressListBean != null) {
                mUserBeans = addressListBean.getUserBeanList();

                // Only a null list shows the no-search view. An empty but non-null list goes to
                // setData, which leaves the list empty instead.
                if (mUserBeans != null) {
                    myMessageContactListAdapter.setData(sortUser(mUserBeans));
                } else {
                    showNoSearchEmptyView();
                }
            } else {
                showNoSearchEmptyView();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onFailure(int tag, Object info, int requestId, String e) {
        // Both the full-list and search failures stop the refresh indicator and toast the error
        // text from the request.
        super.onFailure(tag, info, requestId, e);
        if (tag == R.id.address_list) {
            viewDelegate.mSrfl.finishRefresh();
            viewDelegate.showToast(e);
        } else if (tag == R.id.search_address_name) {
            viewDelegate.mSrfl.finishRefresh();
            viewDelegate.showToast(e);
        }
    }

    /**************************************** 视图状态切换 ********************************************/

    /**
     * 显示内容视图
     */
    private void showContentView() {

        // vEmpty and mSrfl are always toggled as a pair, so exactly one of them is visible.
        viewDelegate.vEmpty.setVisibility(View.GONE);
        viewDelegate.mSrfl.setVisibility(View.VISIBLE);

    }

    /**
     * 无数据显示
     */
    private void showNoDataEmptyView() {
        // The empty view is one shared layout, so its image and text are set again each time to
        // tell "no friends" apart from "no search results".
        viewDelegate.vEmpty.setVisibility(View.VISIBLE);
        viewDelegate.mSrfl.setVisibility(View.GONE);
        ImageView mIvEmpty = viewDelegate.vEmpty.findViewById(R.id.iv_empty);
        TextView mTvEmpty = viewDelegate.vEmpty.findViewById(R.id.tv_empty);
        mIvEmpty.setImageResource(R.drawable.pet_no_friends);
        mTvEmpty.setText("暂无好友");

    }

    private void showNoSearchEmptyView() {
        viewDelegate.vEmpty.setVisibility(View.VISIBLE);
        viewDelegate.mSrfl.setVisibility(View.GONE);
        ImageView mIvEmpty = viewDelegate.vEmpty.findViewById(R.id.iv_empty);
        TextView mTvEmpty = viewDelegate.vEmpty.findViewById(R.id.tv_empty);
        mIvEmpty.setImageResource(R.drawable.pet_no_search);
        mTvEmpty.setText(getResources().getString(R.string.pet_no_search));

    }

    /**
     * Sorts in place and returns the same list, so mUserBeans and whatever the adapter was given
     * share the new order. String.compareTo compares character by character, so "li" comes before
     * "liu" and both before "wang".
     */
    private List<UserBean> sortUser(List<UserBean> userBeans) {
        Collections.sort(userBeans, new Comparator<UserBean>() {
            @Override
            public int compare(UserBean lhs, UserBean rhs) {
                return lhs.getPinyin().compareTo(rhs.getPinyin());
            }
        });

        return userBeans;
    }



}
