/*
 * One file entry in a new post, filled by setters; a post with three images gives three entries,
 * each with type 1, and sort values 1, 2 and 3.
 */
package com.ly.pet_social.bean;

import java.io.Serializable;

/**
 * 发布动态时提交的文件: type 1 图片, 2 视频; sort 从 1 开始.
 */
public class ReqDynamicFile implements Serializable {

    private String url;
    /**
     * No check of the value here, so an int other than 1 or 2 is kept as set.
     */
    private int type;
    /**
     * Also unchecked; the caller numbers entries in display order.
     */
    private int sort;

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

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
