/*
 * Reports the device's Android release as text, such as "Android 13", from Build.VERSION.RELEASE.
 */
package com.obraren.tool.utils;

import android.content.Context;
import android.os.Build;

public final class SystemInfoUtils {

    private SystemInfoUtils() {
    }

    public static String getSystemInfo(Context context) {
        return "Android " + Build.VERSION.RELEASE;
    }
}
