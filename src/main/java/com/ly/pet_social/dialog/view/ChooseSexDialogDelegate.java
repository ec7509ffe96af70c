/*
 * Supplies the gender picker's layout and binds its male and female radio buttons and their group
 * through ButterKnife, which needs these fields to be non-private.
 */
package com.ly.pet_social.dialog.view;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.ly.pet_social.R;
import com.ly.pet_social.base.NoTitleBarDelegate;

/**
 * 选择性别弹框：男 / 女两个选项
 */
public class ChooseSexDialogDelegate extends NoTitleBarDelegate {

    @BindView(R.id.rb_male)
    RadioButton rbMale;
    @BindView(R.id.rb_female)
    RadioButton rbFemale;
    @BindView(R.id.rg_sex)
    RadioGroup rgSex;

    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_choose_sex;
    }
}
