package com.netease.nim.uikit.api.model.recent;

/** Stand-in replacement for the NetEase IM UI kit (the real one is not available here): recent-contacts list options; the app only declares a field of this type. */
public class RecentCustomization {
}
