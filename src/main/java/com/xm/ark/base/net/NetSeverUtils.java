package com.xm.ark.base.net;

import android.content.Context;

import com.obraren.tool.network.NetworkRequestHelper;
import com.xm.ark.base.utils.device.Machine;

/**
 * The SDK's servers, at the app's host setting: its own, the commerce server (withdrawals and
 * in-app purchase) and the bidding service.
 */
public final class NetSeverUtils {

    private NetSeverUtils() {
    }

    public static String getHost() {
        return NetworkRequestHelper.buildUrl("sdk/");
    }

    public static String getHostCommerceNew() {
        return NetworkRequestHelper.buildUrl("commerce/");
    }

    public static String getBidHost() {
        return NetworkRequestHelper.buildUrl("bid/");
    }

    public static String getUrl(String host, String funName, String path) {
        return host + funName + "/" + path;
    }

    public static String getAndroidId(Context context) {
        return Machine.getDeviceAndroidId(context);
    }
}
