/*
 * Binds a post's comments into two text fields: the commenter's nickname followed by ": ", and the
 * comment body.
 */
package com.ly.pet_social.adapter;

import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ly.pet_social.R;
import com.ly.pet_social.bean.PersonCenter;

public class MyCommentAdapter extends BaseQuickAdapter<PersonCenter.MyListBean.CommentListBean, BaseViewHolder> {
    public MyCommentAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, PersonCenter.MyListBean.CommentListBean item) {
        TextView name = holder.getView(R.id.comment_name);
        TextView content = holder.getView(R.id.comment_content);

        // getAppUser() is dereferenced without a null check, so every comment bound here must
        // carry a user. Each field is written only when its text is non-empty.
        if (!StringUtils.isEmpty(item.getAppUser().getNickname())) {
            name.setText(item.getAppUser().getNickname() + ": ");
        }

        if (!StringUtils.isEmpty(item.getContent())) {
            content.setText(item.getContent());
        }
    }
}
