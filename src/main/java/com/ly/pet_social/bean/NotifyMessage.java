/*
 * Summary of one message category; each field is bound to its JSON key by annotation, and values
 * are kept exactly as sent without parsing.
 */
package com.ly.pet_social.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 消息分类的概要: 最新一条的内容和时间, 未读数.
 */
public class NotifyMessage implements Serializable {
    @SerializedName("content")
    private String content;
    /**
     * Raw String from the server, not parsed to a date here, so any formatting is up to the
     * caller.
     */
    @SerializedName("createTime")
    private String createTime;
    /**
     * A plain int, so a missing key reads 0, the same as no unread messages.
     */
    @SerializedName("readCount")
    private int readCount;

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

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }
}
