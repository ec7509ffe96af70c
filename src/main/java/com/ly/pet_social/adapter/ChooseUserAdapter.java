package com.ly.pet_social.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ly.pet_social.R;
import com.ly.pet_social.bean.UserBean;
import com.ly.pet_social.utils.ImageUtils;

import java.util.List;
import java.util.Map;

/**
 * Lists the chosen users, each row showing a nickname, an avatar and a checkbox that is always
 * ticked.
 */
public class ChooseUserAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> {

    private Map<String, UserBean> mUserBeans;
    private List<String> list;

    public ChooseUserAdapter(Map<String, UserBean> userBeans, List<String> list) {
        super(R.layout.publish_user_contact_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserBean item) {
        TextView nameTv = helper.findView(R.id.user_tv);
        ImageView headerIv = helper.findView(R.id.user_header_iv);
        CheckBox checkBox = helper.findView(R.id.search_checkbox);
        nameTv.setText(item.getNickname());
        // Passes 0 for both the loading and the error image, so no drawable resource is supplied
        // for them.
        ImageUtils.displayRoundedCorners(getContext(),
                item.getAvatar(),
                getContext().getResources().getDimensionPixelSize(R.dimen.dp18),
                headerIv,
                0,
                0);

        //此页面默认是选中的状态
        checkBox.setChecked(true);
        // Stops taps from toggling the box, so the ticked state cannot be changed from this list.
        checkBox.setClickable(false);
    }
}
