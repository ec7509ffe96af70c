/*
 * Holds the single LikeList object found under the JSON key "likeList".
 */
package com.ly.pet_social.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LikeListBean implements Serializable {

    @SerializedName("likeList")
    private LikeList mLikeList;

    public LikeList getLikeList() {
        return mLikeList;
    }

    public void setLikeList(LikeList mLikeList) {
        this.mLikeList = mLikeList;
    }
}
