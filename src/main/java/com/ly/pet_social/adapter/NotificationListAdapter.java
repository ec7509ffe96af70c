/*
 * Binds system messages into rows of relate_me_list_item_layout: a fixed default avatar and title,
 * the message content, a time string built by TimeUtils.getTimeRange from createTime, and a cover
 * only when the message links a dynamic. Implementing LoadMoreModule turns on BaseQuickAdapter's
 * load-more support for this list. Taps and long presses on a row go to two optional listeners
 * that the host sets through the setters. convert wires both on each bind, and each does nothing
 * while its listener is null.
 */
package com.ly.pet_social.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ly.pet_social.R;
import com.ly.pet_social.bean.DynamicDetailBean;
import com.ly.pet_social.bean.SystemMessageBean;
import com.ly.pet_social.utils.ImageUtils;

import library.common.util.TimeUtils;

/**
 * 系统通知列表：通知内容、时间，关联动态时显示封面。点击、长按交给监听。
 */
public class NotificationListAdapter extends BaseQuickAdapter<SystemMessageBean, BaseViewHolder> implements LoadMoreModule {

    public NotificationListAdapter() {
        super(R.layout.relate_me_list_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, final SystemMessageBean item) {
        ImageView avatar = helper.getView(R.id.avatar_iv);
        TextView title = helper.getView(R.id.name_tv);
        TextView content = helper.getView(R.id.content_tv);
        TextView time = helper.getView(R.id.time_tv);
        ImageView cover = helper.getView(R.id.cover_iv);
        ImageView playIv = helper.getView(R.id.play_iv);
        avatar.setImageResource(R.drawable.user_default_icon);
        title.setText("系统通知");
        content.setText(item.getContent());
        time.setText(TimeUtils.getTimeRange(item.getCreateTime()));
        DynamicDetailBean dynamicBean = item.getDynamicDetailBean();
        // A null dynamic hides both the cover and the play badge. Otherwise an empty picture is
        // treated as a video: the badge shows and the video URL is loaded into the cover instead.
        if (dynamicBean != null) {
            cover.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(dynamicBean.getPicture())) {
                playIv.setVisibility(View.VISIBLE);
                ImageUtils.displayRoundedCorners(getContext(), dynamicBean.getVideo(), getContext().getResources().getDimensionPixelSize(R.dimen.dp5), cover, 0, 0);
            } else {
                playIv.setVisibility(View.GONE);
                ImageUtils.displayRoundedCorners(getContext(), dynamicBean.getPicture(), getContext().getResources().getDimensionPixelSize(R.dimen.dp5), cover, 0, 0);
            }
        } else {
            cover.setVisibility(View.GONE);
            playIv.setVisibility(View.GONE);
        }
        // The listener field is read when the tap happens, not when the row is bound, so a
        // listener set after binding still receives taps.
        helper.itemView.setOnClickListener(v -> {
            if (mOnCommendClickListener != null) {
                mOnCommendClickListener.onCommendClick(item);
            }
        });
        // The long press hands only the message id to the listener, while a tap hands over the
        // whole message.
        helper.itemView.setOnLongClickListener(v -> {
            if (mOnLongClickListener != null) {
                mOnLongClickListener.onItemLongClick(item.getId());
            }
            // Always true, which consumes the long press even when no listener is set, so Android
            // does not also deliver a click for it.
            return true;
        });
    }

    private OnCommendClickListener mOnCommendClickListener;

    public interface OnCommendClickListener {
        void onCommendClick(SystemMessageBean systemMessageBean);
    }

    public void setOnCommendClickListener(OnCommendClickListener onCommendClickListener) {
        mOnCommendClickListener = onCommendClickListener;
    }

    private OnLongClickListener mOnLongClickListener;

    public interface OnLongClickListener {
        void onItemLongClick(String id);
    }

    public void setOnLongClickListener(OnLongClickListener onLongClickListener) {
        mOnLongClickListener = onLongClickListener;
    }
}
