/*
 * Pairs each verification-code purpose with a numeric code from 1 to 5 and a Chinese label.
 */
package com.ly.pet_social.api;

public enum VCodeTypeEnum {

    Register(1,"注册用户验证码"),
    Quick_Password(2,"快捷登录验证码"),
    Forget_Password(3,"忘记密码"),
    bind_Mobile(4,"绑定手机"),
    rebind_Mobile(5,"换绑手机");

    private int vcodeType;
    private String desc;


    VCodeTypeEnum(int vcodeType, String desc) {
        this.vcodeType = vcodeType;
        this.desc = desc;
    }

    /**
     * Returns only the numeric code, e.g. 4 for bind_Mobile.
     */
    public int getVcodeType() {
        return vcodeType;
    }
}
