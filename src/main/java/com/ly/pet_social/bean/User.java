/*
 * Wraps the logged-in user under a user key, matching the {"user": {...}} response shape. The
 * nested bean is reused for other users' summaries. Both classes are Serializable, so the cached
 * session can be stored or passed as a whole.
 */
package com.ly.pet_social.bean;

import java.io.Serializable;

/**
 * 当前登录用户(AppDroid 缓存): {"user": {...}}.
 * UserBean is also the "appUser" object inside dynamics, comments and profiles.
 */
public class User implements Serializable {

    private UserBean user;

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Every field is mutable. UserInfo.UserBean extends this class, so a field added here is also
     * read from login and profile responses.
     */
    public static class UserBean implements Serializable {
        /**
         * An int here, while the top-level UserBean keeps appUserId as a String, so the two types
         * cannot be swapped without converting the id.
         */
        private int appUserId;
        private String accid;
        private String nickname;
        private String avatar;
        private String cover;
        private String sex;
        private String birthday;
        /**
         * Defaults to 0 when the key is missing from the JSON.
         */
        private int petNum;
        private String pinyin;
        /**
         * age and birthday are both plain strings, so this class does no date parsing or age
         * calculation.
         */
        private String age;
        /**
         * Stays null unless the JSON carries a value.
         */
        private String remarkName;

        public int getAppUserId() {
            return appUserId;
        }

        public void setAppUserId(int appUserId) {
            this.appUserId = appUserId;
        }

        public String getAccid() {
            return accid;
        }

        public void setAccid(String accid) {
            this.accid = accid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public int getPetNum() {
            return petNum;
        }

        public void setPetNum(int petNum) {
            this.petNum = petNum;
        }

        public String getPinyin() {
            return pinyin;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getRemarkName() {
            return remarkName;
        }

        public void setRemarkName(String remarkName) {
            this.remarkName = remarkName;
        }
    }
}
