/*
 * Holds one page of nearby owners with the server's total; the annotated keys bind total and rows,
 * and total is kept as sent rather than counted from the list.
 */
package com.ly.pet_social.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 附近的宠物主人: {"total": int, "rows": [...]}
 */
public class LocationPetListBean implements Serializable {
    @SerializedName("total")
    private int total;
    @SerializedName("rows")
    private List<LocationPetBean> mLocationPetBeans;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Null when "rows" is missing; each element carries the card fields plus juli.
     */
    public List<LocationPetBean> getLocationPetBeans() {
        return mLocationPetBeans;
    }

    public void setLocationPetBeans(List<LocationPetBean> mLocationPetBeans) {
        this.mLocationPetBeans = mLocationPetBeans;
    }
}
