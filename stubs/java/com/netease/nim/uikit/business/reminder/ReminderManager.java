package com.netease.nim.uikit.business.reminder;

import com.netease.nimlib.sdk.NimStubServer;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in replacement for the NetEase IM UI kit (the real one is not available here): keeps the
 * contacts tab's unread count and tells the registered callbacks, on the main thread, whenever an
 * unread count changes (a chat message received or read, a system message, updateContactUnreadNum).
 */
public class ReminderManager {
    private static final ReminderManager INSTANCE = new ReminderManager();
    private final List<UnreadNumChangedCallback> callbacks = new ArrayList<>();
    private int contactUnreadNum;
    private int sessionUnreadNum;
    private int systemUnreadNum;

    public interface UnreadNumChangedCallback {
        void onUnreadNumChanged();
    }

    private ReminderManager() {
        // The IM store reports each of its changes; only a changed unread count is passed on.
        NimStubServer.get().addListener(() -> {
            int session = NimStubServer.get().getTotalUnreadCount();
            int system = NimStubServer.get().querySystemMessageUnreadCountBlock();
            if (session != sessionUnreadNum || system != systemUnreadNum) {
                sessionUnreadNum = session;
                systemUnreadNum = system;
                notifyCallbacks();
            }
        });
    }

    public static ReminderManager getInstance() {
        return INSTANCE;
    }

    public void updateContactUnreadNum(int unreadNum) {
        contactUnreadNum = unreadNum;
        notifyCallbacks();
    }

    public int getContactUnreadNum() {
        return contactUnreadNum;
    }

    public void registerUnreadNumChangedCallback(UnreadNumChangedCallback callback) {
        callbacks.add(callback);
    }

    public void unregisterUnreadNumChangedCallback(UnreadNumChangedCallback callback) {
        callbacks.remove(callback);
    }

    private void notifyCallbacks() {
        for (UnreadNumChangedCallback callback : new ArrayList<>(callbacks)) {
            callback.onUnreadNumChanged();
        }
    }
}
