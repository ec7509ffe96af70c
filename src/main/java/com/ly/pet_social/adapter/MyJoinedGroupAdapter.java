/*
 * Binds each joined group to a row that shows its avatar and a label of the name followed by the
 * count in parentheses, for example "Cats(12)". A tap on the row opens that group's team chat
 * through NimUIKit using the group's tid.
 */
package com.ly.pet_social.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ly.pet_social.R;
import com.ly.pet_social.bean.LocationPetGroup;
import com.ly.pet_social.utils.ImageUtils;
import com.netease.nim.uikit.api.NimUIKit;

public class MyJoinedGroupAdapter extends BaseQuickAdapter<LocationPetGroup,BaseViewHolder> {
    public MyJoinedGroupAdapter(){
        super(R.layout.my_joined_list_item_layout);

    }

    @Override
    protected void convert(BaseViewHolder helper, LocationPetGroup item) {
        ImageView logo_iv = helper.getView(R.id.head_iv);
        TextView name_tv = helper.getView(R.id.name_tv);
        LinearLayout content = helper.getView(R.id.content);
        // A null item skips all binding, so the row keeps whatever a previous item left in it.
        if(item != null){
            ImageUtils.displayRoundedCorners(getContext(),item.getAvatar(),getContext().getResources().getDimensionPixelSize(R.dimen.dp23),logo_iv);
            name_tv.setText(item.getTname() + "(" + item.getCount() + ")");
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NimUIKit.startTeamSession(getContext(), item.getTid());
                }
            });
        }

    }
}
