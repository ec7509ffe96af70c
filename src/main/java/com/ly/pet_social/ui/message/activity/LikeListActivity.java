/*
 * Shows the like notifications in pages and opens the liked post when one is tapped.
 * Pull-to-refresh and load-more call refresh and loadMore, which ask MessageModel for pages of 10
 * items. onSuccess and onFailure then fill the adapter and close the spinners, using currentPage
 * to tell the first page from later ones. A tap saves the item in mLikeMessageBean and asks
 * HomeModel for its post; when that answer arrives, onSuccess reads the saved item to build the
 * extras for DynamicDetailPicsActivity. A long press offers delete, and a successful delete
 * reloads from page 1.
 */
package com.ly.pet_social.ui.message.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.ly.pet_social.AppDroid;
import com.ly.pet_social.R;
import com.ly.pet_social.adapter.LikeListAdapter;
import com.ly.pet_social.api.model.HomeModel;
import com.ly.pet_social.api.model.MessageModel;
import com.ly.pet_social.api.orderByColumnEnum;
import com.ly.pet_social.base.BaseActivity;
import com.ly.pet_social.bean.DynamicDetailBean;
import com.ly.pet_social.bean.LikeList;
import com.ly.pet_social.bean.LikeListBean;
import com.ly.pet_social.bean.LikeMessageBean;
import com.ly.pet_social.bean.User;
import com.ly.pet_social.bean.UserBean;
import com.ly.pet_social.ui.home.activity.DynamicDetailPicsActivity;
import com.ly.pet_social.ui.message.view.LikeListDelegate;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class LikeListActivity extends BaseActivity<LikeListDelegate> {


    private MessageModel mMessageModel;
    private LikeListAdapter mLikeListAdapter;
    /**
     * 1-based number of the last page requested. refresh resets it to 1, loadMore raises it before
     * asking, and a failed later page lowers it again. Responses read it to choose between
     * replacing the list and appending to it.
     */
    private int currentPage;
    /**
     * Sort direction sent with every like-list request, and also passed to the post lookup made on
     * a tap.
     */
    private String isAsc = "desc";
    /**
     * Column that the like list is ordered by, used together with isAsc.
     */
    private String orderByColumn = "notify.create_time";
    private HomeModel homeModel;
    /**
     * Item from the most recent tap. The post-lookup response has no item of its own, so onSuccess
     * reads this field to learn which notification to open.
     */
    private LikeMessageBean mLikeMessageBean;

    @Override
    protected Class<LikeListDelegate> getDelegateClass() {
        return LikeListDelegate.class;
    }


    @Override
    protected void onCreate() {
        // Both models are registered through findLogic; their answers come back through onSuccess
        // and onFailure, told apart by the what id.
        mMessageModel = findLogic(new MessageModel(this));
        homeModel = findLogic(new HomeModel(this));

        // The adapter is attached before the first request, so the first response has a list to
        // fill.
        mLikeListAdapter = new LikeListAdapter();
        viewDelegate.mRv.setLayoutManager(new LinearLayoutManager(this));
        viewDelegate.mRv.setAdapter(mLikeListAdapter);

        // Called once when the screen opens, before the first page is requested.
        mMessageModel.cleanUnreadMsg(1, 1);
        refresh();
        initListener();

    }

    /**
     * Wires pull-to-refresh, load-more, long press to delete, and tap to open the post.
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

        mLikeListAdapter.setOnLongClickListener(new LikeListAdapter.OnLongClickListener() {
            @Override
            public void onItemLongClick(String id) {
                showLongClickMenu(id);
            }
        });
        mLikeListAdapter.setOnItemClickListener(new LikeListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(LikeMessageBean likeMessageBean) {
                // Saved before the request is sent, because the response handler reads the tapped
                // item from this field.
                mLikeMessageBean = likeMessageBean;
                DynamicDetailBean dynamicBean = likeMessageBean.getDynamicBean();
                // An item with no post attached does nothing when tapped.
                if (dynamicBean != null) {
                    // relateType chooses where relateId goes: type 2 sends it as the first
                    // argument, type 3 as the third, and type 1 sends none. Any other type sends
                    // no request. The post id is always the second argument, with page size 10 and
                    // the current page number.
                    if (mLikeMessageBean.getRelateType() == 2) {
                        homeModel.getDynamicListById(mLikeMessageBean.getRelateId(),
                                dynamicBean.getId(), "", isAsc, "", orderByColumnEnum.getDynamicListById.getColumnType(), currentPage, 10);
                    } else if (mLikeMessageBean.getRelateType() == 3) {
                        homeModel.getDynamicListById("", dynamicBean.getId(), mLikeMessageBean.getRelateId(), isAsc, "", orderByColumnEnum.getDynamicListById.getColumnType(), currentPage, 10);
                    } else if (mLikeMessageBean.getRelateType() == 1) {
                        homeModel.getDynamicListById("", dynamicBean.getId(), "", isAsc, "", orderByColumnEnum.getDynamicListById.getColumnType(), currentPage, 10);
                    }
                }


            }
        });
    }

    /**
     * Resets paging and requests the first 10 items.
     */
    private void refresh() {
        currentPage = 1;
        mMessageModel.getLikeList(isAsc, orderByColumn, 1, 10);
    }

    /**
     * Example: after page 1 has loaded, the first load-more sets currentPage to 2 and requests
     * items 11 to 20.
     */
    private void loadMore() {
        currentPage++;
        mMessageModel.getLikeList(isAsc, orderByColumn, currentPage, 10);
    }

    @Override
    protected void onSuccess(int what, Object obj, int arg1) {
        super.onSuccess(what, obj, arg1);
        if (what == R.id.like_notify_list) {
            LikeListBean likeListBean = (LikeListBean) obj;
            if (likeListBean != null) {
                LikeList likeList = likeListBean.getLikeList();
                // A null or empty first page clears the list and shows the empty view. A null or
                // empty later page ends the load-more spinner and turns load-more off.
                if (likeList != null && likeList.getLikeMessageBeans().size() > 0) {
                    // A short page is treated as the last one. For example, 7 items turn load-more
                    // off. Exactly 10 items leave it on, so one more request is made, and if it
                    // returns empty it turns load-more off.
                    if (likeList.getLikeMessageBeans().size() < 10) {
                        viewDelegate.mSrfl.setEnableLoadMore(false);
                    } else {
                        viewDelegate.mSrfl.setEnableLoadMore(true);
                    }
                    // Page 1 replaces the adapter contents and ends the refresh spinner; later
                    // pages append and end the load-more spinner.
                    if (currentPage == 1) {
                        mLikeListAdapter.setList(likeList.getLikeMessageBeans());
                        viewDelegate.mSrfl.finishRefresh();
                    } else {
                        mLikeListAdapter.addData(likeList.getLikeMessageBeans());
                        viewDelegate.mSrfl.finishLoadMore();
                        if (likeList.getLikeMessageBeans().size() < 10) {
                            viewDelegate.mSrfl.setEnableLoadMore(false);
                        } else {
                            viewDelegate.mSrfl.setEnableLoadMore(true);
                        }
                    }

                } else if (currentPage == 1) {
                    mLikeListAdapter.setList(new ArrayList<LikeMessageBean>());
                    viewDelegate.mSrfl.finishRefresh();
                    viewDelegate.showLoadEmpty();
                } else {
                    viewDelegate.mSrfl.finishLoadMore();
                    viewDelegate.mSrfl.setEnableLoadMore(false);
                }
            }

        } else if (what == R.id.delNotify) {
            // After a successful delete, the list is reloaded from page 1 rather than having the
            // item removed locally.
            refresh();
        } else if (what == R.id.getDynamicListById) {
            // The lookup result in obj is not read. A successful answer only allows the saved
            // item's post to open, and the extras come from mLikeMessageBean.
            DynamicDetailBean dynamicBean = mLikeMessageBean.getDynamicBean();
            UserBean userBean = mLikeMessageBean.getUserBean();
            if (dynamicBean != null) {
                // A post with status "2" opens only for its author: the post's user id is compared
                // as a string with the logged-in user's numeric id. Anyone else gets a toast. If
                // login info, the user or the author is missing, nothing happens.
                if (dynamicBean.getStatus().equals("2")) {
                    User userInfo = AppDroid.getInstance().getUserInfo();
                    if (userInfo != null) {
                        User.UserBean user = userInfo.getUser();
                        if (user != null) {
                            UserBean userBean1 = dynamicBean.getUserBean();
                            if (userBean1 != null) {
                                if (userBean1.getAppUserId().equals(String.valueOf(user.getAppUserId()))) {
                                    // These three extra sets match the ones in the branch for
                                    // other statuses.
                                    if (mLikeMessageBean.getRelateType() == 1) {
                                        Intent intent = new Intent(this, DynamicDetailPicsActivity.class);
                                        intent.putExtra("commentId", "");
                                        intent.putExtra("dynamicId", dynamicBean.getId());
                                        intent.putExtra("replyId", "");
                                        intent.putExtra("isTop", false);
                                        intent.putExtra("relateType", mLikeMessageBean.getRelateType());
                                        startActivity(intent);
                                    } else if (mLikeMessageBean.getRelateType() == 2) {
                                        Intent intent = new Intent(this, DynamicDetailPicsActivity.class);
                                        intent.putExtra("commentId", mLikeMessageBean.getRelateId());
                                        intent.putExtra("dynamicId", dynamicBean.getId());
                                        intent.putExtra("replyId", "");
                                        intent.putExtra("isTop", true);
                                        if (userBean != null) {
                                            intent.putExtra("appUserId", userBean.getAppUserId());
                                            intent.putExtra("nickname", userBean.getNickname());
                                        }
                                        intent.putExtra("relateType", mLikeMessageBean.getRelateType());
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(this, DynamicDetailPicsActivity.class);
                                        intent.putExtra("commentId", "");
                                        intent.putExtra("dynamicId", dynamicBean.getId());
                                        intent.putExtra("replyId", mLikeMessageBean.getRelateId());
                                        intent.putExtra("isTop", true);
                                        if (userBean != null) {
                                            intent.putExtra("appUserId", userBean.getAppUserId());
                                            intent.putExtra("nickname", userBean.getNickname());
                                        }
                                        intent.putExtra("relateType", mLikeMessageBean.getRelateType());
                                        startActivity(intent);
                                    }
                                } else {
                                    ToastUtils.showShort("该动态审核不通过已屏蔽");
                                }
                            }
                        }
                    }
                } else {

                    // Any other status opens for everyone. Type 1 sends empty comment and reply
                    // ids with isTop false. Type 2 sends relateId as commentId. Every other type
                    // sends relateId as replyId. Types other than 1 set isTop true and add the
                    // liker's id and nickname when a user is attached.
                    if (mLikeMessageBean.getRelateType() == 1) {
                        Intent intent = new Intent(this, DynamicDetailPicsActivity.class);
                        intent.putExtra("commentId", "");
                        intent.putExtra("dynamicId", dynamicBean.getId());
                        intent.putExtra("replyId", "");
                        intent.putExtra("isTop", false);
                        intent.putExtra("relateType", mLikeMessageBean.getRelateType());
                        startActivity(intent);
                    } else if (mLikeMessageBean.getRelateType() == 2) {
                        Intent intent = new Intent(this, DynamicDetailPicsActivity.class);
                        intent.putExtra("commentId", mLikeMessageBean.getRelateId());
                        intent.putExtra("dynamicId", dynamicBean.getId());
                        intent.putExtra("replyId", "");
                        intent.putExtra("isTop", true);
                        if (userBean != null) {
                            intent.putExtra("appUserId", userBean.getAppUserId());
                            intent.putExtra("nickname", userBean.getNickname());
                        }
                        intent.putExtra("relateType", mLikeMessageBean.getRelateType());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, DynamicDetailPicsActivity.class);
                        intent.putExtra("commentId", "");
                        intent.putExtra("dynamicId", dynamicBean.getId());
                        intent.putExtra("replyId", mLikeMessageBean.getRelateId());
                        intent.putExtra("isTop", true);
                        if (userBean != null) {
                            intent.putExtra("appUserId", userBean.getAppUserId());
                            intent.putExtra("nickname", userBean.getNickname());
                        }
                        intent.putExtra("relateType", mLikeMessageBean.getRelateType());
                        startActivity(intent);
                    }
                }
            }
        }
    }

    @Override
    protected void onFailure(int what, Object obj, int arg1, String errorMsg) {
        super.onFailure(what, obj, arg1, errorMsg);
        // A like-list failure has to close whichever spinner the request opened; otherwise it
        // keeps spinning.
        if (what == R.id.like_notify_list) {
            // Ends whichever spinner matches the page that was requested. A failed later page is
            // rolled back so the next load-more asks for it again.
            if (currentPage == 1)
                viewDelegate.mSrfl.finishRefresh();
            else {
                currentPage--;
                viewDelegate.mSrfl.finishLoadMore();
            }

        } else if (what == R.id.delNotify) {
            // A failed delete leaves the list unchanged.
            ToastUtils.showShort("删除失败");
        } else if (what == R.id.getDynamicListById) {
            // Codes 602, 605 and 606 each show their own fixed toast; any other code shows the
            // server's errorMsg.
            if (arg1 == 602) {
                ToastUtils.showShort("此动态已删除");
            } else if (arg1 == 605) {
                ToastUtils.showShort("此回复已删除");
            } else if (arg1 == 606) {
                ToastUtils.showShort("此评论已删除");
            } else {
                ToastUtils.showShort(errorMsg);
            }

        }

    }

    /**
     * Shows a dialog with no title and one delete item. Choosing the item sends delNotify with
     * this notification's id, and the result comes back through onSuccess or onFailure.
     */
    private void showLongClickMenu(final String id) {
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
     * Static launcher, so callers need only a Context to open this screen.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LikeListActivity.class);
        context.startActivity(intent);
    }
}
