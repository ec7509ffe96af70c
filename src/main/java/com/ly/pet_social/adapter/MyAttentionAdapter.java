/*
 * Binds follow-list rows: a round avatar, a sex icon, a flow of pet-variety tags, a display name
 * and a follow-status button. The isMy flag, set by the caller before binding, chooses between two
 * rules for the button. In isMy mode the status is computed from the isFollow and isFans flags,
 * and the button is hidden on the signed-in user's own row. Otherwise only the mutual flag chooses
 * between mutual-follow and followed text. Tag views come from one inflater per adapter, built
 * from the application context.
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
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import library.common.util.ViewUtils;

public class MyAttentionAdapter extends BaseQuickAdapter<ListResult.ListBean.RowsBean, BaseViewHolder> implements LoadMoreModule {
    private boolean isMy;
    /**
     * Created once in the instance initializer, so every tag view built during binding reuses it.
     */
    private LayoutInflater mInflater;

    {
        mInflater = LayoutInflater.from(AppDroid.getInstance().getApplicationContext());
    }

    public MyAttentionAdapter() {
        super(R.layout.pet_add_friends_item);
    }

    public boolean isMy() {
        return isMy;
    }

    public void setMy(boolean my) {
        isMy = my;
    }

    @Override
    protected void convert(BaseViewHolder holder, ListResult.ListBean.RowsBean item) {
        TextView name = holder.getView(R.id.friend_name);
        ImageView img = holder.getView(R.id.friend_img);
        TextView attention = holder.getView(R.id.friend_attention);
        TagFlowLayout tagFlowLayout = holder.getView(R.id.tab_layout);
        ImageView friend_sex = holder.getView(R.id.friend_sex);


        // A sex of "1" selects the female drawable for both drawable arguments, and any other
        // non-empty value selects male. An empty or null sex also gets male.
        if (!StringUtils.isEmpty(item.getSex())) {
            ImageUtils.displayRoundedCorners(getContext(), item.getAvatar(), getContext().getResources().getDimensionPixelSize(R.dimen.dp30), img, item.getSex().equals("1") ? R.drawable.icon_female : R.drawable.icon_male, !item.getSex().equals("1") ? R.drawable.icon_male : R.drawable.icon_female);
        } else {
            ImageUtils.displayRoundedCorners(getContext(), item.getAvatar(), getContext().getResources().getDimensionPixelSize(R.dimen.dp30), img, R.drawable.icon_male, R.drawable.icon_male);
        }


        // A sex of "0" shows the male icon and "1" shows the female icon. Any other value, or an
        // empty one, hides the icon.
        if (!StringUtil.isEmpty(item.getSex())) {
            if (item.getSex().equals("0")) {
                friend_sex.setVisibility(View.VISIBLE);
                friend_sex.setImageResource(R.drawable.pet_my_male);
            } else if (item.getSex().equals("1")) {
                friend_sex.setVisibility(View.VISIBLE);
                friend_sex.setImageResource(R.drawable.pet_my_female);
            } else {
                friend_sex.setVisibility(View.GONE);
            }
        } else {
            friend_sex.setVisibility(View.GONE);
        }

        // A new TagAdapter is set on each bind, and it inflates one location_pet_tag TextView per
        // variety string. An empty or null list clears any tags left by a recycled row.
        if (item.getVarieties() != null && item.getVarieties().size() > 0) {
            tagFlowLayout.setAdapter(new TagAdapter<String>(item.getVarieties()) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.location_pet_tag, tagFlowLayout, false);
                    tv.setText(s);
                    return tv;
                }
            });
        } else {
            tagFlowLayout.removeAllViews();
        }

        // The name is chosen in this order: remark name, then nickname, then blank.
        if (!StringUtils.isEmpty(item.getRemarkName())) {
            name.setText(item.getRemarkName());
        } else if (!StringUtils.isEmpty(item.getNickname())) {
            name.setText(item.getNickname());
        } else {
            name.setText("");
        }


        if (isMy) {
            // The row of the signed-in user, matched by app user id, gets no follow button.
            if (AppDroid.getInstance().getUserInfo().getUser().getAppUserId() == item.getAppUserId()) {
                attention.setVisibility(View.GONE);
            } else {
                attention.setVisibility(View.VISIBLE);
                // There are four combinations. Followed and fan gives mutual, followed only gives
                // followed, fan only gives follow back, and neither gives add attention. The first
                // two use the attention background and the last two use the fattention background.
                if (item.isIsFollow() && item.isIsFans()) {
                    attention.setText(AppDroid.getInstance().getApplicationContext().getString(R.string.message_foucs_on_each_other));
                    ViewUtils.setBackgroundKeepingPadding(attention, R.drawable.selector_attention_bg);
                } else if (item.isIsFollow() && !item.isIsFans()) {
                    attention.setText(AppDroid.getInstance().getApplicationContext().getString(R.string.message_followed));
                    ViewUtils.setBackgroundKeepingPadding(attention, R.drawable.selector_attention_bg);
                } else if (!item.isIsFollow() && item.isIsFans()) {
                    attention.setText(AppDroid.getInstance().getApplicationContext().getString(R.string.message_back_followed));
                    ViewUtils.setBackgroundKeepingPadding(attention, R.drawable.selector_fattention_bg);
                } else if (!item.isIsFollow() && !item.isIsFans()) {
                    attention.setText(AppDroid.getInstance().getApplicationContext().getString(R.string.pet_home_add_attention));
                    ViewUtils.setBackgroundKeepingPadding(attention, R.drawable.selector_fattention_bg);
                }
            }
        } else {
            // Outside isMy mode only isMutual is read, so any non-mutual row is labelled as
            // followed.
            if (item.isIsMutual()) {
                attention.setText(AppDroid.getInstance().getApplicationContext().getString(R.string.message_foucs_on_each_other));
                ViewUtils.setBackgroundKeepingPadding(attention, R.drawable.selector_attention_bg);

            } else {
                attention.setText(AppDroid.getInstance().getApplicationContext().getString(R.string.message_followed));
                ViewUtils.setBackgroundKeepingPadding(attention, R.drawable.selector_attention_bg);
            }
        }

    }
}
