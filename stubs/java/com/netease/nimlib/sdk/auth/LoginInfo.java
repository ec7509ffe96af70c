package com.netease.nimlib.sdk.auth;

/** Stand-in replacement for the NetEase IM SDK (the real one is not available here): an IM account and its token, as the app's backend issues them. */
public class LoginInfo {
    private final String account;
    private final String token;

    public LoginInfo(String account, String token) {
        this.account = account;
        this.token = token;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }
}
