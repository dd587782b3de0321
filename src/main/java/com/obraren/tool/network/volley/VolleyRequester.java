/*
 * One queue, started in the constructor, serves every send. Each answer is parsed into a
 * ResponseBean of the callback's type, and only its data is passed on. Parse errors and network
 * errors both go through fail, so callers see one onFailure shape.
 */
package com.obraren.tool.network.volley;

import android.app.Application;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.obraren.tool.network.core.BaseRequester;
import com.obraren.tool.network.core.ResponseBean;
import com.obraren.tool.network.request.Request;
import com.obraren.tool.network.request.RequestConfig;
import com.obraren.tool.network.response.IResponse;

import org.json.JSONObject;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Sends each request through Volley as an ApiJsonRequest: the builder's method 2 as POST and 1 as
 * GET, the parameters as a JSON body. The answer's data reaches onSuccess typed by the callback,
 * an error reaches onFailure as ErrorMapper's (code, message).
 */
public class VolleyRequester extends BaseRequester {
    private final RequestQueue queue;

    public VolleyRequester(Application application) {
        // Volley.newRequestQueue would name the legacy Apache client, which Android no longer has
        queue = new RequestQueue(new DiskBasedCache(new File(application.getCacheDir(), "volley")),
                new BasicNetwork(new HurlStack()));
        queue.start();
    }

    @Override
    public <T> Request send(RequestConfig config, IResponse<T> response) {
        // Any method but 2, including 1, becomes GET.
        int method = config.getMethod() == 2 ? com.android.volley.Request.Method.POST : com.android.volley.Request.Method.GET;
        // Without parameters the body is null. Otherwise the parameter map becomes the JSON body.
        JSONObject body = config.getParams() == null ? null : new JSONObject(config.getParams());
        // For IResponse<List<Item>> the type argument is itself parameterized, so getResponseType
        // is used. For IResponse<Item> it is a plain class, so getResponseBeanType is used.
        Type type = isListResponse(response) ? getResponseType(response) : getResponseBeanType(response);
        queue.add(new ApiJsonRequest(method, applyUrl(config.getUrl()), body, applyHeaders(config.getHeaders()),
                config.getRetryPolicy(), json -> {
            ResponseBean<T> bean;
            try {
                // A mismatch between the answer and the type comes out of fastjson as a
                // RuntimeException. It is turned into a ParseError, so it reaches onFailure
                // instead of escaping the listener.
                bean = JSON.parseObject(json.toString(), type);
            } catch (RuntimeException e) {
                fail(response, new ParseError(e));
                return;
            }
            response.onSuccess(bean.getData());
        }, error -> fail(response, error)));
        // The requester itself serves as the returned Request.
        return this;
    }

    private static boolean isListResponse(IResponse<?> response) {
        // Only the first directly implemented interface is read. A lambda, or a class that gets
        // IResponse through a superclass, therefore counts as not a list.
        Type[] interfaces = response.getClass().getGenericInterfaces();
        return interfaces.length > 0 && interfaces[0] instanceof ParameterizedType
                && ((ParameterizedType) interfaces[0]).getActualTypeArguments()[0] instanceof ParameterizedType;
    }

    private static void fail(IResponse<?> response, VolleyError error) {
        Pair<String, String> codeAndMessage = ErrorMapper.mapError(error);
        response.onFailure(codeAndMessage.first, codeAndMessage.second);
    }
}
