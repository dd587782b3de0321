/*
 * Carries one request's method, url, headers, params and retry policy from DefaultRequestBuilder
 * to the requester. The getters return the stored values unchanged, so any of them may be null,
 * and the two maps are the same objects the builder filled.
 */
package com.obraren.tool.network.request;

import android.os.Build;

import com.android.volley.RetryPolicy;

import java.util.HashMap;

/**
 * 请求的实体，包含了请求所需要的请求头，请求参数，请求方法，重试策略和url地址
 */
public class RequestConfig {
    private final int method;
    private final String url;
    private final HashMap<String, String> headers;
    private final HashMap<String, Object> params;
    private RetryPolicy retryPolicy;
    /**
     * No argument is checked or copied. headers and params keep the caller's references, so later
     * changes to those maps are visible through getHeaders and getParams.
     */
    public RequestConfig(int method, String url, HashMap<String, String> headers, HashMap<String, Object> params,
            RetryPolicy retryPolicy) {
        this.method = method;
        this.url = url;
        this.headers = headers;
        this.params = params;
        this.retryPolicy = retryPolicy;
    }

    public int getMethod() {
        int method = this.method;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return method;
    }

    public RetryPolicy getRetryPolicy() {
        RetryPolicy retryPolicy = this.retryPolicy;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return retryPolicy;
    }

    public HashMap<String, String> getHeaders() {
        HashMap<String, String> headers = this.headers;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return headers;
    }

    /**
     * Null when no parameter was added before build.
     */
    public HashMap<String, Object> getParams() {
        HashMap<String, Object> params = this.params;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return params;
    }

    public String getUrl() {
        String url = this.url;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return url;
    }
}
