/*
 * Binds paged user rows into the shared pet_attention_item layout with load-more support. Unlike
 * the recommend adapters, the follow button here shows each row's own follow state. One inflater,
 * created from the application context when the adapter is built, serves every tag adapter made in
 * convert.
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
import com.ly.pet_social.base.PageResult;
import com.ly.pet_social.utils.ImageUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import library.common.util.ViewUtils;

public class MessageAdapter extends BaseQuickAdapter<PageResult.TableBean.RowsBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Created from the application context, so the adapter needs no context in its constructor.
     */
    private LayoutInflater mInflater = LayoutInflater.from(AppDroid.getInstance().getApplicationContext());
    public MessageAdapter() {
        super(R.layout.pet_attention_item);
    }
    @Override
    protected void convert(BaseViewHolder helper, PageResult.TableBean.RowsBean item) {
        TextView friend_name = helper.getView(R.id.friend_name);
        ImageView friend_img = helper.getView(R.id.friend_img);
        TextView friend_attention = helper.getView(R.id.friend_attention);
        TagFlowLayout flowLayout = helper.getView(R.id.tab_layout);
        ImageView fsex = helper.getView(R.id.friend_sex);
        // Sex is read without an emptiness check here and again below, so every row must carry a
        // sex value. "1" picks the female fallback icon; anything else picks the male one.
        ImageUtils.displayRoundedCorners(getContext(), item.getAvatar(), getContext().getResources().getDimensionPixelSize(R.dimen.dp30), friend_img, item.getSex().equals("1") ? R.drawable.icon_female : R.drawable.icon_male, !item.getSex().equals("1") ? R.drawable.icon_male : R.drawable.icon_female);
        // When there are no variety names, the old tags are removed but the flow layout stays
        // visible.
        if (item.getVarietyNames() != null && item.getVarietyNames().size() > 0) {
            flowLayout.setAdapter(new TagAdapter<String>(item.getVarietyNames()) {
                @Override
                public View getView(FlowLayout parent, int position, String o) {
                    TextView tv=(TextView)mInflater.inflate(R.layout.location_pet_tag,flowLayout,false);
                    tv.setText(o);
                    return tv;
                }
            });
        } else {
            flowLayout.removeAllViews();
        }
        if (!StringUtils.isEmpty(item.getNickname())){
            friend_name.setText(item.getNickname());
        } else {
            friend_name.setText("");
        }
        // "0" shows the male icon and "1" the female icon. Any other value hides the icon, so a
        // recycled row never keeps a stale icon.
        if (item.getSex().equals("0")) {
            fsex.setVisibility(View.VISIBLE);
            fsex.setImageResource(R.drawable.pet_my_male);
        }else if (item.getSex().equals("1")) {
            fsex.setVisibility(View.VISIBLE);
            fsex.setImageResource(R.drawable.pet_my_female);
        }else {
            fsex.setVisibility(View.GONE);
        }
        // The follow flag picks both the text ("已关注", followed, or "+关注", follow) and the
        // background. Setting both on every bind keeps recycled rows from showing another user's
        // state.
        if(item.isFollow()){
            friend_attention.setText("已关注");
            ViewUtils.setBackgroundKeepingPadding(friend_attention, R.drawable.selector_attention_bg);
        }else {
            friend_attention.setText("+关注");
            ViewUtils.setBackgroundKeepingPadding(friend_attention, R.drawable.selector_fattention_bg);
        }
    }
}
