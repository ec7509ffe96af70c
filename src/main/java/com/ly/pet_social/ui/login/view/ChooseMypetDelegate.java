/*
 * Title-bar delegate for activity_choose_my_pet. Its initWidget runs the base setup first, then
 * sets the centre title, adds a bottom line and styles a right-hand text button.
 */
package com.ly.pet_social.ui.login.view;

import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.ly.pet_social.R;
import com.ly.pet_social.base.CommonTitleBarDelegate;

import library.common.util.ViewUtils;

public class ChooseMypetDelegate extends CommonTitleBarDelegate{
    @BindView(R.id.pet_dog_switch)
    public ImageView petDogSwitch;
    @BindView(R.id.pet_cat_switch)
    public ImageView petCatSwitch;
    @BindView(R.id.ll_fragment)
    LinearLayout llFragment;

    @Override
    public void initWidget() {
        super.initWidget();
        setTitleCenter(R.string.login_choose_pet_breed);
        needBottomLine();
        // Text size, colour and background come from resources; the four trailing values are dp
        // converted to pixels for the current screen.
        setRightTextSizeAndColorBg(R.string.login_go_first, R.dimen.sp13, R.color.color_101010,
                R.drawable.rectangle_publish_normal_bg, ViewUtils.dp2px(8), ViewUtils.dp2px(5), ViewUtils.dp2px(8), ViewUtils.dp2px(5));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_choose_my_pet;
    }
}
