/*
 * Shows hot search keys as plain text rows, using a layout chosen by the caller.
 */
package com.ly.pet_social.adapter;

import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ly.pet_social.R;
import com.ly.pet_social.bean.HotBean;

public class SearchHotAdapter extends BaseQuickAdapter<HotBean.HotListBean, BaseViewHolder> {

    public SearchHotAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotBean.HotListBean item) {
        TextView tv_history = helper.getView(R.id.tv_history);
        // The key is written only when it is non-empty.
        if (!StringUtils.isEmpty(item.getSearchKey())) {
            tv_history.setText(item.getSearchKey());
        }

    }
}
