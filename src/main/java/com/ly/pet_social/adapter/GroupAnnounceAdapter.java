/*
 * Binds each Announcement to a row showing its title, its content and its time formatted as
 * minutes in a fixed Chinese locale.
 */
package com.ly.pet_social.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ly.pet_social.R;
import com.netease.nim.uikit.business.team.model.Announcement;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 群公告列表：标题、内容、发布时间。
 */
public class GroupAnnounceAdapter extends BaseQuickAdapter<Announcement, BaseViewHolder> {

    public GroupAnnounceAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Announcement item) {
        TextView title = helper.getView(R.id.title_tv);
        TextView content = helper.getView(R.id.content_tv);
        TextView time = helper.getView(R.id.time_tv);
        title.setText(item.getTitle());
        content.setText(item.getContent());
        // 公告时间是秒
        time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(item.getTime() * 1000L)));
    }
}
