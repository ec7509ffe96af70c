package com.netease.nis.quicklogin.listener;

/** Replacement for the one-click login's token listener: the token for the backend, or why there is none. */
public interface QuickLoginTokenListener {
    void onGetTokenSuccess(String YDToken, String accessToken);

    void onGetTokenError(String YDToken, String msg);
}
