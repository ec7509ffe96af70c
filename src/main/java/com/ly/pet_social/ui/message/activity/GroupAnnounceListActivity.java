/*
 * Lists a team's announcements in a RecyclerView with an empty view. When the launcher allows
 * editing, a right title-bar button opens EditGroupAnnoucneActivity for a result. The team comes
 * from the team provider's cache, or from an async fetch when it is not cached. AnnouncementHelper
 * parses the team's announcement string into entries for the adapter. When the editor returns
 * RESULT_OK under RES_ANNOUNCE_CREATE_CODE, the items are cleared and the team is requested again.
 */
package com.ly.pet_social.ui.message.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ly.pet_social.R;
import com.ly.pet_social.adapter.GroupAnnounceAdapter;
import com.ly.pet_social.base.BaseActivity;
import com.ly.pet_social.ui.message.view.GroupAnnounceListDelegate;
import com.ly.pet_social.utils.ItemDecoration;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.business.team.helper.AnnouncementHelper;
import com.netease.nim.uikit.business.team.model.Announcement;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.util.DensityUtils;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

import library.common.util.ClickChecker;

public class GroupAnnounceListActivity extends BaseActivity<GroupAnnounceListDelegate> {
    /**
     * This request code ties the editor's result back to onActivityResult.
     */
    private static final int RES_ANNOUNCE_CREATE_CODE = 0x10;
    private String teamId;
    private String announce;
    private boolean isMember = false;
    private boolean canedit;
    private GroupAnnounceAdapter mGroupAnnounceAdapter;
    /**
     * The backing list handed to the adapter; each load clears and refills it instead of replacing
     * it.
     */
    private List<Announcement> items;
    private String announceId;

    @Override
    protected Class<GroupAnnounceListDelegate> getDelegateClass() {
        return GroupAnnounceListDelegate.class;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        teamId=getIntent().getStringExtra("teamId");
        canedit=getIntent().getBooleanExtra("canedit",false);
        items=new ArrayList<>();
        mGroupAnnounceAdapter=new GroupAnnounceAdapter(R.layout.group_announce_item_layout);
        viewDelegate.mRv.setLayoutManager(new LinearLayoutManager(this));
        // Converts 10 dp to pixels for the spacing between items.
        ItemDecoration itemDecoration=new ItemDecoration(DensityUtils.dp2px(this,10));
        viewDelegate.mRv.addItemDecoration(itemDecoration);
        viewDelegate.mRv.setAdapter(mGroupAnnounceAdapter);
        // It is inflated with a null parent, so the XML root's layout params are not applied. The
        // view serves as the adapter's empty view.
        View headerView= LayoutInflater.from(this).inflate(R.layout.person_error,null);
        ImageView emptyIv=headerView.findViewById(R.id.iv_empty);
        TextView emptyTv=headerView.findViewById(R.id.tv_empty);
        emptyIv.setImageResource(R.drawable.pet_no_message);
        emptyTv.setText("暂无群公告");
        mGroupAnnounceAdapter.setEmptyView(headerView);

        requestTeamData();
        initListener();
    }
    private void initListener(){
        if (canedit){
            viewDelegate.getRightText().setVisibility(View.VISIBLE);
            viewDelegate.setRightListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickChecker.check(v)) return;
                    EditGroupAnnoucneActivity.startActivity(GroupAnnounceListActivity.this, teamId, RES_ANNOUNCE_CREATE_CODE);
                }
            });
        }else{
            // INVISIBLE hides the button but keeps its space in the title bar.
            viewDelegate.getRightText().setVisibility(View.INVISIBLE);
        }
    }

    private void requestTeamData() {
        Team team = NimUIKit.getTeamProvider().getTeamById(teamId);
        if (team != null) {
            updateAnnounceInfo(team);
        } else {
            // A failed or null fetch leaves the list as it was, with no toast.
            NimUIKit.getTeamProvider().fetchTeamById(teamId, new SimpleCallback<Team>() {

                @Override
                public void onResult(boolean success, Team result, int code) {
                    if (success && result != null) {
                        updateAnnounceInfo(result);
                    }
                }
            });
        }
    }

    private void updateAnnounceInfo(Team team) {
        if (team == null) {
            ToastHelper.showToast(this, getString(R.string.team_not_exist));
            finish();
        } else {
            announce = team.getAnnouncement();
            setAnnounceItem();
        }
    }

    private void setAnnounceItem() {
        // With isMember false, the cap passed is Integer.MAX_VALUE, so every returned announcement
        // is kept; true would cap it at 5.
        List<Announcement> list = AnnouncementHelper.getAnnouncements(teamId, announce, isMember ? 5 : Integer.MAX_VALUE);
        // A null or empty result returns early without touching items or the adapter.
        if (list == null || list.isEmpty()) {
            return;
        }
        items.clear();
        items.addAll(list);
        mGroupAnnounceAdapter.setList(items);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as the editor closing without a save, triggers no reload.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RES_ANNOUNCE_CREATE_CODE:
                    announceId = null;
                    items.clear();
                    requestTeamData();
                    break;
            }
        }
    }
    public static void startActivity(Context context,String teamId,boolean canedit){
        Intent intent=new Intent();
        intent.setClass(context,GroupAnnounceListActivity.class);
        intent.putExtra("teamId",teamId);
        intent.putExtra("canedit",canedit);
        context.startActivity(intent);
    }
}
