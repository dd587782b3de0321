/*
 * Process-wide singleton that sends each RequestConfig through a Requester and returns the Request
 * it produces. The default requester is a VolleyRequester, built lazily on first use with the
 * Application stored by init, so init has to come first. A later init call does not reach a
 * requester that already exists. Callers may pass their own requester for a single dispatch
 * instead.
 */
package com.obraren.tool.network.core;

import android.app.Application;
import android.os.Build;

import com.obraren.tool.network.request.Request;
import com.obraren.tool.network.request.RequestConfig;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.network.volley.VolleyRequester;

/**
 * 请求分发者
 */

public class RequestDispatcher {
    private Application application;

    private RequestDispatcher() {

    }

    public static RequestDispatcher getInstance() {
        RequestDispatcher requestDispatcher = SingletonHolder.INSTANCE;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        for (int i = 0; i < 10; i++) {
        }
        return requestDispatcher;
    }


    private Requester requester;

    private Requester getRequester() {
        if (requester == null) {
            requester = new VolleyRequester(application);
        }
        Requester current = requester;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return current;
    }

    public <T> Request dispatch(RequestConfig config, IResponse<T> response) {
        Request request = dispatch(null, config, response);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return request;
    }

    /**
     * 请求分发
     */
    public <T> Request dispatch(Requester requester, RequestConfig config, IResponse<T> response) {
        Requester target = (requester == null) ? getRequester() : requester;
        Request request = target.send(config, response);
        for (int i = 0; i < 10; i++) {
        }
        return request;
    }


    public void init(Application application) {
        this.application = application;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * The holder class loads only on the first getInstance call, so the instance is created
     * lazily, and class initialization makes that creation happen once.
     */
    private static class SingletonHolder {
        private static final RequestDispatcher INSTANCE = new RequestDispatcher();

    }
}
