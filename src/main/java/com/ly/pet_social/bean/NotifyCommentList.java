/*
 * Wraps the comment-message page; the "rows" key binds to the list through the annotation, so the
 * field name is free to differ from the JSON.
 */
package com.ly.pet_social.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 评论消息列表: {"rows": [...]}
 */
public class NotifyCommentList implements Serializable {
    /**
     * Null, not empty, when the key is missing.
     */
    @SerializedName("rows")
    private List<NotifyCommentMessage> mNotifyCommentMessages;

    public List<NotifyCommentMessage> getNotifyCommentMessages() {
        return mNotifyCommentMessages;
    }

    public void setNotifyCommentMessages(List<NotifyCommentMessage> mNotifyCommentMessages) {
        this.mNotifyCommentMessages = mNotifyCommentMessages;
    }
}
