package com.netease.nimlib.sdk;

/** Stand-in replacement for the NetEase IM SDK (the real one is not available here): hands out the services, all served by the in-process NimStubServer. */
public class NIMClient {

    public static <T> T getService(Class<T> clazz) {
        return clazz.cast(NimStubServer.get());
    }
}
