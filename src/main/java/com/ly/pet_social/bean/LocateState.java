/*
 * Names four locating states as distinct int codes; code should compare against these constants
 * rather than the raw numbers.
 */
package com.ly.pet_social.bean;

public class LocateState {
    /**
     * 未开始定位
     */
    public static final int INIT = 999;
    /**
     * 成功获取到定位信息或者最后一次定位信息
     */
    public static final int SUCCESS = 888;
    /**
     * 正在定位...
     */
    public static final int LOCATING = 111;
    /**
     * 定位失败
     */
    public static final int FAILED = 666;
}
