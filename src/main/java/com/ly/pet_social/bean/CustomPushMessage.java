/*
 * Holds a relate type and a relate id, both as strings; here the type is a String, whereas
 * LikeMessageBean keeps it as an int.
 */
package com.ly.pet_social.bean;

import java.io.Serializable;

public class CustomPushMessage implements Serializable {


    private String relateType;
    private String relateId;   //关联id

    public String getRelateType() {
        return relateType;
    }

    public void setRelateType(String relateType) {
        this.relateType = relateType;
    }

    public String getRelateId() {
        return relateId;
    }

    public void setRelateId(String relateId) {
        this.relateId = relateId;
    }
}
