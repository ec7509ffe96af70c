/*
 * Wraps the one mentioned user of a dynamic as appUser, reusing User.UserBean, with no other
 * fields.
 */
package com.ly.pet_social.bean;

import java.io.Serializable;

/**
 * 动态里 @ 到的用户.
 */
public class AtListBean implements Serializable {

    private User.UserBean appUser;

    public User.UserBean getAppUser() {
        return appUser;
    }

    public void setAppUser(User.UserBean appUser) {
        this.appUser = appUser;
    }
}
