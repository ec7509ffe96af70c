package com.netease.nim.uikit.common.ui.popupmenu;

/** Stand-in replacement for the NetEase IM UI kit (the real one is not available here): a popup menu; the app only declares a field of this type. */
public class NIMPopupMenu {
}
