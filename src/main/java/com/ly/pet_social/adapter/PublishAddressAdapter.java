/*
 * Binds one row for a user in an address or friend picker: avatar, nickname and checkbox. Top rows
 * hide the avatar and checkbox. Each time a row is bound, the user's id is added to a caller-owned
 * set, so that set gathers the ids of every row bound so far.
 */
package com.ly.pet_social.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ly.pet_social.R;
import com.ly.pet_social.bean.AddressBean;
import com.ly.pet_social.utils.ImageUtils;

import java.util.HashSet;

public class PublishAddressAdapter extends BaseQuickAdapter<AddressBean.ListBean, BaseViewHolder> {

    /**
     * Shared with the caller, and only ever added to. Because it is a HashSet, rebinding the same
     * user adds no duplicate.
     */
    private HashSet<Integer> list;

    public PublishAddressAdapter(HashSet<Integer> list) {
        super(R.layout.publish_pet_address);
        this.list = list;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AddressBean.ListBean listBean) {
        TextView textView = baseViewHolder.getView(R.id.friend_name);
        ImageView imageView = baseViewHolder.getView(R.id.friend_img);
        CheckBox checkBox = baseViewHolder.getView(R.id.search_checkbox);
        // A sex of "1" uses the female icon for both placeholder and error. Any other non-empty
        // value uses the male icon, as does an empty sex. The two conditional expressions
        // therefore always give the same icon.
        if (!StringUtils.isEmpty(listBean.getSex())) {
            ImageUtils.displayRoundedCorners(getContext(), listBean.getAvatar(), getContext().getResources().getDimensionPixelSize(R.dimen.dp30), imageView,
                                             listBean.getSex().equals("1") ? R.drawable.icon_female : R.drawable.icon_male,
                                             !listBean.getSex().equals("1") ? R.drawable.icon_male : R.drawable.icon_female
            );
        } else {
            ImageUtils.displayRoundedCorners(getContext(), listBean.getAvatar(), getContext().getResources().getDimensionPixelSize(R.dimen.dp30), imageView, R.drawable.icon_male, R.drawable.icon_male);
        }
        // Top rows show only the name. Both views are reset in each branch because rows are
        // recycled.
        if(listBean.isTop()){
            imageView.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.VISIBLE);
        }
        // An empty nickname clears the text.
        if (!StringUtils.isEmpty(listBean.getNickname())) {
            textView.setText(listBean.getNickname());
        } else {
            textView.setText("");
        }
        // Runs on every bind, including scrolling back to a row. The set holds at most one entry
        // per id.
        list.add(listBean.getAppUserId());
    }
}
