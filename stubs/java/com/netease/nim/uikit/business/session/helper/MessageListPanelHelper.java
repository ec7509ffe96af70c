package com.netease.nim.uikit.business.session.helper;

import com.netease.nimlib.sdk.NimStubServer;

/** Stand-in replacement for the NetEase IM UI kit (the real one is not available here): tells open message lists that a session's history was cleared (they reload from the IM store). */
public class MessageListPanelHelper {
    private static final MessageListPanelHelper INSTANCE = new MessageListPanelHelper();

    public static MessageListPanelHelper getInstance() {
        return INSTANCE;
    }

    public void notifyClearMessages(String sessionId) {
        NimStubServer.get().changed();
    }
}
