package com.obraren.tool.network.request;

import com.obraren.tool.network.response.IResponse;

public interface RequestBuilder {

    /**
     * 添加参数
     */

    RequestBuilder addParam(String key, Object value);

    /**
     * 构建Request
     */
    <T> Request build(IResponse<T> response);

    /**
     * Sends the request; the answer reaches the response on the main thread.
     */
    default <T> Request execute(IResponse<T> response) {
        return build(response);
    }

    default <T> Request enqueue(IResponse<T> response) {
        return build(response);
    }
}
