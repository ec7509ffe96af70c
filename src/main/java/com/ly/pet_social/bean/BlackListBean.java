/*
 * Holds the list of users found under the JSON key "userList", with plain get and set access.
 */
package com.ly.pet_social.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BlackListBean implements Serializable {

    @SerializedName("userList")
    private List<UserBean> mUserBeans;

    public List<UserBean> getUserBeans() {
        return mUserBeans;
    }

    public void setUserBeans(List<UserBean> mUserBeans) {
        this.mUserBeans = mUserBeans;
    }
}
