/*
 * Lets the user pick an address-book contact and sends them the share described by the launch
 * extras through the NIM message service, either as a poster image or as a custom card message.
 * onCreate reads the extras, wires the side letter bar and adapter, then initData installs the
 * click-to-send handler, initListener hooks up refresh, search and the group-share entry, and
 * requestData loads the list. Both the full address list and name searches answer through
 * onSuccess, keyed by request id, which sorts the users by pinyin before handing them to the
 * adapter. The adapter is created before initData and initListener because both register listeners
 * on it.
 */
package com.ly.pet_social.ui.message.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.WindowManager;

import com.blankj.utilcode.util.ToastUtils;
import com.ly.pet_social.AppDroid;
import com.ly.pet_social.R;
import com.ly.pet_social.adapter.SelectShareUserAdapter;
import com.ly.pet_social.api.model.LoginModel;
import com.ly.pet_social.api.model.MessageModel;
import com.ly.pet_social.base.BaseActivity;
import com.ly.pet_social.bean.AddressListBean;
import com.ly.pet_social.bean.ShareDetailBean;
import com.ly.pet_social.bean.User;
import com.ly.pet_social.bean.UserBean;
import com.ly.pet_social.ui.message.view.SelectShareUserListDelegate;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.extension.ShareAttachMent;
import com.netease.nim.uikit.business.session.extension.ShareUserAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import library.common.framework.ui.widget.SideLetterBar;

/**
 * Description: 选择分享通讯录人
 */
public class SelectShareUserListActivity extends BaseActivity<SelectShareUserListDelegate> {

    /**
     * Share payload from the "shareDetail" extra; when it is null, a contact click sends nothing
     * and reports nothing.
     */
    private ShareDetailBean mShareDetailBean;

    private MessageModel mMessageModel;
    private LoginModel mLoginModel;
    /**
     * Last list received, replaced by each address-list or search response.
     */
    private List<UserBean> mUserBeans;
    private SelectShareUserAdapter mSelectShareUserAdapter;
    /**
     * When true, a click sends the image file at posterPath instead of a card message, whatever
     * the detail's type.
     */
    private boolean isPost;
    private String posterPath;
    /**
     * Share channel passed to shareUrl; -1, the default when the extra is absent, skips that
     * report.
     */
    private int shareType;

    @Override
    protected Class<SelectShareUserListDelegate> getDelegateClass() {
        return SelectShareUserListDelegate.class;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // 默认隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // These extra keys must match the ones written by startActivity at the bottom of this
        // class.
        mShareDetailBean = (ShareDetailBean) getIntent().getSerializableExtra("shareDetail");
        isPost = getIntent().getBooleanExtra("isPost", false);
        posterPath = getIntent().getStringExtra("posterPath");
        shareType = getIntent().getIntExtra("shareType", -1);
        mMessageModel = findLogic(new MessageModel(this));
        mLoginModel = findLogic(new LoginModel(this));
        // Dragging over the side bar shows the current letter in the overlay view and jumps the
        // list to the position the adapter reports for that letter.
        viewDelegate.mSideLetterBar.setOverlay(viewDelegate.mTvLetterOverlay);
        viewDelegate.mSideLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // The adapter field is assigned a few lines below; this works because the listener
                // reads the field only when a letter is touched.
                int position = mSelectShareUserAdapter.getLetterPosition(letter);
                viewDelegate.mLv.setSelection(position);
            }
        });
        // 给ListView添加适配器
        mSelectShareUserAdapter = new SelectShareUserAdapter(this);
        viewDelegate.mLv.setAdapter(mSelectShareUserAdapter);

        // 设置用户点击分享
        initData();
        // 初始化监听
        initListener();
        // 请求网络
        requestData();
    }

    /**
     * Registers the click handler that turns a tapped contact into one P2P message; which message
     * is built depends on the detail's type and on isPost.
     */
    protected void initData() {
        mSelectShareUserAdapter.setOnUserClickListener(new SelectShareUserAdapter.OnUserClickListener() {
            @Override
            public void onUserClick(UserBean userBean) {
                // The shareUrl report is fired before and apart from the send, so it is made even
                // if the message later fails; getId() must parse as an integer here.
                if (shareType != -1 && mShareDetailBean != null) {
                    mLoginModel.shareUrl(Integer.valueOf(mShareDetailBean.getId()), shareType);
                }
                if (mShareDetailBean != null) {
                    // Type 0 shares content as a ShareAttachMent tagged 1; any other type shares a
                    // user card as a ShareUserAttachment tagged 3.
                    if (mShareDetailBean.getType() == 0) {
                        if (isPost) {
                            // posterPath is expected to name an image file; its file name becomes
                            // the display name of the image message.
                            File file = new File(posterPath);
                            IMMessage emMessage = MessageBuilder.createImageMessage(userBean.getAccid(), SessionTypeEnum.P2P, file, file.getName());
                            NIMClient.getService(MsgService.class).sendMessage(emMessage, false).setCallback(new RequestCallback<Void>() {
                                @Override
                                public void onSuccess(Void param) {
                                    // On success the chat with the recipient opens and this picker
                                    // closes; failures only show a toast and leave the list open
                                    // for another try.
                                    NimUIKit.startP2PSession(SelectShareUserListActivity.this, userBean.getAccid());
                                    SelectShareUserListActivity.this.finish();
                                    ToastUtils.showShort("分享成功");
                                }

                                @Override
                                public void onFailed(int code) {
                                    ToastUtils.showShort("分享失败");
                                }

                                @Override
                                public void onException(Throwable exception) {
                                    ToastUtils.showShort("分享失败");
                                }
                            });
                        } else {

                            CustomMessageConfig config = new CustomMessageConfig();

                            ShareAttachMent attachment = new ShareAttachMent();
                            // The card carries the detail's id, title, video flag and cover URL,
                            // read from the detail at the moment of the click.
                            attachment.setId(mShareDetailBean.getId());
                            attachment.setTitle(mShareDetailBean.getTitle());
                            attachment.setIsvideo(mShareDetailBean.isVideo());
                            attachment.setCoverUrl(mShareDetailBean.getCoverUrl());
                            attachment.setType(1);

                            IMMessage emMessage = MessageBuilder.createCustomMessage(userBean.getAccid(), SessionTypeEnum.P2P, "测试", attachment, config);
                            NIMClient.getService(MsgService.class).sendMessage(emMessage, false).setCallback(new RequestCallback<Void>() {
                                @Override
                                public void onSuccess(Void param) {
                                    NimUIKit.startP2PSession(SelectShareUserListActivity.this, userBean.getAccid());
                                    SelectShareUserListActivity.this.finish();
                                    ToastUtils.showShort("分享成功");
                                }

                                @Override
                                public void onFailed(int code) {
                                    ToastUtils.showShort("分享失败");
                                }

                                @Override
                                public void onException(Throwable exception) {
                                    ToastUtils.showShort("分享失败");
                                }
                            });
                        }
                    } else {//个人名片分享
                        if (isPost) {
                            File file = new File(posterPath);
                            IMMessage emMessage = MessageBuilder.createImageMessage(userBean.getAccid(), SessionTypeEnum.P2P, file, file.getName());
                            NIMClient.getService(MsgService.class).sendMessage(emMessage, false).setCallback(new RequestCallback<Void>() {
                                @Override
                                public void onSuccess(Void param) {
                                    NimUIKit.startP2PSession(SelectShareUserListActivity.this, userBean.getAccid());
                                    SelectShareUserListActivity.this.finish();
                                    ToastUtils.showShort("分享成功");
                                }

                                @Override
                                public void onFailed(int code) {
                                    ToastUtils.showShort("分享失败");
                                }

                                @Override
                                public void onException(Throwable exception) {
                                    ToastUtils.showShort("分享失败");
                                }
                            });
                        } else {
                            CustomMessageConfig config = new CustomMessageConfig();

                            ShareUserAttachment attachment = new ShareUserAttachment();
                            // If the detail holds no user, the card goes out with an empty title
                            // and no id or cover.
                            UserBean shareUserBean = mShareDetailBean.getUserBean();
                            if (shareUserBean != null) {
                                attachment.setTitle(shareUserBean.getNickname());
                                attachment.setId(shareUserBean.getAccid());
                                attachment.setCoverUrl(shareUserBean.getAvatar());
                            } else {
                                attachment.setTitle("");
                            }
                            attachment.setType(3);

                            IMMessage emMessage = MessageBuilder.createCustomMessage(userBean.getAccid(), SessionTypeEnum.P2P, "测试", attachment, config);
                            NIMClient.getService(MsgService.class).sendMessage(emMessage, false).setCallback(new RequestCallback<Void>() {
                                @Override
                                public void onSuccess(Void param) {
                                    // Same success path as the content card: open the recipient's
                                    // chat, close the picker, then toast.
                                    NimUIKit.startP2PSession(SelectShareUserListActivity.this, userBean.getAccid());
                                    SelectShareUserListActivity.this.finish();
                                    ToastUtils.showShort("分享成功");
                                }

                                @Override
                                public void onFailed(int code) {
                                    ToastUtils.showShort("分享失败");
                                }

                                @Override
                                public void onException(Throwable exception) {
                                    ToastUtils.showShort("分享失败");
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * 初始监听
     */
    private void initListener() {
        // Pull-to-refresh reloads the full address list, ignoring any keyword still in the search
        // box; paging is switched off below.
        viewDelegate.mSrfl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestData();
            }
        });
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
                // Trimming makes a keyword of only spaces count as empty, e.g. "  " reloads the
                // full list while " li " searches for "li".
                String keyword = s.toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    // Each edit fires a request, so typing three characters one by one sends three
                    // requests.
                    requestData();
                } else {
                    requestUserByName(keyword);
                }
            }
        });
        // The group-share entry closes this screen and opens the group picker with the same four
        // extras, so the share continues there.
        mSelectShareUserAdapter.setOnSelectShareGroupListener(new SelectShareUserAdapter.OnSelectShareGroupListener() {
            @Override
            public void onShareGroup() {
                SelectShareUserListActivity.this.finish();
                SelectShareGroupListActivity.startActivity(SelectShareUserListActivity.this, mShareDetailBean, isPost, posterPath, shareType);
            }
        });
    }

    /**
     * 请求网络
     */
    private void requestData() {
        // Needs a logged-in user; the app user id is turned into a string by concatenation, e.g.
        // 42 becomes "42", and the response arrives in onSuccess under R.id.address_list.
        User userInfo = AppDroid.getInstance().getUserInfo();
        if (userInfo != null) {
            User.UserBean user = userInfo.getUser();
            if (user != null) {
                mMessageModel.getAddress(user.getAppUserId() + "");
            } else {
                ToastUtils.showShort("未登录获取失败");
            }
        } else {
            ToastUtils.showShort("未登录获取失败");
        }
    }

    /**
     * 根据名字请求
     */
    private void requestUserByName(String keyWord) {
        // Results come back in onSuccess under R.id.search_address_name; an empty keyword never
        // reaches here.
        mMessageModel.getAddressByName(keyWord);
    }

    /**
     * 对用户集合进行排序
     */
    private List<UserBean> sortUser(List<UserBean> mCityArr) {
        // 按拼音字典顺序排序
        Collections.sort(mCityArr, new Comparator<UserBean>() {
            @Override
            public int compare(UserBean cityBean1, UserBean cityBean2) {
                // Sorts the list in place with case-sensitive String.compareTo on each user's
                // pinyin, so "li" comes before "zhang", and returns the same list object; every
                // user's pinyin must be non-null or compareTo throws.
                return cityBean1.getPinyin().compareTo(cityBean2.getPinyin());
            }
        });
        return mCityArr;
    }

    @Override
    protected void onSuccess(int id, Object result, int statusCode) {
        super.onSuccess(id, result, statusCode);
        // Full-list responses replace the adapter data and end the refresh spinner.
        if (id == R.id.address_list) {
            AddressListBean addressListBean = (AddressListBean) result;
            if (addressListBean != null) {
                mUserBeans = addressListBean.getUserBeanList();
                // Only non-empty lists are sorted; a null or empty list goes to the adapter as is,
                // so setData may receive null.
                if (mUserBeans != null && mUserBeans.size() > 0) {
                    mSelectShareUserAdapter.setData(sortUser(mUserBeans));
                } else {
                    mSelectShareUserAdapter.setData(mUserBeans);
                }
            }
            // finishRefresh runs even when the result is null, so a pull always ends on a
            // response.
            viewDelegate.mSrfl.finishRefresh();
        } else if (id == R.id.remark_name) {

        } else if (id == R.id.search_address_name) {
            // Search responses replace the list the same way but leave the refresh layout alone.
            AddressListBean addressListBean = (AddressListBean) result;
            if (addressListBean != null) {
                mUserBeans = addressListBean.getUserBeanList();
                if (mUserBeans != null && mUserBeans.size() > 0) {
                    mSelectShareUserAdapter.setData(sortUser(mUserBeans));
                } else {
                    mSelectShareUserAdapter.setData(mUserBeans);
                }
            }
        }
    }

    @Override
    protected void onFailure(int id, Object error, int errorCode, String msg) {
        super.onFailure(id, error, errorCode, msg);
        // Only a failed full-list load ends the refresh; a failed search leaves the list as it
        // was.
        if (id == R.id.address_list) {
            viewDelegate.mSrfl.finishRefresh();
        }
    }

    /**
     * Entry point for this picker; the four extras are read back in onCreate, and passing -1 as
     * shareType skips the shareUrl report.
     */
    public static void startActivity(Context context, ShareDetailBean shareDetailBean, boolean isPost, String posterPath, int shareType) {
        Intent intent = new Intent();
        intent.setClass(context, SelectShareUserListActivity.class);
        intent.putExtra("shareDetail", shareDetailBean);
        intent.putExtra("isPost", isPost);
        intent.putExtra("posterPath", posterPath);
        intent.putExtra("shareType", shareType);
        context.startActivity(intent);
    }
}
