package com.ly.pet_social.ui.message.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ly.pet_social.R;
import com.ly.pet_social.adapter.NotifyListAdapter;
import com.ly.pet_social.api.model.MessageModel;
import com.ly.pet_social.base.BaseFragment;
import com.ly.pet_social.bean.MessageNotifyBean;
import com.ly.pet_social.bean.MessageNotifyListBean;
import com.ly.pet_social.bean.NotifyCommentList;
import com.ly.pet_social.bean.NotifyCommentListBean;
import com.ly.pet_social.bean.NotifyCommentMessage;
import com.ly.pet_social.bean.NotifyMessage;
import com.ly.pet_social.bean.UserBean;
import com.ly.pet_social.dialog.IOSActionSheet;
import com.ly.pet_social.ui.home.activity.DynamicDetailPicsActivity;
import com.ly.pet_social.ui.message.view.MessageNoticeDelegate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 消息-通知：前三行是 @我的 / 赞 / 系统通知 汇总（点开各自列表），下面是评论和回复通知（分页）。
 */
public class MessageNoticeFragment extends BaseFragment<MessageNoticeDelegate> {

    private static final int PAGE_SIZE = 10;
    private MessageModel mMessageModel;
    private NotifyListAdapter mNotifyListAdapter;
    private final List<MessageNotifyBean> mSummaryRows = new ArrayList<>();
    private final List<MessageNotifyBean> mCommentRows = new ArrayList<>();
    private int currentPage = 1;

    @Override
    protected Class<MessageNoticeDelegate> getDelegateClass() {
        return MessageNoticeDelegate.class;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mMessageModel = findLogic(new MessageModel(this));
        mNotifyListAdapter = new NotifyListAdapter(getActivity(), new ArrayList<>());
        viewDelegate.mNotifyRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        viewDelegate.mNotifyRv.setAdapter(mNotifyListAdapter);
        mNotifyListAdapter.setOnCommendClickListener(this::openDynamic);
        mNotifyListAdapter.setOnLongClickListener(id -> new IOSActionSheet.Builder(getActivity())
                .otherButtonTitlesSimple(Collections.singletonList(getString(R.string.btn_delete)))
                .itemClickListener((sheet, index, model) -> mMessageModel.delNotify(id))
                .show());
        viewDelegate.mSrfl.setOnRefreshListener(refreshLayout -> refresh());
        viewDelegate.mSrfl.setOnLoadMoreListener(refreshLayout -> {
            currentPage++;
            queryComments();
        });
        // 全部标为已读：@我的(2)、赞(1)、系统通知(4)
        viewDelegate.setOnClickListener(v -> {
            mMessageModel.cleanUnreadMsg(1, 1);
            mMessageModel.cleanUnreadMsg(1, 2);
            mMessageModel.cleanUnreadMsg(1, 4);
        }, R.id.clear_tv);
    }

    /**
     * 回到页面（从赞 / @我的 / 系统通知列表返回）时刷新未读数
     */
    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onShow() {
        super.onShow();
        refresh();
    }

    private void refresh() {
        currentPage = 1;
        mMessageModel.getNotifyList();
        queryComments();
    }

    private void queryComments() {
        mMessageModel.getCommentNotifyList("desc", "notify.create_time", currentPage, PAGE_SIZE);
    }

    private void showRows() {
        List<MessageNotifyBean> rows = new ArrayList<>(mSummaryRows);
        rows.addAll(mCommentRows);
        mNotifyListAdapter.setList(rows);
    }

    /**
     * 评论 / 回复通知：打开动态详情并把对应评论置顶
     */
    private void openDynamic(NotifyCommentMessage message, UserBean userBean) {
        Intent intent = new Intent(getActivity(), DynamicDetailPicsActivity.class);
        intent.putExtra("dynamicId", message.getDynamicDetailBean().getId());
        // relateType 2 是评论，其他是回复
        intent.putExtra("commentId", message.getRelateType() == 2 ? message.getRelateId() : "");
        intent.putExtra("replyId", message.getRelateType() == 2 ? "" : message.getRelateId());
        intent.putExtra("isTop", true);
        intent.putExtra("relateType", message.getRelateType());
        if (userBean != null) {
            intent.putExtra("appUserId", userBean.getAppUserId());
            intent.putExtra("nickname", userBean.getNickname());
        }
        startActivity(intent);
    }

    private static MessageNotifyBean summaryRow(int type, NotifyMessage message) {
        MessageNotifyBean bean = new MessageNotifyBean(type);
        bean.setNotifyMessage(message);
        return bean;
    }

    @Override
    protected void onSuccess(int what, Object data, int code) {
        super.onSuccess(what, data, code);
        if (what == R.id.notify_list) {
            MessageNotifyListBean listBean = (MessageNotifyListBean) data;
            mSummaryRows.clear();
            mSummaryRows.add(summaryRow(MessageNotifyBean.RELEATE_ME, listBean.getAtList()));
            mSummaryRows.add(summaryRow(MessageNotifyBean.LIKE, listBean.getLikeList()));
            mSummaryRows.add(summaryRow(MessageNotifyBean.NOTIFY, listBean.getSystemList()));
            int unread = listBean.getAtNoReadCount() + listBean.getLikeNoReadCount() + listBean.getSystemNoReadCount();
            viewDelegate.mClearLl.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            if (getParentFragment() instanceof MessageFragment) {
                ((MessageFragment) getParentFragment()).showDot(1, unread > 0);
            }
            showRows();
        } else if (what == R.id.notify_comment_list) {
            viewDelegate.mSrfl.finishRefresh();
            viewDelegate.mSrfl.finishLoadMore();
            NotifyCommentList list = ((NotifyCommentListBean) data).getNotifyCommentList();
            List<NotifyCommentMessage> messages = list == null || list.getNotifyCommentMessages() == null
                    ? new ArrayList<>() : list.getNotifyCommentMessages();
            if (currentPage == 1) {
                mCommentRows.clear();
            }
            for (NotifyCommentMessage message : messages) {
                MessageNotifyBean bean = new MessageNotifyBean(MessageNotifyBean.DYNAMIC);
                bean.setNotifyCommentMessage(message);
                mCommentRows.add(bean);
            }
            // 不满一页说明没有更多了
            viewDelegate.mSrfl.setEnableLoadMore(messages.size() >= PAGE_SIZE);
            showRows();
        } else if (what == R.id.clear_message || what == R.id.delNotify) {
            refresh();
        }
    }

    @Override
    protected void onFailure(int what, Object data, int code, String msg) {
        super.onFailure(what, data, code, msg);
        if (what == R.id.notify_comment_list) {
            viewDelegate.mSrfl.finishRefresh();
            viewDelegate.mSrfl.finishLoadMore();
            if (currentPage > 1) {
                currentPage--;
            }
        }
        viewDelegate.showToast(msg);
    }
}
