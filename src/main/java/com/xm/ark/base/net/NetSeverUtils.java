package com.xm.ark.base.net;

import com.obraren.tool.network.NetworkRequestHelper;

/**
 * The SDK's servers, at the app's host setting: its own and the commerce server (withdrawals and
 * in-app purchase).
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

    public static String getUrl(String host, String funName, String path) {
        return host + funName + "/" + path;
    }
}
