/*
 * Sends a protobuf message over Volley and parses the answer into the caller's message type. A
 * caller gets a Builder from requestBuilder with a context and a default instance of the answer
 * type, sets the body, URL, method and listeners, builds, then calls request() to add the request
 * to NetWorker's queue. Volley then takes the body's bytes from getBody and reads the raw answer
 * with the default instance's parser in parseNetworkResponse. A parsed answer goes through
 * deliverResponse to the success listener; bytes that fail to parse reach the error listener as a
 * ParseError.
 */
package com.xm.ark.base.net.proto;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.xm.ark.base.net.NetWorker;

/**
 * A request whose body and answer are protobuf messages: the request message's bytes go out as
 * application/x-protobuf, the answer is read as the message type of the default instance given.
 */
public class ProtobufNetRequest<T extends Message> extends Request<T> {

    private final Context context;
    /**
     * Only its parser is used here: it decides which message class the answer bytes are read as.
     */
    private final T defaultInstance;
    private final Message body;
    private final Response.Listener<T> listener;

    private ProtobufNetRequest(Builder<T> builder) {
        super(builder.method, builder.url, builder.errorListener);
        context = builder.context;
        defaultInstance = builder.defaultInstance;
        body = builder.body;
        listener = builder.listener;
    }

    public static <T extends Message> Builder<T> requestBuilder(Context context, T defaultInstance) {
        return new Builder<>(context, defaultInstance);
    }

    public void request() {
        NetWorker.getRequestQueue(context).add(this);
    }

    @Override
    public String getBodyContentType() {
        return "application/x-protobuf";
    }

    @Override
    public byte[] getBody() {
        // The message set through RequestProtobuf, serialised to protobuf wire bytes when Volley
        // asks for the body.
        return body.toByteArray();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The cast holds because the parser of T's default instance builds messages of T's
            // class.
            T answer = (T) defaultInstance.getParserForType().parseFrom(response.data);
            // Cache headers are taken from the HTTP answer, so Volley's cache handles this answer
            // as it would any other.
            return Response.success(answer, HttpHeaderParser.parseCacheHeaders(response));
        } catch (InvalidProtocolBufferException e) {
            // Malformed bytes become a ParseError, which Volley passes to the error listener set
            // through Fail.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

    public static class Builder<T extends Message> {
        private final Context context;
        private final T defaultInstance;
        private Message body;
        private String url;
        /**
         * Requests go out as POST unless Method is called.
         */
        private int method = Method.POST;
        private Response.Listener<T> listener;
        private Response.ErrorListener errorListener;

        Builder(Context context, T defaultInstance) {
            this.context = context;
            this.defaultInstance = defaultInstance;
        }

        public Builder<T> RequestProtobuf(Message message) {
            body = message;
            return this;
        }

        public Builder<T> Url(String url) {
            this.url = url;
            return this;
        }

        public Builder<T> Method(int method) {
            this.method = method;
            return this;
        }

        public Builder<T> Success(Response.Listener<T> listener) {
            this.listener = listener;
            return this;
        }

        public Builder<T> Fail(Response.ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        /**
         * deliverResponse calls the listener set through Success for each parsed answer without
         * checking it, so it must be set before building.
         */
        public ProtobufNetRequest<T> build() {
            return new ProtobufNetRequest<>(this);
        }
    }
}
