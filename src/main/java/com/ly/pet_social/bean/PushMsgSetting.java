/*
 * Gson bean holding the one string mapped from the JSON key "pushMsg"; it stays null when that key
 * is absent.
 */
package com.ly.pet_social.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PushMsgSetting implements Serializable {
    public PushMsgSetting() {
    }

    @SerializedName("pushMsg")
    private String pushMsg;

    public String getPushMsg() {
        return pushMsg;
    }

    public void setPushMsg(String pushMsg) {
        this.pushMsg = pushMsg;
    }
}
