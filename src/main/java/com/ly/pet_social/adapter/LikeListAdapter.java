/*
 * Binds LikeMessageBean rows in a load-more list. Each row shows the liker's avatar and nickname,
 * a fixed phrase chosen by relateType and a relative time from TimeUtils. When the message carries
 * a dynamic, the row also shows a rounded cover. Clicks and long clicks are not acted on here but
 * forwarded to two listeners of this class's own interfaces, set through the setters at the
 * bottom; either may be left unset.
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
import com.ly.pet_social.bean.LikeMessageBean;
import com.ly.pet_social.bean.UserBean;
import com.ly.pet_social.utils.ImageUtils;

import library.common.util.TimeUtils;

/**
 * 收到的赞：点赞人、赞了什么（动态 / 评论 / 回复）、时间和动态封面。点击、长按交给监听。
 */
public class LikeListAdapter extends BaseQuickAdapter<LikeMessageBean, BaseViewHolder> implements LoadMoreModule {

    public LikeListAdapter() {
        super(R.layout.relate_me_list_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, final LikeMessageBean item) {
        ImageView avatar = helper.getView(R.id.avatar_iv);
        TextView nickName = helper.getView(R.id.name_tv);
        TextView content = helper.getView(R.id.content_tv);
        TextView time = helper.getView(R.id.time_tv);
        ImageView cover = helper.getView(R.id.cover_iv);
        ImageView playIv = helper.getView(R.id.play_iv);
        UserBean userBean = item.getUserBean();
        if (userBean != null) {
            ImageUtils.displayRoundedCorners(getContext(), userBean.getAvatar(), getContext().getResources().getDimensionPixelSize(R.dimen.dp23), avatar, 0, 0);
            nickName.setText(userBean.getNickname());
        }
        // relateType：1 动态，2 评论，3 回复
        if (item.getRelateType() == 2) {
            content.setText("赞了你的评论");
        } else if (item.getRelateType() == 3) {
            content.setText("赞了你的回复");
        } else {
            content.setText("赞了你的动态");
        }
        time.setText(TimeUtils.getTimeRange(item.getCreateTime()));
        DynamicDetailBean dynamicBean = item.getDynamicBean();
        if (dynamicBean != null) {
            cover.setVisibility(View.VISIBLE);
            // An empty or null picture marks a video dynamic. The play icon is shown, and the
            // video URL itself is handed to the image loader as the cover.
            if (TextUtils.isEmpty(dynamicBean.getPicture())) {
                playIv.setVisibility(View.VISIBLE);
                ImageUtils.displayRoundedCorners(getContext(), dynamicBean.getVideo(), getContext().getResources().getDimensionPixelSize(R.dimen.dp5), cover, 0, 0);
            } else {
                playIv.setVisibility(View.GONE);
                ImageUtils.displayRoundedCorners(getContext(), dynamicBean.getPicture(), getContext().getResources().getDimensionPixelSize(R.dimen.dp5), cover, 0, 0);
            }
        } else {
            // With no dynamic, the cover is cleared and hidden so a recycled row does not keep
            // another message's image or play icon.
            playIv.setVisibility(View.GONE);
            cover.setImageDrawable(null);
            cover.setVisibility(View.GONE);
        }
        helper.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(item);
            }
        });
        // Only the message id is passed on a long press. Returning true keeps the click listener
        // from firing as well.
        helper.itemView.setOnLongClickListener(v -> {
            if (mOnLongClickListener != null) {
                mOnLongClickListener.onItemLongClick(item.getId());
            }
            return true;
        });
    }

    /**
     * Both listener fields are read when a row is tapped, not when it is bound, so setting or
     * replacing them after rows are shown still takes effect. A null field makes that gesture do
     * nothing, though the long press is still consumed.
     */
    private OnLongClickListener mOnLongClickListener;

    public interface OnLongClickListener {
        void onItemLongClick(String id);
    }

    public void setOnLongClickListener(OnLongClickListener onLongClickListener) {
        mOnLongClickListener = onLongClickListener;
    }

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(LikeMessageBean item);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
