package com.bytedance.applog;

/**
 * Stand-in for ByteDance's AppLog SDK (not served), which the UROI statistics read the host app's
 * id from. The app never starts AppLog, so it has no id.
 */
public final class AppLog {

    private AppLog() {
    }

    public static String getAppId() {
        return null;
    }
}
