package com.xm.ark.base.net;

import android.content.Context;

import com.obraren.tool.network.NetworkRequestHelper;
import com.obraren.tool.utils.AppInfoUtils;
import com.xm.ark.base.utils.device.Machine;

/**
 * The ad SDK's server addresses.
 */
public final class NetSeverUtils {

    private NetSeverUtils() {
    }

    /** The host of the SDK's bidding service: the app's server. */
    public static String getHost3() {
        return NetworkRequestHelper.getHost(AppInfoUtils.isTestMode());
    }

    /** The host, then the service's function, then the request's path. */
    public static String getUrl(String host, String funName, String path) {
        return host + funName + path;
    }

    public static String getAndroidId(Context context) {
        return Machine.getDeviceAndroidId(context);
    }
}
