/*
 * Holds one comment on a dynamic: author, content, creation time string, like count and like
 * state, plus its replies. Each ReplyListBean names the user who replied and the user replied to,
 * and its commentId points back to the parent comment's id. The comment's like field is filled
 * only by the key isLike, while a reply's like field accepts two keys through its SerializedName
 * annotation.
 */
package com.ly.pet_social.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 动态评论及其回复.
 */
public class CommentListBean implements Serializable {

    private int id;
    private User.UserBean appUser;
    private String content;
    private String createTime;
    private int likeCount;
    /**
     * A boolean named isLike gives the accessor isIsLike. The field has no annotation, so only the
     * isLike key fills it.
     */
    private boolean isLike;
    private List<ReplyListBean> replyList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public User.UserBean getAppUser() {
        return appUser;
    }

    public void setAppUser(User.UserBean appUser) {
        this.appUser = appUser;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public boolean isIsLike() {
        return isLike;
    }

    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
    }

    public List<ReplyListBean> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<ReplyListBean> replyList) {
        this.replyList = replyList;
    }

    public static class ReplyListBean implements Serializable {
        private int id;
        /**
         * The id of the parent CommentListBean this reply belongs to.
         */
        private int commentId;
        private String content;
        private String createTime;
        /**
         * fromAppUser wrote the reply and toAppUser is the user it answers. Both have the same
         * User.UserBean type as the comment author.
         */
        private User.UserBean fromAppUser;
        private User.UserBean toAppUser;
        private int likeCount;
        /**
         * Gson reads either isLike or like into this field and writes it back as isLike. When one
         * object has both keys, the last one read wins, so {"isLike": false, "like": true} gives
         * isLike() == true.
         */
        @SerializedName(value = "isLike", alternate = {"like"})
        private boolean like;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCommentId() {
            return commentId;
        }

        public void setCommentId(int commentId) {
            this.commentId = commentId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public User.UserBean getFromAppUser() {
            return fromAppUser;
        }

        public void setFromAppUser(User.UserBean fromAppUser) {
            this.fromAppUser = fromAppUser;
        }

        public User.UserBean getToAppUser() {
            return toAppUser;
        }

        public void setToAppUser(User.UserBean toAppUser) {
            this.toAppUser = toAppUser;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public boolean isLike() {
            return like;
        }

        public void setLike(boolean like) {
            this.like = like;
        }
    }
}
