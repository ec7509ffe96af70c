/*
 * Copies the 31 views that a GroupInfoDelegate declares out of a root view into its public fields,
 * and empties those fields again on unbind. The constructor stores the target first. It then looks
 * up each id under source in field-declaration order and casts each view to the field's declared
 * type. unbind checks and clears the stored target before touching any field, so a binding can be
 * released only once. After that the delegate's view fields are null and must not be used.
 */
package com.ly.pet_social.ui.message.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.pet_social.R;
import com.netease.nim.uikit.business.team.ui.TeamInfoGridView;

public class GroupInfoDelegate_ViewBinding implements Unbinder {
  /**
   * Holds the delegate while bound; null means unbind has already run.
   */
  private GroupInfoDelegate target;

  public GroupInfoDelegate_ViewBinding(GroupInfoDelegate target, View source) {
    // Storing target before the lookups lets unbind reach the same delegate later. If a lookup
    // throws, the constructor does not complete, and the fields assigned before the failure stay
    // set on the delegate.
    this.target = target;

    // Each call throws IllegalStateException when the id is not found under source or the found
    // view is not of the requested class. The quoted field name appears in that message to point
    // at the failing field.
    target.mMoreGroupUserTv = Utils.findRequiredViewAsType(source, R.id.more_group_user_tv, "field 'mMoreGroupUserTv'", LinearLayout.class);
    target.mTeamNameTv = Utils.findRequiredViewAsType(source, R.id.team_name_tv, "field 'mTeamNameTv'", TextView.class);
    target.mTeamNameLl = Utils.findRequiredViewAsType(source, R.id.team_name_ll, "field 'mTeamNameLl'", LinearLayout.class);
    target.mGroupIntroductionTv = Utils.findRequiredViewAsType(source, R.id.group_introduction_tv, "field 'mGroupIntroductionTv'", TextView.class);
    target.mGroupIntroductionLl = Utils.findRequiredViewAsType(source, R.id.group_introduction_ll, "field 'mGroupIntroductionLl'", LinearLayout.class);
    target.mGroupAnnouncementTv = Utils.findRequiredViewAsType(source, R.id.group_announcement_tv, "field 'mGroupAnnouncementTv'", TextView.class);
    target.mGroupAnnouncementLl = Utils.findRequiredViewAsType(source, R.id.group_announcement_ll, "field 'mGroupAnnouncementLl'", LinearLayout.class);
    target.mGroupAddressTv = Utils.findRequiredViewAsType(source, R.id.group_address_tv, "field 'mGroupAddressTv'", TextView.class);
    target.mGroupAddressLl = Utils.findRequiredViewAsType(source, R.id.group_address_ll, "field 'mGroupAddressLl'", LinearLayout.class);
    target.mMessageAlertTv = Utils.findRequiredViewAsType(source, R.id.message_alert_tv, "field 'mMessageAlertTv'", TextView.class);
    target.mMessageAlertLl = Utils.findRequiredViewAsType(source, R.id.message_alert_ll, "field 'mMessageAlertLl'", LinearLayout.class);
    target.mAuthenticationTv = Utils.findRequiredViewAsType(source, R.id.authentication_tv, "field 'mAuthenticationTv'", TextView.class);
    target.mAuthenticationLl = Utils.findRequiredViewAsType(source, R.id.authentication_ll, "field 'mAuthenticationLl'", LinearLayout.class);
    target.mInvitePermissionTv = Utils.findRequiredViewAsType(source, R.id.invite_permission_tv, "field 'mInvitePermissionTv'", TextView.class);
    target.mInvitePermissionLl = Utils.findRequiredViewAsType(source, R.id.invite_permission_ll, "field 'mInvitePermissionLl'", LinearLayout.class);
    target.mGroupDataModificationAuthorityTv = Utils.findRequiredViewAsType(source, R.id.group_data_modification_authority_tv, "field 'mGroupDataModificationAuthorityTv'", TextView.class);
    target.mGroupDataModificationAuthorityLl = Utils.findRequiredViewAsType(source, R.id.group_data_modification_authority_ll, "field 'mGroupDataModificationAuthorityLl'", LinearLayout.class);
    target.mInviteeAuthenticationTv = Utils.findRequiredViewAsType(source, R.id.invitee_authentication_tv, "field 'mInviteeAuthenticationTv'", TextView.class);
    target.mInviteeAuthenticationLl = Utils.findRequiredViewAsType(source, R.id.invitee_authentication_ll, "field 'mInviteeAuthenticationLl'", LinearLayout.class);
    target.mManagerLl = Utils.findRequiredViewAsType(source, R.id.manager_ll, "field 'mManagerLl'", LinearLayout.class);
    // The member grid is cast to TeamInfoGridView, so the layout must declare that class, or a
    // subclass of it, at this id.
    target.mTeamMemberGridView = Utils.findRequiredViewAsType(source, R.id.team_member_grid_view, "field 'mTeamMemberGridView'", TeamInfoGridView.class);
    target.mManagerOptionLl = Utils.findRequiredViewAsType(source, R.id.manager_option_ll, "field 'mManagerOptionLl'", LinearLayout.class);
    target.mNormalUserOptionLl = Utils.findRequiredViewAsType(source, R.id.normal_user_option_ll, "field 'mNormalUserOptionLl'", LinearLayout.class);
    target.mTeamHeadIv = Utils.findRequiredViewAsType(source, R.id.team_head_iv, "field 'mTeamHeadIv'", ImageView.class);
    target.mTeamHeadLl = Utils.findRequiredViewAsType(source, R.id.team_head_ll, "field 'mTeamHeadLl'", LinearLayout.class);
    // These four ids, like more_group_user_tv, end in tv yet are cast to LinearLayout. Changing
    // the element type in the layout requires changing the field type in GroupInfoDelegate as
    // well.
    target.mRemoveTv = Utils.findRequiredViewAsType(source, R.id.remove_tv, "field 'mRemoveTv'", LinearLayout.class);
    target.mTransTeamTv = Utils.findRequiredViewAsType(source, R.id.trans_team_tv, "field 'mTransTeamTv'", LinearLayout.class);
    target.mClearHistoryTv = Utils.findRequiredViewAsType(source, R.id.clear_history_tv, "field 'mClearHistoryTv'", LinearLayout.class);
    target.mOutTv = Utils.findRequiredViewAsType(source, R.id.out_tv, "field 'mOutTv'", LinearLayout.class);
    target.mGroupNikeNameTv = Utils.findRequiredViewAsType(source, R.id.group_nike_name_tv, "field 'mGroupNikeNameTv'", TextView.class);
    target.mGroupNikeNameLl = Utils.findRequiredViewAsType(source, R.id.group_nike_name_ll, "field 'mGroupNikeNameLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copying the field into a local lets it be checked and cleared before the view fields are
    // reset, so a second call throws at the null check instead of nulling the fields again.
    GroupInfoDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, in the same order, so the delegate holds
    // no view references after unbind. Any field added to the constructor needs a matching line
    // here.
    target.mMoreGroupUserTv = null;
    target.mTeamNameTv = null;
    target.mTeamNameLl = null;
    target.mGroupIntroductionTv = null;
    target.mGroupIntroductionLl = null;
    target.mGroupAnnouncementTv = null;
    target.mGroupAnnouncementLl = null;
    target.mGroupAddressTv = null;
    target.mGroupAddressLl = null;
    target.mMessageAlertTv = null;
    target.mMessageAlertLl = null;
    target.mAuthenticationTv = null;
    target.mAuthenticationLl = null;
    target.mInvitePermissionTv = null;
    target.mInvitePermissionLl = null;
    target.mGroupDataModificationAuthorityTv = null;
    target.mGroupDataModificationAuthorityLl = null;
    target.mInviteeAuthenticationTv = null;
    target.mInviteeAuthenticationLl = null;
    target.mManagerLl = null;
    target.mTeamMemberGridView = null;
    target.mManagerOptionLl = null;
    target.mNormalUserOptionLl = null;
    target.mTeamHeadIv = null;
    target.mTeamHeadLl = null;
    target.mRemoveTv = null;
    target.mTransTeamTv = null;
    target.mClearHistoryTv = null;
    target.mOutTv = null;
    target.mGroupNikeNameTv = null;
    // After this the delegate's fields stay null until a new binding is created for it.
    target.mGroupNikeNameLl = null;
  }
}
