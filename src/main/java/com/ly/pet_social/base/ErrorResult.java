package com.ly.pet_social.base;

/**
 * Envelope read from the body of an HTTP error reply (see BaseLogic).
 */
public class ErrorResult {
    private int code;
    private String msg;
    private Object body;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getBody() {
        return body;
    }
}
