/*
 * Holds the LocationPetGroupList object found under the JSON key "list", with plain get and set
 * access.
 */
package com.ly.pet_social.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LocationPetGroupListBean implements Serializable {

    @SerializedName("list")
    private LocationPetGroupList mLocationPetGroupList;

    public LocationPetGroupList getLocationPetGroupList() {
        return mLocationPetGroupList;
    }

    public void setLocationPetGroupList(LocationPetGroupList mLocationPetGroupList) {
        this.mLocationPetGroupList = mLocationPetGroupList;
    }
}
