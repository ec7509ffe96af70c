/*
 * Binds LocationPetBean rows in a load-more list of nearby users: rounded avatar, nickname, gender
 * icon, distance text and a flow of pet variety tags. Sex codes are strings, "0" for male and "1"
 * for female, and they pick both the avatar placeholder and the icon. The inflater made from the
 * activity in the constructor is kept for building each tag view.
 */
package com.ly.pet_social.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ly.pet_social.R;
import com.ly.pet_social.bean.LocationPetBean;
import com.ly.pet_social.utils.ImageUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.DecimalFormat;

/**
 * 附近的宠友：头像、昵称、性别、宠物品种标签和距离。
 */
public class LocationPetAdapter extends BaseQuickAdapter<LocationPetBean, BaseViewHolder> implements LoadMoreModule {
    private final LayoutInflater mInflater;

    public LocationPetAdapter(Activity activity) {
        super(R.layout.location_pet_item);
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocationPetBean item) {
        ImageView avatar = helper.getView(R.id.friend_img);
        TextView name = helper.getView(R.id.friend_name);
        ImageView sex = helper.getView(R.id.friend_sex);
        TextView distance = helper.getView(R.id.location_tv);
        TagFlowLayout tags = helper.getView(R.id.tab_layout);
        // Only "1" selects the female placeholder; "0", null or any other value falls back to the
        // male one.
        int placeholder = "1".equals(item.getSex()) ? R.drawable.icon_female : R.drawable.icon_male;
        ImageUtils.displayRoundedCorners(getContext(), item.getAvatar(), getContext().getResources().getDimensionPixelSize(R.dimen.dp30), avatar, placeholder, placeholder);
        name.setText(item.getNickname());
        // Values other than "0" and "1" hide the gender icon.
        if ("0".equals(item.getSex())) {
            sex.setVisibility(View.VISIBLE);
            sex.setImageResource(R.drawable.pet_my_male);
        } else if ("1".equals(item.getSex())) {
            sex.setVisibility(View.VISIBLE);
            sex.setImageResource(R.drawable.pet_my_female);
        } else {
            sex.setVisibility(View.GONE);
        }
        // 超过 1000 米按 km 显示一位小数
        if (item.getJuli() > 1000) {
            distance.setText(new DecimalFormat("0.0").format(item.getJuli() / 1000.0) + "km");
        } else {
            distance.setText(item.getJuli() + "m");
        }
        // A fresh TagAdapter on each bind replaces whatever tags the recycled row had. A null or
        // empty variety list hides the layout.
        if (item.getVarieties() != null && item.getVarieties().size() > 0) {
            tags.setVisibility(View.VISIBLE);
            tags.setAdapter(new TagAdapter<String>(item.getVarieties()) {
                @Override
                public View getView(FlowLayout parent, int position, String variety) {
                    // Inflated against the flow layout for its layout params but not attached,
                    // because the flow layout adds the returned view itself.
                    TextView tv = (TextView) mInflater.inflate(R.layout.location_pet_tag, tags, false);
                    tv.setText(variety);
                    return tv;
                }
            });
        } else {
            tags.setVisibility(View.GONE);
        }
    }
}
