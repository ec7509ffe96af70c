/*
 * Recycler adapter that inflates thumb_up_item for each String in its data; implementing
 * LoadMoreModule adds the library's load-more support for paged lists.
 */
package com.ly.pet_social.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ly.pet_social.R;

public class ThumbsUpAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements LoadMoreModule {

    public ThumbsUpAdapter() {
        super(R.layout.thumb_up_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, String s) {

    }
}
