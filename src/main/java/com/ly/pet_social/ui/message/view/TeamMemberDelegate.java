/*
 * Team member screen with a literal centre title; its only bound view is a TeamInfoGridView under
 * id team_member_grid, left for other code to fill.
 */
package com.ly.pet_social.ui.message.view;

import butterknife.BindView;

import com.ly.pet_social.R;
import com.ly.pet_social.base.CommonTitleBarDelegate;
import com.netease.nim.uikit.business.team.ui.TeamInfoGridView;

public class TeamMemberDelegate extends CommonTitleBarDelegate {

    @BindView(R.id.team_member_grid)
    public TeamInfoGridView mTeamMemberGrid;

    @Override
    public void initWidget() {
        super.initWidget();
        setTitleCenter("群成员");
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_team_member;
    }
}
