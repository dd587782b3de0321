package com.obraren.tool.network.core;

/**
 * The server's answer around its data: the success flag that ApiJsonRequest checks, and data.
 */
public class ResponseBean<T> {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
