/*
 * Binds "related to me" messages to rows showing the sender's avatar and nickname, the message
 * text, a relative time and a cover of the referenced dynamic. Tap and long-press are forwarded to
 * two separate listeners, which the adapter holds and the caller sets. A tap delivers the whole
 * message item, and a long-press delivers only its id.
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
import com.ly.pet_social.bean.RelateMeMessageBean;
import com.ly.pet_social.bean.UserBean;
import com.ly.pet_social.utils.ImageUtils;

import library.common.util.TimeUtils;

public class RelateMeAdapter extends BaseQuickAdapter<RelateMeMessageBean, BaseViewHolder> implements LoadMoreModule {

    public RelateMeAdapter() {
        super(R.layout.relate_me_list_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, final RelateMeMessageBean item) {
        ImageView avatar = helper.getView(R.id.avatar_iv);
        TextView nickName = helper.getView(R.id.name_tv);
        TextView content = helper.getView(R.id.content_tv);
        TextView time = helper.getView(R.id.time_tv);
        ImageView cover = helper.getView(R.id.cover_iv);
        ImageView playIv = helper.getView(R.id.play_iv);
        UserBean userBean = item.getUserBean();
        // Without a user, the avatar and nickname are cleared.
        if (userBean != null) {
            ImageUtils.displayRoundedCorners(getContext(), userBean.getAvatar(), getContext().getResources().getDimensionPixelSize(R.dimen.dp23), avatar, 0, 0);
            nickName.setText(userBean.getNickname());
        } else {
            avatar.setImageDrawable(null);
            nickName.setText("");
        }
        content.setText(item.getContent());
        // TimeUtils.getTimeRange turns the creation time into the displayed relative text.
        time.setText(TimeUtils.getTimeRange(item.getCreateTime()));
        DynamicDetailBean dynamicBean = item.getDynamicBean();
        // Without a dynamic, the cover is cleared and the play icon is hidden.
        if (dynamicBean != null) {
            // An empty picture means a video dynamic. The video URL is loaded as the cover and the
            // play icon is shown, otherwise the picture is loaded and the icon hidden.
            if (TextUtils.isEmpty(dynamicBean.getPicture())) {
                playIv.setVisibility(View.VISIBLE);
                ImageUtils.displayRoundedCorners(getContext(), dynamicBean.getVideo(), getContext().getResources().getDimensionPixelSize(R.dimen.dp5), cover, 0, 0);
            } else {
                playIv.setVisibility(View.GONE);
                ImageUtils.displayRoundedCorners(getContext(), dynamicBean.getPicture(), getContext().getResources().getDimensionPixelSize(R.dimen.dp5), cover, 0, 0);
            }
        } else {
            playIv.setVisibility(View.GONE);
            cover.setImageDrawable(null);
        }
        // The listeners are read at the moment of the tap, so setting them after the rows are
        // bound still works.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(item);
                }
            }
        });
        helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnLongClickListener != null) {
                    mOnLongClickListener.onItemLongClick(item.getId());
                }
                // Returning true consumes the long-press even when no listener is set, so a
                // long-press never also fires the tap listener.
                return true;
            }
        });
    }

    /**
     * Receives the message id on long-press.
     */
    public OnLongClickListener mOnLongClickListener;

    public interface OnLongClickListener {
        void onItemLongClick(String id);
    }

    public void setOnLongClickListener(OnLongClickListener onLongClickListener) {
        mOnLongClickListener = onLongClickListener;
    }

    /**
     * Receives the full message item on tap.
     */
    public OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(RelateMeMessageBean item);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
