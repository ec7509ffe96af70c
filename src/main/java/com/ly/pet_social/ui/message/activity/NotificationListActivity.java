/*
 * Paged list of system notifications from MessageModel.getSystemNotifyList, 10 per page, newest
 * first by create time. Creating the screen clears unread messages on the server and loads page 1.
 * Pull-to-refresh, load-more and a successful delete all go through currentPage and land in
 * onSuccess, keyed by request id. Tapping a notification either opens the pet chooser or first
 * fetches the linked post and opens its detail view only if that fetch succeeds. Long press offers
 * a delete, which reloads the list once it succeeds.
 */
package com.ly.pet_social.ui.message.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.ly.pet_social.R;
import com.ly.pet_social.adapter.NotificationListAdapter;
import com.ly.pet_social.api.model.HomeModel;
import com.ly.pet_social.api.model.MessageModel;
import com.ly.pet_social.api.orderByColumnEnum;
import com.ly.pet_social.base.BaseActivity;
import com.ly.pet_social.bean.DynamicDetailBean;
import com.ly.pet_social.bean.SystemList;
import com.ly.pet_social.bean.SystemListBean;
import com.ly.pet_social.bean.SystemMessageBean;
import com.ly.pet_social.ui.home.activity.DynamicDetailPicsActivity;
import com.ly.pet_social.ui.login.ChooseMyPetActivity;
import com.ly.pet_social.ui.message.view.NotificationListDelegate;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class NotificationListActivity extends BaseActivity<NotificationListDelegate> {
    private NotificationListAdapter mNotificationListAdapter;

    private MessageModel mMessageModel;
    private HomeModel homeModel;

    /**
     * Sort direction and column for the notification list request.
     */
    private String iAsc = "desc";
    private String order = "notify.create_time";
    /**
     * The notification last tapped. onSuccess reads it when the linked post fetch returns, to get
     * the post id to open.
     */
    private SystemMessageBean mSystemMessageBean;

    private String isAsc = "desc";

    private int currentPage;


    @Override
    protected Class<NotificationListDelegate> getDelegateClass() {
        return NotificationListDelegate.class;
    }

    @Override
    protected void onCreate() {
        mMessageModel = findLogic(new MessageModel(this));
        homeModel = findLogic(new HomeModel(this));
        mNotificationListAdapter = new NotificationListAdapter();
        viewDelegate.mRv.setLayoutManager(new LinearLayoutManager(this));
        viewDelegate.mRv.setAdapter(mNotificationListAdapter);
        mMessageModel.cleanUnreadMsg(1, 4);

        refresh();

        initListener();
    }

    /**
     * 刷新、加载更多监听
     * <p>
     * 长按监听
     * <p>
     * 评论点击监听
     */
    private void initListener() {
        viewDelegate.mSrfl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
        viewDelegate.mSrfl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });

        mNotificationListAdapter.setOnLongClickListener(new NotificationListAdapter.OnLongClickListener() {
            @Override
            public void onItemLongClick(String id) {
                showLongClickMenu(id);
            }
        });

        mNotificationListAdapter.setOnCommendClickListener(new NotificationListAdapter.OnCommendClickListener() {
            @Override
            public void onCommendClick(SystemMessageBean systemMessageBean) {
                // A detail type of 2 opens ChooseMyPetActivity with ischeck set to false. A detail
                // type of 1 fetches the linked post first, and the detail view only opens if that
                // fetch succeeds.
                if (systemMessageBean.getDetailType() == 2) {
                    Intent intent = new Intent(NotificationListActivity.this, ChooseMyPetActivity.class);
                    intent.putExtra("ischeck", false);
                    startActivity(intent);
                } else if (systemMessageBean.getDetailType() == 1) {
                    mSystemMessageBean = systemMessageBean;
                    DynamicDetailBean dynamicDetailBean = systemMessageBean.getDynamicDetailBean();
                    if (dynamicDetailBean != null) {
                        homeModel.getDynamicListById("", dynamicDetailBean.getId(), "", isAsc, "", orderByColumnEnum.getDynamicListById.getColumnType(), currentPage, 10);
                    }
                }

            }
        });
    }

    private void refresh() {
        // The request always asks for page 1, and resetting currentPage makes onSuccess replace
        // the list rather than append to it.
        currentPage = 1;
        mMessageModel.getSystemNotifyList(iAsc, order, 1, 10);
    }

    private void loadMore() {
        currentPage++;
        mMessageModel.getSystemNotifyList(iAsc, order, currentPage, 10);
    }

    @Override
    protected void onSuccess(int type, Object data, int page) {
        super.onSuccess(type, data, page);
        if (type == R.id.system_list) {
            SystemListBean systemListBean = (SystemListBean) data;
            if (systemListBean != null) {
                SystemList systemList = systemListBean.getSystemList();
                if (systemList != null && systemList.getSystemMessageBeans().size() > 0) {
                    List<SystemMessageBean> mDynamicCommands = systemList.getSystemMessageBeans();
                    // A page shorter than 10 means no more pages exist, so load-more is switched
                    // off. A full page switches it back on.
                    if (mDynamicCommands.size() < 10) {
                        viewDelegate.mSrfl.setEnableLoadMore(false);
                    } else {
                        viewDelegate.mSrfl.setEnableLoadMore(true);
                    }

                    if (currentPage == 1) {
                        mNotificationListAdapter.setList(mDynamicCommands);
                        viewDelegate.mSrfl.finishRefresh();
                    } else {
                        mNotificationListAdapter.addData(mDynamicCommands);
                        viewDelegate.mSrfl.finishLoadMore();
                    }
                } else {
                    // An empty or missing page 1 shows the empty view. An empty later page only
                    // stops load-more.
                    if (currentPage == 1) {
                        viewDelegate.mSrfl.finishRefresh();
                        viewDelegate.showLoadEmpty();
                    } else {
                        viewDelegate.mSrfl.setEnableLoadMore(false);
                        viewDelegate.mSrfl.finishLoadMore();
                    }
                }
            }
        } else if (type == R.id.delNotify) {//删除成功
            // After a delete succeeds, the whole list is reloaded from page 1 rather than removing
            // the row locally.
            refresh();
        } else if (type == R.id.getDynamicListById) {
            // The result data is not used. Success only means the post can still be opened, and
            // its id comes from the remembered notification.
            DynamicDetailBean dynamicDetailBean = mSystemMessageBean.getDynamicDetailBean();
            if (dynamicDetailBean != null) {
                Intent intent = new Intent(this, DynamicDetailPicsActivity.class);
                intent.putExtra("dynamicId", dynamicDetailBean.getId());
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onFailure(int type, Object data, int page, String msg) {
        super.onFailure(type, data, page, msg);
        if (type == R.id.system_list) {
            if (currentPage == 1) {
                viewDelegate.mSrfl.finishRefresh();
            } else {
                // A failed load-more rolls back the page, so the next load-more asks for the same
                // page again.
                currentPage--;
                viewDelegate.mSrfl.finishLoadMore();
            }
        } else if (type == R.id.delNotify) {
            ToastUtils.showShort("删除失败");
        } else if (type == R.id.getDynamicListById) {
            // For this request, the page argument carries the server result code. Codes 602, 605
            // and 606 show a fixed message, and any other code shows the server message.
            if (page == 602) {
                ToastUtils.showShort("此动态已删除");
            } else if (page == 605) {
                ToastUtils.showShort("此回复已删除");

            } else if (page == 606) {
                ToastUtils.showShort("此评论已删除");
            } else {
                ToastUtils.showShort(msg);

            }
        }
    }

    private void showLongClickMenu(final String id) {
        // The menu has a single delete item. The server delete result arrives in onSuccess or
        // onFailure under R.id.delNotify.
        CustomAlertDialog alertDialog = new CustomAlertDialog(this);
        alertDialog.setTitleVisible(false);
        alertDialog.addItem("删除", new CustomAlertDialog.onSeparateItemClickListener() {

            @Override
            public void onClick() {
                mMessageModel.delNotify(id);
            }
        });

        alertDialog.show();
    }

    /**
     * 跳转通知列表
     *
     * @param context
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, NotificationListActivity.class);
        context.startActivity(intent);
    }
}
