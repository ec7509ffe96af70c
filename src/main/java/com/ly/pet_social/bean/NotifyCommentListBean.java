/*
 * Gson wrapper that maps the JSON key "commentList" to one NotifyCommentList; the field stays null
 * when the response lacks that key.
 */
package com.ly.pet_social.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotifyCommentListBean implements Serializable {
    @SerializedName("commentList")
    private NotifyCommentList mNotifyCommentList;

    public NotifyCommentList getNotifyCommentList() {
        return mNotifyCommentList;
    }

    public void setNotifyCommentList(NotifyCommentList mNotifyCommentList) {
        this.mNotifyCommentList = mNotifyCommentList;
    }
}
