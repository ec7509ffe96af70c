/*
 * Shows a paged list of notifications about the current user, ten per page and newest first. On
 * open it sends cleanUnreadMsg, then loads page 1; pull-to-refresh reloads page 1 and load-more
 * appends the next page, with currentPage tracking the page requested. A long press offers
 * deletion, after which page 1 reloads. A tap remembers the item and asks HomeModel for the
 * dynamic it refers to, using relate type 1, 2 or 3 to pick which ids are sent. When that lookup
 * succeeds, the remembered item decides which extras open DynamicDetailPicsActivity, and a dynamic
 * with status "2" is opened only for its author.
 */
package com.ly.pet_social.ui.message.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.ly.pet_social.AppDroid;
import com.ly.pet_social.R;
import com.ly.pet_social.adapter.RelateMeAdapter;
import com.ly.pet_social.api.model.HomeModel;
import com.ly.pet_social.api.model.MessageModel;
import com.ly.pet_social.api.orderByColumnEnum;
import com.ly.pet_social.base.BaseActivity;
import com.ly.pet_social.bean.DynamicDetailBean;
import com.ly.pet_social.bean.RelateMeList;
import com.ly.pet_social.bean.RelateMeListBean;
import com.ly.pet_social.bean.RelateMeMessageBean;
import com.ly.pet_social.bean.User;
import com.ly.pet_social.bean.UserBean;
import com.ly.pet_social.ui.home.activity.DynamicDetailPicsActivity;
import com.ly.pet_social.ui.message.view.RelateMeDelegate;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 与我相关
 */
public class RelateMeActivity extends BaseActivity<RelateMeDelegate> {

    /**
     * Holds the notification rows; page 1 replaces its list and later pages are appended to it.
     */
    private RelateMeAdapter mRelateMeAdapter;
    private HomeModel homeModel;

    private MessageModel mMessageModel;
    /**
     * 1-based page number: refresh resets it to 1, loadMore raises it, and a failed load-more
     * lowers it again.
     */
    private int currentPage = 1;
    /**
     * The item tapped most recently; the getDynamicListById success branch reads it, so a lookup
     * result is always paired with the latest tap.
     */
    private RelateMeMessageBean mRelateMeMessageBean;
    /**
     * Sort direction sent with both the notification list and the dynamic lookup requests.
     */
    private String isAsc = "desc";
    /**
     * Sort column for the notification list, sent exactly as written.
     */
    private String orderByColumn = "notify.create_time ";

    @Override
    protected Class<RelateMeDelegate> getDelegateClass() {
        return RelateMeDelegate.class;
    }

    @Override
    protected void onCreate() {
        mMessageModel = findLogic(new MessageModel(this));
        homeModel = findLogic(new HomeModel(this));

        mRelateMeAdapter = new RelateMeAdapter();
        viewDelegate.mRv.setLayoutManager(new LinearLayoutManager(this));
        viewDelegate.mRv.setAdapter(mRelateMeAdapter);

        // Sent once when the screen opens, before the first page is requested.
        mMessageModel.cleanUnreadMsg(1, 2);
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
        viewDelegate.mSrfl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });
        // A long press passes the item's id to the delete menu.
        mRelateMeAdapter.setOnLongClickListener(new RelateMeAdapter.OnLongClickListener() {
            @Override
            public void onItemLongClick(String id) {
                showLongClickMenu(id);
            }

        });
        mRelateMeAdapter.setOnItemClickListener(new RelateMeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RelateMeMessageBean relateMeMessageBean) {
                // Saved now because the lookup result arrives later in onSuccess and needs this
                // item.
                mRelateMeMessageBean = relateMeMessageBean;
                DynamicDetailBean dynamicBean = relateMeMessageBean.getDynamicBean();
                if (dynamicBean != null) {
                    // Type 2 sends the relate id as the first id argument, type 3 as the third,
                    // and type 1 sends neither; any other type sends no request. Each call also
                    // passes the list's currentPage and a page size of 10.
                    if (mRelateMeMessageBean.getRelateType() == 2) {

                        homeModel.getDynamicListById(mRelateMeMessageBean.getRelateId(), dynamicBean.getId(), "", isAsc, "", orderByColumnEnum.getDynamicListById.getColumnType(), currentPage, 10);

                    } else if (mRelateMeMessageBean.getRelateType() == 3) {

                        homeModel.getDynamicListById("", dynamicBean.getId(), mRelateMeMessageBean.getRelateId(), isAsc, "", orderByColumnEnum.getDynamicListById.getColumnType(), currentPage, 10);

                    } else if (mRelateMeMessageBean.getRelateType() == 1) {

                        homeModel.getDynamicListById("", dynamicBean.getId(), "", isAsc, "", orderByColumnEnum.getDynamicListById.getColumnType(), currentPage, 10);

                    }

                }
            }

        });
    }

    /**
     * Starts again from page 1; the result replaces the adapter's list in onSuccess.
     */
    private void refresh() {
        currentPage = 1;
        mMessageModel.getAtNotifyList(isAsc, orderByColumn, currentPage, 10);
    }

    /**
     * Requests the next page; onFailure lowers currentPage again if the request fails.
     */
    private void loadMore() {
        currentPage++;
        mMessageModel.getAtNotifyList(isAsc, orderByColumn, currentPage, 10);
    }

    @Override
    protected void onSuccess(int viewId, Object result, int requestId) {
        super.onSuccess(viewId, result, requestId);
        // A non-empty page with fewer than 10 rows turns load-more off as the last page, e.g. 7
        // rows; a full page of 10 keeps it on.
        if (viewId == R.id.relate_message) {
            RelateMeListBean relateMeListBean = (RelateMeListBean) result;
            if (relateMeListBean != null) {
                RelateMeList relateMeList = relateMeListBean.getRelateMeList();
                if (relateMeList != null && relateMeList.getRelateMeMessageBeans().size() > 0) {
                    if (relateMeList.getRelateMeMessageBeans().size() < 10) {
                        viewDelegate.mSrfl.setEnableLoadMore(false);
                    } else {
                        viewDelegate.mSrfl.setEnableLoadMore(true);
                    }
                    // Page 1 replaces the list and ends the refresh; any later page is appended
                    // and ends the load-more.
                    if (currentPage == 1) {
                        mRelateMeAdapter.setList(relateMeList.getRelateMeMessageBeans());
                        viewDelegate.mSrfl.finishRefresh();
                    } else {
                        mRelateMeAdapter.addData(relateMeList.getRelateMeMessageBeans());
                        viewDelegate.mSrfl.finishLoadMore();
                    }
                } else if (currentPage > 1) {
                    // An empty page reached by load-more ends paging and keeps the loaded list.
                    viewDelegate.mSrfl.setEnableLoadMore(false);
                    viewDelegate.mSrfl.finishLoadMore();
                } else {
                    // An empty first page switches to the empty layout.
                    viewDelegate.showLoadEmpty();
                }
            }
        } else if (viewId == R.id.delNotify) {
            // After a delete succeeds, the list reloads from page 1 so the removed row disappears.
            refresh();
        } else if (viewId == R.id.getDynamicListById) {
            // Uses the item saved at tap time; the lookup result object itself is not read here.
            DynamicDetailBean dynamicBean = mRelateMeMessageBean.getDynamicBean();
            UserBean userBean = mRelateMeMessageBean.getUserBean();
            if (dynamicBean != null) {
                // For status "2" the detail opens only if a user is logged in and the dynamic's
                // author is that user; another author gets a toast, and a missing user or author
                // does nothing.
                if (dynamicBean.getStatus().equals("2")){
                    User user = AppDroid.getInstance().getUserInfo();
                    if (user != null) {
                        User.UserBean userBean1 = user.getUser();
                        if (userBean1 != null) {
                            UserBean userBean2 = dynamicBean.getUserBean();
                            if (userBean2 != null) {
                                // The author's id is a string and the logged-in id is numeric, so
                                // the number is turned into a string first, e.g. 42 becomes "42".
                                if (userBean2.getAppUserId().equals(String.valueOf(userBean1.getAppUserId()))) {

                                    // The relate id goes in as commentId for type 2 and as replyId
                                    // for any type other than 1 or 2; type 1 sends neither. In
                                    // this branch isTop is false for type 1 and true otherwise,
                                    // and appUserId and nickname are added only when the item has
                                    // a user.
                                    if (mRelateMeMessageBean.getRelateType() == 1) {
                                        Intent intent = new Intent(this, DynamicDetailPicsActivity.class);
                                        intent.putExtra("commentId", "");
                                        intent.putExtra("dynamicId", dynamicBean.getId());
                                        intent.putExtra("replyId", "");
                                        intent.putExtra("isTop", false);
                                        intent.putExtra("relateType", mRelateMeMessageBean.getRelateType());
                                        startActivity(intent);

                                    } else if (mRelateMeMessageBean.getRelateType() == 2) {

                                        Intent intent = new Intent(this, DynamicDetailPicsActivity.class);
                                        intent.putExtra("commentId", mRelateMeMessageBean.getRelateId());
                                        intent.putExtra("dynamicId", dynamicBean.getId());
                                        intent.putExtra("replyId", "");
                                        intent.putExtra("isTop", true);
                                        if (userBean != null) {
                                            intent.putExtra("appUserId", userBean.getAppUserId());
                                            intent.putExtra("nickname", userBean.getNickname());
                                        }
                                        intent.putExtra("relateType", mRelateMeMessageBean.getRelateType());
                                        startActivity(intent);

                                    } else {

                                        Intent intent = new Intent(this, DynamicDetailPicsActivity.class);
                                        intent.putExtra("commentId", "");
                                        intent.putExtra("dynamicId", dynamicBean.getId());
                                        intent.putExtra("replyId", mRelateMeMessageBean.getRelateId());
                                        intent.putExtra("isTop", true);
                                        if (userBean != null) {
                                            intent.putExtra("appUserId", userBean.getAppUserId());
                                            intent.putExtra("nickname", userBean.getNickname());
                                        }
                                        intent.putExtra("relateType", mRelateMeMessageBean.getRelateType());
                                        startActivity(intent);

                                    }
                                } else {
                                    ToastUtils.showShort("该动态审核不通过已屏蔽");
                                }
                            }
                        }
                    }

                }else {
                    // Other statuses open the detail for anyone, with the same extras per type as
                    // above but with isTop always false.
                    if (mRelateMeMessageBean.getRelateType() == 1) {
                        Intent intent = new Intent(this, DynamicDetailPicsActivity.class);
                        intent.putExtra("commentId", "");
                        intent.putExtra("dynamicId", dynamicBean.getId());
                        intent.putExtra("replyId", "");
                        intent.putExtra("isTop", false);
                        intent.putExtra("relateType", mRelateMeMessageBean.getRelateType());
                        startActivity(intent);

                    } else if (mRelateMeMessageBean.getRelateType() == 2) {

                        Intent intent = new Intent(this, DynamicDetailPicsActivity.class);
                        intent.putExtra("commentId", mRelateMeMessageBean.getRelateId());
                        intent.putExtra("dynamicId", dynamicBean.getId());
                        intent.putExtra("replyId", "");
                        intent.putExtra("isTop", false);
                        if (userBean != null) {
                            intent.putExtra("appUserId", userBean.getAppUserId());
                            intent.putExtra("nickname", userBean.getNickname());
                        }
                        intent.putExtra("relateType", mRelateMeMessageBean.getRelateType());
                        startActivity(intent);

                    } else {

                        Intent intent = new Intent(this, DynamicDetailPicsActivity.class);
                        intent.putExtra("commentId", "");
                        intent.putExtra("dynamicId", dynamicBean.getId());
                        intent.putExtra("replyId", mRelateMeMessageBean.getRelateId());
                        intent.putExtra("isTop", false);
                        if (userBean != null) {
                            intent.putExtra("appUserId", userBean.getAppUserId());
                            intent.putExtra("nickname", userBean.getNickname());
                        }
                        intent.putExtra("relateType", mRelateMeMessageBean.getRelateType());
                        startActivity(intent);

                    }

                }
            }
        }
    }
    @Override
    protected void onFailure(int viewId, Object object, int code, String msg) {
        super.onFailure(viewId, object, code, msg);
        if (viewId == R.id.relate_message) {
            // A failure that still carries a list has its rows appended to the adapter.
            RelateMeListBean commentMeListBean = (RelateMeListBean) object;
            if (commentMeListBean != null) {
                RelateMeList relateMeList = commentMeListBean.getRelateMeList();
                if (relateMeList != null) {
                    mRelateMeAdapter.addData(relateMeList.getRelateMeMessageBeans());
                }
            }
            // A failed page 1 only ends the refresh. A failed later page ends the load-more and
            // rolls currentPage back, so the next load-more asks for the same page again, e.g.
            // page 3 fails, currentPage becomes 2, and the retry requests 3.
            if (currentPage == 1) {
                viewDelegate.mSrfl.finishRefresh();
            } else {
                viewDelegate.mSrfl.finishLoadMore();
                currentPage--;
            }
        } else if (viewId == R.id.delNotify) {
            ToastUtils.showShort("删除失败");
        } else if (viewId == R.id.getDynamicListById) {
            // Codes 602, 605 and 606 get fixed messages; any other code shows the message from the
            // response.
            if (code == 602) {
                ToastUtils.showShort("此动态已删除");
            } else if (code == 605) {
                ToastUtils.showShort("此回复已删除");
            } else if (code == 606) {
                ToastUtils.showShort("此评论已删除");
            } else {
                ToastUtils.showShort(msg);
            }
        }
    }

    /**
     * Opens an untitled menu with one delete item, which sends delNotify for the given id; the
     * outcome is handled in the delNotify branches.
     */
    private void showLongClickMenu(final String id) {
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(RelateMeActivity.this);
        customAlertDialog.setTitleVisible(false);
        customAlertDialog.addItem("删除", new CustomAlertDialog.onSeparateItemClickListener() {
            @Override
            public void onClick() {
                mMessageModel.delNotify(id);
            }
        });
        customAlertDialog.show();
    }

    /**
     * Entry point for other screens; no extras are needed because the list is loaded from the
     * current session.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, RelateMeActivity.class);
        context.startActivity(intent);
    }
}
