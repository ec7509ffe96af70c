/*
 * Holds the LocationPetListBean object found under the JSON key "voList", with plain get and set
 * access.
 */
package com.ly.pet_social.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LocationPetVoListBean implements Serializable {

    @SerializedName("voList")
    private LocationPetListBean mLocationPetListBean;

    public LocationPetListBean getLocationPetListBean() {
        return mLocationPetListBean;
    }

    public void setLocationPetListBean(LocationPetListBean mLocationPetListBean) {
        this.mLocationPetListBean = mLocationPetListBean;
    }
}
