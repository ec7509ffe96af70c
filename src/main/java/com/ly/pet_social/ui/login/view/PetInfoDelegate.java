/*
 * Sets up a pet-info editing screen. It makes the bound fields public, reads a variety id from the
 * starting intent, gives the left title action a finish handler and sets the centre title.
 */
package com.ly.pet_social.ui.login.view;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ly.pet_social.R;
import com.ly.pet_social.base.CommonTitleBarDelegate;

public class PetInfoDelegate extends CommonTitleBarDelegate {



    @BindView(R.id.header_iv)
    public ImageView headerIv;
    @BindView(R.id.pet_name)
    public EditText petName;
    @BindView(R.id.pet_sex)
    public TextView petSex;
    @BindView(R.id.pet_birthday)
    public TextView petBirthday;
    @BindView(R.id.pet_no_bith)
    public TextView petNoBith;
    @BindView(R.id.pet_add_finish)
    public TextView petAddFinish;
    /**
     * Variety id read from the "varietyId" extra; it stays 0 if the extra is absent.
     */
    public int varietyId;

    @Override
    public void initWidget(Intent intent) {
        super.initWidget(intent);
        // The current field value serves as the default, so with no extra the field keeps 0
        // instead of being reset.
        varietyId = intent.getIntExtra("varietyId", varietyId);
        setLeftListener(v -> getActivity().finish());
        setTitleCenter(R.string.login_edit_pet_info);
    }



    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_pet_info;
    }
}
