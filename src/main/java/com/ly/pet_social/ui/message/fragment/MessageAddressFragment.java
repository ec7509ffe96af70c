/*
 * Shows a contact list loaded through MessageModel, sorted by each entry's pinyin string, with a
 * side letter bar that jumps the list to a letter's position. Each refresh (resume, onShow or pull
 * to refresh) requests the list for either the user id passed in the arguments or the logged-in
 * user, and the R.id.address_list result replaces the adapter's data. Editing a contact's remark
 * updates the local entry, re-sorts and redraws the list, and sends the remark to the server. When
 * the contact is an NIM friend, it also sets the NIM friend alias.
 */
package com.ly.pet_social.ui.message.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ly.pet_social.AppDroid;
import com.ly.pet_social.R;
import com.ly.pet_social.adapter.ContactListAdapter;
import com.ly.pet_social.api.model.MessageModel;
import com.ly.pet_social.base.BaseFragment;
import com.ly.pet_social.bean.AddressListBean;
import com.ly.pet_social.bean.User;
import com.ly.pet_social.bean.UserBean;
import com.ly.pet_social.dialog.EditContactDialog;
import com.ly.pet_social.ui.message.view.MessageAddressDelegate;
import com.ly.pet_social.utils.PinyinUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import library.common.framework.ui.widget.SideLetterBar;

public class MessageAddressFragment extends BaseFragment<MessageAddressDelegate> {


    /**
     * Argument keys under which newInstance stores the flag and the user id that onCreate reads
     * back.
     */
    private static final String MY = "MY";
    private static final String APPUSEID = "AppUserid";

    private MessageModel mMessageModel;
    /**
     * Last list received from the server; the edit-remark path re-sorts this same list in place.
     */
    private List<UserBean> mUserBeans;
    private ContactListAdapter mContactListAdapter;

    /**
     * Taken from the arguments in onCreate. A missing key gives true and -1, while a fragment with
     * no arguments at all keeps the field defaults false and 0.
     */
    private boolean ismy;
    private int appuseId;

    public static MessageAddressFragment newInstance(boolean my, int appUserid) {
        MessageAddressFragment fragment = new MessageAddressFragment();
        Bundle args = new Bundle();
        args.putBoolean(MY, my);
        args.putInt(APPUSEID, appUserid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Class<MessageAddressDelegate> getDelegateClass() {
        return MessageAddressDelegate.class;
    }


    @Override
    protected void onCreate() {
        mMessageModel = findLogic(new MessageModel(this));
        viewDelegate.mSideLetterBar.setOverlay(viewDelegate.mTvLetterOverlay);
        if (getArguments() != null) {
            ismy=getArguments().getBoolean(MY,true);
            appuseId=getArguments().getInt(APPUSEID,-1);
        }

        // The listener reads mContactListAdapter only when a letter is touched, so it can be
        // registered before the adapter is created below.
        viewDelegate.mSideLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                int section = mContactListAdapter.getLetterPosition(letter);
                viewDelegate.mListview.setSelection(section);//根据字母确定位置
            }
        });
        // Must be created before initData, which attaches the click listener to this adapter.
        mContactListAdapter = new ContactListAdapter(getActivity());
        viewDelegate.mListview.setAdapter(mContactListAdapter);
        initData();
        viewDelegate.mSrfl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
        // Only pull-to-refresh is used, since no paging is requested for this list.
        viewDelegate.mSrfl.setEnableLoadMore(false);
    }

    /**
     * With ismy true, the list is requested for appuseId; otherwise it is requested for the
     * logged-in user's app user id. With no user info or no user bean, no request is sent.
     */
    private void refresh() {
        if (ismy) {
            mMessageModel.getAddress(String.valueOf(appuseId));
        }else {
            User userInfo=AppDroid.getInstance().getUserInfo();
            if (userInfo!=null){
                User.UserBean userBean=userInfo.getUser();
                if (userBean!=null){
                    mMessageModel.getAddress(userBean.getAppUserId()+"");
                }
            }
        }
    }

    @Override
    protected void onSuccess(int pageIndex, Object data, int secondErrorCode) {
        super.onSuccess(pageIndex, data, secondErrorCode);
        // Only the address list result is handled here.
        if (pageIndex == R.id.address_list) {
            AddressListBean addressListBean = (AddressListBean) data;
            // A null result keeps the current adapter data but still ends the refresh indicator.
            if (addressListBean != null) {
                mUserBeans=addressListBean.getUserBeanList();
                // sortUser sorts mUserBeans in place and returns the same list, so the adapter
                // receives the sorted stored list.
                List<UserBean> userBeans = sortUser(mUserBeans);
                mContactListAdapter.setData(userBeans);
            }
            viewDelegate.mSrfl.finishRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list every time the fragment resumes; the Umeng page start here pairs with
        // the page end in onPause.
        refresh();
        MobclickAgent.onPageStart("P0017");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("P0017");
    }

    @Override
    protected void onFailure(int pageIndex, Object error, int secondErrorCode, String errorMsg) {
        super.onFailure(pageIndex, error, secondErrorCode, errorMsg);
        // Ends the pull-to-refresh indicator on a failed list request so it does not keep
        // spinning.
        if (pageIndex==R.id.address_list){
            viewDelegate.mSrfl.finishRefresh();
        }
    }

    protected void initData() {
        mContactListAdapter.setOnUserClickListener(new ContactListAdapter.OnUserClickListener() {
            @Override
            public void onUserClick(String accid) {

            }

            @Override
            public void onEditUser(UserBean userBean) {
                // Builds the remark dialog for the tapped contact; its confirm handler validates
                // the new name before anything is changed.
                EditContactDialog.EditContactDialogBuilder customBuilder = new EditContactDialog.EditContactDialogBuilder(getActivity());
                customBuilder.setOnDialogListener(new EditContactDialog.OnDialogListener() {
                    @Override
                    public void onCancelListener(EditContactDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirmListener(EditContactDialog dialog, String name) {
                        // The empty check, the 7-character limit and the stored remark all use the
                        // trimmed name.
                        String trim=name.toString().trim();
                        if (TextUtils.isEmpty(trim)){
                            ToastUtils.showShort("备注不能为空");
                            return;
                        }
                        if (trim.length()>7) {
                            ToastUtils.showShort("请限制在7字内");
                            return;
                        }
                        name=trim;
                        // Updates the entry locally first: the new remark, then a pinyin derived
                        // from it. The stored list is then re-sorted so the contact moves to its
                        // new alphabetical place before the adapter redraws.
                        if (userBean!=null){
                            userBean.setRemarkName(name);
                            userBean.setPinyin(PinyinUtils.getPinYin(userBean.getRemarkName()));
                            sortUser(mUserBeans);
                            mContactListAdapter.notifyDataSetChanged();
                        }

                        //编辑联系人
                        HashMap<String, Object> stringStringHashMap = new HashMap<>();
                        stringStringHashMap.put("remarkName",name);
                        stringStringHashMap.put("remarkUserId",userBean.getAppUserId());
                        String jsonString = GsonUtils.toJson(stringStringHashMap);
                        mMessageModel.addOrUpdateRemark(jsonString);
                        dialog.dismiss();
                        // The NIM alias is updated only when NIM reports the contact as a friend,
                        // and its callbacks take no action.
                        boolean myFriend = NIMClient.getService(FriendService.class).isMyFriend(userBean.getAccid());
                        if (myFriend){
                            Map<FriendFieldEnum, Object> map = new HashMap<>();
                            map.put(FriendFieldEnum.ALIAS, name);//备注名称
                            NIMClient.getService(FriendService.class)
                                    .updateFriendFields(userBean.getAccid(), map).setCallback(new RequestCallback<Void>() {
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
                        }
                    }
                });
                EditContactDialog dialog=customBuilder.create();
                dialog.show();
                // Window attributes are changed after show(): centered, with a width of 80 percent
                // of the display and wrap-content height. On a 1080-pixel-wide display, 1080 * 0.8
                // gives 864 pixels.
                WindowManager.LayoutParams params =dialog.getWindow().getAttributes();
                params.gravity= Gravity.CENTER;
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                double screenWidth = display.getWidth();
                params.width=(int) (screenWidth*0.8);
                params.height=ViewGroup.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().setAttributes(params);
            }

            @Override
            public void onSendMessage(String accid) {
                // Opens a one-to-one NIM chat with the contact's account id.
                NimUIKit.startP2PSession(getActivity(),accid);
            }
        });
    }

    /**
     * Sorts the given list in place by String.compareTo on pinyin, which compares character codes.
     * So "li" comes before "wang", and uppercase letters sort before lowercase ones. Returns the
     * same list object.
     */
    private List<UserBean> sortUser(List<UserBean> userBeanList) {
        Collections.sort(userBeanList, new Comparator<UserBean>() {
            @Override
            public int compare(UserBean lhs, UserBean rhs) {
                String pinyin1 = lhs.getPinyin();
                String pinyin2 = rhs.getPinyin();
                return pinyin1.compareTo(pinyin2);
            }
        });
        return userBeanList;
    }


    @Override
    public void onShow() {
        super.onShow();
        // Reloads when the framework reports the fragment shown, in addition to the reload in
        // onResume.
        refresh();
    }
}
