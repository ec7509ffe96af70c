/*
 * Covers blacklist, contacts, notification lists, remarks and team management through MessageApi.
 * The constructor creates the API once, and each method sends a single MessageApi call via the
 * inherited sendRequest with an R.id constant. Methods that take a json string work in two ways.
 * Most wrap it in an application/json RequestBody that OkHttp encodes as UTF-8, while
 * addFollowByAccid and delNotify hand the string to MessageApi as is. Calls share no state besides
 * mMessageApi, and any multi-step team flow is sequenced by the caller.
 */
package com.ly.pet_social.api.model;

import com.ly.pet_social.R;
import com.ly.pet_social.api.AppModel;
import com.ly.pet_social.api.MessageApi;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MessageModel extends AppModel {
    /**
     * Set only by the constructor; every request method in the class reads it.
     */
    MessageApi mMessageApi;

    public MessageModel(Object tag) {
        super(tag);
        mMessageApi = create(MessageApi.class);
    }

    //请求黑名单
    public void getBlack() {
        sendRequest(mMessageApi.getBlack(), R.id.black_list);
    }

    //解除黑名单
    public void delBlack(String idList) {
        // Takes a string of ids, unlike FriendModel.delBlack, which takes a single int. It is sent
        // under del_black rather than delBlack.
        sendRequest(mMessageApi.delBlack(idList), R.id.del_black);
    }

    //获取通信录
    public void getAddress(String areaCode) {
        // Shares R.id.address_list with FriendModel.getAddress, though the argument here is an
        // area code rather than a user id.
        sendRequest(mMessageApi.getAddress(areaCode), R.id.address_list);
    }

    //点赞消息列表
    public void getLikeList(String keyword, String territory, int pageNum, int pageSize) {
        sendRequest(mMessageApi.getLikeList(keyword, territory, pageNum, pageSize), R.id.like_notify_list);
    }

    //清空消息列表（分类）
    public void cleanUnreadMsg(int type, int id) {
        // type and id are both ints passed through unchanged; this method does not interpret them
        // to decide which list is cleared.
        sendRequest(mMessageApi.cleanUnreadMsg(type, id), R.id.clear_message);
    }

    //系统通知列表
    public void getSystemNotifyList(String keyword, String territory, int pageNum, int pageSize) {
        sendRequest(mMessageApi.getSystemNotifyList(keyword, territory, pageNum, pageSize), R.id.system_list);
    }

    //给好友添加备注
    public void addOrUpdateRemark(String remark) {
        // addOrUpdateRemark and addMyOrUpdateRemark both use R.id.remark_name, so the id alone
        // does not say which one it belongs to. remark must be complete JSON text, since it
        // becomes the whole body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), remark);
        sendRequest(mMessageApi.addOrUpdateRemark(requestBody), R.id.remark_name);
    }

    //给自己添加备注
    public void addMyOrUpdateRemark(String remark) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), remark);
        sendRequest(mMessageApi.addMyOrUpdateRemark(requestBody), R.id.remark_name);
    }

    //搜索通信录中的人名
    public void getAddressByName(String name) {
        sendRequest(mMessageApi.getAddressByName(name), R.id.search_address_name);
    }

    //根据群名来搜索
    public void searchGroup(String name, String keyword, String territory, String degree, int pageNum, int pageSize) {
        // name and keyword are separate arguments, and all six go to MessageApi in the given
        // order.
        sendRequest(mMessageApi.searchGroup(name, keyword, territory, degree, pageNum, pageSize), R.id.search_group_name);
    }

    //已加入的圈子
    public void getJoinTeams() {
        sendRequest(mMessageApi.getJoinTeams(), R.id.joined_group);
    }

    //已创建的圈子
    public void getCreateTeams() {
        sendRequest(mMessageApi.getCreateTeams(), R.id.created_group);
    }

    //通知列表
    public void getNotifyList() {
        sendRequest(mMessageApi.getNotifyList(), R.id.notify_list);
    }

    //评论通知列表
    public void getCommentNotifyList(String keyword, String territory, int pageNum, int pageSize) {
        sendRequest(mMessageApi.getCommentNotifyList(keyword, territory, pageNum, pageSize), R.id.notify_comment_list);
    }

    //@通知列表
    public void getAtNotifyList(String keyword, String territory, int pageNum, int pageSize) {
        sendRequest(mMessageApi.getAtNotifyList(keyword, territory, pageNum, pageSize), R.id.relate_message);
    }
    //上传团队头像
    public void uploadTeamHeadImg(File file) {
        // The team image is sent as a part named file, with file.getName() as filename. OkHttp
        // reads the file only while the request is being written.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        sendRequest(mMessageApi.uploadTeamHeadImg(body), R.id.upload_team_head);
    }

    //移出圈子
    public void removeTeam(String tid) {
        // removeTeam and leaveTeam both take only the team id string and differ just in endpoint
        // and id.
        sendRequest(mMessageApi.removeTeam(tid), R.id.remove_team);
    }

    //移除圈子成员
    public void removePersonToTeam(String json) {
        // As with addTeam and updateTeam, json becomes the whole body, so it must be complete JSON
        // text.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        sendRequest(mMessageApi.removePersonToTeam(requestBody), R.id.remove_team_member);
    }

    //退出圈子
    public void leaveTeam(String tid) {
        sendRequest(mMessageApi.leaveTeam(tid), R.id.leave_team);

    }

    //创建圈子
    public void addTeam(String json) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        sendRequest(mMessageApi.addTeam(requestBody), R.id.add_team);
    }

    //更新圈子
    public void updateTeam(String json) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        sendRequest(mMessageApi.updateTeam(requestBody), R.id.update_team);
    }

    //举报原因
    public void getReportTypes() {
        sendRequest(mMessageApi.getReportTypes(), R.id.getReportTypes);
    }

    //同意别人加入圈子
    public void agreeJoinTeam(String tid, String account, String tmsgid) {
        // agreeJoinTeam sends the account along with the team id and message id; rejectJoinTeam
        // below sends only the team and message ids.
        sendRequest(mMessageApi.agreeJoinTeam(tid, account, tmsgid), R.id.agreejointeam);
    }

    //拒绝加入圈子
    public void rejectJoinTeam(String tid, String tmsgid) {
        sendRequest(mMessageApi.rejectJoinTeam(tid, tmsgid), R.id.rejectJoinTeam);
    }

    //转让圈子
    public void changeOwner(int userId, String accId, String tid) {
        // userId is an int while accId and tid are strings; all three go to MessageApi in this
        // order.
        sendRequest(mMessageApi.changeOwner(userId, accId, tid), R.id.change_owner);
    }

    //加入圈子
    public void joinTeam(String tids) {
        sendRequest(mMessageApi.joinTeam(tids), R.id.join_team);
    }

    //添加成员到圈子
    public void addPersonToTeam(String json) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        sendRequest(mMessageApi.addPersonToTeam(requestBody), R.id.add_person_to_team);
    }

    //搜索用户添加好友
    public void addFollowByAccid(String json) {
        // Unlike addPersonToTeam, json is not wrapped in a RequestBody. The raw string goes to
        // MessageApi, so how it is sent follows that interface's declaration.
        sendRequest(mMessageApi.addFollowByAccid(json), R.id.add_follow_by_accid);
    }
    //删除通知
    public void delNotify(String json) {
        // Also passes the string straight through, without building a JSON body.
        sendRequest(mMessageApi.delNotify(json), R.id.delNotify);
    }
    //通知好友加入圈子
    public void addPersonToTeamNotify(String json){
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        // Builds the same kind of JSON body as addPersonToTeam but calls a separate endpoint with
        // its own id.
        sendRequest(mMessageApi.addPersonToTeamNotify(requestBody),R.id.addPersonToTeamNotify);
    }

}
