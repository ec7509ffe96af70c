package com.netease.nim.uikit.business.team.viewholder;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.team.adapter.TeamMemberAdapter;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.adapter.TViewHolder;
import com.netease.nim.uikit.common.util.DensityUtils;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/** Stand-in replacement for the NetEase IM UI kit (the real one is not available here): one cell of the member grid: avatar, name and role; the add cell invites. */
public class TeamMemberHolder extends TViewHolder {

    public interface TeamMemberHolderEventListener {
        void onHeadImageViewClick(String account);
    }

    private ImageView headImage;
    private TextView nameText;
    private TextView roleText;

    @Override
    protected View inflate() {
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        int size = DensityUtils.dp2px(context, 48);
        headImage = new ImageView(context);
        headImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(headImage, new LinearLayout.LayoutParams(size, size));
        nameText = new TextView(context);
        nameText.setSingleLine(true);
        nameText.setEllipsize(TextUtils.TruncateAt.END);
        cell.addView(nameText);
        roleText = new TextView(context);
        roleText.setTextSize(10);
        cell.addView(roleText);
        return cell;
    }

    @Override
    public void refresh(Object item) {
        final TeamMemberAdapter.TeamMemberItem member = (TeamMemberAdapter.TeamMemberItem) item;
        final TeamMemberAdapter teamAdapter = (TeamMemberAdapter) adapter;
        if (member.getTag() == TeamMemberAdapter.TeamMemberItemTag.ADD) {
            Glide.with(context).clear(headImage);
            headImage.setImageResource(R.drawable.nim_stub_add_member);
            nameText.setText("邀请");
            roleText.setVisibility(View.GONE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (teamAdapter.getAddMemberCallback() != null) {
                        teamAdapter.getAddMemberCallback().onAddMember();
                    }
                }
            });
            return;
        }
        UserInfo user = NimUIKit.getUserInfoProvider().getUserInfo(member.getAccount());
        Glide.with(context).load(user == null ? null : user.getAvatar())
                .apply(new RequestOptions().circleCrop().placeholder(R.drawable.user_default_icon).error(R.drawable.user_default_icon))
                .into(headImage);
        TeamMember teamMember = NimUIKit.getTeamProvider().getTeamMember(member.getTid(), member.getAccount());
        nameText.setText(teamMember != null && !TextUtils.isEmpty(teamMember.getTeamNick())
                ? teamMember.getTeamNick() : UserInfoHelper.getUserDisplayNameEx(member.getAccount(), "我"));
        roleText.setVisibility(member.getDesc() == null ? View.GONE : View.VISIBLE);
        roleText.setText("owner".equals(member.getDesc()) ? "群主" : "管理员");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (teamAdapter.getEventListener() != null) {
                    teamAdapter.getEventListener().onHeadImageViewClick(member.getAccount());
                }
            }
        });
    }
}
