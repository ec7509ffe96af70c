/*
 * Holds the dynamic attached to a message: its id, picture URL, video URL, status and publisher,
 * each bound to its key by an explicit SerializedName.
 */
package com.ly.pet_social.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 消息里的动态 ("dynamic"); status "2" = 违规.
 */
public class DynamicDetailBean implements Serializable {
    /**
     * The id is a String here, while AddDynamicBean keeps a dynamic's id as an int.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("picture")
    private String picture;
    @SerializedName("video")
    private String video;
    @SerializedName("status")
    private String status;
    /**
     * The annotation maps the appUser key onto this m-prefixed field. UserBean here resolves
     * within this package without an import, so it is a different type from the User.UserBean used
     * by comments and mentions.
     */
    @SerializedName("appUser")
    private UserBean mUserBean;//动态发布者

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public UserBean getUserBean() {
        return mUserBean;
    }

    public void setUserBean(UserBean mUserBean) {
        this.mUserBean = mUserBean;
    }
}
