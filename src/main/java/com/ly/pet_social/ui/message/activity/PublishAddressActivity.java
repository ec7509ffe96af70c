/*
 * Shows the signed-in user's friend list so the user can pick friends, and hands the picked set
 * back to the screen that opened it. Friends picked earlier arrive as a map in the "SelectUser"
 * extra and are passed to PublishListAdapter as that map plus its keys and values. The full list
 * loads on open and on pull-to-refresh, and typing in the search box loads friends matching a
 * nickname instead. Each result comes back through onSuccess by view id, is sorted by pinyin and
 * replaces the adapter's data. When the adapter reports an edit, the activity returns the map as
 * "selectedUser" with RESULT_OK and finishes, and a fast downward fling also closes it.
 */
package com.ly.pet_social.ui.message.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.ly.pet_social.AppDroid;
import com.ly.pet_social.R;
import com.ly.pet_social.adapter.PublishListAdapter;
import com.ly.pet_social.api.model.MessageModel;
import com.ly.pet_social.base.BaseActivity;
import com.ly.pet_social.bean.AddressListBean;
import com.ly.pet_social.bean.User;
import com.ly.pet_social.bean.UserBean;
import com.ly.pet_social.ui.message.view.PublishAddressDelegate;
import com.ly.pet_social.ui.publish.PublishActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import library.common.framework.ui.widget.SideLetterBar;
import library.common.util.APKUtils;

/**
 * 发布时选择好友的通讯录
 */
public class PublishAddressActivity extends BaseActivity<PublishAddressDelegate> {

    /**
     * Obtained through findLogic in onCreate; the list and search requests sent through it are
     * handled in onSuccess and onFailure by view id.
     */
    private MessageModel mMessageModel;

    /**
     * Assigned after the side-bar listener is registered; that listener only reads it when the
     * user drags a letter, by which time onCreate has set it.
     */
    private PublishListAdapter mInviteGroupUserAdapter;

    /**
     * The last non-empty list from a full load or a search, sorted in place by sortUser before it
     * goes to the adapter.
     */
    private List<UserBean> mUserBeans;

    /**
     * Keys of the preselected map, filled once in onCreate and passed to the adapter.
     */
    private List<String> list;
    /**
     * Values of the preselected map, collected in a separate pass over the same map.
     */
    private List<UserBean> userBeans;

    /**
     * This initial empty map is replaced in onCreate by the intent extra, which is null when the
     * caller sent none.
     */
    private Map<String, UserBean> selectUserBean = new HashMap<>();
    private GestureDetector mGestureDetector;

    @Override
    protected Class<PublishAddressDelegate> getDelegateClass() {
        return PublishAddressDelegate.class;
    }


    @Override
    protected void onCreate() {
        super.onCreate();

        // Both lists are created before the extra is read, so the adapter gets non-null, possibly
        // empty, lists even when nothing was preselected.
        list = new ArrayList<>();
        userBeans = new ArrayList<>();

        // From API 21 the content is laid out under a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Flings slower than 100 px/s vertically are consumed and do nothing.
                if (Math.abs(velocityY) < 100) return true;
                // A fling whose end point is more than 200 px below its start closes the screen,
                // e.g. rawY 300 to 550 gives 250. A fling that rises more than 200 px is consumed,
                // and any other fling goes to the default listener.
                if (e2.getRawY() - e1.getRawY() > 200) {
                    //向下滑动关闭
                    overridePendingTransition(R.anim.slide_up_in, R.anim.slide_up_out);
                    finish();
                    return true;
                } else if (e1.getRawY() - e2.getRawY() > 200) {
                    //向上滑动不处理
                    return true;
                }
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });

        // Unchecked cast of the serialized extra; when it holds entries, its keys and values are
        // copied into the two lists for the adapter.
        selectUserBean = (Map<String, UserBean>) getIntent().getSerializableExtra("SelectUser");
        if (selectUserBean != null && selectUserBean.size() > 0) {
            for (String s : selectUserBean.keySet()) {
                list.add(s);
            }

            for (UserBean userBean : selectUserBean.values()) {
                userBeans.add(userBean);
            }
        }

        mMessageModel = findLogic(new MessageModel(this));

        // Dragging the side bar jumps the list to the adapter's first row for that letter; a
        // position of -1 means no friend has it, so the list stays put.
        viewDelegate.mSideLetterBar.setOverlay(viewDelegate.mTvLetterOverlay);
        viewDelegate.mSideLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                int position = mInviteGroupUserAdapter.getLetterPosition(letter);
                if (position != -1) {
                    viewDelegate.mListview.setSelection(position);
                }
            }
        });

        // The adapter gets the same map object that came in the intent, plus the key and value
        // lists built from it.
        mInviteGroupUserAdapter = new PublishListAdapter(this, selectUserBean, list, userBeans);
        viewDelegate.mListview.setAdapter(mInviteGroupUserAdapter);

        // Must run after the adapter exists, because it registers the selection callback on it.
        initData();

        initListener();

        requestAddress();
    }

    /**
     * 显示正常布局
     */
    private void showContentView() {
        viewDelegate.vEmpty.setVisibility(View.GONE);
        viewDelegate.mSrfl.setVisibility(View.VISIBLE);
    }

    /**
     * 显示无内容空布局
     */
    private void showNoDataEmptyView() {
        // Used when a full load returns no friends; the search case uses its own image and text.
        viewDelegate.vEmpty.setVisibility(View.VISIBLE);
        viewDelegate.mSrfl.setVisibility(View.GONE);

        ImageView ivEmpty = viewDelegate.vEmpty.findViewById(R.id.iv_empty);
        TextView tvEmpty = viewDelegate.vEmpty.findViewById(R.id.tv_empty);
        ivEmpty.setImageResource(R.drawable.pet_no_friends);
        tvEmpty.setText("暂无好友");
    }

    /**
     * 显示搜索无结果
     */
    private void showNoSearchEmptyView() {
        viewDelegate.vEmpty.setVisibility(View.VISIBLE);
        viewDelegate.mSrfl.setVisibility(View.GONE);

        ImageView ivEmpty = viewDelegate.vEmpty.findViewById(R.id.iv_empty);
        TextView tvEmpty = viewDelegate.vEmpty.findViewById(R.id.tv_empty);
        ivEmpty.setImageResource(R.drawable.pet_no_search);
        tvEmpty.setText(getResources().getString(R.string.pet_no_search));
    }

    private void requestAddress() {
        // Restores the list in case an empty layout was shown by an earlier result.
        showContentView();
        User user = AppDroid.getInstance().getUserInfo();
        // Without a logged-in user or user record, only a toast is shown and no request is sent.
        if (user != null) {
            User.UserBean userBean = user.getUser();
            if (userBean != null) {
                // The numeric user id is sent as a string by appending "".
                mMessageModel.getAddress(userBean.getAppUserId() + "");
            } else {
                ToastUtils.showShort("未登录获取失败");
            }
        } else {
            ToastUtils.showShort("未登录获取失败");
        }
    }

    private void requestAddressByName(String nickName) {
        // Restores the list before the nickname search so a previous empty layout does not stay
        // visible.
        showContentView();
        mMessageModel.getAddressByName(nickName);
    }

    private void initListener() {
        viewDelegate.mSrfl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull always reloads the full list, whatever is in the search box.
                requestAddress();
            }
        });
        // Load-more is off because each request returns the whole list at once.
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
                // Each text change sends a request; text that is empty or only whitespace after
                // trim reloads the full list instead of searching.
                String nickName = s.toString().trim();
                if (TextUtils.isEmpty(nickName)) {
                    requestAddress();
                } else {
                    requestAddressByName(nickName);
                }
            }
        });
    }

    @Override
    protected void onSuccess(int viewId, Object result, int requestId) {
        super.onSuccess(viewId, result, requestId);
        // Full-list result: a non-empty list is sorted and shown, an empty or missing one shows
        // the no-friends layout, and the refresh spinner is stopped either way.
        if (viewId == R.id.address_list) {
            AddressListBean addressListBean = (AddressListBean) result;
            if (addressListBean != null) {
                if (addressListBean.getUserBeanList() != null && addressListBean.getUserBeanList().size() > 0) {
                    mUserBeans = addressListBean.getUserBeanList();
                    mInviteGroupUserAdapter.setData(sortUser(mUserBeans));
                } else {
                    showNoDataEmptyView();
                }
                // The keyboard is hidden only when a non-null result arrives.
                APKUtils.hideSoftInputFromWindow(this);
            }
            viewDelegate.mSrfl.finishRefresh();
        } else if (viewId == R.id.remark_name) {

        } else if (viewId == R.id.search_address_name) {
            // Search result: same handling as the full list, except that an empty result shows the
            // no-search-results layout and no refresh is finished.
            AddressListBean addressListBean = (AddressListBean) result;
            if (addressListBean != null) {
                if (addressListBean.getUserBeanList() != null && addressListBean.getUserBeanList().size() > 0) {
                    mUserBeans = addressListBean.getUserBeanList();
                    mInviteGroupUserAdapter.setData(sortUser(mUserBeans));
                } else {
                    showNoSearchEmptyView();
                }
                APKUtils.hideSoftInputFromWindow(this);
            }
        }
    }

    @Override
    protected void onFailure(int viewId, Object object, int code, String msg) {
        super.onFailure(viewId, object, code, msg);
        // Both the list and search failures only stop the refresh indicator; the current list
        // stays as it was.
        if (viewId == R.id.address_list) {
            viewDelegate.mSrfl.finishRefresh();
        } else if (viewId == R.id.search_address_name) {
            viewDelegate.mSrfl.finishRefresh();
        }
    }

    protected void initData() {
        // When the adapter reports an edit, the given map is returned as the "selectedUser" result
        // extra with RESULT_OK and this screen finishes.
        mInviteGroupUserAdapter.setOnUserClickListener(new PublishListAdapter.OnUserClickListener() {
            @Override
            public void onEditUser(Map<String, UserBean> selectUserBean) {
                // The intent names PublishActivity but is only used as result data through
                // setResult; nothing is started with it.
                Intent intent=new Intent(PublishAddressActivity.this, PublishActivity.class);
                intent.putExtra("selectedUser", (Serializable) selectUserBean);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    /**
     * Sorts the given list in place and returns that same list. Pinyin strings are compared with
     * String.compareTo, so order is by UTF-16 code units: "li" comes before "wang", and any
     * uppercase start comes before any lowercase one.
     */
    private List<UserBean> sortUser(List<UserBean> userBeanList) {
        Collections.sort(userBeanList, new Comparator<UserBean>() {
            @Override
            public int compare(UserBean o1, UserBean o2) {
                return o1.getPinyin().compareTo(o2.getPinyin());
            }
        });
        return userBeanList;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch the activity receives feeds the fling detector; its return value is ignored,
        // so the default handling still runs.
        mGestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

}
