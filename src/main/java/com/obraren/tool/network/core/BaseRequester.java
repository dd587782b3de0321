/*
 * Base for requesters that work out, by reflection on a response callback's class, the generic
 * type its JSON is parsed into, wrapped in ResponseBean. getResponseBeanType gives ResponseBean<T>
 * for the callback's first type argument. getResponseType gives ResponseBean<List<E>>, with E
 * resolved through TypeUtils. applyUrl and applyHeaders pass their input through unchanged while
 * delegate is null.
 */
package com.obraren.tool.network.core;

import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.TypeUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 基本的请求者，处理公共的返回类型，给每个响应类型加上外层包装 ResponseBean
 */
public abstract class BaseRequester implements Requester {
    protected CoreModule delegate;

    /*
     * 应用请求url地址
     */
    protected String applyUrl(String url) {
        if (delegate != null) {
            throw null;
        }
        return url;
    }

    /*
     * 应用请求头
     */
    protected HashMap<String, String> applyHeaders(HashMap<String, String> header) {
        if (delegate != null) {
            throw null;
        }
        return header;
    }

    protected <T> ParameterizedType getResponseType(IResponse<T> response) {
        ParameterizedTypeImpl type;
        // getGenericInterfaces lists only the interfaces the class itself declares, so a callback
        // that inherits IResponse from a superclass takes the ResponseBean<Object> fallback.
        Type[] genericInterfaces = response.getClass().getGenericInterfaces();
        if (genericInterfaces.length > 0 && genericInterfaces[0] instanceof ParameterizedType) {
            List<TypeUtils.IndexPair> indexPairs = new ArrayList<>();
            indexPairs.add(new TypeUtils.IndexPair(0, 0));
            indexPairs.add(new TypeUtils.IndexPair(1, 0));
            Class actualTypeArgument = TypeUtils.resolveTypeArgument(response, 0, indexPairs);

            // 包装为 ResponseBean<List<元素类型>>
            ParameterizedTypeImpl paramType = new ParameterizedTypeImpl(List.class, new Class[] {actualTypeArgument});
            type = new ParameterizedTypeImpl(ResponseBean.class, new Type[] {paramType});
        } else {
            type = new ParameterizedTypeImpl(ResponseBean.class, new Type[] {Object.class});
        }

        return type;
    }

    /**
     * 获取返回的实际类型
     */
    protected <T> ParameterizedType getResponseBeanType(IResponse<T> response) {
        ParameterizedTypeImpl type = null;
        Type[] genericInterfaces = response.getClass().getGenericInterfaces();
        // The first type argument must be a plain class. A class declared as implementing
        // IResponse<User> yields User and so ResponseBean<User>, while IResponse<List<User>> makes
        // the Class cast throw ClassCastException.
        if (genericInterfaces.length > 0 && genericInterfaces[0] instanceof ParameterizedType) {
            // 取第一个接口的第一个泛型参数
            Class actualTypeArgument = (Class) ((ParameterizedType) genericInterfaces[0]).getActualTypeArguments()[0];
            type = new ParameterizedTypeImpl(ResponseBean.class, new Type[] {actualTypeArgument});
        } else {
            type = new ParameterizedTypeImpl(ResponseBean.class, new Type[] {Object.class});
        }

        return type;
    }
}
