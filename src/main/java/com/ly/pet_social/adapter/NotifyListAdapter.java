/*
 * Binds a message screen that mixes fixed notification rows with per-comment rows. Each row type
 * has its own layout. The fixed rows of types 0, 1 and 2 show text, a relative time and an unread
 * badge, and a tap opens the matching list activity. Type 3 rows show a commenter, a label, the
 * comment text and a thumbnail of the related post, and hand taps and long presses to listeners
 * the host sets. Every tap also reports an analytics event through MobclickAgent.
 */
package com.ly.pet_social.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ly.pet_social.R;
import com.ly.pet_social.bean.DynamicDetailBean;
import com.ly.pet_social.bean.MessageNotifyBean;
import com.ly.pet_social.bean.NotifyCommentMessage;
import com.ly.pet_social.bean.NotifyMessage;
import com.ly.pet_social.bean.UserBean;
import com.ly.pet_social.ui.message.activity.LikeListActivity;
import com.ly.pet_social.ui.message.activity.NotificationListActivity;
import com.ly.pet_social.ui.message.activity.RelateMeActivity;
import com.ly.pet_social.utils.ImageUtils;
import com.netease.nim.uikit.common.util.DensityUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import library.common.util.TimeUtils;

/**
 * 消息列表
 */
public class NotifyListAdapter extends BaseMultiItemQuickAdapter<MessageNotifyBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Used to start activities, report analytics events and load images, so it should be an
     * Activity-capable context.
     */
    private Context mContext;
    private List<MessageNotifyBean> mMessageNotifyBeans;
    /**
     * Both listeners are read when a tap happens, not at bind time, so they can be set after rows
     * are bound. A null listener means a tap only reports the analytics event.
     */
    public NotifyListAdapter.OnCommendClickListener mOnCommendClickListener;
    public OnLongClickListener mOnLongClickListener;
    /**
     * The adapter picks the layout for each row from that item's view type. An item whose type is
     * not 0 to 3 has no layout here.
     */
    public NotifyListAdapter(Context context, List<MessageNotifyBean> data) {
        mContext = context;
        mMessageNotifyBeans = data;
        addItemType(0, R.layout.notify_releate_me_item_layout);
        addItemType(1, R.layout.notify_like_item_layout);
        addItemType(2, R.layout.notify_notification_item_layout);
        addItemType(3, R.layout.notify_dynamic_item_layout);
    }

    public void setOnCommendClickListener(NotifyListAdapter.OnCommendClickListener onCommendClickListener) {
        this.mOnCommendClickListener = onCommendClickListener;
    }

    public void setOnLongClickListener(OnLongClickListener onLongClickListener) {
        this.mOnLongClickListener = onLongClickListener;
    }

    /**
     * Chooses the binding by view type. Because rows are recycled, each branch sets visibility and
     * listeners explicitly so nothing carries over from the item the view showed before.
     */
    @Override
    protected void convert(BaseViewHolder helper, MessageNotifyBean item) {
        switch (helper.getItemViewType()) {
            case 0:
                NotifyMessage notifyReplyMessage = item.getNotifyMessage();
                if (notifyReplyMessage != null) {
                    TextView timeTv = helper.getView(R.id.time_tv);
                    TextView numberTv = helper.getView(R.id.num_tv);
                    TextView contentTv = helper.getView(R.id.content_tv);
                    contentTv.setText(notifyReplyMessage.getContent());
                    timeTv.setText(TimeUtils.getTimeRange(notifyReplyMessage.getCreateTime()));
                    // The badge shows only for a positive count. INVISIBLE, not GONE, keeps its
                    // space so the row layout does not shift. For example, 3 shows "3", while 0 or
                    // a negative value hides it.
                    if (notifyReplyMessage.getReadCount() > 0) {
                        numberTv.setText(notifyReplyMessage.getReadCount() + "");
                        numberTv.setVisibility(View.VISIBLE);
                    } else {
                        numberTv.setVisibility(View.INVISIBLE);
                    }
                }
                // Set even when the message is null, so the fixed entry still opens its list with
                // no data.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RelateMeActivity.startActivity(mContext);
                        MobclickAgent.onEvent(mContext, "S00160001");
                    }
                });
                break;
            // Same binding as type 0. Only the target activity and the analytics event differ.
            case 1:
                NotifyMessage notifyLikeMessage = item.getNotifyMessage();
                if (notifyLikeMessage != null) {
                    TextView timeTv = helper.getView(R.id.time_tv);
                    TextView numberTv = helper.getView(R.id.num_tv);
                    TextView contentTv = helper.getView(R.id.content_tv);
                    contentTv.setText(notifyLikeMessage.getContent());

                    timeTv.setText(TimeUtils.getTimeRange(notifyLikeMessage.getCreateTime()));
                    if (notifyLikeMessage.getReadCount() > 0) {
                        numberTv.setText(notifyLikeMessage.getReadCount() + "");
                        numberTv.setVisibility(View.VISIBLE);
                    } else {
                        numberTv.setVisibility(View.INVISIBLE);
                    }
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LikeListActivity.startActivity(mContext);
                        MobclickAgent.onEvent(mContext, "S00160002");
                    }
                });
                break;
            // Same binding as the other fixed rows, opening the notification list.
            case 2:
                NotifyMessage notifyMessage = item.getNotifyMessage();
                if (notifyMessage != null) {
                    TextView timeTv = helper.getView(R.id.time_tv);
                    TextView numberTv = helper.getView(R.id.num_tv);
                    TextView contentTv = helper.getView(R.id.content_tv);
                    timeTv.setText(TimeUtils.getTimeRange(notifyMessage.getCreateTime()));
                    contentTv.setText(notifyMessage.getContent());
                    if (notifyMessage.getReadCount() > 0) {
                        numberTv.setText(notifyMessage.getReadCount() + "");
                        numberTv.setVisibility(View.VISIBLE);
                    } else {
                        numberTv.setVisibility(View.INVISIBLE);
                    }
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NotificationListActivity.startActivity(mContext);
                        MobclickAgent.onEvent(mContext, "S00160003");
                    }
                });
                break;
            case 3:
                NotifyCommentMessage notifyCommentMessage=item.getNotifyCommentMessage();
                if(notifyCommentMessage!=null){
                    ImageView headImg=helper.getView(R.id.avatar_iv);
                    TextView nameTv=helper.getView(R.id.name_tv);
                    TextView contentTv=helper.getView(R.id.content_tv);
                    TextView labelTv=helper.getView(R.id.label_tv);
                    ImageView dyanmicIv=helper.getView(R.id.dyanmic_iv);
                    ImageView playIv=helper.getView(R.id.play_iv);
                    UserBean userBean=notifyCommentMessage.getUserBean();
                    // Without a user, the avatar and name are cleared.
                    if(userBean!=null){
                        // The corner radius is the dp23 dimension in pixels. The two trailing
                        // zeros are passed as the placeholder and error resource arguments.
                        ImageUtils.displayRoundedCorners(mContext, userBean.getAvatar(), mContext.getResources().getDimensionPixelSize(R.dimen.dp23), headImg,0,0);
                        nameTv.setText(userBean.getNickname());
                    }else {
                        // Clearing the request cancels any avatar load still running for this
                        // recycled view, so an earlier user's picture cannot appear after the
                        // reset.
                        Glide.with(getContext()).clear(headImg);
                        headImg.setImageDrawable(null);
                        nameTv.setText("");
                    }
                    // The label is one fixed phrase for relate type 2 and another for every other
                    // value, then a space and the relative time.
                    StringBuilder stringBuilder=new StringBuilder();
                    if(notifyCommentMessage.getRelateType()==2){
                        stringBuilder.append("评论了你的作品");
                    }else {
                        stringBuilder.append("回复了你的评论");
                    }
                    stringBuilder.append(" ");
                    stringBuilder.append(TimeUtils.getTimeRange(notifyCommentMessage.getCreateTime()));
                    labelTv.setText(stringBuilder.toString());
                    contentTv.setText(notifyCommentMessage.getContent());
                    DynamicDetailBean dynamicDetailBean=notifyCommentMessage.getDynamicDetailBean();
                    // Without a related post, the thumbnail is hidden and both listeners are
                    // removed (see the else branch), so such a row is not clickable.
                    if(dynamicDetailBean!=null){
                        String picture=dynamicDetailBean.getPicture();
                        // A picture wins over a video. The play icon appears only when there is no
                        // picture but a video URL is present.
                        if(!TextUtils.isEmpty(picture)){
                            dyanmicIv.setVisibility(View.VISIBLE);
                            playIv.setVisibility(View.GONE);
                            ImageUtils.displayRoundedCorners(mContext, dynamicDetailBean.getPicture(), mContext.getResources().getDimensionPixelSize(R.dimen.dp5), dyanmicIv,0,0);
                        }else if(!TextUtils.isEmpty(dynamicDetailBean.getVideo())){
                            dyanmicIv.setVisibility(View.VISIBLE);
                            playIv.setVisibility(View.VISIBLE);
                            // The thumbnail corners use a 3dp radius converted to pixels, with no
                            // margin, applied to all four corners.
                            RequestOptions options = RequestOptions.bitmapTransform(
                                    new RoundedCornersTransformation(DensityUtils.dp2px(getContext(), 3), 0,
                                            RoundedCornersTransformation.CornerType.ALL));
                            // The video URL is loaded as a bitmap, so the thumbnail is a still
                            // image with the play icon drawn over it.
                            Glide.with(getContext())
                                    .asBitmap()
                                    .load(dynamicDetailBean.getVideo())
                                    .apply(options)
                                    .listener(new RequestListener<Bitmap>() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                            // Returning false from both callbacks lets Glide carry
                                            // on with its normal error and success handling for
                                            // the target.
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                            return false;
                                        }
                                    }).into(dyanmicIv);


                        }else {
                            // INVISIBLE keeps the thumbnail's space so text alignment stays the
                            // same as in rows that have an image.
                            playIv.setVisibility(View.GONE);
                            dyanmicIv.setVisibility(View.INVISIBLE);
                        }

                        // The captured message and user belong to this bind. A rebind replaces the
                        // listener, so a tap always refers to the row currently shown.
                        helper.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(mOnCommendClickListener!=null){
                                    // The user may be null here when the message has none.
                                    mOnCommendClickListener.onCommendClick(notifyCommentMessage, userBean);
                                }
                                MobclickAgent.onEvent(mContext, "S00160004");
                            }
                        });

                        helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                if(mOnLongClickListener!=null){
                                    // Only the message id is passed, which is enough for the host
                                    // to act on this entry, for example to remove it.
                                    mOnLongClickListener.onItemLongClick(notifyCommentMessage.getId());
                                }
                                // Returning true consumes the long press, so the normal click does
                                // not also fire when the finger lifts.
                                return true;
                            }
                        });

                    }else {
                        playIv.setVisibility(View.GONE);
                        dyanmicIv.setVisibility(View.INVISIBLE);
                        // Removing the listeners stops a recycled view from keeping the handlers
                        // of an earlier comment row.
                        helper.itemView.setOnClickListener(null);
                        helper.itemView.setOnLongClickListener(null);
                    }

                }
                break;
            default:
                break;
        }

    }

    /**
     * Receives the tapped comment message together with its user, which may be null.
     */
    public interface OnCommendClickListener {
        void onCommendClick(NotifyCommentMessage notifyCommentMessage, UserBean userBean);
    }

    public interface OnLongClickListener {
        void onItemLongClick(String id);
    }
}
