/*
 * Holds one page of groups with the server's total; both values come from the response side by
 * side, and nothing here ties total to the list's size.
 */
package com.ly.pet_social.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 附近的群/搜索群: {"total": int, "rows": [...]}
 */
public class LocationPetGroupList implements Serializable {
    @SerializedName("total")
    private int total;
    @SerializedName("rows")
    private List<LocationPetGroup> mLocationPetGroups;

    /**
     * Taken as sent: it is not recomputed from the rows list.
     */
    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Null when "rows" is missing, so callers check it before iterating.
     */
    public List<LocationPetGroup> getLocationPetGroups() {
        return mLocationPetGroups;
    }

    public void setLocationPetGroups(List<LocationPetGroup> mLocationPetGroups) {
        this.mLocationPetGroups = mLocationPetGroups;
    }
}
