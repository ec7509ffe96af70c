/*
 * Binds each comment of a dynamic to a row with author avatar and name, time, text, like state and
 * a nested reply list. Each bind creates a fresh DynamicReplayListAdapter for the row's inner
 * RecyclerView and wires its reply events: like clicks, item taps and long presses go to the three
 * listeners the host registers, each call carrying that inner adapter so the host can change it.
 * With two or more replies the list starts collapsed to the first one, and each click on the
 * expand text grows or shrinks the shown slice. dynamicId, createTime and toAppUserId are stored
 * and returned through their accessors.
 */
package com.ly.pet_social.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ly.pet_social.AppDroid;
import com.ly.pet_social.R;
import com.ly.pet_social.bean.CommentListBean;
import com.ly.pet_social.bean.CommentListBean.ReplyListBean;
import com.ly.pet_social.bean.User;
import com.ly.pet_social.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

import library.common.util.TimeUtils;

public class DynamicCommentAdapter extends BaseQuickAdapter<CommentListBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Reassigned on every convert call, so it refers to the like-count view of the row bound last,
     * not to any particular comment.
     */
    TextView pet_recomment_count;
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Static, so isFastClick shares one clock across all adapter instances.
     */
    private static long lastClickTime;

    /**
     * isMore is a single adapter-wide flag, not kept per comment.
     */
    private boolean isMore = false;

    /**
     * The field keeps the outer RecyclerView given here; convert uses a local of the same name for
     * each row's reply list.
     */
    public DynamicCommentAdapter(int layout, RecyclerView rl){
        super(layout);
        recyclerView = rl;
    }

    public String createTime;
    int toAppUserId;

    public int getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(int dynamicId) {
        this.dynamicId = dynamicId;
    }

    int dynamicId;


    /**
     * Returns true when at least MIN_CLICK_DELAY_TIME ms have passed since the previous call, and
     * records every call's time, accepted or not. The first call returns true because
     * lastClickTime starts at 0; calls at t, t+500 and t+1600 then give true, false, true, the
     * third being measured from t+500, 1100 ms before.
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }



    /**
     * Holds the slice last given to an inner adapter by any row; a rebind or a click in another
     * row replaces it.
     */
    List<ReplyListBean> list;


    public interface OnUserClickListener {
        void onUserClick(int createCommentId, int userId,boolean isPull, int likeCount, ImageView addImage, TextView likeCountTv, ReplyListBean bean,DynamicReplayListAdapter dynamicReplayListAdapter);
    }

    public interface OnRelayClickListener {
        void onRelayClick(int userId, boolean isRelay,int commentId,int rToAppUserId,String nickName, DynamicReplayListAdapter adapter);
    }

    // 单击事件的监听器
    OnUserClickListener onUserClickListener;
    public void setOnUserClickListener(OnUserClickListener onUserClickListener){
        this.onUserClickListener = onUserClickListener;
    }

    OnRelayDeleteClickListener onRelayDeleteClickListener;
    public void setOnRelayDeleteClickListener(OnRelayDeleteClickListener onUserClickListener) {
        this.onRelayDeleteClickListener = onUserClickListener;
    }

    public interface OnRelayDeleteClickListener {
        void onRelayDeleteClick(int position,int id,boolean isPosts,DynamicReplayListAdapter adapter,boolean isChooseListener);
    }

    OnRelayClickListener onRelayClickListener;
    public void setOnRelayClickListener(OnRelayClickListener onUserClickListener) {
        this.onRelayClickListener = onUserClickListener;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }


    public int getToAppUserId() {
        return toAppUserId;
    }

    public void setToAppUserId(int toAppUserId) {
        this.toAppUserId = toAppUserId;
    }

    RecyclerView recyclerView;
    /**
     * Shared by all rows; the expand click computes it from the shown count each time and resets
     * it to 1 when a long list collapses.
     */
    int page = 1;

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CommentListBean bean) {
        ImageView header = holder.getView(R.id.dynamic_comment_header);
        TextView chooseName = holder.getView(R.id.dynamic_comment_name);
        TextView createTime = holder.getView(R.id.dynamic_comment_time);
        pet_recomment_count = holder.getView(R.id.pet_recomment_count);

        TextView commentContent = holder.getView(R.id.dynamic_comment_detail);
        RecyclerView recyclerView = holder.getView(R.id.comment_reply_list);
        TextView replyExpand = holder.getView(R.id.comment_reply_expand);
        LinearLayout commentLayout = holder.getView(R.id.dialog_comment_layout);
        ImageView likeIv = holder.getView(R.id.pet_recommend_image);

        if (bean.isIsLike()){
            likeIv.setImageResource(R.drawable.pet_recommend_like);
        }else {
            likeIv.setImageResource(R.drawable.pet_recommend_no_like);
        }

        // INVISIBLE rather than GONE keeps the count's space in the layout when a comment has no
        // likes.
        if (bean.getLikeCount()>0){
            pet_recomment_count.setVisibility(View.VISIBLE);
            pet_recomment_count.setText(String.valueOf(bean.getLikeCount()));
        }else {
            pet_recomment_count.setVisibility(View.INVISIBLE);
        }

        // A missing user or empty avatar falls back to the default icon and an empty nickname to
        // blank text, so a recycled row never keeps another comment's author.
        if (bean.getAppUser()!=null){
            if (!StringUtils.isEmpty(bean.getAppUser().getAvatar())){
                ImageUtils.displayRoundedCorners(AppDroid.getInstance().getApplicationContext(),bean.getAppUser().getAvatar(),
                        AppDroid.getInstance().getApplicationContext().getResources().getDimensionPixelSize(R.dimen.dp30),header);
            } else {
                header.setImageResource(R.drawable.user_default_icon);
            }
            if (!StringUtils.isEmpty(bean.getAppUser().getNickname())){
                chooseName.setText(bean.getAppUser().getNickname());
            } else {
                chooseName.setText("");
            }
        } else {
            header.setImageResource(R.drawable.user_default_icon);
            chooseName.setText("");
        }

        // A new inner adapter per bind means its listeners close over this bean and this adapter;
        // the host receives that adapter in each callback to change the shown replies.
        DynamicReplayListAdapter dynamicReplayListAdapter = new DynamicReplayListAdapter(R.layout.my_replay_item);
        recyclerView.setAdapter(dynamicReplayListAdapter);
        dynamicReplayListAdapter.addChildClickViewIds(R.id.dynamic_relay_like);


        recyclerView.setLayoutManager(new LinearLayoutManager(AppDroid.getInstance().getApplicationContext()));
        dynamicReplayListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                        ReplyListBean replyListBean = (ReplyListBean)adapter.getItem(position);
                        ImageView replyLikeIv = view.findViewById(R.id.dynamic_relay_like);
                        // Looks up the count view at that position in the inner list; it is handed
                        // to the host along with the like icon so both can be updated in place.
                        TextView pet_recomment_count1 = (TextView) dynamicReplayListAdapter.getViewByPosition(position, R.id.reply_to_count);

                        if (view.getId() == R.id.dynamic_relay_like) {
                            if (onUserClickListener!=null){
                                // Passes the reply's id, its row position, whether it is liked,
                                // its like count, the two views, the reply itself and the inner
                                // adapter.
                                onUserClickListener.onUserClick(replyListBean.getId(),position,replyListBean.isLike(),replyListBean.getLikeCount(),replyLikeIv,pet_recomment_count1,replyListBean,dynamicReplayListAdapter);
                            }
                        }
        });

        dynamicReplayListAdapter.setOnItemClickListener((adapter, view, position) -> {
                    ReplyListBean replyListBean = (ReplyListBean)adapter.getItem(position);
                    if (onRelayClickListener!=null){
                        if (replyListBean !=null){
                            // For a reply tap the host gets the row position, true, the reply's
                            // comment id and the replying user's id and nickname.
                            onRelayClickListener.onRelayClick(position,true,replyListBean.getCommentId(),replyListBean.getFromAppUser().getAppUserId(),replyListBean.getFromAppUser().getNickname(), dynamicReplayListAdapter);
                        }else {
                            onRelayClickListener.onRelayClick(position,false,getDynamicId(),replyListBean.getFromAppUser().getAppUserId(),replyListBean.getFromAppUser().getNickname(), dynamicReplayListAdapter);
                        }
                    }
        });

        dynamicReplayListAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                ReplyListBean replyListBean = (ReplyListBean)adapter.getItem(position);

                //获取当前用户信息
                User user = AppDroid.getInstance().getUserInfo();

                if (onRelayDeleteClickListener!=null&&user!=null){
                    // isPosts is true only when the reply's author id equals the logged-in user's
                    // id; the last argument is always true here. No callback fires when no user is
                    // logged in.
                    if (replyListBean.getFromAppUser().getAppUserId()==user.getUser().getAppUserId()){
                        onRelayDeleteClickListener.onRelayDeleteClick(position,replyListBean.getId(),true,dynamicReplayListAdapter, true);
                    }else {
                        onRelayDeleteClickListener.onRelayDeleteClick(position,replyListBean.getId(),false,dynamicReplayListAdapter, true);
                    }

                }

                return true;
            }
        });


        // A null or empty reply list hides the whole reply area.
        if (bean.getReplyList()!=null&&bean.getReplyList().size()>0){
            commentLayout.setVisibility(View.VISIBLE);

            list = new ArrayList<>();
            // With two or more replies only the first is shown and the expand text gives the
            // hidden count; for example, 5 replies show 1 and the text counts 4. The false tag
            // lets the click handler below act.
            if (bean.getReplyList().size()>=2){
                list = bean.getReplyList().subList(0,1);
                dynamicReplayListAdapter.setList(list);
                replyExpand.setVisibility(View.VISIBLE);
                dynamicReplayListAdapter.addChildClickViewIds(R.id.dynamic_relay_like);
                replyExpand.setText(String.format(AppDroid.getInstance().getApplicationContext().getString(R.string.publish_comment_count),bean.getReplyList().size()-1));
                replyExpand.setTag(false);
            }else {
                dynamicReplayListAdapter.setList(bean.getReplyList());
                replyExpand.setVisibility(View.GONE);
                // The true tag makes the expand click do nothing, since a single reply is already
                // shown in full.
                replyExpand.setTag(true);
            }


        }else {
            commentLayout.setVisibility(View.GONE);
        }


        replyExpand.setOnClickListener(v -> {

            // Only lists with two or more replies get past this check, through the tag set above;
            // later clicks leave the tag false.
            if ((boolean) replyExpand.getTag()==false) {

                // For up to 10 replies, a click toggles between the first reply and all of them,
                // as the row shows one or all.
                if (bean.getReplyList()!=null&&bean.getReplyList().size()<=10){
                    // With 5 replies, one shown gives size 1, so all 5 are set; on the next click
                    // the size is 5, so the list goes back to the first reply and the text counts
                    // 4 again.
                    if (dynamicReplayListAdapter.getData().size() > 1) {
                        list = bean.getReplyList().subList(0,1);
                        dynamicReplayListAdapter.setList(list);
                        replyExpand.setText(String.format(AppDroid.getInstance().getApplicationContext().getString(R.string.publish_comment_count),bean.getReplyList().size()-1));
                    }else {
                        list = bean.getReplyList();
                        dynamicReplayListAdapter.setList(list);
                        replyExpand.setText("收起回复");
                    }
                }else {
                    // When every reply is shown, the list collapses back to the first one and page
                    // resets to 1.
                    if (dynamicReplayListAdapter.getData().size() >= bean.getReplyList().size()){
                        list = bean.getReplyList().subList(0,1);
                        dynamicReplayListAdapter.setList(list);
                        replyExpand.setText(String.format(AppDroid.getInstance().getApplicationContext().getString(R.string.publish_comment_count),bean.getReplyList().size()-1));
                        isMore = false;
                        page=1;
                    }else {
                        // Each click shows ten more than are visible now. For 25 replies: 1 shown
                        // gives page 11, showing 11 and counting 14; then 21, counting 4; then 31
                        // is past the end, so all 25 are shown; the next click collapses.
                        page = dynamicReplayListAdapter.getData().size() + 10;
                        if (page<bean.getReplyList().size()){
                           list = bean.getReplyList().subList(0,page);
                            dynamicReplayListAdapter.setList(list);
                            replyExpand.setText(String.format(AppDroid.getInstance().getApplicationContext().getString(R.string.publish_comment_count),bean.getReplyList().size()-page));
                        }else {
                            list = bean.getReplyList();
                            dynamicReplayListAdapter.setList(list);
                            replyExpand.setText("收起回复");
                            replyExpand.setTag(false);
                            isMore = true;
                        }
                    }

                }

            }

        });


        // As with the author fields, empty time or text is set to blank so a recycled row shows no
        // stale content.
        if ((!StringUtils.isEmpty(bean.getCreateTime()))) {
            createTime.setText(TimeUtils.getTimeRange(bean.getCreateTime()));
        } else {
            createTime.setText("");
        }


        if ((!StringUtils.isEmpty(bean.getContent()))) {
            commentContent.setText(bean.getContent());
        } else {
            commentContent.setText("");
        }
    }
}
