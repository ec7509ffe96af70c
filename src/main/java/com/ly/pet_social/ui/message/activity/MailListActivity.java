/*
 * Shows the user's contact list sorted by pinyin, with a letter bar for jumping, a search box and
 * a dialog for editing remark names. requestAddress fetches the whole list for the logged-in user,
 * and requestAddressByName runs a name search. Both answer in onSuccess, which stores the list in
 * mUserBeans, sorts it and gives it to MailListAdapter, or shows an empty view. Editing a remark
 * changes the bean inside mUserBeans, re-sorts that list in place and refreshes the adapter. It
 * then sends the remark to the server and, for IM friends, to the friend alias. The adapter has to
 * exist before initData and the first request run.
 */
package com.ly.pet_social.ui.message.activity;

import android.content.Context;
import android.content.Intent;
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
import com.ly.pet_social.adapter.ContactListAdapter;
import com.ly.pet_social.adapter.MailListAdapter;
import com.ly.pet_social.api.model.MessageModel;
import com.ly.pet_social.base.BaseActivity;
import com.ly.pet_social.bean.AddressListBean;
import com.ly.pet_social.bean.User;
import com.ly.pet_social.bean.UserBean;
import com.ly.pet_social.dialog.EditContactDialog;
import com.ly.pet_social.ui.message.view.MailListDelegate;
import com.ly.pet_social.utils.PinyinUtils;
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

public class MailListActivity extends BaseActivity<MailListDelegate> {

    private MessageModel mMessageModel;
    /**
     * The last list received from either the full fetch or a search; it is sorted in place and
     * changed by remark edits.
     */
    private List<UserBean> mUserBeans;
    private MailListAdapter mMailListAdapter;

    @Override
    protected Class getDelegateClass() {
        return MailListDelegate.class;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        mMessageModel = findLogic(new MessageModel(this));

        // The overlay shows the touched letter. The jump uses the adapter's position for that
        // letter, and -1 means no contact is filed under it, so the list stays where it is.
        viewDelegate.mSideLetterBar.setOverlay(viewDelegate.mTvLetterOverlay);
        viewDelegate.mSideLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                int position = mMailListAdapter.getLetterPosition(letter);
                if (position != -1)
                    viewDelegate.mListview.setSelection(position);
            }
        });
        // Created here because initData attaches its listener to it and the first response fills
        // it.
        mMailListAdapter = new MailListAdapter(this);
        viewDelegate.mListview.setAdapter(mMailListAdapter);
        initData();
        initListener();
        requestAddress();
    }

    private void requestAddress() {
        // Brings the list back in case an earlier empty result left the empty view showing.
        showContentView();
        User userInfo = AppDroid.getInstance().getUserInfo();
        if (userInfo != null) {
            User.UserBean user = userInfo.getUser();
            if (user != null) {
                // The user id is sent as a string. With no logged-in user the method shows a toast
                // and ends the refresh spinner, so a pull does not hang.
                mMessageModel.getAddress(user.getAppUserId() + "");
            }else {
                ToastUtils.showShort("未登录获取失败");
                viewDelegate.mSrfl.finishRefresh();
            }
        }else {
            ToastUtils.showShort("未登录获取失败");
            viewDelegate.mSrfl.finishRefresh();
        }
    }

    private void requestAddressByName(String username) {
        // Hides an earlier no-result view before searching again.
        showContentView();
        mMessageModel.getAddressByName(username);
    }

    private void initListener() {
        viewDelegate.mSrfl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestAddress();
            }
        });
        // The whole list arrives in one response, so there is no paging.
        viewDelegate.mSrfl.setEnableLoadMore(false);
        viewDelegate.mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so each keystroke sends one request. Clearing the box, or
                // leaving only spaces, reloads the full list.
                String username = s.toString().trim();
                if (TextUtils.isEmpty(username))
                    requestAddress();
                else
                    requestAddressByName(username);
            }
        });
    }

    @Override
    protected void onSuccess(int what, Object obj, int arg1) {
        super.onSuccess(what, obj, arg1);
        if (what == R.id.address_list) {
            AddressListBean addressListBean = (AddressListBean) obj;
            if (addressListBean != null) {
                List<UserBean> userBeanList = addressListBean.getUserBeanList();
                mUserBeans = userBeanList;
                // A null or empty list shows the no-friends view; a null response leaves the view
                // as it is. The spinner is ended in every case.
                if (userBeanList != null && userBeanList.size() > 0)
                    mMailListAdapter.setData(sortUser(mUserBeans));
                else
                    showNoDataEmptyView();
            }

            viewDelegate.mSrfl.finishRefresh();
        } else if (what == R.id.remark_name) {
            // the list is already updated locally when the remark is confirmed
        } else if (what == R.id.search_address_name) {
            // Same handling as the full list, but with the no-search view. The refresh spinner is
            // not touched, because a search never starts it.
            AddressListBean addressListBean = (AddressListBean) obj;
            if (addressListBean != null) {
                List<UserBean> userBeanList = addressListBean.getUserBeanList();
                mUserBeans = userBeanList;
                if (userBeanList != null && userBeanList.size() > 0)
                    mMailListAdapter.setData(sortUser(mUserBeans));
                else
                    showNoSearchEmptyView();
            }
        }
    }

    @Override
    protected void onFailure(int what, Object obj, int arg1, String errorMsg) {
        super.onFailure(what, obj, arg1, errorMsg);
        // Only a failed full fetch needs handling, to end the spinner; failed searches and remark
        // saves leave the screen unchanged.
        if (what == R.id.address_list) {
            viewDelegate.mSrfl.finishRefresh();
        }
    }

    /**
     * Wires the adapter callbacks: edit opens the remark dialog and send opens a chat.
     */
    protected void initData() {
        mMailListAdapter.setOnUserClickListener(new ContactListAdapter.OnUserClickListener() {
            @Override
            public void onEditUser(UserBean userBean) {
                EditContactDialog.EditContactDialogBuilder builder = new EditContactDialog.EditContactDialogBuilder(MailListActivity.this);
                builder.setOnDialogListener(new EditContactDialog.OnDialogListener() {
                    @Override
                    public void onCancelListener(EditContactDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirmListener(EditContactDialog dialog, String remark) {
                        // Validation uses the trimmed text and allows at most 7 UTF-16 chars. The
                        // trimmed remark is what gets stored locally and sent.
                        String remarkName = remark.toString().trim();
                        if (TextUtils.isEmpty(remarkName)) {
                            ToastUtils.showShort("备注不能为空");
                            return;
                        }
                        if (remarkName.length() > 7) {
                            ToastUtils.showShort("请限制在7字内");
                            return;
                        }

                        // The local copy is updated first. The pinyin is rebuilt from the new
                        // remark, so the contact moves to its new alphabetical place when
                        // mUserBeans is re-sorted and the adapter is notified.
                        if (userBean != null) {
                            userBean.setRemarkName(remarkName);
                            userBean.setPinyin(PinyinUtils.getPinYin(userBean.getRemarkName()));
                            sortUser(mUserBeans);
                            mMailListAdapter.notifyDataSetChanged();
                        }

                        // The body is a JSON object with the two fields, for example
                        // {"remarkName":"Bob","remarkUserId":"42"}. The remark_name success branch
                        // does nothing with the server's reply.
                        Map<String, String> params = new HashMap<>();
                        params.put("remarkName", remarkName);
                        params.put("remarkUserId", userBean.getAppUserId());
                        String s = GsonUtils.toJson(params);
                        mMessageModel.addOrUpdateRemark(s);

                        dialog.dismiss();
                        // Checked against the NIM friend list by the contact's accid. Contacts who
                        // are not friends get only the server remark.
                        boolean isMyFriend = NIMClient.getService(FriendService.class).isMyFriend(userBean.getAccid());
                        if (isMyFriend) {
                            // keep the IM alias in sync with the remark
                            Map<FriendFieldEnum, Object> map = new HashMap<>();
                            map.put(FriendFieldEnum.ALIAS, remarkName);
                            // All three callbacks are empty, so the screen does nothing on the
                            // result of the alias update.
                            NIMClient.getService(FriendService.class).updateFriendFields(userBean.getAccid(), map)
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
                        }
                    }


                });
                EditContactDialog dialog = builder.create();
                dialog.show();
                // Set after show: the dialog is centred, 80% of the display width (for example
                // 1080 px gives 864) and as tall as its content.
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                params.gravity = Gravity.CENTER;
                params.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.8);
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().setAttributes(params);


            }

            @Override
            public void onSendMessage(String yunxinId) {
                // Opens the NIM UIKit one-to-one chat for the contact's IM account id.
                NimUIKit.startP2PSession(MailListActivity.this, yunxinId);
            }

            @Override
            public void onUserClick(String yunxinId) {


            }
        });
    }

    /**
     * Sorts the given list in place and returns that same list. String.compareTo orders by
     * character code and is case-sensitive, so for example "Zhang" sorts before "li".
     */
    private List<UserBean> sortUser(List<UserBean> userBeans) {
        Collections.sort(userBeans, new Comparator<UserBean>() {
            @Override
            public int compare(UserBean userBean1, UserBean userBean1Item2) {
                return userBean1.getPinyin().compareTo(userBean1Item2.getPinyin());
            }
        });
        return userBeans;
    }


    /**
     * Shows the list and hides the empty view; the two empty-view methods below do the reverse.
     */
    private void showContentView() {
        viewDelegate.emptyView.setVisibility(View.GONE);
        viewDelegate.mSrfl.setVisibility(View.VISIBLE);
    }

    /**
     * Empty state for a full fetch that returned no contacts.
     */
    private void showNoDataEmptyView() {
        viewDelegate.emptyView.setVisibility(View.VISIBLE);
        viewDelegate.mSrfl.setVisibility(View.GONE);
        ImageView iv_empty = viewDelegate.emptyView.findViewById(R.id.iv_empty);
        TextView tv_empty = viewDelegate.emptyView.findViewById(R.id.tv_empty);
        iv_empty.setImageResource(R.drawable.pet_no_friends);
        tv_empty.setText("暂无好友");
    }


    /**
     * Empty state for a search with no match; only the image and the text differ from the
     * no-friends view.
     */
    private void showNoSearchEmptyView() {
        viewDelegate.emptyView.setVisibility(View.VISIBLE);
        viewDelegate.mSrfl.setVisibility(View.GONE);
        ImageView iv_empty = viewDelegate.emptyView.findViewById(R.id.iv_empty);
        TextView tv_empty = viewDelegate.emptyView.findViewById(R.id.tv_empty);
        iv_empty.setImageResource(R.drawable.pet_no_search);
        tv_empty.setText(this.getResources().getString(R.string.pet_no_search));
    }

    /**
     * Static launcher, so callers need only a Context to open this screen.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MailListActivity.class);
        context.startActivity(intent);
    }
}
