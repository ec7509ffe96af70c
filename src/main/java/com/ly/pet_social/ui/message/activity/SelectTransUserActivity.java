/*
 * Lets the user pick which member of a NIM team gets ownership. onCreate fetches the team's
 * members through the NIM UI kit, drops the current account, sorts the rest by name initial and
 * fills the adapter. A click first asks the app server to change the owner through MessageModel;
 * only when that succeeds does onSuccess transfer ownership in the NIM team service as well, using
 * the account remembered in mAccount.
 */
package com.ly.pet_social.ui.message.activity;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.ly.pet_social.R;
import com.ly.pet_social.adapter.SelectTransUserAdapter;
import com.ly.pet_social.api.model.MessageModel;
import com.ly.pet_social.base.BaseActivity;
import com.ly.pet_social.bean.TransUserBean;
import com.ly.pet_social.ui.message.view.SelectTransUserDelegate;
import com.ly.pet_social.utils.PinyinUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import library.common.framework.ui.widget.SideLetterBar;

/**
 * Description: 选择要转让给哪个人
 */
public class SelectTransUserActivity extends BaseActivity<SelectTransUserDelegate> {

    private MessageModel mMessageModel;
    /**
     * Team id from the "teamId" extra, used for the member fetch and for both ownership calls.
     */
    private String teamId;
    /**
     * Account clicked last; set before changeOwner and read by onSuccess when the server replies,
     * so it holds the most recent click.
     */
    private String mAccount;
    private SelectTransUserAdapter mSelectTransUserAdapter;

    @Override
    protected Class<SelectTransUserDelegate> getDelegateClass() {
        return SelectTransUserDelegate.class;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        teamId = getIntent().getStringExtra("teamId");
        mMessageModel = findLogic(new MessageModel(this));
        viewDelegate.mSideLetterBar.setOverlay(viewDelegate.mTvLetterOverlay);
        viewDelegate.mSideLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                int position = mSelectTransUserAdapter.getLetterPosition(letter);
                viewDelegate.mLv.setSelection(position);
            }
        });
        // 给ListView添加适配器
        mSelectTransUserAdapter = new SelectTransUserAdapter(this);
        viewDelegate.mLv.setAdapter(mSelectTransUserAdapter);

        requestMembers();

        mSelectTransUserAdapter.setOnUserClickListener(new SelectTransUserAdapter.OnUserClickListener() {
            @Override
            public void onUserClick(String account) {
                mAccount = account;
                // The result returns in onSuccess or onFailure under R.id.change_owner.
                mMessageModel.changeOwner(2, account, teamId);
            }
        });
    }

    /**
     * 请求群成员
     */
    private void requestMembers() {
        NimUIKit.getTeamProvider().fetchTeamMemberList(teamId, new SimpleCallback<List<TeamMember>>() {
            @Override
            public void onResult(boolean success, List<TeamMember> result, int code) {
                // A failed, null or empty fetch leaves the list unchanged and shows no message.
                if (success && (result != null) && !result.isEmpty()) {
                    updateTeamMember(result);
                }
            }
        });
    }

    /**
     * 更新群成员数据
     */
    private void updateTeamMember(List<TeamMember> result) {
        List<TransUserBean> mTransUserBeans = new ArrayList<>();
        for (TeamMember teamMember : result) {
            // The logged-in account is skipped, so members A, B and the user yield rows for A and
            // B only.
            if (!NimUIKit.getAccount().equals(teamMember.getAccount())) {
                UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(teamMember.getAccount());
                String account = teamMember.getAccount();
                // Without cached user info, the account string serves as the name and the avatar
                // stays null.
                String name = userInfo != null ? userInfo.getName() : account;
                String avatar = userInfo != null ? userInfo.getAvatar() : null;
                TransUserBean transUserBean = new TransUserBean();
                transUserBean.setAccount(account);
                transUserBean.setName(name);
                transUserBean.setAvatar(avatar);
                mTransUserBeans.add(transUserBean);
            }
        }
        mSelectTransUserAdapter.setData(sortUser(mTransUserBeans));
    }

    /**
     * 对群成员集合进行排序
     */
    private List<TransUserBean> sortUser(List<TransUserBean> mCityArr) {
        // 按名字拼音首字母排序
        Collections.sort(mCityArr, new Comparator<TransUserBean>() {
            @Override
            public int compare(TransUserBean cityBean1, TransUserBean cityBean2) {
                // Only the first pinyin letter is compared; Collections.sort is stable, so "Wang"
                // and "Wu" keep the order the team list gave them.
                return PinyinUtils.getPinYinFirstLetter(
                        cityBean1.getName()).compareTo(PinyinUtils.getPinYinFirstLetter(cityBean2.getName()));
            }
        });
        return mCityArr;
    }

    @Override
    protected void onSuccess(int id, Object result, int statusCode) {
        super.onSuccess(id, result, statusCode);
        // The NIM transfer starts only after the server has accepted the change; a server failure
        // stops the flow at onFailure.
        if (id == R.id.change_owner) {
            transYXUser(mAccount);
        }
    }

    @Override
    protected void onFailure(int id, Object error, int errorCode, String msg) {
        super.onFailure(id, error, errorCode, msg);
        if (id == R.id.change_owner) {
            ToastUtils.showShort("转让群主失败");
        }
    }

    /**
     * 转让云信群主
     */
    private void transYXUser(String account) {
        // Covers onSuccess arriving with no account remembered, in which case no NIM call is made.
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showShort("转让群成员有误");
            return;
        }
        // 转让群 群主
        NIMClient.getService(TeamService.class).transferTeam(teamId, account, false).setCallback(new RequestCallback<List<TeamMember>>() {
            @Override
            public void onSuccess(List<TeamMember> param) {
                ToastUtils.showShort("转让群主成功");
                SelectTransUserActivity.this.finish();
            }

            @Override
            public void onFailed(int code) {
                // Failure code 806 gets its own toast; every other code and any exception show the
                // generic failure toast and leave the screen open.
                if (code == 806) {
                    ToastUtils.showShort("对方创建群数量已达上限,无法继续转让");
                } else {
                    ToastUtils.showShort("转让群主失败");
                }
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtils.showShort("转让群主失败");
            }
        });
    }

}
