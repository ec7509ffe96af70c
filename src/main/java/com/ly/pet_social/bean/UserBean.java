/*
 * Standalone user record for contact, blacklist and message lists. Unlike User.UserBean, it stores
 * appUserId as a String and has no cover, birthday or pet count. invited is local state that
 * starts as false and marks members already in a group.
 */
package com.ly.pet_social.bean;

import java.io.Serializable;

/**
 * 通讯录/黑名单/消息里的用户 (appUser); pinyin 用于按首字母排序.
 */
public class UserBean implements Serializable {

    private String appUserId;
    private String accid;
    private String nickname;
    private String avatar;
    private String pinyin;
    private String remarkName;
    private String age;
    private String sex;
    private boolean invited;//本地: 已在群内

    /**
     * No-arg constructor, so reflection-based deserializers can create an instance before filling
     * its fields.
     */
    public UserBean() {
    }

    /**
     * Builds a display-only entry with just a name and its pinyin sort key. The ids, accid and
     * avatar stay null, so callers must not read them from such entries.
     */
    public UserBean(String nickname, String pinyin) {
        this.nickname = nickname;
        this.pinyin = pinyin;
    }

    public String getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public boolean isInvited() {
        return invited;
    }

    public void setInvited(boolean invited) {
        this.invited = invited;
    }
}
