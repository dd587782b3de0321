/*
 * Writes debug lines under the tag "Launch": the step name, a space, then the message or the flag
 * as text.
 */
package com.rn.io.utils;

import android.util.Log;

/**
 * The launch's log.
 */
public final class LaunchLog {

    private static final String TAG = "Launch";

    private LaunchLog() {
    }

    public static void log(String step, String message) {
        Log.d(TAG, step + " " + message);
    }

    public static void logFlag(String step, boolean flag) {
        Log.d(TAG, step + " " + flag);
    }
}
