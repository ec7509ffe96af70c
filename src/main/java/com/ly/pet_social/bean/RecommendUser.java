/*
 * Holds the recommended-user list under the "list" key; ListBean is also the superclass of
 * LocationPetBean, so its fields form the user card shared by both lists.
 */
package com.ly.pet_social.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐关注的用户: {"list": [...]}
 */
public class RecommendUser implements Serializable {

    /**
     * Null when the key is missing; Gson leaves it unset instead of making an empty list.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One user card; any field added here also appears on every nearby-owner item through
     * inheritance.
     */
    public static class ListBean implements Serializable {
        /**
         * An int id beside the String accid; the two are separate fields and neither is derived
         * from the other.
         */
        private int appUserId;
        private String accid;
        private String nickname;
        private String avatar;
        /**
         * Kept as a String, so compare it with equals.
         */
        private String sex;
        private List<String> varieties;//宠物品种标签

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

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        /**
         * Null when absent, so check before joining the tags for display.
         */
        public List<String> getVarieties() {
            return varieties;
        }

        public void setVarieties(List<String> varieties) {
            this.varieties = varieties;
        }
    }
}
