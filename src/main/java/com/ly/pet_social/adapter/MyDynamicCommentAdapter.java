/*
 * Uses the same comment-row binding as MyCommentAdapter, but tolerates a comment with no user
 * attached.
 */
package com.ly.pet_social.adapter;

import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ly.pet_social.R;
import com.ly.pet_social.bean.PersonCenter;

public class MyDynamicCommentAdapter extends BaseQuickAdapter<PersonCenter.MyListBean.CommentListBean, BaseViewHolder> {
    public MyDynamicCommentAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, PersonCenter.MyListBean.CommentListBean item) {
        TextView name = holder.getView(R.id.comment_name);
        TextView content = holder.getView(R.id.comment_content);

        // The name is cleared first, so a comment with a null user or an empty nickname shows no
        // name rather than a recycled one.
        name.setText("");
        if(item.getAppUser()!=null){
            if (!StringUtils.isEmpty(item.getAppUser().getNickname())) {
                name.setText(item.getAppUser().getNickname() + ": ");
            }
        }

        // Content is written only when non-empty.
        if (!StringUtils.isEmpty(item.getContent())) {
            content.setText(item.getContent());
        }
    }
}
