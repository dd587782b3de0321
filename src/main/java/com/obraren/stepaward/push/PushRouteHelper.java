package com.obraren.stepaward.push;

import android.content.Context;

import unnamed.DeviceInfo;

/**
 * The app's own push ("SDK push"), which the server sends through its own connection: the phone
 * is reached by its device id.
 */
public final class PushRouteHelper {

    private PushRouteHelper() {
    }

    public static void init(Context context) {
        PushTokenReporter.getInstance(context).reportToken(2, DeviceInfo.getDeviceId(context));
    }
}
