/*
 * Title-bar delegate for activity_edit_pet_info that exposes the views bound by ID: two selector
 * texts and their layout, an image, the nickname and birthday fields with their delete controls,
 * and a next text. Its initWidget hides the left title-bar control and sets the centre title and a
 * bottom line.
 */
package com.ly.pet_social.ui.login.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ly.pet_social.R;
import com.ly.pet_social.base.CommonTitleBarDelegate;

public class EditPetInfoDelegate extends CommonTitleBarDelegate {

    private static final String TAG = EditPetInfoDelegate.class.getSimpleName();

    @BindView(R.id.selector_choose_male)
    public TextView selectorChooseMale;
    @BindView(R.id.selector_choose_female)
    public TextView selectorChooseFemale;
    @BindView(R.id.selector_choose_layout)
    LinearLayout selectorChooseLayout;
    @BindView(R.id.header_iv)
    public ImageView headerIv;
    @BindView(R.id.login_nickname)
    public EditText loginNickname;
    @BindView(R.id.iv_delete_username)
    ImageView ivDeleteUsername;
    @BindView(R.id.ll_delete_username)
    LinearLayout llDeleteUsername;
    @BindView(R.id.login_birthday)
    public TextView loginBirthday;
    @BindView(R.id.iv_delete_birthday)
    ImageView ivDeleteBirthday;
    @BindView(R.id.ll_delete_birthday)
    LinearLayout llDeleteBirthday;
    @BindView(R.id.login_next)
    TextView loginNext;

    /**
     * Holds the string "0" until other code changes it; being public, it is read and written
     * directly rather than through a method.
     */
    public String sex = "0";


    @Override
    public void initWidget() {
        super.initWidget();

        // INVISIBLE rather than GONE keeps the space that the left control takes up.
        setLeftVisibility(View.INVISIBLE);
        setTitleCenter(R.string.login_confirm_info);
        needBottomLine();
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_edit_pet_info;
    }

}
