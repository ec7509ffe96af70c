/*
 * Sends publishing, reporting, deletion and like requests through PublishApi. The constructor
 * creates the API. Upload methods forward multipart parts built by the caller, publish and report
 * wrap their JSON strings in a UTF-8 application/json body, and the rest forward a single int id.
 * Each call goes to the inherited sendRequest with its own R.id constant.
 */
package com.ly.pet_social.api.model;

import com.ly.pet_social.R;
import com.ly.pet_social.api.AppModel;
import com.ly.pet_social.api.PublishApi;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PublicModel extends AppModel {

    PublishApi publishApi;

    public PublicModel(Object tag) {
        super(tag);
        publishApi = create(PublishApi.class);
    }

    /**
     * 上传资源
     *
     * @param file
     */
    public void uploadDynamicResource(List<MultipartBody.Part> file) {
        // Uses R.id.upload_Resource, the same id as HomeModel's uploadHeadImg and
        // uploadProblemPcitures, while uploadReportPcitures below has its own
        // upload_report_Resource.
        sendRequest(publishApi.uploadDynamicResource(file), R.id.upload_Resource);
    }

    /**
     * 上传举报图片
     *
     * @param file
     */
    public void uploadReportPcitures(List<MultipartBody.Part> file) {
        sendRequest(publishApi.uploadReportPcitures(file), R.id.upload_report_Resource);
    }

    /**
     * 发布动态
     *
     * @param dynamic
     */
    public void add_dynamic(String dynamic) {
        // dynamic must already be the full JSON text of the post; no fields are added or checked
        // here.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), dynamic);
        sendRequest(publishApi.add_dynamic(requestBody), R.id.publish_dynamic);
    }

    /**
     * 举报
     *
     * @param reportJson
     */
    public void report(String reportJson) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), reportJson);
        sendRequest(publishApi.report(requestBody), R.id.report);
    }

    /**
     * 删除动态
     *
     * @param id
     */
    public void delDynamicid(int id) {
        sendRequest(publishApi.delDynamicid(id), R.id.delDynamic_id);
    }

    /**
     * 动态评论上的点赞
     */
    public void dynamicCommentLike(int id) {
        // Likes on comments and on replies use separate endpoints, with separate like and cancel
        // ids, so the caller chooses by both the kind of target and its current state.
        sendRequest(publishApi.dynamicCommentLike(id), R.id.dynamiclikeComment_Id);
    }

    /**
     * 取消动态评论点赞
     */
    public void cancelDynamicCommentLike(int id) {
        sendRequest(publishApi.cancelDynamicCommentLike(id), R.id.cancelDynamicCommentLike_Id);
    }

    /**
     * 动态回复上的点赞
     */
    public void dynamicReplyLike(int id) {
        sendRequest(publishApi.dynamicReplyLike(id), R.id.dynamiclikeReply_Id);
    }

    /**
     * 取消动态回复点赞
     */
    public void cancelDynamicReplyLike(int id) {
        sendRequest(publishApi.cancelDynamicReplyLike(id), R.id.cancelDynamicReplyLike_Id);
    }

    /**
     * 删除动态评论
     */
    public void delDynamicComment(int id) {
        sendRequest(publishApi.delDynamicCommentId(id), R.id.delDynamicComment_Id);
    }

    /**
     * 删除动态评论的回复
     */
    public void delDynamicCommentReply(int id) {
        sendRequest(publishApi.delDynamicCommentReplyId(id), R.id.delDynamicCommentReply_Id);
    }
}
