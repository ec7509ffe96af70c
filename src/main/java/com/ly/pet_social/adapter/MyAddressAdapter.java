/*
 * Binds address-book entries into rows showing the nickname and a round avatar, and hides the
 * avatar for entries flagged as top.
 */
package com.ly.pet_social.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ly.pet_social.R;
import com.ly.pet_social.bean.AddressBean;
import com.ly.pet_social.utils.ImageUtils;

public class MyAddressAdapter extends BaseQuickAdapter<AddressBean.ListBean, BaseViewHolder> {
    public MyAddressAdapter() {
        super(R.layout.pet_address);
    }

    @Override
    protected void convert(BaseViewHolder holder, AddressBean.ListBean item) {
        TextView name = holder.getView(R.id.friend_name);
        ImageView img = holder.getView(R.id.friend_img);


        // A sex of "1" selects the female drawable for both drawable arguments, and any other
        // non-empty value selects male. An empty or null sex falls to the else branch, which also
        // uses male.
        if (!StringUtils.isEmpty(item.getSex())) {
            ImageUtils.displayRoundedCorners(getContext(), item.getAvatar(), getContext().getResources().getDimensionPixelSize(R.dimen.dp30), img, item.getSex().equals("1") ? R.drawable.icon_female : R.drawable.icon_male, !item.getSex().equals("1") ? R.drawable.icon_male : R.drawable.icon_female);
        } else {
            ImageUtils.displayRoundedCorners(getContext(), item.getAvatar(), getContext().getResources().getDimensionPixelSize(R.dimen.dp30), img, R.drawable.icon_male, R.drawable.icon_male);
        }


        // Top entries keep their name but hide the avatar. The else restores visibility on
        // recycled rows.
        if (item.isTop()) {
            img.setVisibility(View.GONE);
        } else {
            img.setVisibility(View.VISIBLE);
        }


        // The name is cleared when the nickname is empty, so a recycled row does not keep a
        // previous entry's name.
        if (!StringUtils.isEmpty(item.getNickname())) {
            name.setText(item.getNickname());
        } else {
            name.setText("");
        }
    }
}
