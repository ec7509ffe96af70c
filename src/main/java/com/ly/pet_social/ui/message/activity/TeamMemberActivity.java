/*
 * Lists the members of a team in a grid. requestMembers fetches them through the team provider,
 * and updateMembers sorts them with TeamHelper.teamMemberComparator, refills the list the adapter
 * was built on and puts the count in the title. Tapping a head opens GroupUserInfoActivity for
 * result, and a RESULT_OK reply under its request code triggers a fresh fetch.
 */
package com.ly.pet_social.ui.message.activity;

import android.app.Activity;
import android.content.Intent;

import com.ly.pet_social.base.BaseActivity;
import com.ly.pet_social.ui.message.view.TeamMemberDelegate;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.business.team.adapter.TeamMemberAdapter;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.business.team.viewholder.TeamMemberHolder;
import com.netease.nim.uikit.common.adapter.TAdapterDelegate;
import com.netease.nim.uikit.common.adapter.TViewHolder;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 全部群成员宫格（群资料页只显示前 19 个）。点头像看成员资料，成员有变化时重新拉取。
 */
public class TeamMemberActivity extends BaseActivity<TeamMemberDelegate> implements TAdapterDelegate,
        TeamMemberHolder.TeamMemberHolderEventListener {

    private String teamId;
    /**
     * The adapter was built on this list, so the list is cleared and refilled rather than
     * replaced.
     */
    private final List<TeamMemberAdapter.TeamMemberItem> dataSource = new ArrayList<>();
    private TeamMemberAdapter adapter;

    public static void startActivityForResult(Activity activity, String teamId, int requestCode) {
        Intent intent = new Intent(activity, TeamMemberActivity.class);
        intent.putExtra("teamId", teamId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected Class<TeamMemberDelegate> getDelegateClass() {
        return TeamMemberDelegate.class;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        teamId = getIntent().getStringExtra("teamId");
        adapter = new TeamMemberAdapter(this, dataSource, this, null, null);
        adapter.setEventListener(this);
        viewDelegate.mTeamMemberGrid.setAdapter(adapter);
        requestMembers();
    }

    private void requestMembers() {
        NimUIKit.getTeamProvider().fetchTeamMemberList(teamId, new SimpleCallback<List<TeamMember>>() {
            @Override
            public void onResult(boolean success, List<TeamMember> result, int code) {
                // A failed fetch or a null list leaves the grid as it was.
                if (success && result != null) {
                    updateMembers(result);
                }
            }
        });
    }

    private void updateMembers(List<TeamMember> members) {
        // Sorts a copy, so the list passed to the callback keeps its own order.
        List<TeamMember> sorted = new ArrayList<>(members);
        Collections.sort(sorted, TeamHelper.teamMemberComparator);
        dataSource.clear();
        for (TeamMember member : sorted) {
            // 身份标记与群资料页一致：owner / admin / 普通成员为 null
            String identity = member.getType() == TeamMemberType.Owner ? "owner"
                    : (member.getType() == TeamMemberType.Manager ? "admin" : null);
            // Each member becomes a NORMAL item; three members, for example, give the title
            // "群成员(3人)".
            dataSource.add(new TeamMemberAdapter.TeamMemberItem(TeamMemberAdapter.TeamMemberItemTag.NORMAL, teamId, member.getAccount(), identity));
        }
        viewDelegate.setTitleCenter("群成员(" + dataSource.size() + "人)");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onHeadImageViewClick(String account) {
        // GroupUserInfoActivity starts itself for result from this activity with
        // REQ_CODE_REMOVE_MEMBER, which onActivityResult then checks.
        GroupUserInfoActivity.Companion.startActivity(this, account, teamId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // GroupUserInfoActivity sets RESULT_OK only after a manager change or a removal, so just
        // viewing a profile does not trigger a reload.
        if (requestCode == GroupUserInfoActivity.Companion.getREQ_CODE_REMOVE_MEMBER() && resultCode == RESULT_OK) {
            // 身份变了或有人被移出：刷新列表
            requestMembers();
        }
    }

    @Override
    public int getViewTypeCount() {
        // There is a single view type, and every position uses TeamMemberHolder.
        return 1;
    }

    @Override
    public Class<? extends TViewHolder> viewHolderAtPosition(int position) {
        return TeamMemberHolder.class;
    }

    @Override
    public boolean enabled(int position) {
        // Rows report themselves as disabled, so the grid does not treat them as clickable items;
        // head taps arrive through onHeadImageViewClick.
        return false;
    }
}
