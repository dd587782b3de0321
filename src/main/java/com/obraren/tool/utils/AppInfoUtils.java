package com.obraren.tool.utils;

import android.content.pm.ApplicationInfo;

import com.blankj.utilcode.util.Utils;

/**
 * Facts about the app's build.
 */
public final class AppInfoUtils {

    private AppInfoUtils() {
    }

    /** Whether the app is a debuggable build. */
    public static boolean isDebug() {
        return (Utils.getApp().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
