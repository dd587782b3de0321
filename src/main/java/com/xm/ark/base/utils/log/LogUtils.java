package com.xm.ark.base.utils.log;

/**
 * The ad SDK's log switch.
 */
public final class LogUtils {

    private static boolean debug;

    private LogUtils() {
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }

    /** Whether the SDK writes its log: in debug. */
    public static boolean isLogEnable() {
        return debug;
    }
}
