/*
 * Declares the Retrofit endpoints for accounts and pet setup: version and push-setting lookups,
 * pet variety lists, SMS verification codes, several login flows, logout, profile, cover and
 * avatar updates, pet records, and share and help content. Every method returns an RxJava
 * Observable of InfoResult, which makes the HTTP call when subscribed. fastLogin, forgetPassWord,
 * register and login take the same eight form fields and differ only in the endpoint, so a caller
 * fills deviceId, loginType, both passwords, phone number, registrationId, type and verifyCode the
 * same way for each. oneKeyLogin instead sends an access token and a token, with loginType as a
 * String. The upload methods send one multipart part and return an UploadHeaderBean; setCover,
 * setHeadImg and the pet info calls send plain string fields, and addPetInfo and editPetInfo share
 * one field set that includes the numeric id.
 */
package com.ly.pet_social.api;

import com.ly.pet_social.base.InfoResult;
import com.ly.pet_social.bean.ChoosePetBean;
import com.ly.pet_social.bean.HotPetBean;
import com.ly.pet_social.bean.PushMsgSetting;
import com.ly.pet_social.bean.ShareBean;
import com.ly.pet_social.bean.UpdateInfoBean;
import com.ly.pet_social.bean.UploadHeaderBean;
import com.ly.pet_social.bean.User;
import com.ly.pet_social.bean.UserInfo;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit generates the implementation. Most paths are relative and resolve under the base URL's
 * path. getLatestVersion starts with a slash, so Retrofit resolves it against the host root: with
 * a base URL whose path is /app/, it requests /api/version/getLatestVersion rather than
 * /app/api/version/getLatestVersion. setPushMsgSetting changes state through a GET and sends its
 * argument as the pushMsg query parameter. Null String fields and queries are dropped from the
 * request, while int fields such as loginType, type and id are always sent, so 0 goes out as "0".
 * getHotPetVarietyById places varietyId in the path; for 12 it calls
 * api/petVariety/getHotPetVarietyById/12.
 */
public interface LoginApi {

    /**
     * 获取热搜宠物
     *
     * @param varietyId
     * @return
     */
    @GET("api/petVariety/getHotPetVarietyById/{varietyId}")
    Observable<InfoResult<HotPetBean>> getHotPetVarietyById(@Path("varietyId") int varietyId);

    /**
     * 获取最新版本
     *
     * @return
     */
    @GET("/api/version/getLatestVersion")
    Observable<InfoResult< UpdateInfoBean>> getLatestVersion(@Query("type") int type);

    /**
     * 获取推送设置状态
     *
     * @return
     */
    @GET("api/appuser/getPushMsgSetting")
    Observable<InfoResult<PushMsgSetting>> getPushMsgSetting();


    /**
     * 获取宠物类型
     *
     * @return
     */
    @GET("api/petVariety/getPetVariety")
    Observable<InfoResult<ChoosePetBean>> getPetVariety();


    /**
     * 发送验证码
     *
     * @param phonenumber
     * @param type
     * @return
     */
    @POST("api/sms/sendVerificationCode")
    @FormUrlEncoded
    Observable<InfoResult> sendVerificationCode(@Field("phonenumber") String phonenumber, @Field("type") int type);


    /**
     * 一键登录
     *
     * @param accessToken
     * @param deviceId
     * @param loginType
     * @param registrationId
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("api/appuser/oneclick")
    Observable<InfoResult<UserInfo>> oneKeyLogin(@Field("accessToken") String accessToken, @Field("deviceId") String deviceId, @Field("loginType") String loginType, @Field("registrationId") String registrationId, @Field("token") String token);


    /**
     * 快速登陆
     *
     * @param deviceId
     * @param loginType
     * @param password
     * @param password2
     * @param phonenumber
     * @param registrationId
     * @param type
     * @param verifyCode
     * @return
     */
    @POST("api/appuser/fastLogin")
    @FormUrlEncoded
    Observable<InfoResult<UserInfo>> fastLogin(@Field("deviceId") String deviceId, @Field("loginType") int loginType, @Field("password") String password, @Field("password2") String password2, @Field("phonenumber") String phonenumber, @Field("registrationId") String registrationId, @Field("type") int type, @Field("verifyCode") String verifyCode);


    /**
     * 忘记密码各接口
     *
     * @param deviceId
     * @param loginType
     * @param password
     * @param password2
     * @param phonenumber
     * @param registrationId
     * @param type
     * @param verifyCode
     * @return
     */
    @POST("api/appuser/forgetPassWord")
    @FormUrlEncoded
    Observable<InfoResult<UserInfo>> forgetPassWord(@Field("deviceId") String deviceId, @Field("loginType") int loginType, @Field("password") String password, @Field("password2") String password2, @Field("phonenumber") String phonenumber, @Field("registrationId") String registrationId, @Field("type") int type, @Field("verifyCode") String verifyCode);


    /**
     * 注册各接口
     *
     * @param deviceId
     * @param loginType
     * @param password
     * @param password2
     * @param phonenumber
     * @param registrationId
     * @param type
     * @param verifyCode
     * @return
     */
    @POST("api/appuser/register")
    @FormUrlEncoded
    Observable<InfoResult<UserInfo>> register(@Field("deviceId") String deviceId, @Field("loginType") int loginType, @Field("password") String password, @Field("password2") String password2, @Field("phonenumber") String phonenumber, @Field("registrationId") String registrationId, @Field("type") int type, @Field("verifyCode") String verifyCode);


    /**
     * @param deviceId
     * @param loginType
     * @param password
     * @param password2
     * @param phonenumber
     * @param registrationId
     * @param type
     * @param verifyCode
     * @return
     */
    @POST("api/appuser/login")
    @FormUrlEncoded
    Observable<InfoResult<UserInfo>> login(@Field("deviceId") String deviceId, @Field("loginType") int loginType, @Field("password") String password, @Field("password2") String password2, @Field("phonenumber") String phonenumber, @Field("registrationId") String registrationId, @Field("type") int type, @Field("verifyCode") String verifyCode);


    @FormUrlEncoded
    @POST("api/appuser/logout")
    Observable<InfoResult> logout(@Field("loginType") int loginType);

    /**
     * 设置用户信息
     * nickname:昵称
     * birthday
     * sex：性别
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/appuser/setUserInfo")
    Observable<InfoResult<UserInfo>> setUserInfo(@Field("birthday") String birthday, @Field("nickname") String nickname, @Field("sex") String sex);

    /**
     * 设置封面
     *
     * @return
     */

    @FormUrlEncoded
    @POST("api/appuser/setCover")
    Observable<InfoResult<User>> setCover(@Field("cover") String cover);

    /**
     * 发送头像
     *
     * @return
     */

    @FormUrlEncoded
    @POST("api/appuser/setHeadImg")
    Observable<InfoResult<User>> setHeadImg(@Field("avatar") String avatar);

    /**
     * 上传头像
     *
     * @return
     */
    @Multipart
    @POST("api/appuser/uploadHeadImg")
    Observable<InfoResult<UploadHeaderBean>> uploadHeadImg(@Part() MultipartBody.Part file);

    /**
     * 上传封面
     *
     * @return
     */
    @Multipart
    @POST("api/appuser/uploadCover")
    Observable<InfoResult<UploadHeaderBean>> uploadCover(@Part() MultipartBody.Part file);

    /**
     * 设置推送状态
     *
     * @return
     * @params 状态值
     */
    @GET("api/appuser/setPushMsgSetting")
    Observable<InfoResult<UserInfo>> setPushMsgSetting(@Query("pushMsg") String state);

    /**
     * 上传宠物头像
     *
     * @return
     */

    @Multipart
    @POST("api/petInfo/uploadPetAvatar")
    Observable<InfoResult<UploadHeaderBean>> uploadPetAvatar(@Part() MultipartBody.Part file);


    /**
     * 添加宠物信息
     *
     * @return
     */

    @FormUrlEncoded
    @POST("api/petInfo/addPetInfo")
    Observable<InfoResult> addPetInfo(@Field("avatar") String avatar, @Field("birthday") String birthday, @Field("id") int id, @Field("isSterilization") String isSterilization, @Field("name") String name, @Field("varietyId") String varietyId, @Field("sex") String sex);


    /**
     * 编辑宠物信息
     *
     * @return
     */

    @FormUrlEncoded
    @POST("api/petInfo/editPetInfo")
    Observable<InfoResult> editPetInfo(@Field("avatar") String avatar, @Field("birthday") String birthday, @Field("id") int id, @Field("isSterilization") String isSterilization, @Field("name") String name, @Field("varietyId") String varietyId, @Field("sex") String sex);


    /**
     * 获取隐私政策
     *
     * @return
     */
    @GET("api/share/yinsi")
    Observable<InfoResult> getyinsi();

    /**
     * 获取新手指导
     *
     * @return
     */
    @GET("api/share/guide")
    Observable<InfoResult> getguide();

    /**
     * 分享
     *
     * @return
     */
    @GET("api/share/share")
    Observable<InfoResult<ShareBean>> share(@Query("relateId") int id, @Query("relateType") int type);


}
