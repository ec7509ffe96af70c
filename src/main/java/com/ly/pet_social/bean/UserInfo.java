/*
 * Parses login, registration and profile responses into a user wrapper. Its nested bean adds the
 * messaging token, phone number and push setting to the common profile fields. Only the inherited
 * fields have a counterpart in User, so a copy into User keeps those and leaves the three extras
 * behind.
 */
package com.ly.pet_social.bean;

import java.io.Serializable;

/**
 * 登录/注册/用户信息返回: {"user": {...}}; copied into {@link User} by a Gson round trip.
 */
public class UserInfo implements Serializable {

    private UserBean user;

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Shares its simple name with User.UserBean, so outside code must write UserInfo.UserBean to
     * reach the extra fields.
     */
    public static class UserBean extends User.UserBean {
        private String yxToken;//云信 token
        private String phonenumber;
        /**
         * False when the response omits it.
         */
        private boolean pushMsg;

        public String getYxToken() {
            return yxToken;
        }

        public void setYxToken(String yxToken) {
            this.yxToken = yxToken;
        }

        public String getPhonenumber() {
            return phonenumber;
        }

        public void setPhonenumber(String phonenumber) {
            this.phonenumber = phonenumber;
        }

        public boolean isPushMsg() {
            return pushMsg;
        }

        public void setPushMsg(boolean pushMsg) {
            this.pushMsg = pushMsg;
        }
    }
}
