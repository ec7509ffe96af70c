/*
 * Gson bean for two unread counters mapped from "notifyCount" and "msgCount". Both are primitive
 * ints, so a count missing from the JSON reads as 0.
 */
package com.ly.pet_social.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UnReadBean implements Serializable {
    @SerializedName("notifyCount")
    private int notifyCount;
    @SerializedName("msgCount")
    private int msgCount;

    public int getNotifyCount() {
        return notifyCount;
    }

    public void setNotifyCount(int notifyCount) {
        this.notifyCount = notifyCount;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }
}
