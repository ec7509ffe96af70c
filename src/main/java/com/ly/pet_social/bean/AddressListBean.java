/*
 * Holds the list of users found under the JSON key "list", with plain get and set access.
 */
package com.ly.pet_social.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AddressListBean implements Serializable {

    @SerializedName("list")
    private List<UserBean> mUserBeanList;

    public List<UserBean> getUserBeanList() {
        return mUserBeanList;
    }

    public void setUserBeanList(List<UserBean> mUserBeanList) {
        this.mUserBeanList = mUserBeanList;
    }
}
