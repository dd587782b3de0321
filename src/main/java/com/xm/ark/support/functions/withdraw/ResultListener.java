package com.xm.ark.support.functions.withdraw;

/**
 * Hears a withdrawal request's result.
 */
public interface ResultListener<T> {
    void onResult(T result);
}
