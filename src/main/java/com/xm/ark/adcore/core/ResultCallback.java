package com.xm.ark.adcore.core;

/**
 * Hears one result.
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
