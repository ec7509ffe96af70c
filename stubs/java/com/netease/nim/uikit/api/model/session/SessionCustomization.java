package com.netease.nim.uikit.api.model.session;

/** Stand-in replacement for the NetEase IM UI kit (the real one is not available here): per-session screen options; the app only declares fields of this type. */
public class SessionCustomization {
}
