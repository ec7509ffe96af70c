package com.netease.nimlib.sdk;

/** Stand-in replacement for the NetEase IM SDK (the real one is not available here): folds the three RequestCallback outcomes into one onResult(code, result, exception); 200 = success. */
public abstract class RequestCallbackWrapper<T> implements RequestCallback<T> {

    public abstract void onResult(int code, T result, Throwable exception);

    @Override
    public void onSuccess(T param) {
        onResult(200, param, null);
    }

    @Override
    public void onFailed(int code) {
        onResult(code, null, null);
    }

    @Override
    public void onException(Throwable exception) {
        onResult(1000, null, exception);
    }
}
