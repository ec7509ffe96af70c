package com.netease.nim.uikit.common.ui.popupmenu;

/** Stand-in replacement for the NetEase IM UI kit (the real one is not available here): a popup menu entry; the app only declares a list of this type. */
public class PopupMenuItem {
}
