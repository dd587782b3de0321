/*
 * Static entry point of the networking layer. initialize stores the Application in the dispatcher
 * singleton. get and post each start a fresh builder, and its build call later hands the finished
 * config to that dispatcher. initialize must run before the first request that uses the default
 * requester, because that requester is created once with whatever Application was stored then.
 */
package com.obraren.tool.network;

import android.app.Application;
import android.os.Build;

import com.obraren.tool.network.core.CoreModule;
import com.obraren.tool.network.core.RequestDispatcher;
import com.obraren.tool.network.request.DefaultRequestBuilder;
import com.obraren.tool.network.request.RequestBuilder;
import com.obraren.tool.network.request.RequestFactory;

public class NetworkApi {
    /**
     * A new builder per call keeps the url, method and params of one request out of every other
     * request.
     */
    private static RequestFactory newRequestFactory() {
        RequestFactory requestBuilder = new DefaultRequestBuilder();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return requestBuilder;
    }

    public static RequestBuilder post(String url) {
        RequestBuilder requestBuilder = newRequestFactory().post(url);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return requestBuilder;
    }

    public static RequestBuilder get(String url) {
        RequestBuilder requestBuilder = newRequestFactory().get(url);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return requestBuilder;
    }

    public static CoreModule.InitResult initialize(Application application) {
        RequestDispatcher.getInstance().init(application);
        
        return new CoreModule.InitResult();
    }
}
