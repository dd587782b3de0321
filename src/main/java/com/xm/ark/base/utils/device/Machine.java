package com.xm.ark.base.utils.device;

import android.content.Context;
import android.provider.Settings;

public final class Machine {

    private Machine() {
    }

    public static String getDeviceAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
