/*
 * Holds a response code and a message, which start as 0 and an empty string.
 */
package com.ly.pet_social.bean;

public class BaseBean {

    /**
     * 错误码
     */
    public int code = 0;
    /**
     * 消息
     */
    public String msg = "";
}
