/*
 * Holds everything the personal-center page shows: the user with relationship flags, four
 * counters, the user's own posts and the posts they liked. The nested UserBean adds follow and
 * block flags on top of User.UserBean. The liked posts reuse the feed's RowsBean, but the own
 * posts use a separate MyListBean with a status field and a different set of fields. Gson binds
 * each key to the field of the same name, since no key is annotated.
 */
package com.ly.pet_social.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 个人中心: 用户信息, 计数, 发布的动态(myList), 喜欢的动态(likeList).
 */
public class PersonCenter implements Serializable {

    /**
     * This and the next two counters are Strings, so they can be shown directly but must be parsed
     * before any arithmetic; friendNum below is an int instead.
     */
    private String fansNum;
    private String followNum;
    private String likeNum;
    private int friendNum;
    /**
     * The nested PersonCenter.UserBean, not the base User.UserBean, so the relationship flags are
     * available on it.
     */
    private UserBean user;
    /**
     * Posts use MyListBean, which has status but no accid or juli, unlike RowsBean.
     */
    private List<MyListBean> myList;
    /**
     * Each entry is a full feed post through RowsBean, including juli, which reads 0 when the
     * server leaves it out.
     */
    private List<LikeListBean> likeList;

    public String getFansNum() {
        return fansNum;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }

    public String getFollowNum() {
        return followNum;
    }

    public void setFollowNum(String followNum) {
        this.followNum = followNum;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public int getFriendNum() {
        return friendNum;
    }

    public void setFriendNum(int friendNum) {
        this.friendNum = friendNum;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public List<MyListBean> getMyList() {
        return myList;
    }

    public void setMyList(List<MyListBean> myList) {
        this.myList = myList;
    }

    public List<LikeListBean> getLikeList() {
        return likeList;
    }

    public void setLikeList(List<LikeListBean> likeList) {
        this.likeList = likeList;
    }

    /**
     * black: 我拉黑了他, block: 他拉黑了我.
     */
    public static class UserBean extends User.UserBean {
        /**
         * Gson sets fields by name, so the JSON key is "isFollow"; the getter name isIsFollow
         * plays no part in binding.
         */
        private boolean isFollow;
        private boolean isFans;
        /**
         * The two flags are separate, so both can be true at once, and a missing key reads false.
         */
        private boolean black;
        private boolean block;

        public boolean isIsFollow() {
            return isFollow;
        }

        public void setIsFollow(boolean isFollow) {
            this.isFollow = isFollow;
        }

        public boolean isIsFans() {
            return isFans;
        }

        public void setIsFans(boolean isFans) {
            this.isFans = isFans;
        }

        public boolean isBlack() {
            return black;
        }

        public void setBlack(boolean black) {
            this.black = black;
        }

        public boolean isBlock() {
            return block;
        }

        public void setBlock(boolean block) {
            this.block = block;
        }
    }

    /**
     * 喜欢的动态, 字段同动态列表.
     */
    public static class LikeListBean extends SearchNaynmicBean.ListBean.RowsBean {
    }

    /**
     * 发布的动态
     */
    public static class MyListBean implements Serializable {
        /**
         * Inside this class, CommentListBean names the nested subclass below, not the top-level
         * class of the same name.
         */
        private int id;
        /**
         * Sent apart from appUser, so it stays available even when appUser is null.
         */
        private int appUserId;
        /**
         * The base User.UserBean, without the follow or block flags of PersonCenter.UserBean.
         */
        private User.UserBean appUser;
        private String detail;
        private String picture;
        private String video;
        private String status;//"2" 违规
        private String address;
        private String createTime;
        private int likeCount;
        private int commentCount;
        private int forwardCount;
        /**
         * Key "isLike"; a missing key reads false, which looks the same as not liked.
         */
        private boolean isLike;
        private boolean isFollow;
        private List<CommentListBean> commentList;
        /**
         * The list holds the empty subclass DynamicFileListBeanX, so code written for
         * List<DynamicFileListBean> cannot take it directly, because generic lists do not convert
         * to one another.
         */
        private List<DynamicFileListBeanX> dynamicFileList;
        private List<AtListBean> atList;
        private List<DynamicPetBean> dynamicPet;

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

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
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
         * Named isIsLike because the field is isLike; renaming the field would change the JSON
         * key, while renaming the getter would not.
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

        public List<DynamicFileListBeanX> getDynamicFileList() {
            return dynamicFileList;
        }

        public void setDynamicFileList(List<DynamicFileListBeanX> dynamicFileList) {
            this.dynamicFileList = dynamicFileList;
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

        /**
         * 动态预览里的评论, 同 {@link com.ly.pet_social.bean.CommentListBean}.
         */
        public static class CommentListBean extends com.ly.pet_social.bean.CommentListBean {
        }

        /**
         * Empty subclass of DynamicFileListBean that adds nothing.
         */
        public static class DynamicFileListBeanX extends DynamicFileListBean {
        }
    }
}
