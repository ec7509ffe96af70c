/*
 * Declares the Retrofit endpoints for notifications, follows, the blacklist, address lists,
 * remarks, report types and group chats. Retrofit builds the implementation, and each method
 * returns an RxJava Observable that sends its request only when it is subscribed to. Responses are
 * wrapped in InfoResult: it is typed with a bean where the body carries data and left raw where
 * only the outcome is read. Paged lists take the same isAsc, orderByColumn, pageNum and pageSize
 * query values. Paths that start with a slash resolve from the host root of the base URL, while
 * the two without one resolve relative to it.
 */
package com.ly.pet_social.api;

import com.ly.pet_social.base.InfoResult;
import com.ly.pet_social.bean.AddressListBean;
import com.ly.pet_social.bean.BlackListBean;
import com.ly.pet_social.bean.LikeListBean;
import com.ly.pet_social.bean.LocationPetGroupListBean;
import com.ly.pet_social.bean.MessageNotifyListBean;
import com.ly.pet_social.bean.MyCreatedGroupBean;
import com.ly.pet_social.bean.NotifyCommentListBean;
import com.ly.pet_social.bean.RelateMeListBean;
import com.ly.pet_social.bean.ReportBean;
import com.ly.pet_social.bean.SystemListBean;
import com.ly.pet_social.bean.UploadHeaderBean;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Arguments follow Retrofit's rules. Path values are URL-encoded into the path, and a null one
 * makes the call fail with IllegalArgumentException. A null Query or Field value is dropped from
 * the request, so getAddressByName(null) sends no name parameter. Form-encoded methods send their
 * Field values as a form body. Body methods send the RequestBody the caller built unchanged, so
 * the caller sets its content type and content. uploadTeamHeadImg needs a ready
 * MultipartBody.Part. addOrUpdateRemark and addMyOrUpdateRemark reach the same URL when the base
 * URL has no path segment.
 */
public interface MessageApi {

    //显示所有通知列表
    @GET("/api/notify/getNotifyList")
    Observable<InfoResult<MessageNotifyListBean>> getNotifyList();

    // 清空对应通知的未读标识
    @GET("/api/notify/cleanUnreadMsg")
    Observable<InfoResult> cleanUnreadMsg(@Query("readStatus") int readStatus, @Query("type") int type);

    // 删除对应通知
    @GET("/api/notify/delNotify/{id}")
    Observable<InfoResult> delNotify(@Path("id") String id);

    // 获取各种通知列表
    @GET("/api/notify/getLikeNotifyList")
    Observable<InfoResult<LikeListBean>> getLikeList(
            @Query("isAsc") String isAsc,
            @Query("orderByColumn") String orderByColumn,
            @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);


    // 获取各种通知列表
    @GET("/api/notify/getAtNotifyList")
    Observable<InfoResult<RelateMeListBean>> getAtNotifyList(
            @Query("isAsc") String isAsc,
            @Query("orderByColumn") String orderByColumn,
            @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    // 获取各种通知列表
    @GET("/api/notify/getCommentNotifyList")
    Observable<InfoResult<NotifyCommentListBean>> getCommentNotifyList(
            @Query("isAsc") String isAsc,
            @Query("orderByColumn") String orderByColumn,
            @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    // 获取各种通知列表
    @GET("/api/notify/getSystemNotifyList")
    Observable<InfoResult<SystemListBean>> getSystemNotifyList(
            @Query("isAsc") String isAsc,
            @Query("orderByColumn") String orderByColumn,
            @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    // 关注
    @FormUrlEncoded
    @POST("/api/follow/addFollowByAccid")
    Observable<InfoResult> addFollowByAccid(@Field("accid") String accid);

    //移除黑名单
    @FormUrlEncoded
    @POST("/api/black/delBlack")
    Observable<InfoResult> delBlack(@Field("blackUserId") String blackUserId);

    // 获取黑名单列表
    @GET("/api/black/getBlack")
    Observable<InfoResult<BlackListBean>> getBlack();

    // 获取地址列表
    @GET("/api/follow/getAddress")
    Observable<InfoResult<AddressListBean>> getAddress(@Query("appUserId") String appUserId);

    // 修改备注
    @POST("/api/remark/addOrUpdateRemark")
    Observable<InfoResult> addOrUpdateRemark(@Body RequestBody body);

    // 模糊查询
    @GET("/api/follow/getAddressByName")
    Observable<InfoResult<AddressListBean>> getAddressByName(@Query("name") String name);

    // 修改我的备注
    @POST("api/remark/addOrUpdateRemark")
    Observable<InfoResult> addMyOrUpdateRemark(@Body RequestBody body);

    // 举报-获取类型
    @GET("api/report/getReportTypes")
    Observable<InfoResult<ReportBean>> getReportTypes();

    // 同意加入群聊
    @GET("/api/team/agreeJoinTeam/{teamId}/{accid}/{type}")
    Observable<InfoResult> agreeJoinTeam(@Path("teamId") String teamId, @Path("accid") String accid, @Path("type") String type);

    // 拒绝加入群聊
    @GET("/api/team/rejectJoinTeam/{teamId}/{accid}")
    Observable<InfoResult> rejectJoinTeam(@Path("teamId") String teamId, @Path("accid") String accid);

    // 申请加入群聊
    @GET("/api/team/joinTeam/{teamId}")
    Observable<InfoResult> joinTeam(@Path("teamId") String teamId);

    // 邀请加入
    @POST("/api/team/addPersonToTeamNotify")
    Observable<InfoResult> addPersonToTeamNotify(@Body RequestBody body);

    // 添加群聊成员
    @POST("/api/team/addPersonToTeam")
    Observable<InfoResult> addPersonToTeam(@Body RequestBody body);

    // 删除群聊成员
    @POST("/api/team/removePersonToTeam")
    Observable<InfoResult> removePersonToTeam(@Body RequestBody body);

    /**
     * 上传群聊头像
     */
    @Multipart
    @POST("/api/team/uploadTeamHeadImg")
    Observable<InfoResult<UploadHeaderBean>> uploadTeamHeadImg(@Part MultipartBody.Part file);

    // 新建群聊
    @POST("/api/team/add")
    Observable<InfoResult> addTeam(@Body RequestBody body);

    // 获取我创建的群聊列表
    @GET("/api/team/getCreateTeams")
    Observable<InfoResult<MyCreatedGroupBean>> getCreateTeams();

    // 获取我加入的和我创建的群聊列表
    @GET("/api/team/getJoinTeams")
    Observable<InfoResult<MyCreatedGroupBean>> getJoinTeams();

    // 修改群聊
    @POST("/api/team/update")
    Observable<InfoResult> updateTeam(@Body RequestBody body);

    /**
     * 搜索群聊获取列表
     */
    @GET("/api/team/search")
    Observable<InfoResult<LocationPetGroupListBean>> searchGroup(
            @Query("cityCode") String cityCode,
            @Query("isAsc") String isAsc,
            @Query("orderByColumn") String orderByColumn,
            @Query("name") String name,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize);

    // 群主转让
    @GET("/api/team/changeOwner")
    Observable<InfoResult> changeOwner(@Query("leave") int leave, @Query("newowner") String newowner, @Query("teamId") String teamId);

    //退出群聊
    @GET("/api/team/leaveTeam/{teamId}")
    Observable<InfoResult> leaveTeam(@Path("teamId") String teamId);

    // 解散群聊
    @GET("/api/team/removeTeam/{teamId}")
    Observable<InfoResult> removeTeam(@Path("teamId") String teamId);

}
