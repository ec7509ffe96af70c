/*
 * Declares Retrofit endpoints to list a user's pets, delete a pet and fetch one pet's details,
 * each returning an RxJava Observable of InfoResult.
 */
package com.ly.pet_social.api;

import com.ly.pet_social.base.InfoResult;
import com.ly.pet_social.bean.MyPetInfoBean;
import com.ly.pet_social.bean.PetBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Int ids become decimal text in the path, so 12 gives api/petInfo/petInfoDetail/12, resolved
 * relative to the base URL.
 */
public interface PetApi {

    //获取宠物信息
    @GET("api/petInfo/getPetInfoByAppUserId/{appUserId}")
    Observable<InfoResult<PetBean>> getPetInfoByAppUserId(@Path("appUserId") int appUserId);

    // 删除宠物
    @POST("api/petInfo/delPetInfo/{petInfoId}")
    Observable<InfoResult> delPetInfo(@Path("petInfoId") int petInfoId);

    //宠物详情
    @GET("api/petInfo/petInfoDetail/{id}")
    Observable<InfoResult<MyPetInfoBean>> petInfoDetail(@Path("id") int id);


}
