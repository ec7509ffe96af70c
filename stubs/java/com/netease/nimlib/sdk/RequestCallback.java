package com.netease.nimlib.sdk;

/** Stand-in replacement for the NetEase IM SDK (the real one is not available here): result of an SDK call, delivered on the main thread. */
public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
