package com.netease.nimlib.sdk;

/** Stand-in replacement for the NetEase IM SDK (the real one is not available here): the pending result of a service call; the callback runs on the main thread. */
public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
