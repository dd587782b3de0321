package com.obraren.tool.network.core;

import com.obraren.tool.network.request.Request;
import com.obraren.tool.network.request.RequestConfig;
import com.obraren.tool.network.response.IResponse;

/**
 * 请求者接口定义
 */
public interface Requester extends Request {

    <T> Request send(RequestConfig config, IResponse<T> response);


}
