/*
 * Holds a dynamic's detail reply: the dynamic with its comments, the total comment count, and a
 * single comment or reply that the server adds when one was asked for by id.
 * DynamicCommentListBean reuses every field of the search list's row type and adds only status.
 */
package com.ly.pet_social.bean;

import java.io.Serializable;

/**
 * 动态详情(含一页评论): {"dynamicCommentList": {...}, "total": int, "comment": {...}, "reply": {...}}
 */
public class DynamicBean implements Serializable {

    /**
     * Null when the reply has no dynamicCommentList key, so check it before reading the dynamic.
     */
    private DynamicCommentListBean dynamicCommentList;
    private int total;//评论总数
    private CommentListBean comment;//指定 commentId 时的评论
    private CommentListBean.ReplyListBean reply;//指定 replyId 时的回复

    public DynamicCommentListBean getDynamicCommentList() {
        return dynamicCommentList;
    }

    public void setDynamicCommentList(DynamicCommentListBean dynamicCommentList) {
        this.dynamicCommentList = dynamicCommentList;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public CommentListBean getComment() {
        return comment;
    }

    public void setComment(CommentListBean comment) {
        this.comment = comment;
    }

    public CommentListBean.ReplyListBean getReply() {
        return reply;
    }

    public void setReply(CommentListBean.ReplyListBean reply) {
        this.reply = reply;
    }

    /**
     * 动态本身, 字段同列表里的动态; commentList 为本页评论. status "2" = 违规.
     */
    public static class DynamicCommentListBean extends SearchNaynmicBean.ListBean.RowsBean {
        /**
         * A string, so the check against "2" must use equals, not ==. It is null when the key is
         * absent.
         */
        private String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
