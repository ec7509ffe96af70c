package com.netease.nimlib.sdk.msg.model;

/** Stand-in replacement for the NetEase IM SDK (the real one is not available here): delivery options of a custom message (the app uses the defaults). */
public class CustomMessageConfig {
}
