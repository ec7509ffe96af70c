/*
 * Looks up the eleven views of a GroupUserInfoDelegate under a root view, casts each one to its
 * field type, and nulls all eleven in unbind. The stored target also acts as the bound flag: it is
 * non-null while bound and null after release, so unbind works once and throws after that.
 */
package com.ly.pet_social.ui.message.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.pet_social.R;

public class GroupUserInfoDelegate_ViewBinding implements Unbinder {
  private GroupUserInfoDelegate target;

  public GroupUserInfoDelegate_ViewBinding(GroupUserInfoDelegate target, View source) {
    this.target = target;

    // A missing id or a wrong view class makes findRequiredViewAsType throw IllegalStateException
    // naming the field, so the layout and the field types must change together.
    target.mIdentityTv = Utils.findRequiredViewAsType(source, R.id.identity_tv, "field 'mIdentityTv'", TextView.class);
    target.mTeamNameTv = Utils.findRequiredViewAsType(source, R.id.team_name_tv, "field 'mTeamNameTv'", TextView.class);
    target.mRemoveBtn = Utils.findRequiredViewAsType(source, R.id.remove_btn, "field 'mRemoveBtn'", LinearLayout.class);
    target.mInviteInfoTv = Utils.findRequiredViewAsType(source, R.id.invite_info_tv, "field 'mInviteInfoTv'", TextView.class);
    target.mHeaderIv = Utils.findRequiredViewAsType(source, R.id.header_iv, "field 'mHeaderIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    // mute_cb must be a CheckBox in the layout, or a subclass of one, for this cast to succeed.
    target.mMuteCb = Utils.findRequiredViewAsType(source, R.id.mute_cb, "field 'mMuteCb'", CheckBox.class);
    target.mMuteLl = Utils.findRequiredViewAsType(source, R.id.mute_ll, "field 'mMuteLl'", LinearLayout.class);
    target.mInviteInfoLl = Utils.findRequiredViewAsType(source, R.id.invite_info_ll, "field 'mInviteInfoLl'", LinearLayout.class);
    target.mIdentityArrow = Utils.findRequiredViewAsType(source, R.id.identity_arrow, "field 'mIdentityArrow'", ImageView.class);
    target.mIdentityLl = Utils.findRequiredViewAsType(source, R.id.identity_ll, "field 'mIdentityLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GroupUserInfoDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the delegate's references to the views, so nothing here keeps the
    // view tree reachable once unbound.
    target.mIdentityTv = null;
    target.mTeamNameTv = null;
    target.mRemoveBtn = null;
    target.mInviteInfoTv = null;
    target.mHeaderIv = null;
    target.mNameTv = null;
    target.mMuteCb = null;
    target.mMuteLl = null;
    target.mInviteInfoLl = null;
    target.mIdentityArrow = null;
    target.mIdentityLl = null;
  }
}
