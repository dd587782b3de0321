/*
 * Starts a RequestBuilder preset for a get or post request to a url.
 */
package com.obraren.tool.network.request;

/**
 * 请求工厂类，用来生产不同的请求体
 */
public interface RequestFactory {
    RequestBuilder post(String url);

    RequestBuilder get(String url);
}
