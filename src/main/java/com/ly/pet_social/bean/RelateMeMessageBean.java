/*
 * Gson bean for one message that relates to the current user, holding its time, text, linked
 * dynamic, sending user, id and relation fields. JSON keys are mapped by @SerializedName, so the
 * Java field names can differ from the server names. It uses the same keys as
 * NotifyCommentMessage, but the accessor for "dynamic" is named getDynamicBean.
 */
package com.ly.pet_social.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RelateMeMessageBean implements Serializable {
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("content")
    private String content;
    /**
     * Nested objects become DynamicDetailBean and UserBean, and both must be Serializable for this
     * bean to serialize.
     */
    @SerializedName("dynamic")
    private DynamicDetailBean mDynamicBean;
    @SerializedName("appUser")
    private UserBean mUserBean;

    @SerializedName("id")
    private String id;
    /**
     * Primitive int: an absent key leaves it at 0.
     */
    @SerializedName("relateType")
    private int relateType;
    @SerializedName("relateId")
    private String relateId;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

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

    public DynamicDetailBean getDynamicBean() {
        return mDynamicBean;
    }

    public void setDynamicBean(DynamicDetailBean mDynamicBean) {
        this.mDynamicBean = mDynamicBean;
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
