package com.ly.pet_social.api;

import com.ly.pet_social.base.InfoResult;
import com.ly.pet_social.bean.AddDynamicBean;
import com.ly.pet_social.bean.DynamicBean;
import com.ly.pet_social.bean.HistoryBean;
import com.ly.pet_social.bean.HotBean;
import com.ly.pet_social.bean.PublishPhotoBean;
import com.ly.pet_social.bean.SearchNaynmicBean;
import com.ly.pet_social.bean.UploadHeaderBean;
import com.ly.pet_social.bean.UserInfo;

import io.reactivex.Observable;

import java.util.List;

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
 * Retrofit service for profile, search, problem-report and feed (dynamic) endpoints. Every call
 * runs when its Observable is subscribed.
 */
public interface HomeApi {

    /**
     * 更换手机号
     *
     * @param phonenumber
     * @return
     */
    @FormUrlEncoded
    @POST("/api/appuser/changePhoneNumber")
    Observable<InfoResult> changePhoneNumber(@Field("phonenumber") String phonenumber, @Field("verifyCode") String verifyCode);

    /**
     * 热搜
     *
     * @return
     */
    @GET("api/search/hot")
    Observable<InfoResult<HotBean>> hot();

    /**
     * 搜索历史
     *
     * @return
     */
    @GET("api/search/history")
    Observable<InfoResult<HistoryBean>> history();

    /**
     * 清空搜索记录
     *
     * @param body
     * @return
     */
    @POST("api/search/del")
    Observable<InfoResult> del(@Body RequestBody body);


    /**
     * 报告问题
     *
     * @return
     */
    @POST("api/problem/report")
    Observable<InfoResult> reportProblem(@Body RequestBody body);


    /**
     * 上传图片
     *
     * @param file
     * @return
     */

    @Multipart
    @POST("api/problem/uploadProblemPcitures")
    Observable<PublishPhotoBean> uploadProblemPcitures(@Part() List<MultipartBody.Part> file);

    /**
     * 获取用户信息
     *
     * @return
     */
    @GET("/api/appuser/getUserInfo")
    Observable<InfoResult<UserInfo>> getUserInfo();

    /**
     * 获取关注动态
     *
     * @param isAsc
     * @param orderBy
     * @param orderByColumn
     * @param pageNum
     * @param pageSize
     * @return
     */
    @GET("api/dynamic/getDynamicListByFollow")
    Observable<InfoResult<SearchNaynmicBean>> getDynamicListByFollow(@Query("isAsc") String isAsc, @Query("orderBy") String orderBy, @Query("orderByColumn") String orderByColumn, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);


    /**
     * 获取推荐动态
     *
     * @param orderBy
     * @param orderByColumn
     * @param pageNum
     * @param pageSize
     * @return
     */
    @GET("api/dynamic/getDynamicListByFollowRecommend")
    Observable<InfoResult<SearchNaynmicBean>> getDynamicListByFollowRecommend(@Query("orderBy") String orderBy, @Query("orderByColumn") String orderByColumn, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);


    /**
     * 搜索动态
     *
     * @param isAsc
     * @param param
     * @param orderBy
     * @param orderByColumn
     * @param pageNum
     * @param pageSize
     * @return
     */
    @GET("api/dynamic/getDynamicListBySearch")
    Observable<InfoResult<SearchNaynmicBean>> getDynamicListBySearch(@Query("isAsc") String isAsc, @Query("param") String param, @Query("orderBy") String orderBy, @Query("orderByColumn") String orderByColumn, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);


    /**
     * 首页动态
     *
     * @param clientId
     * @param orderBy
     * @param orderByColumn
     * @param pageNum
     * @param pageSize
     * @return
     */
    @GET("api/dynamic/getDynamicListByHome")
    Observable<InfoResult<SearchNaynmicBean>> getDynamicListByHome(@Query("clientId") String clientId, @Query("orderBy") String orderBy, @Query("orderByColumn") String orderByColumn, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);


    /**
     * 推荐动态
     *
     * @param clientId
     * @param isAsc
     * @param orderBy
     * @param orderByColumn
     * @param pageNum
     * @param pageSize
     * @return
     */
    @GET("api/dynamic/getDynamicListByHome")
    Observable<InfoResult<SearchNaynmicBean>> getDynamicRecommand(@Query("clientId") String clientId, @Query("isAsc") String isAsc, @Query("orderBy") String orderBy, @Query("orderByColumn") String orderByColumn, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 点赞动态
     *
     * @return
     */
    @GET("api/dynamic/likeDynamic/{id}")
    Observable<InfoResult> likeDynamic(@Path("id") int id);

    /**
     * 取消点赞
     *
     * @return
     */
    @GET("api/dynamic/removeLikeDynamic/{id}")
    Observable<InfoResult> removeLikeDynamic(@Path("id") int id);


    /**
     * 附近动态
     *
     * @param citycode
     * @param isAsc
     * @param lat
     * @param lon
     * @param orderBy
     * @param orderByColumn
     * @param pageNum
     * @param pageSize
     * @return
     */
    @GET("api/dynamic/getDynamicListByNearby")
    Observable<InfoResult<SearchNaynmicBean>> getDynamicListByNearby(@Query("citycode") String citycode, @Query("isAsc") String isAsc, @Query("lat") double lat, @Query("lon") double lon, @Query("orderBy") String orderBy, @Query("orderByColumn") String orderByColumn, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);


    /**
     * 获取动态详情
     *
     * @param commentId
     * @param dynamicId
     * @param replyId
     * @param isAsc
     * @param orderBy
     * @param orderByColumn
     * @param pageNum
     * @param pageSize
     * @return
     */
    @GET("api/dynamic/getDynamicListById")
    Observable<InfoResult<DynamicBean>> getDynamicListById(@Query("commentId") String commentId, @Query("dynamicId") String dynamicId, @Query("replyId") String replyId, @Query("isAsc") String isAsc, @Query("orderBy") String orderBy, @Query("orderByColumn") String orderByColumn, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);


    /**
     * 评论动态
     *
     * @return
     */
    @POST("api/dynamic/saveDynamicComment")
    Observable<InfoResult> saveDynamicComment(@Body RequestBody body);

    /**
     * 回复动态
     *
     * @return
     */
    @POST("api/dynamic/saveDynamicReply")
    Observable<InfoResult> saveDynamicReply(@Body RequestBody requestBody);

    /**
     * 浏览动态时调用
     *
     * @param requestBody
     * @return
     */
    @POST("api/dynamic/viewingDynamic")
    Observable<InfoResult<AddDynamicBean>> viewingDynamic(@Body RequestBody requestBody);


    /**
     * 设置用户信息
     * nickname:昵称
     * birthday
     * sex：性别
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/api/appuser/setUserInfo")
    Observable<InfoResult<UserInfo>> setUserInfo(@Field("nickname") String nickname, @Field("birthday") String birthday, @Field("sex") String sex);

    /**
     * 发送头像
     *
     * @return
     */

    @FormUrlEncoded
    @POST("api/appuser/setHeadImg")
    Observable<InfoResult<UserInfo>> setHeadImg(@Field("avatar") String avatar);
    /**
     * 上传头像
     *
     * @return
     */
    @Multipart
    @POST("api/appuser/uploadHeadImg")
    Observable<InfoResult<UploadHeaderBean>> uploadHeadImg(@Part() MultipartBody.Part file);

}
