/*
 * Pairs each kind of reportable item with a numeric code from 1 to 5 and a Chinese label.
 */
package com.ly.pet_social.api;

public enum ReportTypeEnum {

    REPORT_PERRSON(1,"用户"),
    REPORT_PET(2,"宠物"),
    REPORT_DYNAMMIC(3,"动态"),
    REPORT_COMMENT(4,"评论"),
    REPORT_REPLAY(5,"回复");

    private int vcodeType;
    private String desc;


    ReportTypeEnum(int vcodeType, String desc) {
        this.vcodeType = vcodeType;
        this.desc = desc;
    }

    /**
     * Returns only the numeric code, e.g. 3 for REPORT_DYNAMMIC.
     */
    public int getVcodeType() {
        return vcodeType;
    }
}
