/*
 * Binds each comment to a row with the commenter's nickname and the comment text, for the comment
 * list of a dynamic opened from search results. The layout is passed in by the caller.
 */
package com.ly.pet_social.adapter;

import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ly.pet_social.R;
import com.ly.pet_social.bean.CommentListBean;

/**
 * 搜索结果查看详情 评论adapter
 */
public class SearchDynamicCommentAdapter extends BaseQuickAdapter<CommentListBean, BaseViewHolder> {

    public SearchDynamicCommentAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentListBean item) {
        TextView comment_name = helper.getView(R.id.comment_name);
        TextView comment_content = helper.getView(R.id.comment_content);
        // The name is cleared first so a reused row never shows the previous comment's nickname
        // when this comment has no user or an empty name.
        comment_name.setText("");
        if (item.getAppUser() != null) {
            if (!StringUtils.isEmpty(item.getAppUser().getNickname())) {
                // The nickname is followed by " :", so "Tom" shows as "Tom :". A missing user or
                // empty name leaves the text empty.
                comment_name.setText(item.getAppUser().getNickname() + " :");
            }
        }

        // Only non-empty content is written to the text view.
        if (!StringUtils.isEmpty(item.getContent())) {
            comment_content.setText(item.getContent());
        }

    }
}
