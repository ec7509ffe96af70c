/*
 * Gson bean for one comment notification, mapping JSON keys onto fields and exposing each through
 * a plain getter and setter. Nested "dynamic" and "appUser" objects are parsed into full
 * DynamicDetailBean and UserBean instances, so one message carries both the related post and the
 * user. It implements Serializable, so every nested bean must be serializable as well.
 */
package com.ly.pet_social.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotifyCommentMessage implements Serializable {
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("content")
    private String content;
    @SerializedName("dynamic")
    private DynamicDetailBean mDynamicDetailBean;
    @SerializedName("appUser")
    private UserBean mUserBean;
    @SerializedName("id")
    private String id;

    /**
     * A primitive int, so a missing JSON key leaves relateType at 0 rather than null.
     */
    @SerializedName("relateType")
    private int relateType;
    @SerializedName("relateId")
    private String relateId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getRelateType() {
        return relateType;
    }

    public void setRelateType(int relateType) {
        this.relateType = relateType;
    }

    public UserBean getUserBean() {
        return mUserBean;
    }

    public void setUserBean(UserBean mUserBean) {
        this.mUserBean = mUserBean;
    }

    public DynamicDetailBean getDynamicDetailBean() {
        return mDynamicDetailBean;
    }

    public void setDynamicDetailBean(DynamicDetailBean mDynamicDetailBean) {
        this.mDynamicDetailBean = mDynamicDetailBean;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRelateId() {
        return relateId;
    }

    public void setRelateId(String relateId) {
        this.relateId = relateId;
    }
}
