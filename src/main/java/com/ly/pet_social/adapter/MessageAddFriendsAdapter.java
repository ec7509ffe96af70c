/*
 * Binds recommended users into rows of the shared pet_attention_item layout, as
 * LocationRecommendAdapter does. Here, though, the inflater comes from the application context and
 * the tag flow is hidden when there are no varieties. For each row, convert uses the sex code to
 * choose the avatar's fallback images and the sex icon, then fills the tags and the nickname. The
 * follow button is always set to its unfollowed state.
 */
package com.ly.pet_social.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ly.pet_social.AppDroid;
import com.ly.pet_social.R;
import com.ly.pet_social.bean.RecommendUser;
import com.ly.pet_social.utils.ImageUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import library.common.util.ViewUtils;

public class MessageAddFriendsAdapter extends BaseQuickAdapter<RecommendUser.ListBean, BaseViewHolder> {
    /**
     * Tag views are inflated through the application context, so the adapter can be built without
     * a context argument.
     */
    private LayoutInflater mInflater = LayoutInflater.from(AppDroid.getInstance().getApplicationContext());
    public MessageAddFriendsAdapter() {
        super(R.layout.pet_attention_item);
    }
    @Override
    protected void convert(BaseViewHolder helper, RecommendUser.ListBean item) {
        TextView friend_name = helper.getView(R.id.friend_name);
        ImageView friend_img = helper.getView(R.id.friend_img);
        TextView friend_attention = helper.getView(R.id.friend_attention);
        TagFlowLayout flowLayout = helper.getView(R.id.tab_layout);
        ImageView fsex = helper.getView(R.id.friend_sex);
        // The emptiness check stops equals from being called on a missing sex. "1" makes both
        // fallback images female; any other value makes both male.
        if (!StringUtils.isEmpty(item.getSex())){
            ImageUtils.displayRoundedCorners(getContext(), item.getAvatar(), getContext().getResources().getDimensionPixelSize(R.dimen.dp30), friend_img, item.getSex().equals("1") ? R.drawable.icon_female : R.drawable.icon_male, !item.getSex().equals("1") ? R.drawable.icon_male : R.drawable.icon_female);
        }else {
            ImageUtils.displayRoundedCorners(getContext(), item.getAvatar(), getContext().getResources().getDimensionPixelSize(R.dimen.dp30), friend_img, R.drawable.icon_male, R.drawable.icon_male);
        }
        // "0" shows the male icon and "1" the female icon. Any other value, or an empty one, hides
        // the icon so that a recycled row cannot keep an old one.
        if (!StringUtils.isEmpty(item.getSex())) {
            fsex.setVisibility(View.VISIBLE);
            if (item.getSex().equals("0")) {
                fsex.setImageResource(R.drawable.pet_my_male);
                fsex.setVisibility(View.VISIBLE);
            }else if (item.getSex().equals("1")) {
                fsex.setImageResource(R.drawable.pet_my_female);
                fsex.setVisibility(View.VISIBLE);
            }else {
                fsex.setVisibility(View.GONE);
            }
        }else {
            fsex.setVisibility(View.GONE);
        }
        if (item.getVarieties() != null && item.getVarieties().size() > 0) {
            // Shown again on every bind with varieties, because this holder may have hidden the
            // flow layout for an earlier row.
            flowLayout.setVisibility(View.VISIBLE);
            flowLayout.setAdapter(new TagAdapter<String>(item.getVarieties()) {
                @Override
                public View getView(FlowLayout parent, int position, String o) {
                    TextView tv=(TextView)mInflater.inflate(R.layout.location_pet_tag,flowLayout,false);
                    tv.setText(o);
                    return tv;
                }
            });
        } else {
            // Hiding the flow layout leaves the old tags in place but out of sight. They are
            // replaced when a later bind sets a new adapter.
            flowLayout.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(item.getNickname())){
            friend_name.setText(item.getNickname());
        } else {
            friend_name.setText("");
        }
        // Every row gets the same unfollowed text and background, whatever the user's actual
        // follow state.
        friend_attention.setText("+关注");
        ViewUtils.setBackgroundKeepingPadding(friend_attention, R.drawable.selector_fattention_bg);
    }
}
