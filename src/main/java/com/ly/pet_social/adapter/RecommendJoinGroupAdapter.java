/*
 * Binds recommended groups to list rows, each showing its avatar, name, member count, city and
 * intro. Tapping a row's join label looks the group up through the NIM team service, reads its
 * verify type and passes the group id to the registered join listener. The listener is told
 * whether the group joins freely or needs an application. Failed lookups only show a toast.
 */
package com.ly.pet_social.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ly.pet_social.R;
import com.ly.pet_social.bean.LocationPetGroup;
import com.ly.pet_social.utils.ImageUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

public class RecommendJoinGroupAdapter extends BaseQuickAdapter<LocationPetGroup, BaseViewHolder> implements LoadMoreModule {

    public RecommendJoinGroupAdapter() {
        // Every row inflates this single layout, and the load-more support comes from the
        // LoadMoreModule interface.
        super(R.layout.recommend_join_group_list_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, final LocationPetGroup item) {
        ImageView groupAvatar = helper.getView(R.id.avatar_iv);
        TextView groupName = helper.getView(R.id.name_tv);
        TextView groupNum = helper.getView(R.id.team_num_tv);
        TextView address = helper.getView(R.id.address_tv);
        TextView groupIntro = helper.getView(R.id.team_intro_tv);
        TextView joinTv = helper.getView(R.id.join_tv);
        ImageUtils.displayRoundedCorners(getContext(), item.getAvatar(), getContext().getResources().getDimensionPixelSize(R.dimen.dp23), groupAvatar, R.drawable.my_avatar_group, R.drawable.my_avatar_group);
        groupName.setText(item.getTname());
        // The count gets a "人" suffix, so a count of 12 shows as "12人".
        groupNum.setText(item.getCount() + "人");
        address.setText(item.getCityName());
        // An empty or null intro shows a fixed placeholder instead of a blank line.
        if (TextUtils.isEmpty(item.getIntro())) {
            groupIntro.setText("暂无群介绍");
        } else {
            groupIntro.setText(item.getIntro());
        }
        joinTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lookup is asynchronous, so the listener is read when the result arrives, not
                // when the row is bound. A listener set after binding still receives the event.
                NIMClient.getService(TeamService.class).searchTeam(item.getTid()).setCallback(new RequestCallback<Team>() {
                    @Override
                    public void onSuccess(Team team) {
                        // Only VerifyTypeEnum.Free counts as a direct join (isVerify false). Every
                        // other verify type reports isVerify true, meaning an application is
                        // needed.
                        if (team.getVerifyType() == VerifyTypeEnum.Free) {
                            // With no listener registered, a successful lookup has no visible
                            // effect.
                            if (mOnJoinClickListener != null) {
                                mOnJoinClickListener.onJoin(item.getTid(), false);//加入群聊
                            }
                        } else {
                            if (mOnJoinClickListener != null) {
                                mOnJoinClickListener.onJoin(item.getTid(), true);//加入群申请
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        ToastUtils.showShort("加入失败");
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ToastUtils.showShort("加入失败");
                    }
                });
            }
        });
    }

    private OnJoinClickListener mOnJoinClickListener;

    /**
     * Receives the group id and whether joining must go through verification.
     */
    public interface OnJoinClickListener {
        void onJoin(String tid, boolean isVerify);
    }

    public void setOnJoinClickListener(OnJoinClickListener onJoinClickListener) {
        mOnJoinClickListener = onJoinClickListener;
    }
}
