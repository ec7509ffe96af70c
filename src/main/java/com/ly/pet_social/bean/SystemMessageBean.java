/*
 * Holds one system notice as Gson maps it from JSON, with each field bound to an explicit key by
 * @SerializedName, so renaming a Java field does not change the wire format. detailType picks what
 * tapping the notice does, and the nested dynamic object carries the post that type 1 opens.
 */
package com.ly.pet_social.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 系统通知; detailType 1 打开动态, 2 去添加宠物.
 */
public class SystemMessageBean implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("content")
    private String content;
    @SerializedName("createTime")
    private String createTime;
    /**
     * Defaults to 0 when the JSON omits it, and 0 matches neither documented action.
     */
    @SerializedName("detailType")
    private int detailType;
    /**
     * Bound to the JSON key dynamic, so the m-prefixed field name never appears on the wire.
     */
    @SerializedName("dynamic")
    private DynamicDetailBean mDynamicDetailBean;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getDetailType() {
        return detailType;
    }

    public void setDetailType(int detailType) {
        this.detailType = detailType;
    }

    public DynamicDetailBean getDynamicDetailBean() {
        return mDynamicDetailBean;
    }

    public void setDynamicDetailBean(DynamicDetailBean mDynamicDetailBean) {
        this.mDynamicDetailBean = mDynamicDetailBean;
    }
}
