/*
 * Shows one member's profile within a NIM team and lets the viewer manage that member according to
 * both of their roles. onCreate reads the member and the viewer from the team provider, fills in
 * the view and decides which controls appear. The identity sheet and the mute switch call
 * TeamService directly. Removal is a chain: the confirm dialog, a FriendModel lookup of the app
 * user id, a MessageModel server removal, then TeamService.removeMember. Progress is shown from
 * the first step until one step fails or the last succeeds, and changes reach the caller through
 * returnResult.
 */
package com.ly.pet_social.ui.message.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.ly.pet_social.R
import com.ly.pet_social.api.model.FriendModel
import com.ly.pet_social.api.model.MessageModel
import com.ly.pet_social.base.BaseActivity
import com.ly.pet_social.bean.PersonCenter
import com.ly.pet_social.dialog.IOSActionSheet
import com.ly.pet_social.ui.message.view.GroupUserInfoDelegate
import com.ly.pet_social.utils.ImageUtils
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.team.TeamService
import com.netease.nimlib.sdk.team.constant.TeamMemberType
import com.netease.nimlib.sdk.team.model.TeamMember

import library.common.framework.ui.dialog.CommonDialog

/**
 * 群成员资料：头像、昵称、群昵称、身份。群主可设/取消管理员；群主和管理员可禁言、移出群。
 * 身份或成员有变化时以 RESULT_OK 返回 EXTRA_ISADMIN / EXTRA_ISREMOVE / EXTRA_ID。
 */
class GroupUserInfoActivity : BaseActivity<GroupUserInfoDelegate>() {

    companion object {
        /**
         * The request code used by startActivity; TeamMemberActivity compares against it in
         * onActivityResult.
         */
        val REQ_CODE_REMOVE_MEMBER = 11
        val EXTRA_ISADMIN = "EXTRA_ISADMIN"
        val EXTRA_ISREMOVE = "EXTRA_ISREMOVE"
        val EXTRA_ID = "EXTRA_ID"

        fun startActivity(context: Context, account: String, teamId: String) {
            val intent = Intent(context, GroupUserInfoActivity::class.java)
            intent.putExtra("account", account)
            intent.putExtra("teamId", teamId)
            (context as Activity).startActivityForResult(intent, REQ_CODE_REMOVE_MEMBER)
        }
    }

    var account: String? = null
    var teamId: String? = null
    /**
     * The member being viewed, looked up once in onCreate; a null value is treated like a plain
     * member by the role checks and the label.
     */
    var member: TeamMember? = null
    /**
     * True while the viewed member is a manager. It is set from member in onCreate and flipped
     * after a successful manager change, and it drives both the label and the action sheet title.
     */
    var isAdmin = false
    var friendModel: FriendModel? = null
    var messageModel: MessageModel? = null

    override fun getDelegateClass(): Class<GroupUserInfoDelegate> {
        return GroupUserInfoDelegate::class.java
    }

    override fun onCreate() {
        super.onCreate()
        friendModel = findLogic(FriendModel(this)) as FriendModel
        messageModel = findLogic(MessageModel(this)) as MessageModel
        account = intent.getStringExtra("account")
        teamId = intent.getStringExtra("teamId")
        member = NimUIKit.getTeamProvider().getTeamMember(teamId, account)
        // The viewer's own membership decides the permissions below; a null result grants neither
        // owner nor manager rights.
        val self = NimUIKit.getTeamProvider().getTeamMember(teamId, NimUIKit.getAccount())
        isAdmin = member?.type == TeamMemberType.Manager

        val userInfo = NimUIKit.getUserInfoProvider().getUserInfo(account)
        // Falls back to the raw account when no user info or no name is found.
        viewDelegate.mNameTv.text = userInfo?.name ?: account
        ImageUtils.displayRoundedCorners(this, userInfo?.avatar, resources.getDimensionPixelSize(R.dimen.dp30), viewDelegate.mHeaderIv, 0, 0)
        viewDelegate.mTeamNameTv.text = if (TextUtils.isEmpty(member?.teamNick)) "未设置" else member?.teamNick
        viewDelegate.mInviteInfoLl.visibility = View.GONE
        updateIdentity()

        val isSelf = account == NimUIKit.getAccount()
        val selfOwner = self?.type == TeamMemberType.Owner
        val selfManager = self?.type == TeamMemberType.Manager
        val targetOwner = member?.type == TeamMemberType.Owner
        // 群主能管理除自己外的所有人，管理员只能管理普通成员
        val canManage = !isSelf && (selfOwner || (selfManager && !targetOwner && !isAdmin))

        viewDelegate.mIdentityArrow.visibility = if (selfOwner && !isSelf) View.VISIBLE else View.GONE
        // Only the owner viewing someone else can open the manager sheet; for anyone else the
        // arrow is hidden and the row does nothing.
        if (selfOwner && !isSelf) {
            viewDelegate.mIdentityLl.setOnClickListener { changeIdentity() }
        }

        viewDelegate.mMuteLl.visibility = if (canManage) View.VISIBLE else View.GONE
        viewDelegate.mMuteCb.isChecked = member?.isMute ?: false
        // The click has already flipped the checkbox, so its new state is the mute value to
        // request.
        viewDelegate.mMuteCb.setOnClickListener { mute(viewDelegate.mMuteCb.isChecked) }

        viewDelegate.mRemoveBtn.visibility = if (canManage) View.VISIBLE else View.GONE
        viewDelegate.mRemoveBtn.setOnClickListener {
            CommonDialog(this, "", "确定将TA移出群聊?", "取消", "确定", object : CommonDialog.OnClickCallBack {
                override fun rightClick() {
                    viewDelegate.showProgress("")
                    // 先查出 appUserId 再通知服务器
                    friendModel?.getOtherUserCenter(account)
                }

                override fun leftClick() {
                }
            }).show()
        }
    }

    private fun updateIdentity() {
        // Owner is checked first and then isAdmin, so after a manager change the label follows the
        // locally flipped flag.
        viewDelegate.mIdentityTv.text = when {
            member?.type == TeamMemberType.Owner -> "群主"
            isAdmin -> "管理员"
            else -> "普通成员"
        }
    }

    private fun changeIdentity() {
        val title = if (isAdmin) "取消管理员" else "设为管理员"
        IOSActionSheet.Builder(this)
            .otherButtonTitlesSimple(listOf(title))
            .itemClickListener { _, _, _ ->
                val accounts = listOf(account)
                val service = NIMClient.getService(TeamService::class.java)
                // Both calls take a one-item account list, and which one runs depends on isAdmin
                // at the moment the item is tapped.
                val future = if (isAdmin) service.removeManagers(teamId, accounts) else service.addManagers(teamId, accounts)
                future.setCallback(object : RequestCallback<List<TeamMember>> {
                    override fun onSuccess(param: List<TeamMember>?) {
                        isAdmin = !isAdmin
                        updateIdentity()
                        // The result is set but the screen stays open, so the caller receives it
                        // when the user leaves.
                        returnResult(false)
                    }

                    override fun onFailed(code: Int) {
                        ToastUtils.showShort("设置失败")
                    }

                    override fun onException(exception: Throwable?) {
                        ToastUtils.showShort("设置失败")
                    }
                })
            }
            .show()
    }

    private fun mute(mute: Boolean) {
        NIMClient.getService(TeamService::class.java).muteTeamMember(teamId, account, mute)
            .setCallback(object : RequestCallback<Void> {
                override fun onSuccess(param: Void?) {
                    ToastUtils.showShort(if (mute) "已禁言" else "已取消禁言")
                }

                override fun onFailed(code: Int) {
                    // Restores the state from before the click: the request asked for mute, so the
                    // box goes back to !mute.
                    viewDelegate.mMuteCb.isChecked = !mute
                    ToastUtils.showShort("设置失败")
                }

                override fun onException(exception: Throwable?) {
                    viewDelegate.mMuteCb.isChecked = !mute
                    ToastUtils.showShort("设置失败")
                }
            })
    }

    /**
     * 把当前身份（以及是否已移出）交给群资料页
     */
    private fun returnResult(removed: Boolean) {
        val data = Intent()
        // A removed member is never reported as an admin, even while isAdmin is still true.
        data.putExtra(EXTRA_ISADMIN, isAdmin && !removed)
        data.putExtra(EXTRA_ISREMOVE, removed)
        data.putExtra(EXTRA_ID, account)
        setResult(RESULT_OK, data)
    }

    override fun onSuccess(requestId: Int, response: Any?, responseCode: Int) {
        super.onSuccess(requestId, response, responseCode)
        if (requestId == R.id.getOtherUserCenter) {
            // The first server step has succeeded: the app user id it returned is sent with teamId
            // as a list of strings, so an id of 42 becomes userIds ["42"].
            val appUserId = (response as PersonCenter).user.appUserId
            val body = HashMap<String, Any?>()
            body["teamId"] = teamId
            body["userIds"] = listOf(appUserId.toString())
            messageModel?.removePersonToTeam(GsonUtils.toJson(body))
        } else if (requestId == R.id.remove_team_member) {
            // The second server step has succeeded, so the member is now removed from the NIM
            // team; only this final success sets removed to true and ends the screen.
            NIMClient.getService(TeamService::class.java).removeMember(teamId, account)
                .setCallback(object : RequestCallback<Void> {
                    override fun onSuccess(param: Void?) {
                        viewDelegate.hideProgress()
                        ToastUtils.showShort("已移出群聊")
                        returnResult(true)
                        finish()
                    }

                    override fun onFailed(code: Int) {
                        viewDelegate.hideProgress()
                        ToastUtils.showShort("移出失败")
                    }

                    override fun onException(exception: Throwable?) {
                        viewDelegate.hideProgress()
                        ToastUtils.showShort("移出失败")
                    }
                })
        }
    }

    override fun onFailure(requestId: Int, response: Any?, responseCode: Int, errmsg: String?) {
        super.onFailure(requestId, response, responseCode, errmsg)
        // A failure in either server step ends the chain here, so the progress shown from the
        // confirm dialog is hidden.
        if (requestId == R.id.getOtherUserCenter || requestId == R.id.remove_team_member) {
            viewDelegate.hideProgress()
            viewDelegate.showToast(errmsg)
        }
    }
}
