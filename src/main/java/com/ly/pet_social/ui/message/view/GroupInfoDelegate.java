/*
 * Backs the group information screen. It inflates activity_group_info and binds 31 views. Most of
 * them come in pairs of a TextView or ImageView and a LinearLayout whose ids share a prefix; the
 * rest are a member grid, two option containers and several action rows. initWidget sets the
 * centered title from a literal string.
 */
package com.ly.pet_social.ui.message.view;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ly.pet_social.R;
import com.ly.pet_social.base.CommonTitleBarDelegate;
import com.netease.nim.uikit.business.team.ui.TeamInfoGridView;

public class GroupInfoDelegate extends CommonTitleBarDelegate{


    /**
     * Despite the tv suffix this field is a LinearLayout, and the view with this id in the layout
     * must be one too.
     */
    @BindView(R.id.more_group_user_tv)
    public LinearLayout mMoreGroupUserTv;

    @BindView(R.id.team_name_tv)
    public TextView mTeamNameTv;

    @BindView(R.id.team_name_ll)
    public LinearLayout mTeamNameLl;

    @BindView(R.id.group_introduction_tv)
    public TextView mGroupIntroductionTv;

    @BindView(R.id.group_introduction_ll)
    public LinearLayout mGroupIntroductionLl;

    @BindView(R.id.group_announcement_tv)
    public TextView mGroupAnnouncementTv;

    @BindView(R.id.group_announcement_ll)
    public LinearLayout mGroupAnnouncementLl;

    @BindView(R.id.group_address_tv)
    public TextView mGroupAddressTv;

    @BindView(R.id.group_address_ll)
    public LinearLayout mGroupAddressLl;

    @BindView(R.id.message_alert_tv)
    public TextView mMessageAlertTv;

    @BindView(R.id.message_alert_ll)
    public LinearLayout mMessageAlertLl;

    @BindView(R.id.authentication_tv)
    public TextView mAuthenticationTv;

    @BindView(R.id.authentication_ll)
    public LinearLayout mAuthenticationLl;

    @BindView(R.id.invite_permission_tv)
    public TextView mInvitePermissionTv;

    @BindView(R.id.invite_permission_ll)
    public LinearLayout mInvitePermissionLl;

    @BindView(R.id.group_data_modification_authority_tv)
    public TextView mGroupDataModificationAuthorityTv;

    @BindView(R.id.group_data_modification_authority_ll)
    public LinearLayout mGroupDataModificationAuthorityLl;

    @BindView(R.id.invitee_authentication_tv)
    public TextView mInviteeAuthenticationTv;

    @BindView(R.id.invitee_authentication_ll)
    public LinearLayout mInviteeAuthenticationLl;

    @BindView(R.id.manager_ll)
    public LinearLayout mManagerLl;

    /**
     * The member grid is typed as the imported TeamInfoGridView, so the layout view with this id
     * must be that class or a subclass for the cast to succeed.
     */
    @BindView(R.id.team_member_grid_view)
    public TeamInfoGridView mTeamMemberGridView;

    @BindView(R.id.manager_option_ll)
    public LinearLayout mManagerOptionLl;

    @BindView(R.id.normal_user_option_ll)
    public LinearLayout mNormalUserOptionLl;

    @BindView(R.id.team_head_iv)
    public ImageView mTeamHeadIv;

    @BindView(R.id.team_head_ll)
    public LinearLayout mTeamHeadLl;

    /**
     * The remove, transfer, clear-history and out rows are all bound as LinearLayout, whatever
     * their suffix says.
     */
    @BindView(R.id.remove_tv)
    public LinearLayout mRemoveTv;

    @BindView(R.id.trans_team_tv)
    public LinearLayout mTransTeamTv;

    @BindView(R.id.clear_history_tv)
    public LinearLayout mClearHistoryTv;

    @BindView(R.id.out_tv)
    public LinearLayout mOutTv;

    @BindView(R.id.group_nike_name_tv)
    public TextView mGroupNikeNameTv;

    @BindView(R.id.group_nike_name_ll)
    public LinearLayout mGroupNikeNameLl;

    @Override
    public void initWidget() {
        super.initWidget();
        // Unlike the other screens here, this title is a literal string and is not read from
        // string resources.
        setTitleCenter("群信息");
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_group_info;
    }
}
