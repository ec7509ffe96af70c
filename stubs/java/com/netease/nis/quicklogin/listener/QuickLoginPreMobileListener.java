package com.netease.nis.quicklogin.listener;

/** Replacement for the one-click login's prefetch listener: the masked line number, or why there is none. */
public interface QuickLoginPreMobileListener {
    void onGetMobileNumberSuccess(String YDToken, String mobileNumber);

    void onGetMobileNumberError(String YDToken, String msg);
}
