/*
 * Each track and profile call posts at once to its own path through one shared send, carrying a
 * name and the properties as JSON text. submit only queues payloads; flush hands a copy of the
 * queue to a StatReporter and then empties the queue. The reporter's callback posts the JSON it
 * gets to stats/batch under the name batch. Both batch methods lock the instance, so a submit
 * cannot fall between the copy and the clear and be lost.
 */
package com.xm.ark.sensorsdata;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.tool.network.NetworkApi;
import com.obraren.tool.network.NetworkRequestHelper;
import com.obraren.tool.network.response.IResponse;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.xm.ark.statistics.cache.repository.Stat;

import unnamed.StatReporter;

/**
 * Sends the app's events and user profiles to the app's server; batches that are submitted wait
 * for {@link #flush()}.
 */
public final class EventUploader {

    private static final EventUploader INSTANCE = new EventUploader();

    private final List<Stat> batch = new ArrayList<>();
    /**
     * Batch sends pass no listeners, so the server's answer to a batch is not read.
     */
    private final StatReporter batchReporter = new StatReporter(json -> send("stats/batch", "batch", json, null, null));

    private EventUploader() {
    }

    public static EventUploader getInstance() {
        return INSTANCE;
    }

    /**
     * The context is ignored; both getters return the same instance.
     */
    public static EventUploader getInstance(Context context) {
        return INSTANCE;
    }

    public void track(String eventName, JSONObject properties) {
        send("stats/event", eventName, properties, null, null);
    }

    public void profileSet(JSONObject profile, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        send("stats/profile", "set", profile, listener, errorListener);
    }

    public void profileSetOnce(JSONObject profile, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        send("stats/profile", "set_once", profile, listener, errorListener);
    }

    public synchronized void submit(Object payload) {
        batch.add(new Stat(payload));
    }

    public synchronized void flush() {
        // A copy is passed so that the clear() that follows cannot change what the reporter got.
        batchReporter.report(new ArrayList<>(batch));
        batch.clear();
    }

    private void send(String path, String name, JSONObject properties,
                      Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        NetworkApi.post(NetworkRequestHelper.buildUrl(path))
                .addParam("name", name)
                .addParam("properties", properties == null ? "{}" : properties.toString())
                .execute(new IResponse<com.alibaba.fastjson.JSONObject>() {
            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject data) {
                if (listener != null) {
                    // The fastjson object is a Map, so org.json copies its entries; a null body
                    // becomes an empty object.
                    listener.onResponse(new JSONObject(data == null ? new HashMap<>() : data));
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                // Only the failure's message reaches the listener; the code is dropped.
                if (errorListener != null) {
                    errorListener.onErrorResponse(new VolleyError(msg));
                }
            }
        });
    }
}
