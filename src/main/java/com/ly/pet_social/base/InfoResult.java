package com.ly.pet_social.base;

/**
 * Server reply envelope: code 200 = success, msg, and the payload in body.
 */
public class InfoResult<T> {
    private int code;
    private String msg;
    private T body;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getBody() {
        return body;
    }
}
