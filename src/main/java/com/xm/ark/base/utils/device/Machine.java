/*
 * Gathers device facts: the Android ID from secure settings, connectivity and the IMEI through
 * helper libraries, and the web view's default user agent. isNetworkOK ignores its Context, as the
 * library reads its own application.
 */
package com.xm.ark.base.utils.device;

import android.content.Context;
import android.provider.Settings;
import android.webkit.WebSettings;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.obraren.tool.utils.DeviceUtils;

public final class Machine {

    private Machine() {
    }

    public static String getDeviceAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isNetworkOK(Context context) {
        return NetworkUtils.isConnected();
    }

    /** The user agent of the device's web view. */
    public static String getUserAgentWeb() {
        // Uses the application held by utilcode, so it needs no Context argument.
        return WebSettings.getDefaultUserAgent(Utils.getApp());
    }

    public static String getIMEI(Context context) {
        return DeviceUtils.getImei(context);
    }
}
