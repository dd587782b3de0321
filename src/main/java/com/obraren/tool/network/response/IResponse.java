package com.obraren.tool.network.response;

/**
 * Hears the answer of one request: the data typed by T, or the error's code and message.
 */
public interface IResponse<T> {

    void onSuccess(T data);

    void onFailure(String code, String msg);
}
