package com.netease.nim.uikit.business.reminder;

/** Stand-in replacement for the NetEase IM UI kit (the real one is not available here): keeps the contacts tab's unread count (nothing in the app listens to it). */
public class ReminderManager {
    private static final ReminderManager INSTANCE = new ReminderManager();
    private int contactUnreadNum;

    public static ReminderManager getInstance() {
        return INSTANCE;
    }

    public void updateContactUnreadNum(int unreadNum) {
        contactUnreadNum = unreadNum;
    }

    public int getContactUnreadNum() {
        return contactUnreadNum;
    }
}
