/*
 * Binds pet variety entries into a RecyclerView through CommonAdapter, showing each variety's name
 * and a rounded avatar. The caller supplies the item layout and the data list.
 */
package com.ly.pet_social.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.ly.pet_social.R;
import com.ly.pet_social.bean.ChoosePetBean;
import com.ly.pet_social.utils.ImageUtils;

import java.util.List;

import library.common.framework.ui.recyleview.CommonAdapter;
import library.common.framework.ui.recyleview.ViewHolder;

public class MeituanAdapter extends CommonAdapter<ChoosePetBean.ListBean.SonListBean> {
    private Context context;
    public MeituanAdapter(Context context, int layoutId, List<ChoosePetBean.ListBean.SonListBean> datas) {
        super(context, layoutId, datas);
        this.context=context;
    }

    @Override
    public void convert(ViewHolder holder, ChoosePetBean.ListBean.SonListBean s) {
        holder.setText(R.id.tvCity, s.getVarietyName());
        ImageView imageView = holder.getView(R.id.image);
        // Uses the overload without fallback images and a dp30 corner radius.
        ImageUtils.displayRoundedCorners(context,s.getVarietyAvatar(), context.getResources().getDimensionPixelSize(R.dimen.dp30),imageView);
    }

}
