package com.netease.nimlib.sdk.uinfo.model;

/** Stand-in replacement for the NetEase IM SDK (the real one is not available here): the profile the IM server keeps for an account (name and avatar may be null). */
public class NimUserInfo implements UserInfo {
    private final String account;
    private final String name;
    private final String avatar;

    public NimUserInfo(String account, String name, String avatar) {
        this.account = account;
        this.name = name;
        this.avatar = avatar;
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }
}
