package com.ly.pet_social.adapter;

import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ly.pet_social.R;
import com.ly.pet_social.bean.PetBean;

public class ChoosePetItemAdapter extends BaseQuickAdapter<PetBean.PetInfoListBean, BaseViewHolder> {
    public ChoosePetItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PetBean.PetInfoListBean item) {
        // The label prefers parentName, falls back to name, and otherwise stays empty.
        String petName = "";
        TextView historyTv = helper.getView(R.id.tv_history);
        if (!StringUtils.isEmpty(item.getParentName())) {
            petName = item.getParentName();
        } else {
            if (!StringUtils.isEmpty(item.getName())) {
                petName = item.getName();
            }
        }
        // getPetVariety() must be non-null. The text is set when a variety name exists, for
        // example "#Max  Corgi", and cleared otherwise.
        if (!StringUtils.isEmpty(item.getPetVariety().getVarietyName())) {
            historyTv.setText("#" + petName + "  " + item.getPetVariety().getVarietyName());
        } else {
            historyTv.setText("");
        }
    }
}
