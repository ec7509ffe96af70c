/*
 * Plain mutable holder for one group member listed when handing over group ownership, pairing the
 * messaging account id with the display name and avatar.
 */
package com.ly.pet_social.bean;

/**
 * 转让群主时可选的群成员.
 */
public class TransUserBean {

    private String account;//云信 accid
    private String name;
    private String avatar;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
