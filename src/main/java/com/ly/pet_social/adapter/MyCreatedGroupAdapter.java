/*
 * Binds groups the user created into rows showing the avatar and "name(count)". Tapping a row
 * opens the NetEase team chat for the group's tid.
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

public class MyCreatedGroupAdapter extends BaseQuickAdapter<LocationPetGroup, BaseViewHolder> {
    public MyCreatedGroupAdapter() {
        super(R.layout.my_joined_list_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, LocationPetGroup locationPetGroup) {

        ImageView avatar = holder.getView(R.id.avatar);
        TextView name = holder.getView(R.id.name_tv);
        LinearLayout content = holder.getView(R.id.content);

        // A null item binds nothing.
        if (locationPetGroup != null) {
            String url = locationPetGroup.getAvatar();
            ImageUtils.displayRoundedCorners(getContext(), url, getContext().getResources().getDimensionPixelSize(R.dimen.dp23), avatar);
            // For example, a group named Cats with a count of 12 shows "Cats(12)".
            name.setText(locationPetGroup.getTname() + "(" + locationPetGroup.getCount() + ")");
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tid captured from this row's item decides which team session opens.
                    NimUIKit.startTeamSession(getContext(), locationPetGroup.getTid());
                }
            });
        }
    }
}
