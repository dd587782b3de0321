package com.xm.ark.support.functions.common;

/**
 * Hears a call's result.
 */
public interface CallBackListener<T> {
    void onSuccess(T result);
}
