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
}
