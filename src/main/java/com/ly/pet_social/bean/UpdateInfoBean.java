/*
 * Gson wrapper that maps the JSON key "version" to one UpdateInfo, which is null when the key is
 * missing.
 */
package com.ly.pet_social.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UpdateInfoBean implements Serializable {
    @SerializedName("version")
    private UpdateInfo mUpdateInfo;

    public UpdateInfo getUpdateInfo() {
        return mUpdateInfo;
    }

    public void setUpdateInfo(UpdateInfo mUpdateInfo) {
        this.mUpdateInfo = mUpdateInfo;
    }
}
