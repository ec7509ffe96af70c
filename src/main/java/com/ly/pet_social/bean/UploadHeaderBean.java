/*
 * Wraps the single url returned after uploading an avatar, cover, pet or group image.
 */
package com.ly.pet_social.bean;

import java.io.Serializable;

/**
 * 上传头像/封面/宠物/群头像返回: {"url": str}
 */
public class UploadHeaderBean implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
