package com.netease.nim.uikit.api.model;

/** Stand-in replacement for the NetEase IM UI kit (the real one is not available here): the result of a kit query (success flag, value, code 200 on success). */
public interface SimpleCallback<T> {
    void onResult(boolean success, T result, int code);
}
