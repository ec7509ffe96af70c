package com.ly.pet_social.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ly.pet_social.R;
import com.ly.pet_social.bean.HotPetBean;
import com.ly.pet_social.utils.ImageUtils;

/**
 * Grid adapter for hot cat varieties. It matches ChooseHotAdapter except that pet_cat_normal is
 * the loading and error image.
 */
public class ChooseHotCatAdapter extends BaseQuickAdapter<HotPetBean.ListBean, BaseViewHolder> {
    public ChooseHotCatAdapter() {
        super(R.layout.activity_hot_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotPetBean.ListBean item) {
        TextView nameTv = helper.getView(R.id.hot_name);
        ImageView imageView = helper.getView(R.id.hot_header);
        //设置默认头像
        if (!StringUtils.isEmpty(item.getVarietyAvatar())) {
            ImageUtils.displayRoundedCorners(getContext(),
                    item.getVarietyAvatar(),
                    getContext().getResources().getDimensionPixelSize(R.dimen.dp30),
                    imageView,
                    R.drawable.pet_cat_normal,
                    R.drawable.pet_cat_normal);
        } else {
            ImageUtils.displayRoundedCorners(getContext(),
                    item.getVarietyAvatar(),
                    getContext().getResources().getDimensionPixelSize(R.dimen.dp30),
                    imageView,
                    R.drawable.pet_cat_normal,
                    R.drawable.pet_cat_normal);
        }
        // An empty name clears the TextView, so a recycled cell does not keep its earlier text.
        if (!StringUtils.isEmpty(item.getVarietyName())) {
            nameTv.setText(item.getVarietyName());
        } else {
            nameTv.setText("");
        }
    }
}
