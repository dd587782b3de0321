package com.xm.ark.base.net;

/**
 * Hears a request's result or its failure.
 */
public interface ICommonRequestListener<T> {
    void onSuccess(T result);

    void onFail(String errorMessage);
}
