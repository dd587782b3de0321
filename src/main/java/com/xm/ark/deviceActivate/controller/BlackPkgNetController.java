package com.xm.ark.deviceActivate.controller;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.tool.network.NetworkApi;
import com.obraren.tool.network.NetworkRequestHelper;
import com.obraren.tool.network.request.RequestBuilder;
import com.obraren.tool.network.response.IResponse;
import com.xm.ark.base.net.BaseNetController;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The server calls about "black" packages (packages whose presence the server wants to know of):
 * the list to look for, the packages found, and the device's fingerprint. Answers come as the
 * server's data, in Volley's listener types; a listener may be null.
 */
public class BlackPkgNetController extends BaseNetController {

    public BlackPkgNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return "device/";
    }

    /** The lists of packages to look for, as JSON text. */
    public void fetchBlackPkgConfig(Response.Listener<String> listener, Response.ErrorListener errorListener) {
        send(NetworkApi.post(url("blackpkg")), listener, errorListener);
    }

    /** Tells the server which listed packages are installed. */
    public void requestPkgCheck(String installedPkg, List<String> pkgNames,
                                Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        send(NetworkApi.post(url("pkgcheck")).addParam("installedPkg", installedPkg).addParam("pkgNames", pkgNames),
                data -> {
                    if (listener != null) {
                        try {
                            listener.onResponse(new JSONObject(data));
                        } catch (JSONException e) {
                            onError(errorListener, e.getMessage());
                        }
                    }
                }, errorListener);
    }

    /** Hands the device's fingerprint to the server. */
    public void reportFingerprint(String fingerprint, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        send(NetworkApi.post(url("fingerprint")).addParam("fingerprint", fingerprint), listener, errorListener);
    }

    private String url(String function) {
        return NetworkRequestHelper.buildUrl(getFunName() + function);
    }

    private static void send(RequestBuilder request, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        request.execute(new IResponse<String>() {
            @Override
            public void onSuccess(String data) {
                if (listener != null) {
                    listener.onResponse(data);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                onError(errorListener, msg);
            }
        });
    }

    private static void onError(Response.ErrorListener errorListener, String msg) {
        if (errorListener != null) {
            errorListener.onErrorResponse(new VolleyError(msg));
        }
    }
}
