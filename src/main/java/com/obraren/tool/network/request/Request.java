package com.obraren.tool.network.request;

/**
 * 请求接口定义
 */
public interface Request {

}
