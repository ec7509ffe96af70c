/*
 * Holds a post list two levels deep: list holds total and rows, and each row is one post. RowsBean
 * is the superclass of MyPetInfoBean.DynamicListBean and PersonCenter.LikeListBean, so a field
 * added or renamed here changes those lists as well. Gson binds every key to the field of the same
 * name.
 */
package com.ly.pet_social.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 动态列表(推荐/关注/附近/搜索): {"list": {"total": int, "rows": [...]}}
 */
public class SearchNaynmicBean implements Serializable {

    /**
     * Null if the response has no list object, so getList() is checked before getRows().
     */
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        /**
         * Taken as sent, not counted from rows.
         */
        private int total;
        /**
         * Null when absent; callers check it before adding to an adapter.
         */
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * 一条动态
         */
        public static class RowsBean implements Serializable {
            /**
             * Each post carries its author three ways: appUserId, accid and the appUser object;
             * they are separate keys, so one may be present without the others.
             */
            private int id;
            private int appUserId;
            private String accid;
            /**
             * The base User.UserBean, without PersonCenter's follow or block flags.
             */
            private User.UserBean appUser;
            private String detail;
            private String picture;//首图
            /**
             * Separate from picture and from dynamicFileList; nothing here keeps the three in
             * step.
             */
            private String video;
            /**
             * Unlike PersonCenter.MyListBean, this uses DynamicFileListBean itself, not an empty
             * subclass.
             */
            private List<DynamicFileListBean> dynamicFileList;
            private String address;
            private String createTime;
            /**
             * The counts are plain ints, so after a local like the caller changes likeCount and
             * isLike together to keep them consistent.
             */
            private int likeCount;
            private int commentCount;
            private int forwardCount;
            /**
             * Key "isLike"; a missing key reads false.
             */
            private boolean isLike;
            private boolean isFollow;
            /**
             * With no nested class of that name in RowsBean, CommentListBean here is the top-level
             * type in this package.
             */
            private List<CommentListBean> commentList;
            private List<AtListBean> atList;
            private List<DynamicPetBean> dynamicPet;
            /**
             * Inherited by every subclass, so in lists without distance it simply reads 0.
             */
            private int juli;//距离(米)

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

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

            public User.UserBean getAppUser() {
                return appUser;
            }

            public void setAppUser(User.UserBean appUser) {
                this.appUser = appUser;
            }

            public String getDetail() {
                return detail;
            }

            public void setDetail(String detail) {
                this.detail = detail;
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

            public List<DynamicFileListBean> getDynamicFileList() {
                return dynamicFileList;
            }

            public void setDynamicFileList(List<DynamicFileListBean> dynamicFileList) {
                this.dynamicFileList = dynamicFileList;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getLikeCount() {
                return likeCount;
            }

            public void setLikeCount(int likeCount) {
                this.likeCount = likeCount;
            }

            public int getCommentCount() {
                return commentCount;
            }

            public void setCommentCount(int commentCount) {
                this.commentCount = commentCount;
            }

            public int getForwardCount() {
                return forwardCount;
            }

            public void setForwardCount(int forwardCount) {
                this.forwardCount = forwardCount;
            }

            /**
             * The getter name comes from the field isLike; only the field name takes part in JSON
             * binding.
             */
            public boolean isIsLike() {
                return isLike;
            }

            public void setIsLike(boolean isLike) {
                this.isLike = isLike;
            }

            public boolean isIsFollow() {
                return isFollow;
            }

            public void setIsFollow(boolean isFollow) {
                this.isFollow = isFollow;
            }

            public List<CommentListBean> getCommentList() {
                return commentList;
            }

            public void setCommentList(List<CommentListBean> commentList) {
                this.commentList = commentList;
            }

            public List<AtListBean> getAtList() {
                return atList;
            }

            public void setAtList(List<AtListBean> atList) {
                this.atList = atList;
            }

            public List<DynamicPetBean> getDynamicPet() {
                return dynamicPet;
            }

            public void setDynamicPet(List<DynamicPetBean> dynamicPet) {
                this.dynamicPet = dynamicPet;
            }

            public int getJuli() {
                return juli;
            }

            public void setJuli(int juli) {
                this.juli = juli;
            }
        }
    }
}
