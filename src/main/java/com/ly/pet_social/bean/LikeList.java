/*
 * Wraps the like-message page; Gson binds the list to the "rows" key through the annotation, so
 * the Java field can be renamed without touching the JSON.
 */
package com.ly.pet_social.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 点赞消息列表: {"rows": [...]}
 */
public class LikeList implements Serializable {
    @SerializedName("rows")
    private List<LikeMessageBean> mLikeMessageBeans;

    /**
     * Null rather than empty when the response has no "rows" key.
     */
    public List<LikeMessageBean> getLikeMessageBeans() {
        return mLikeMessageBeans;
    }

    public void setLikeMessageBeans(List<LikeMessageBean> mLikeMessageBeans) {
        this.mLikeMessageBeans = mLikeMessageBeans;
    }
}
