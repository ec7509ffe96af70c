/*
 * Wraps the system-notice page; "rows" binds to the list through the annotation, so the field name
 * can differ from the key.
 */
package com.ly.pet_social.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 系统通知列表: {"rows": [...]}
 */
public class SystemList implements Serializable {
    @SerializedName("rows")
    private List<SystemMessageBean> mSystemMessageBeans;

    /**
     * Null, not empty, when "rows" is missing.
     */
    public List<SystemMessageBean> getSystemMessageBeans() {
        return mSystemMessageBeans;
    }

    public void setSystemMessageBeans(List<SystemMessageBean> mSystemMessageBeans) {
        this.mSystemMessageBeans = mSystemMessageBeans;
    }
}
