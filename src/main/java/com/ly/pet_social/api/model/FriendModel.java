/*
 * Wraps the friend and follow endpoints of FriendsApi. The constructor gets the API through the
 * inherited create, and every public method passes one FriendsApi call to the inherited
 * sendRequest along with an R.id constant that names the request. The only state is the API
 * reference, and arguments go through unchanged, so any filtering, paging or validation happens in
 * FriendsApi or beyond it.
 */
package com.ly.pet_social.api.model;

import com.ly.pet_social.R;
import com.ly.pet_social.api.AppModel;
import com.ly.pet_social.api.FriendsApi;

public class FriendModel extends AppModel {
    /**
     * Package-private and assigned only in the constructor; every request method goes through it.
     */
    FriendsApi friendsApi;

    public FriendModel(Object tag) {
        super(tag);
        friendsApi=create(FriendsApi.class);
    }
    //搜索好友
    public void searchUserList(String keyword, String sex, String area, String tag, int pageNum, int pageSize,String type) {
        // Here type is the last argument, after the paging values. pageNum and pageSize are
        // forwarded as given, with no check for zero or negative values.
        sendRequest(friendsApi.searchUserList(keyword, sex, area, tag, pageNum, pageSize,type),R.id.search_userList);
    }
    //个人主页信息
    public void userCenter() {
        sendRequest(friendsApi.userCenter(),R.id.usercenter);
    }

    //获取别人详细信息
    public void getOtherUserCenter(String userId) {
        sendRequest(friendsApi.getOtherUserCenter(userId),R.id.getOtherUserCenter);
    }
    //关注好友
    public void getAttention(String keyword, String sex, String area, String tag, int pageNum, int pageSize) {
        sendRequest(friendsApi.getAttention(keyword, sex, area, tag, pageNum, pageSize),R.id.attention_List);
    }
    //别人的关注好友
    public void getOthersAttention(int userId, String keyword, String sex, String area, String tag, int pageNum, int pageSize) {
        // Differs from getAttention only by the leading userId, which selects whose follow list is
        // asked for. The call is sent under other_attention_List rather than attention_List.
        sendRequest(friendsApi.getOthersAttention(userId, keyword, sex, area, tag, pageNum, pageSize),R.id.other_attention_List);
    }
    //粉丝好友
    public void getFans(String keyword, String sex, String area, String tag, int pageNum, int pageSize) {
        sendRequest(friendsApi.getFans(keyword, sex, area, tag, pageNum, pageSize),R.id.fans_List);
    }
    //别人主页粉丝
    public void getOthersFans(int userId, String keyword, String sex, String area, String tag, int pageNum, int pageSize) {
        sendRequest(friendsApi.getOthersFans(userId, keyword, sex, area, tag, pageNum, pageSize),R.id.other_fans_List);
    }
    //获取通信录好友
    public void getAddress(int userId) {
        // Uses R.id.address_list, the same id that MessageModel.getAddress uses, so anything keyed
        // on that id matches both requests.
        sendRequest(friendsApi.getAddress(userId),R.id.address_list);
    }
    //添加好友
    public void addFollow(int followUserId) {
        sendRequest(friendsApi.addFollow(followUserId),R.id.addFollow);
    }
    //解除好友
    public void delFollow(int followUserId) {
        sendRequest(friendsApi.delFollow(followUserId),R.id.delFollow);
    }
    //添加黑名单
    public void addBlack(int blackUserId) {
        sendRequest(friendsApi.addBlack(blackUserId),R.id.addBlack);
    }
    //删除黑名单
    public void delBlack(int blackUserId) {
        sendRequest(friendsApi.delBlack(blackUserId),R.id.delBlack);
    }
    //过滤附近用户
    public void filterNearbyUsers(String keyword, String sex, double latitude, double longitude, String territory, String degree, String distance, String order, int pageNum, int pageSize) {
        // Latitude and longitude go as doubles, while territory, degree, distance and order are
        // strings that reach the API without parsing or range checks.
        sendRequest(friendsApi.filterNearbyUsers(keyword, sex, latitude, longitude, territory, degree, distance, order, pageNum, pageSize),R.id.location_pet);

    }
    //带地址的附近的人
    public void searchNearby(String territory, double latitude, double longitude, int pageNum, int pageSize) {
        sendRequest(friendsApi.searchNearby(territory, latitude, longitude, pageNum, pageSize),R.id.location_pet_group);
    }
    //推荐关注
    public void getRecommendAttention(String keyword, String sex, String territory, int pageNum, int pageSize) {
        sendRequest(friendsApi.getRecommendAttention(keyword, sex, territory, pageNum, pageSize),R.id.attention_add_user_List);
    }
}
