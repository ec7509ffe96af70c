/*
 * Binds second-level comment replies. Each row shows a like icon, the sender's nickname, the reply
 * text, a like count and a relative time. When the reply has a target user, the text becomes HTML:
 * the reply label, the grey target nickname, then the content.
 */
package com.ly.pet_social.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ly.pet_social.AppDroid;
import com.ly.pet_social.R;
import com.ly.pet_social.bean.CommentListBean;

import library.common.util.TimeUtils;

/**
 * 我的频道二级评论
 */
public class DynamicReplayListAdapter extends BaseQuickAdapter<CommentListBean.ReplyListBean, BaseViewHolder> {
    public DynamicReplayListAdapter(int layoutResId) {
        super(layoutResId);

    }

    @Override
    protected void convert(BaseViewHolder helper, CommentListBean.ReplyListBean replyListBean) {
        //初始化
        TextView fromName=helper.getView(R.id.reply_from_name);
        TextView toName=helper.getView(R.id.reply_to_name);
        ImageView likeLayout=helper.getView(R.id.dynamic_relay_like);
        TextView time=helper.getView(R.id.reply_time);
        TextView toLikeCount=helper.getView(R.id.reply_to_count);

        //是否点赞展示图片
        if (replyListBean.isLike()){
            likeLayout.setImageResource(R.drawable.pet_recommend_like);
        }else{
            likeLayout.setImageResource(R.drawable.pet_recommend_no_like);
        }

        //回复内容
        if (replyListBean.getFromAppUser()!=null){
            fromName.setText(replyListBean.getFromAppUser().getNickname());
        }else{
            // The name is cleared explicitly so a recycled row never keeps the previous sender's
            // name.
            fromName.setText("");
        }
        // The reply line is drawn only when the reply has a target user; otherwise only the content shows.
        if (replyListBean.getToAppUser()!=null){
            // 用户输入的昵称和内容先转义再拼进HTML
            String toNickname=TextUtils.htmlEncode(String.valueOf(replyListBean.getToAppUser().getNickname()));
            String content=TextUtils.htmlEncode(String.valueOf(replyListBean.getContent()));
            // The line is built as label, tab, grey nickname, " :", tab, content. Because both
            // parts are escaped, a nickname such as "a<b" shows literally and is not read as a
            // tag.
            toName.setText(Html.fromHtml(AppDroid.getInstance().getApplicationContext().getResources().getText(R.string.pet_dynamic_relay)+"\t<font color='#666666'>"+toNickname+"</font> :"+"\t"+content));
        }else{
            // Without a target user the content is set as plain text, with no HTML parsing.
            toName.setText(replyListBean.getContent());
        }

        //点赞数量
        if (replyListBean.getLikeCount()>0){
            toLikeCount.setVisibility(View.VISIBLE);
            toLikeCount.setText(String.valueOf(replyListBean.getLikeCount()));
        }else{
            toLikeCount.setVisibility(View.INVISIBLE);
        }
        //时间
        time.setText(TimeUtils.getTimeRange(replyListBean.getCreateTime()));
    }
}
