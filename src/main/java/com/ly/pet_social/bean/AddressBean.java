/*
 * Holds the list of users offered for @-mentions. Each ListBean row has the user's id, avatar,
 * nickname, sex and the top flag.
 */
package com.ly.pet_social.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 可 @ 的好友: {"list": [...]}; top 为置顶项(不显示头像和勾选框).
 */
public class AddressBean implements Serializable {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        /**
         * The numeric user id, an int here as in the follow and search rows.
         */
        private int appUserId;
        private String avatar;
        private String nickname;
        private String sex;
        /**
         * A plain field with a setter, so an entry built in code can be marked as the pinned one.
         * It stays false when neither the reply nor a setter has set it.
         */
        private boolean top;

        public int getAppUserId() {
            return appUserId;
        }

        public void setAppUserId(int appUserId) {
            this.appUserId = appUserId;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public boolean isTop() {
            return top;
        }

        public void setTop(boolean top) {
            this.top = top;
        }
    }
}
