/*
 * Builds and sends one server call. NetRequestBuilder collects the URL, JSON body, listeners,
 * method and an optional success code, and build() passes the builder to a factory so that a
 * subclass gets its own type. request() turns the JSON's fields into parameters of a POST or GET
 * on NetworkApi. Both a normal answer and a tolerated failure code go through deliver, which
 * parses them as JSON.
 */
package com.xm.ark.base.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.tool.network.NetworkApi;
import com.obraren.tool.network.request.RequestBuilder;
import com.obraren.tool.network.response.IResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.function.Function;

/**
 * One server call of the SDK, sent through the app's network layer: the JSON's fields are posted
 * to the URL, the answer's data reaches the success listener as a JSONObject and a failure the
 * error listener. A refusal whose code is the request's success code counts as its answer.
 */
public class NetRequest {

    private final NetRequestBuilder builder;

    protected NetRequest(NetRequestBuilder builder) {
        this.builder = builder;
    }

    public static NetRequestBuilder requestBuilder(Context context) {
        // Passing the constructor as the factory lets SecurityNetRequest reuse this builder and
        // still get its own class from build().
        return new NetRequestBuilder(NetRequest::new);
    }

    public void request() {
        // Any method other than POST, such as GET or PUT, is sent as a GET.
        RequestBuilder request = builder.method == Request.Method.POST ? NetworkApi.post(builder.url) : NetworkApi.get(builder.url);
        if (builder.json != null) {
            for (Iterator<String> keys = builder.json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // opt returns the stored object, so numbers and nested JSON reach addParam without
                // being turned into strings.
                request.addParam(key, builder.json.opt(key));
            }
        }
        request.execute(new IResponse<String>() {
            @Override
            public void onSuccess(String data) {
                // A null body becomes an empty JSON object, so the success listener still gets a
                // response.
                deliver(data == null ? "{}" : data);
            }

            @Override
            public void onFailure(String code, String msg) {
                // With SuccessCode(0), a failure with code "0" has its msg parsed as the answer;
                // without a success code, every failure goes to fail.
                if (builder.successCode != null && code.equals(String.valueOf(builder.successCode))) {
                    deliver(msg);
                } else if (builder.fail != null) {
                    builder.fail.onErrorResponse(new VolleyError(msg));
                }
            }
        });
    }

    private void deliver(String answer) {
        try {
            // Text that does not parse, such as a plain error message, reaches fail as a
            // VolleyError instead of reaching success.
            JSONObject response = new JSONObject(answer);
            if (builder.success != null) {
                builder.success.onResponse(response);
            }
        } catch (JSONException e) {
            if (builder.fail != null) {
                builder.fail.onErrorResponse(new VolleyError(e));
            }
        }
    }

    public static class NetRequestBuilder {
        private final Function<NetRequestBuilder, NetRequest> factory;
        private String url;
        private JSONObject json;
        private Response.Listener<JSONObject> success;
        private Response.ErrorListener fail;
        private int method = Request.Method.POST;
        /**
         * Null means that no failure code counts as success.
         */
        private Integer successCode;

        NetRequestBuilder(Function<NetRequestBuilder, NetRequest> factory) {
            this.factory = factory;
        }

        public NetRequestBuilder Url(String url) {
            this.url = url;
            return this;
        }

        public NetRequestBuilder Json(JSONObject json) {
            this.json = json;
            return this;
        }

        public NetRequestBuilder Success(Response.Listener<JSONObject> success) {
            this.success = success;
            return this;
        }

        public NetRequestBuilder Fail(Response.ErrorListener fail) {
            this.fail = fail;
            return this;
        }

        public NetRequestBuilder Method(int method) {
            this.method = method;
            return this;
        }

        public NetRequestBuilder SuccessCode(int successCode) {
            this.successCode = successCode;
            return this;
        }

        public NetRequest build() {
            return factory.apply(this);
        }
    }
}
