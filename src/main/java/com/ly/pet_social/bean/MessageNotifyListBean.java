/*
 * Collects three notification groups: likes, @ mentions and system messages. Each group is a
 * NotifyMessage, read from its own JSON key, paired with an int count of unread items. The counts
 * are stored as given and are not worked out from the lists.
 */
package com.ly.pet_social.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MessageNotifyListBean implements Serializable {

    @SerializedName("likeList")
    private NotifyMessage likeList;
    @SerializedName("atList")
    private NotifyMessage atList;
    /**
     * Read from "likeNoReadCount"; an int, so it reads 0 when it was never set.
     */
    @SerializedName("likeNoReadCount")
    private int likeNoReadCount;
    /**
     * Read from "atNoReadCount"; an int, so it reads 0 when it was never set.
     */
    @SerializedName("atNoReadCount")
    private int atNoReadCount;

    @SerializedName("systemList")
    private NotifyMessage systemList;

    /**
     * Read from "systemNoReadCount"; an int, so it reads 0 when it was never set.
     */
    @SerializedName("systemNoReadCount")
    private int systemNoReadCount;

    public NotifyMessage getSystemList() {
        return systemList;
    }

    public void setSystemList(NotifyMessage systemList) {
        this.systemList = systemList;
    }

    public NotifyMessage getLikeList() {
        return likeList;
    }

    public void setLikeList(NotifyMessage likeList) {
        this.likeList = likeList;
    }

    public NotifyMessage getAtList() {
        return atList;
    }

    public void setAtList(NotifyMessage atList) {
        this.atList = atList;
    }

    public int getLikeNoReadCount() {
        return likeNoReadCount;
    }

    public void setLikeNoReadCount(int likeNoReadCount) {
        this.likeNoReadCount = likeNoReadCount;
    }

    public int getAtNoReadCount() {
        return atNoReadCount;
    }

    public void setAtNoReadCount(int atNoReadCount) {
        this.atNoReadCount = atNoReadCount;
    }

    public int getSystemNoReadCount() {
        return systemNoReadCount;
    }

    public void setSystemNoReadCount(int systemNoReadCount) {
        this.systemNoReadCount = systemNoReadCount;
    }
}
