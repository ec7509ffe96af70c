/*
 * Declares Retrofit endpoints for publishing and reporting content: uploading dynamic or report
 * images, adding a dynamic and filing a report. It also covers deleting dynamics, comments and
 * replies, and liking or unliking comments and replies. The two upload methods return
 * PublishPhotoBean directly rather than inside InfoResult, so their results are read straight from
 * that bean. All paths lack a leading slash and resolve relative to the base URL.
 */
package com.ly.pet_social.api;

import com.ly.pet_social.base.InfoResult;
import com.ly.pet_social.bean.AddDynamicBean;
import com.ly.pet_social.bean.PetBean;
import com.ly.pet_social.bean.PublishPhotoBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * Each List of MultipartBody.Part goes out as one multipart request with one part per element, so
 * three images become three parts. The caller builds the bodies for add_dynamic and report. Int
 * ids are written into the path as decimal text.
 */
public interface PublishApi {

    //上传图片结果
    @Multipart
    @POST("api/dynamic/uploadDynamicResource")
    Observable<PublishPhotoBean> uploadDynamicResource(@Part List<MultipartBody.Part> file);

    //发布动态
    @POST("api/dynamic/add")
    Observable<InfoResult<AddDynamicBean>> add_dynamic(@Body RequestBody body);

    // 举报
    @POST("api/report/report")
    Observable<InfoResult<AddDynamicBean>> report(@Body RequestBody body);

    // 举报上传图片
    @Multipart
    @POST("api/report/uploadReportPcitures")
    Observable<PublishPhotoBean> uploadReportPcitures(@Part List<MultipartBody.Part> image);

    // 删除动态id
    @GET("api/dynamic/delDynamic/{id}")
    Observable<InfoResult<PetBean>> delDynamicid(@Path("id") int id);

    // 删除评论id
    @GET("api/dynamic/delDynamicComment/{commentId}")
    Observable<InfoResult> delDynamicCommentId(@Path("commentId") int commentId);

    // 删除回复id
    @GET("api/dynamic/delDynamicCommentReply/{replyId}")
    Observable<InfoResult> delDynamicCommentReplyId(@Path("replyId") int replyId);

    // 评论点赞
    @GET("api/dynamic/dynamicCommentLike/{dynamicCommentId}")
    Observable<InfoResult> dynamicCommentLike(@Path("dynamicCommentId") int dynamicCommentId);

    // 回复点赞
    @GET("api/dynamic/dynamicReplyLike/{dynamicReplyId}")
    Observable<InfoResult> dynamicReplyLike(@Path("dynamicReplyId") int dynamicReplyId);

    // 取消评论点赞
    @GET("api/dynamic/cancelDynamicCommentLike/{dynamicCommentId}")
    Observable<InfoResult> cancelDynamicCommentLike(@Path("dynamicCommentId") int dynamicCommentId);

    // 取消回复点赞
    @GET("api/dynamic/cancelDynamicReplyLike/{dynamicReplyId}")
    Observable<InfoResult> cancelDynamicReplyLike(@Path("dynamicReplyId") int dynamicReplyId);

}
