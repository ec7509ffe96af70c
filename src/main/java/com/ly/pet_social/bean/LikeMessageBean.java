/*
 * Holds one like notification: the liking user, the dynamic that was liked, the like id, the time,
 * a related id and an integer relate type. Each field is read from the JSON key named in its
 * annotation.
 */
package com.ly.pet_social.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LikeMessageBean implements Serializable {

    @SerializedName("appUser")
    private UserBean mUserBean; //点赞用户信息

    @SerializedName("dynamic")
    private DynamicDetailBean mDynamicBean; //动态信息

    @SerializedName("id")
    private String id;//点赞ID

    /**
     * Kept as the raw string; no date parsing happens here.
     */
    @SerializedName("createTime")
    private String createTime;//点赞时间

    @SerializedName("relateId")
    private String relateId;//关联的点赞ID

    /**
     * An int here, whereas CustomPushMessage stores the relate type as a String.
     */
    @SerializedName("relateType")
    private int relateType;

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

    public String getRelateId() {
        return relateId;
    }

    public void setRelateId(String relateId) {
        this.relateId = relateId;
    }
}
