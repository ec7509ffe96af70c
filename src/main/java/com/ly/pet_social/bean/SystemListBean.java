/*
 * Gson wrapper that maps the JSON key "systemList" to one SystemList, which is null when the key
 * is absent.
 */
package com.ly.pet_social.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SystemListBean implements Serializable {
    @SerializedName("systemList")
    private SystemList mSystemList;

    public SystemList getSystemList() {
        return mSystemList;
    }

    public void setSystemList(SystemList mSystemList) {
        this.mSystemList = mSystemList;
    }
}
