/*
 * Lists groups to share into, one row per LocationPetGroup showing a rounded avatar and the group
 * name. Tapping a row's content view hands that row's group to the listener set with
 * setOnGroupSelectListener.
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

public class SelectShareGroupAdapter extends BaseQuickAdapter<LocationPetGroup, BaseViewHolder> {
    public SelectShareGroupAdapter() {
        super(R.layout.my_joined_list_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LocationPetGroup locationPetGroup) {
        ImageView headerImg = baseViewHolder.getView(R.id.header_img);
        TextView nameTv = baseViewHolder.getView(R.id.name_tv);
        LinearLayout content = baseViewHolder.getView(R.id.content);
        // A null item leaves the row's views and its click handler as they were.
        if (locationPetGroup != null) {
            ImageUtils.displayRoundedCorners(getContext(), locationPetGroup.getAvatar(), getContext().getResources().getDimensionPixelSize(R.dimen.dp23), headerImg);
            nameTv.setText(locationPetGroup.getTname());

            // The listener field is read at click time, so a listener set after binding still
            // receives taps; each bind attaches a handler that captures its own group.
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnGroupSelectListener != null) {
                        mOnGroupSelectListener.onGroupSelected(locationPetGroup);
                    }
                }
            });
        }
    }


    public interface OnGroupSelectListener {

        void onGroupSelected(LocationPetGroup locationPetGroup);
    }

    /**
     * Null until set, and taps are ignored while it is null.
     */
    public SelectShareGroupAdapter.OnGroupSelectListener mOnGroupSelectListener;

    public void setOnGroupSelectListener(OnGroupSelectListener onGroupSelectListener) {
        mOnGroupSelectListener = onGroupSelectListener;
    }
}
