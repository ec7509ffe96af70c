/*
 * Shows search history keys as tags, each with a delete icon. One adapter-wide flag decides
 * whether every tag shows its delete icon.
 */
package com.ly.pet_social.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ly.pet_social.R;
import com.ly.pet_social.bean.HistoryBean;

public class SearchHistoryAdapter extends BaseQuickAdapter<HistoryBean.SearchListBean, BaseViewHolder> {

    public SearchHistoryAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Shared by all rows. A change only shows on rows bound after it, so the caller must refresh
     * the list for it to take effect.
     */
    private boolean isShow;

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryBean.SearchListBean item) {
        TextView user_tag_tv = helper.getView(R.id.user_tag_tv);
        ImageView delete_iv = helper.getView(R.id.delete_iv);
        // The key is written only when it is non-empty.
        if (!StringUtils.isEmpty(item.getSearchKey())) {
            user_tag_tv.setText(item.getSearchKey());
        }
        if (isShow()) {//可见 显示删除
            delete_iv.setVisibility(View.VISIBLE);
        } else {
            delete_iv.setVisibility(View.GONE);
        }

    }
}
