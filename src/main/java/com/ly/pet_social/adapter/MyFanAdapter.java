/*
 * Binds one row per user in a follower or following list that supports load-more paging: an avatar
 * with a sex-based placeholder, a sex badge, pet variety tags, a display name and a follow-state
 * button. The isMy flag, set from outside through setMy, picks how the button is filled. In isMy
 * mode the button reads both isFollow and isFans and is hidden on the current user's own row;
 * otherwise only isMutual is read.
 */
package com.ly.pet_social.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ly.pet_social.AppDroid;
import com.ly.pet_social.R;
import com.ly.pet_social.base.ListResult;
import com.ly.pet_social.utils.ImageUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import library.common.util.ViewUtils;

public class MyFanAdapter extends BaseQuickAdapter<ListResult.ListBean.RowsBean,BaseViewHolder> implements LoadMoreModule {

    /**
     * Built once from the application context and shared by every tag adapter that convert
     * creates.
     */
    private LayoutInflater mInflater;

    public MyFanAdapter(){
        super(R.layout.pet_fan_item);
        mInflater = LayoutInflater.from(AppDroid.getInstance().getApplicationContext());
    }

    /**
     * Defaults to false, which uses only the mutual flag; true switches to the four-way follow
     * state.
     */
    private boolean isMy;

    public boolean isMy() {
        return isMy;
    }

    public void setMy(boolean my) {
        isMy = my;
    }

    /**
     * Rebinds a recycled row.
     */
    @Override
    protected void convert(BaseViewHolder helper, ListResult.ListBean.RowsBean item) {
        TextView friendName = helper.getView(R.id.friend_name);
        ImageView friendImg = helper.getView(R.id.friend_img);
        TextView friendFattention = helper.getView(R.id.friend_attention);
        TagFlowLayout tabLayout = helper.getView(R.id.tab_layout);
        ImageView friendsex = helper.getView(R.id.friend_sex);
        // A sex of "1" uses the female icon as both placeholder and error image; any other value,
        // and an empty one in the else branch, uses the male icon.
        if (!StringUtils.isEmpty(item.getSex())){
            ImageUtils.displayRoundedCorners(getContext(),item.getAvatar(),getContext().getResources().getDimensionPixelSize(R.dimen.dp30),
                    friendImg,item.getSex().equals("1") ? R.drawable.icon_female : R.drawable.icon_male,item.getSex().equals("1") ? R.drawable.icon_female : R.drawable.icon_male);
        }else {
            ImageUtils.displayRoundedCorners(getContext(),item.getAvatar(),getContext().getResources().getDimensionPixelSize(R.dimen.dp30),
                    friendImg,R.drawable.icon_male,R.drawable.icon_male);
        }
        //        友方设置性别
        if ("0".equals(item.getSex())) {
            friendsex.setImageResource(R.drawable.pet_my_male);
            friendsex.setVisibility(View.VISIBLE);
        } else if ("1".equals(item.getSex())) {
            friendsex.setImageResource(R.drawable.pet_my_female);
            friendsex.setVisibility(View.VISIBLE);
        } else {
            // Null or any value other than "0" or "1" hides the badge.
            friendsex.setVisibility(View.GONE);
        }
//        友方设置标签
        if (item.getVarieties() != null && item.getVarieties().size() > 0) {
            // A new TagAdapter is built on every bind; each tag is inflated with the flow layout
            // as parent for layout params but is not attached to it.
            tabLayout.setAdapter(new TagAdapter<String>(item.getVarieties()) {
                @Override
                public View getView(FlowLayout parent, int position, String data) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.location_pet_tag,
                            tabLayout, false);
                    tv.setText(data);
                    return tv;
                }
            });
        } else {
            // Clearing keeps a recycled row from showing the tags of the user it held before.
            tabLayout.removeAllViews();
        }
//        好友备注名
        if (!StringUtils.isEmpty(item.getRemarkName())) {
            // The remark name wins over the nickname; with neither, the text is blanked rather
            // than left from a recycled row.
            friendName.setText(item.getRemarkName());
        }else if (!StringUtils.isEmpty(item.getNickname())) {
            friendName.setText(item.getNickname());
        }else {
            friendName.setText("");
        }
//                判断是我还是其他人通过isMy标志判断
        if (isMy) {
            if (AppDroid.getInstance().getUserInfo().getUser().getAppUserId() == item.getAppUserId()) {
                friendFattention.setVisibility(View.GONE);
            } else {
                friendFattention.setVisibility(View.VISIBLE);
                // Both true gives the mutual label, follow only gives the followed label, fans
                // only gives the follow-back label, and neither gives the add-follow label. The
                // last else-if covers the only remaining pair, so one of the four always runs.
                if (item.isIsFollow() && item.isIsFans()) {
                    friendFattention.setText(AppDroid.getInstance().getApplicationContext().getString(R.string.message_foucs_on_each_other));
                    ViewUtils.setBackgroundKeepingPadding(friendFattention, R.drawable.selector_attention_bg);
                } else if (item.isIsFollow() && !item.isIsFans()) {
                    friendFattention.setText(AppDroid.getInstance().getApplicationContext().getString(R.string.message_followed));
                    ViewUtils.setBackgroundKeepingPadding(friendFattention, R.drawable.selector_attention_bg);
                } else if (!item.isIsFollow() && item.isIsFans()) {
                    friendFattention.setText(AppDroid.getInstance().getApplicationContext().getString(R.string.message_back_followed));
                    ViewUtils.setBackgroundKeepingPadding(friendFattention, R.drawable.selector_fattention_bg);
                } else if (!item.isIsFollow() && !item.isIsFans()) {
                    friendFattention.setText(AppDroid.getInstance().getApplicationContext().getString(R.string.pet_home_add_attention));
                    ViewUtils.setBackgroundKeepingPadding(friendFattention, R.drawable.selector_fattention_bg);
                }
            }
        } else {
            // This branch never changes visibility; it shows the mutual label when isMutual is
            // true and the follow-back label otherwise.
            if (item.isIsMutual()) {
                friendFattention.setText(AppDroid.getInstance().getApplicationContext().getString(R.string.message_foucs_on_each_other));
                ViewUtils.setBackgroundKeepingPadding(friendFattention, R.drawable.selector_attention_bg);
            } else {
                friendFattention.setText(AppDroid.getInstance().getApplicationContext().getString(R.string.message_back_followed));
                ViewUtils.setBackgroundKeepingPadding(friendFattention, R.drawable.selector_fattention_bg);
            }
        }
    }
}
