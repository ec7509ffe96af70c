/*
 * Backs the team member info screen. It inflates activity_group_user_info and binds eleven views,
 * among them a header image, name and identity text, a mute CheckBox and several LinearLayout
 * rows. It sets the title from the team_member_info string.
 */
package com.ly.pet_social.ui.message.view;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ly.pet_social.R;
import com.ly.pet_social.base.CommonTitleBarDelegate;

public class GroupUserInfoDelegate extends CommonTitleBarDelegate {


    @BindView(R.id.identity_tv)
    public TextView mIdentityTv;

    @BindView(R.id.team_name_tv)
    public TextView mTeamNameTv;

    /**
     * mRemoveBtn is bound as a LinearLayout, not a Button, whatever its name says.
     */
    @BindView(R.id.remove_btn)
    public LinearLayout mRemoveBtn;

    @BindView(R.id.invite_info_tv)
    public TextView mInviteInfoTv;

    @BindView(R.id.header_iv)
    public ImageView mHeaderIv;

    @BindView(R.id.name_tv)
    public TextView mNameTv;

    /**
     * mMuteCb is the only CheckBox bound here, and this class neither reads nor sets its state.
     */
    @BindView(R.id.mute_cb)
    public CheckBox mMuteCb;

    @BindView(R.id.mute_ll)
    public LinearLayout mMuteLl;

    @BindView(R.id.invite_info_ll)
    public LinearLayout mInviteInfoLl;

    @BindView(R.id.identity_arrow)
    public ImageView mIdentityArrow;

    @BindView(R.id.identity_ll)
    public LinearLayout mIdentityLl;

    @Override
    public void initWidget() {
        super.initWidget();
        setTitleCenter(R.string.team_member_info);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_group_user_info;
    }
}
