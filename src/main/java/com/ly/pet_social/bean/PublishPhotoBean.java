/*
 * Describes the raw upload reply with its own code and msg, since it is not wrapped; the uploaded
 * addresses are read from body entries one url each.
 */
package com.ly.pet_social.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 上传文件返回(不包 InfoResult): {"code": int, "msg": str, "body": [{"url": str}]}
 */
public class PublishPhotoBean implements Serializable {

    /**
     * The status sits here rather than in a wrapper, so success is judged from this int directly.
     */
    private int code;
    private String msg;
    /**
     * May be null or empty, so check its size before reading get(0).getUrl().
     */
    private List<BodyBean> body;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    public static class BodyBean implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
