/*
 * Shared constants: integer codes, string keys, and URLs built from a base address. It also holds
 * three mutable static ints that act as process-wide state.
 */
package com.ly.pet_social.constant;

public class Constant {

    public static final int LOCATION_REQUESTCODE = 2;
    public static final int PUBLISH_SUCCESS = 3;
    public static final int DYNAMAIC_DETAIL = 4;
    public static final int DYNAMAIC_SEARCH = 5;
    public static final int LOGOUT = 6;
    public static final int LOCATION_CHOOSE_FRIENDS = 7;
    public static final String GUIDE = "guide";
    public static final String ISFIRST = "isfirst";
    public static final String PUBLISH_SWITCH = "publish_switch";
    public static final String PUBLISH_DETAIL = "publish_detail";
    public static final String LOCATION_DETAIL = "location_detail";
    public static final String LOCATION_DETAIL_SHOW = "location_detail_show";
    public static final String PUBLISH_DRAFT = "publish_draft";
    public static final String PUBLISH_DYNAMAIC_SUCCESS = "publish_dynamic_success";
    /**
     * The base comes from the system property "pet.api.url" or the default, and is read once when
     * the class loads.
     */
    public static String API_URL_QZ = System.getProperty("pet.api.url", "https://app.server.example/");
    /**
     * Concatenated at class load, so assigning API_URL_QZ later does not change SGUIDE or YINSI.
     */
    public static final String SGUIDE = API_URL_QZ + "api/share/guide";
    public static final String YINSI = API_URL_QZ + "api/share/yinsi";
    public static final String SHARED_URL = "https://share.h5.example";


    /**
     * Mutable statics shared by every caller in the process, with no synchronization.
     */
    public static int type = 1;
    public static int count = 0;
    public static int loginType = 1;

}
