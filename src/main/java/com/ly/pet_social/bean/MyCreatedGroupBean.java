/*
 * Holds the list of LocationPetGroup items found under the JSON key "list", with plain get and set
 * access.
 */
package com.ly.pet_social.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MyCreatedGroupBean implements Serializable {

    @SerializedName("list")
    private List<LocationPetGroup> mLocationPetGroups;

    public List<LocationPetGroup> getLocationPetGroups() {
        return mLocationPetGroups;
    }

    public void setLocationPetGroups(List<LocationPetGroup> mLocationPetGroups) {
        this.mLocationPetGroups = mLocationPetGroups;
    }
}
