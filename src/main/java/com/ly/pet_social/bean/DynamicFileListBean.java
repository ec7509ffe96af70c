/*
 * Describes one media file of a dynamic by URL, type and pixel size.
 */
package com.ly.pet_social.bean;

import java.io.Serializable;

/**
 * 动态的图片/视频文件; type 1 图片, 2 视频.
 */
public class DynamicFileListBean implements Serializable {

    private String url;
    private int type;
    /**
     * Both stay 0 when the reply omits them, so any ratio computed from them needs a check for
     * zero.
     */
    private int width;
    private int height;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
