/*
 * Declares the Retrofit endpoints for the social graph: following and unfollowing, blacklisting,
 * your own and others' follow and fan lists, recommended users, nearby users and pet teams, user
 * centers and user search. Each method returns an RxJava Observable that wraps the server reply in
 * InfoResult, typed by a payload bean or left raw where no payload is read; the HTTP request is
 * made when the Observable is subscribed. Write calls are POSTs with form-encoded @Field values,
 * and reads are GETs with @Query parameters; getOtherUserCenter puts the account id into the path.
 * The list calls share the paging and sorting parameters isAsc, orderBy, orderByColumn, pageNum
 * and pageSize.
 */
package com.ly.pet_social.api;

import com.ly.pet_social.base.InfoResult;
import com.ly.pet_social.base.ListResult;
import com.ly.pet_social.base.PageResult;
import com.ly.pet_social.bean.AddressBean;
import com.ly.pet_social.bean.FollowBean;
import com.ly.pet_social.bean.LocationPetGroupListBean;
import com.ly.pet_social.bean.LocationPetVoListBean;
import com.ly.pet_social.bean.PersonCenter;
import com.ly.pet_social.bean.RecommendUser;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface FriendsApi {

    /**
     * 关注用户
     *
     * @param followedAppUserId
     * @return
     */
    @FormUrlEncoded
    @POST("api/follow/addFollow")
    Observable<InfoResult<FollowBean>> addFollow(@Field("followedAppUserId") int followedAppUserId);


    /**
     * 加入黑名单
     *
     * @param blackUserId
     * @return
     */
    @FormUrlEncoded
    @POST("api/black/addBlack")
    Observable<InfoResult> addBlack(@Field("blackUserId") int blackUserId);


    /**
     * 取消关注
     *
     * @param followedAppUserId
     * @return
     */
    @FormUrlEncoded
    @POST("api/follow/delFollow")
    Observable<InfoResult<FollowBean>> delFollow(@Field("followedAppUserId") int followedAppUserId);

    /**
     * 移除黑名单
     *
     * @param blackUserId
     * @return
     */
    @FormUrlEncoded
    @POST("api/black/delBlack")
    Observable<InfoResult> delBlack(@Field("blackUserId") int blackUserId);


    /**
     * 获取地址里已关注人列表
     *
     * @param appUserId
     * @return
     */
    @GET("api/follow/getAddress")
    Observable<InfoResult<AddressBean>> getAddress(@Query("appUserId") int appUserId);

    /**
     * 自己关注人列表
     *
     * @return
     */
    @GET("api/follow/getAttention")
    Observable<InfoResult<ListResult>> getAttention(@Query("isAsc") String isAsc, @Query("name") String name, @Query("orderBy") String orderBy, @Query("orderByColumn") String orderByColumn, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 自己粉丝列表
     *
     * @return
     */
    @GET("api/follow/getFans")
    Observable<InfoResult<ListResult>> getFans(@Query("isAsc") String isAsc, @Query("name") String name, @Query("orderBy") String orderBy, @Query("orderByColumn") String orderByColumn, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 搜索附近用户
     *
     * @return
     */
    @GET("api/appuser/filterNearbyUsers")
    Observable<InfoResult<LocationPetVoListBean>> filterNearbyUsers(@Query("isAsc") String isAsc, @Query("isSterilization") String isSterilization, @Query("lat") double lat, @Query("lon") double lon, @Query("orderByColumn") String orderByColumn, @Query("petSex") String petSex, @Query("userSex") String userSex, @Query("varietyName") String varietyName, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);


    /**
     * 获取他人中心
     *
     * @return
     */
    @GET("api/appuser/getUserCenter/{accId}")
    Observable<InfoResult<PersonCenter>> getOtherUserCenter(@Path("accId") String accId);


    /**
     * 获取他人关注列表
     *
     * @param otherAppUserId
     * @return
     */
    @GET("api/follow/getOthersAttention")
    Observable<InfoResult<ListResult>> getOthersAttention(@Query("otherAppUserId") int otherAppUserId, @Query("isAsc") String isAsc, @Query("name") String name, @Query("orderBy") String orderBy, @Query("orderByColumn") String orderByColumn, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 获取他人粉丝列表
     *
     * @param otherAppUserId
     * @return
     */
    @GET("api/follow/getOthersFans")
    Observable<InfoResult<ListResult>> getOthersFans(@Query("otherAppUserId") int otherAppUserId, @Query("isAsc") String isAsc, @Query("name") String name, @Query("orderBy") String orderBy, @Query("orderByColumn") String orderByColumn, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 获取推荐关注列表
     *
     * @return
     */
    @GET("api/follow/getRecommendAttention")
    Observable<InfoResult<RecommendUser>> getRecommendAttention(@Query("isAsc") String isAsc, @Query("orderBy") String orderBy, @Query("orderByColumn") String orderByColumn, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 查询附近宠物组队
     *
     * @param cityCode
     * @param lat
     * @param lon
     * @return
     */
    @GET("api/team/searchNearby")
    Observable<InfoResult<LocationPetGroupListBean>> searchNearby(@Query("cityCode") String cityCode, @Query("lat") double lat,
                                                                  @Query("lon") double lon, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);


    /**
     * 获取自己的个人中心
     *
     * @return
     */
    @GET("api/appuser/userCenter")
    Observable<InfoResult<PersonCenter>> userCenter();


    /**
     * 搜索用户
     *
     * @param isAsc
     * @param name
     * @param orderBy
     * @param orderByColumn
     * @param pageNum
     * @param pageSize
     * @param type
     * @return
     */
    @GET("api/appuser/searchUserList")
    Observable<InfoResult<PageResult>> searchUserList(@Query("isAsc") String isAsc, @Query("name") String name,
                                                      @Query("orderBy") String orderBy, @Query("orderByColumn") String orderByColumn
            , @Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("type") String type);

}
