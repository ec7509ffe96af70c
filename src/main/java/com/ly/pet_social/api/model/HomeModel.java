/*
 * Groups the home-feed, search, comment, upload and profile requests of HomeApi. The constructor
 * creates the API once. Each method then either forwards its arguments into a HomeApi call, or
 * first wraps them in an OkHttp body: a multipart file part for the head image, or a JSON body for
 * string payloads. The resulting call goes to the inherited sendRequest with an R.id constant.
 * Nothing here serialises or validates JSON, so callers supply finished JSON text.
 */
package com.ly.pet_social.api.model;

import com.ly.pet_social.R;
import com.ly.pet_social.api.AppModel;
import com.ly.pet_social.api.HomeApi;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class HomeModel extends AppModel {
    HomeApi api;

    public HomeModel(Object tag) {
        super(tag);
        api = create(HomeApi.class);
    }

    /**
     * 首页
     *
     * @param type
     * @param territory
     * @param pageNum
     * @param pageSize
     */
    public void getDynamicListByHome(String keyword, String type, String territory, int pageNum, int pageSize) {
        // Sent under home_remmend_list. The follow-recommend variant below takes no keyword and
        // uses home_remmend_follow.
        sendRequest(api.getDynamicListByHome(keyword, type, territory, pageNum, pageSize), R.id.home_remmend_list);
    }

    /**
     * 首页推荐的关注
     *
     * @param type
     * @param territory
     * @param pageNum
     * @param pageSize
     */
    public void getDynamicListByFollowRecommend(String type, String territory, int pageNum, int pageSize) {
        sendRequest(api.getDynamicListByFollowRecommend(type, territory, pageNum, pageSize), R.id.home_remmend_follow);
    }

    /**
     * 用户个人资料头像上传
     *
     * @param file
     */
    public void uploadHeadImg(File file) {
        // The file is only referenced here. OkHttp reads its bytes when the request body is
        // written, so a missing or unreadable file fails at send time rather than in this method.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The form field is named file and carries file.getName(), the last path segment, as
        // filename; for /sdcard/a/head.jpg the part's filename is head.jpg.
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        // Shares R.id.upload_Resource with uploadProblemPcitures and with
        // PublicModel.uploadDynamicResource, so the id alone does not tell which upload it belongs
        // to.
        sendRequest(api.uploadHeadImg(body), R.id.upload_Resource);
    }

    /**
     * 上传举报问题图片
     *
     * @param file
     */
    public void uploadProblemPcitures(List<MultipartBody.Part> file) {
        // Takes parts already built by the caller, unlike uploadHeadImg, so each part's field name
        // and media type are the caller's choice.
        sendRequest(api.uploadProblemPcitures(file), R.id.upload_Resource);
    }

    /**
     * 举报问题
     *
     * @param reportJson
     */
    public void reportProblem(String reportJson) {
        // The media type carries no charset, so OkHttp encodes the string as UTF-8 and appends
        // charset=utf-8 to the content type; the other JSON bodies here behave the same way.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), reportJson);
        sendRequest(api.reportProblem(requestBody), R.id.report_problem);
    }

    /**
     * 搜索历史
     */
    public void history() {
        sendRequest(api.history(), R.id.history);
    }

    /**
     * 搜索热词
     */
    public void hot() {
        sendRequest(api.hot(), R.id.hot);
    }

    public void getDynamicListBySearch(String keyword, String type, String territory, String degree, int pageNum, int pageSize) {
        sendRequest(api.getDynamicListBySearch(keyword, type, territory, degree, pageNum, pageSize), R.id.search_dynamic);
    }

    public void saveDynamicComment(String json) {
        // json becomes the whole request body, so the caller must pass a complete
        // JSON document.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);

        sendRequest(api.saveDynamicComment(requestBody), R.id.comment_dynamic);
    }

    public void saveDynamicReply(String json) {
        RequestBody replyJson = RequestBody.create(MediaType.parse("application/json"), json);
        // Same pattern as saveDynamicComment: json must already be the complete reply document,
        // and it is sent under reply_dynamic.
        sendRequest(api.saveDynamicReply(replyJson), R.id.reply_dynamic);
    }

    /**
     * 关注动态
     *
     * @param sex
     * @param territory
     * @param pageNum
     * @param pageSize
     */
    public void getDynamicListByFollow(String keyword, String sex, String territory, int pageNum, int pageSize) {
        sendRequest(api.getDynamicListByFollow(keyword,sex, territory, pageNum, pageSize), R.id.follow_dynamic_list);
    }

    /**
     * 喜欢动态
     */
    public void likeDynamic(int id) {
        // likeDynamic and removeLikeDynamic are separate requests with separate ids. Nothing here
        // tracks whether a dynamic is already liked, so the caller picks which one to send.
        sendRequest(api.likeDynamic(id), R.id.likeDynamic);
    }

    /**
     * 取消喜欢动态
     */
    public void removeLikeDynamic(int id) {
        sendRequest(api.removeLikeDynamic(id), R.id.removelikeDynamic);
    }

    /**
     * 查询动态列表
     *
     * @param keyword
     * @param type
     * @param territory
     * @param degree
     * @param pageNum
     * @param pageSize
     */
    public void getDynamicListById(String keyword, String type, String territory, String degree, String value, String order, int pageNum, int pageSize) {
        sendRequest(api.getDynamicListById(keyword, type, territory, degree, value, order, pageNum, pageSize), R.id.getDynamicListById);
    }

    /**
     * 查询附近动态列表
     */
    public void getDynamicListByNearby(String keyword, String order, double latitude, double longitude, String degree, String value, int pageNum, int pageSize) {
        sendRequest(api.getDynamicListByNearby(keyword, order, latitude, longitude, degree, value, pageNum, pageSize), R.id.getDynamicListByNearby);
    }

    /**
     * 删除历史
     */
    public void del(String searchKeys) {
        // searchKeys (a JSON array of the keys) is sent verbatim as the JSON body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), searchKeys);
        sendRequest(api.del(requestBody), R.id.del_history);
    }

    /**
     * 修改用户头像
     */
    public void setHeadImg(String headImg) {
        // LoginModel.setHeadImg makes a call of the same name through LoginApi under sethead_img;
        // this one is sent under set_head_image, so code matching one id does not match the other.
        sendRequest(api.setHeadImg(headImg), R.id.set_head_image);
    }

    /**
     * 修改用户信息
     */
    public void setUserInfo(String nickname, String sex, String remark) {
        sendRequest(api.setUserInfo(nickname, sex, remark), R.id.set_user_info);
    }

    /**
     * 获取用户资料
     */
    public void getUserInfo() {
        sendRequest(api.getUserInfo(), R.id.get_user_info);
    }

    /**
     * 更换手机号
     */
    public void changePhoneNumber(String phone, String code) {
        sendRequest(api.changePhoneNumber(phone, code), R.id.rebind_phone);
    }

    //浏览记录
    public void viewingDynamic(String dynamicIds) {
        // dynamicIds becomes the raw JSON body, so it must already be valid JSON text; the string
        // is neither built nor checked here.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), dynamicIds);
        sendRequest(api.viewingDynamic(requestBody), R.id.viewingDynamic);
    }
}
