package com.obraren.tool.utils;

import com.blankj.utilcode.util.AppUtils;

public final class AppInfoUtils {

    private AppInfoUtils() {
    }

    /**
     * True in a debuggable build, which also talks to the test server and reads the override file.
     */
    public static boolean isDebug() {
        return AppUtils.isAppDebug();
    }

    public static boolean isTestMode() {
        return isDebug();
    }
}
