/*
 * Wraps the list of messages that mention the user; "rows" binds to the list through the
 * annotation, independent of the Java field name.
 */
package com.ly.pet_social.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * @我的消息列表: {"rows": [...]}
 */
public class RelateMeList implements Serializable {
    @SerializedName("rows")
    private List<RelateMeMessageBean> mRelateMeMessageBeans;

    /**
     * Null when the key is missing.
     */
    public List<RelateMeMessageBean> getRelateMeMessageBeans() {
        return mRelateMeMessageBeans;
    }

    public void setRelateMeMessageBeans(List<RelateMeMessageBean> mRelateMeMessageBeans) {
        this.mRelateMeMessageBeans = mRelateMeMessageBeans;
    }
}
