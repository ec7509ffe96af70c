/*
 * Gson wrapper that maps the JSON key "atList" to one RelateMeList, which is null when the key is
 * missing.
 */
package com.ly.pet_social.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RelateMeListBean implements Serializable {
    @SerializedName("atList")
    private RelateMeList mRelateMeList;

    public RelateMeList getRelateMeList() {
        return mRelateMeList;
    }

    public void setRelateMeList(RelateMeList mRelateMeList) {
        this.mRelateMeList = mRelateMeList;
    }
}
