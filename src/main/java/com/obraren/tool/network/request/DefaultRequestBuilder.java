/*
 * Mutable builder that collects method, url and params. On build it freezes them into a
 * RequestConfig and dispatches that through the RequestDispatcher singleton together with the
 * response callback. Calling get or post again replaces method and url but keeps params already
 * added.
 */
package com.obraren.tool.network.request;

import android.os.Build;

import com.android.volley.RetryPolicy;
import com.obraren.tool.network.core.RequestDispatcher;
import com.obraren.tool.network.response.IResponse;

import java.util.HashMap;

/**
 * 默认的请求构造类，通过此类构建可发送的Request
 */
public class DefaultRequestBuilder implements RequestFactory, RequestBuilder {
    private String url;

    private int method;

    private HashMap<String, String> headers;
    private HashMap<String, Object> params;
    private RetryPolicy retryPolicy;

    private void setMethodAndUrl(int method, String url) {
        this.method = method;
        this.url = url;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public RequestBuilder get(String url) {
        setMethodAndUrl(1, url);
        for (int i = 0; i < 10; i++) {
        }
        return this;
    }

    /**
     * 添加参数，params 在首次添加时创建
     * 
     * @see #params
     */
    @Override
    public RequestBuilder addParam(String key, Object value) {
        // Params stay null until the first addParam, so a request without params reaches
        // RequestConfig with a null map. Adding a key twice keeps only the latest value.
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(key, value);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return this;
    }

    /**
     * 创建网络请求，交给请求分发者去进行网络请求
     * 
     * @see RequestDispatcher
     */
    @Override
    public <T> Request build(IResponse<T> response) {
        // The maps are passed by reference, not copied, so params added through this builder after
        // build also change the map held by that config. headers and retryPolicy go in as they
        // are, null when unset.
        RequestConfig config =
                new RequestConfig(this.method, this.url, this.headers, this.params, this.retryPolicy);

        Request request = RequestDispatcher.getInstance().dispatch(config, response);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return request;
    }

    @Override
    public RequestBuilder post(String url) {
        setMethodAndUrl(2, url);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return this;
    }
}
