/*
 * Handles account and profile requests through LoginApi: login and registration variants,
 * verification codes, logout, image uploads, profile and pet edits, push settings, documents,
 * share counting and version lookup. The constructor creates the API. Every method sends one
 * LoginApi call through the inherited sendRequest with its own R.id constant, and the three
 * path-based uploads build a multipart part first. No results or login state are kept here, so the
 * order of related calls is left to the caller.
 */
package com.ly.pet_social.api.model;

import com.ly.pet_social.R;
import com.ly.pet_social.api.AppModel;
import com.ly.pet_social.api.LoginApi;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class LoginModel extends AppModel {

    LoginApi loginApi;

    public LoginModel(Object tag) {
        super(tag);
        loginApi=create(LoginApi.class);
    }

    /**
     * 一键登录
     */
    public void oneKeyLogin(String operatorCode, String data, String key, String timestamps, String msgid) {
        // The five strings pass through untouched. Nothing here signs, encodes or checks them, so
        // they must already be in the form LoginApi expects.
        sendRequest(loginApi.oneKeyLogin(operatorCode, data, key, timestamps, msgid), R.id.one_login);
    }

    /**
     * 获取短信验证码
     */
    public void sendVerificationCode(String phone, int countryCode) {
        // countryCode is an int, so a leading plus sign or leading zeros cannot be expressed;
        // phone is sent exactly as given.
        sendRequest(loginApi.sendVerificationCode(phone, countryCode), R.id.send_code);
    }

    /**
     * 注册
     *
     * @param phone
     * @param countryCode
     * @param password
     * @param code
     * @param nickname
     * @param headimg
     * @param type
     * @param cid
     */
    public void register(String phone, int countryCode, String password, String code, String nickname, String headimg, int type, String cid) {
        // register, forgetPassWord, fastLogin and login take the same eight parameters in the same
        // order. They differ only in the LoginApi method and the R.id constant, so callers fill in
        // the fields a given flow does not use.
        sendRequest(loginApi.register(phone, countryCode, password, code, nickname, headimg, type, cid), R.id.regist);
    }

    /**
     * 忘记密码
     */
    public void forgetPassWord(String phone, int countryCode, String password, String code, String nickname, String headimg, int type, String cid) {
        sendRequest(loginApi.forgetPassWord(phone, countryCode, password, code, nickname, headimg, type, cid), R.id.forget_pass);
    }

    /**
     * 快速登录
     */
    public void fastLogin(String phone, int countryCode, String password, String code, String nickname, String headimg, int type, String cid) {
        sendRequest(loginApi.fastLogin(phone, countryCode, password, code, nickname, headimg, type, cid), R.id.fast_login);
    }

    /**
     * 密码登录
     */
    public void login(String phone, int countryCode, String password, String code, String nickname, String headimg, int type, String cid) {
        sendRequest(loginApi.login(phone, countryCode, password, code, nickname, headimg, type, cid), R.id.password_login);
    }

    /**
     * 退出登录
     */
    public void logout(int userId) {
        sendRequest(loginApi.logout(userId), R.id.logout);
    }

    /**
     * 上传用户头像
     */
    public void uploadImage(String path) {
        // new File(path) does not touch the disk. A bad path only surfaces when OkHttp reads the
        // file while writing the body.
        File file = new File(path);
        RequestBody fileRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The part is named file and uses the last path segment as filename; for a path ending in
        // /cache/avatar.png that is avatar.png. uploadPetImage and uploadCover build the same part
        // and differ only in endpoint and id.
        MultipartBody.Part file1 = MultipartBody.Part.createFormData("file",file.getName(), fileRequestBody);
        sendRequest(loginApi.uploadHeadImg(file1), R.id.upload_img);
    }
    /**
     * 上传宠物头像
     */
    public void uploadPetImage(String path) {
        File file = new File(path);
        RequestBody fileRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part file1 = MultipartBody.Part.createFormData("file",file.getName(), fileRequestBody);
        sendRequest(loginApi.uploadPetAvatar(file1), R.id.upload_pet_img);
    }
    /**
     * 上传封面图
     */
    public void uploadCover(String path) {
        File file = new File(path);
        RequestBody fileRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part file1 = MultipartBody.Part.createFormData("file",file.getName(), fileRequestBody);
        sendRequest(loginApi.uploadCover(file1), R.id.upload_cover);
    }

    /**
     * 修改用户头像
     */
    public void setHeadImg(String headImg) {
        // Mirrors HomeModel.setHeadImg but is sent under sethead_img instead of set_head_image, so
        // code matching one id does not match the other.
        sendRequest(loginApi.setHeadImg(headImg), R.id.sethead_img);
    }

    /**
     * 修改封面
     */
    public void setCover(String background) {
        sendRequest(loginApi.setCover(background), R.id.setcover);
    }

    /**
     * 修改用户信息
     */
    public void setUserInfo(String nickname, String sex, String remark) {
        sendRequest(loginApi.setUserInfo(nickname, sex, remark), R.id.setuser_info);
    }

    /**
     * 获取宠物种类
     */
    public void getPetVariety() {
        sendRequest(loginApi.getPetVariety(), R.id.get_petvariety);
    }

    /**
     * 添加宠物信息
     */
    public void addPetInfo(String nickname, String headImg, int petVarietyId, String birthdate, String sex, String weight, String remark) {
        // birthdate, sex and weight are strings forwarded without parsing, so their format is set
        // by the caller. editPetInfo takes the same seven values and has no separate id parameter.
        sendRequest(loginApi.addPetInfo(nickname, headImg, petVarietyId, birthdate, sex, weight, remark), R.id.add_user_info);
    }

    /**
     * 编辑宠物资料
     */
    public void editPetInfo(String nickname, String headImg, int petVarietyId, String birthdate, String sex, String weight, String remark) {
        sendRequest(loginApi.editPetInfo(nickname, headImg, petVarietyId, birthdate, sex, weight, remark), R.id.edit_user_info);
    }

    /**
     * 推送设置
     */
    public void setPushMsgSetting(String type) {
        sendRequest(loginApi.setPushMsgSetting(type), R.id.set_pushmsg_setting);
    }

    /**
     * 获取推送设置
     */
    public void getPushMsgSetting() {
        sendRequest(loginApi.getPushMsgSetting(), R.id.get_pushmsg_setting);
    }

    /**
     * 获取隐私协议
     */
    public void getyinsi() {
        sendRequest(loginApi.getyinsi(), R.id.yinsi);
    }

    /**
     * 用户指南
     */
    public void getguide() {
        sendRequest(loginApi.getguide(), R.id.guide);
    }

    /**
     * 分享统计
     */
    public void shareUrl(int refId, int type) {
        // The public name shareUrl differs from the API method share that it calls; refId and type
        // are passed as ints in that order.
        sendRequest(loginApi.share(refId, type), R.id.share);
    }

    /**
     * 获取热门宠物
     */
    public void getHotPetVarietyById(int petType) {
        sendRequest(loginApi.getHotPetVarietyById(petType), R.id.pet_hot);
    }

    /**
     * 获取最新的版本
     */
    public void getLatestVersion(int version_id) {
        // version_id is forwarded as an int; any comparison with the returned version is left to
        // whatever handles get_latest_version.
        sendRequest(loginApi.getLatestVersion(version_id), R.id.get_latest_version);
    }
}
