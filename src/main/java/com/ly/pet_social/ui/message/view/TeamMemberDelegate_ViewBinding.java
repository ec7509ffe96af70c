/*
 * Fills TeamMemberDelegate's grid field from the inflated view tree in the constructor and clears
 * it again in unbind, which may run only once per binding.
 */
package com.ly.pet_social.ui.message.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.pet_social.R;
import com.netease.nim.uikit.business.team.ui.TeamInfoGridView;

public class TeamMemberDelegate_ViewBinding implements Unbinder {
  private TeamMemberDelegate target;

  public TeamMemberDelegate_ViewBinding(TeamMemberDelegate target, View source) {
    this.target = target;

    // The lookup fails if team_member_grid is missing or is not a TeamInfoGridView, and the quoted
    // field name goes into that failure message.
    target.mTeamMemberGrid = Utils.findRequiredViewAsType(source, R.id.team_member_grid, "field 'mTeamMemberGrid'", TeamInfoGridView.class);
  }

  @Override
  public void unbind() {
    TeamMemberDelegate target = this.target;
    // A second unbind finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTeamMemberGrid = null;
  }
}
