/*
 * Writes upgrade events to Logcat under the tag Upgrade: events and values at info level, and
 * errors at warning level as event, colon and message.
 */
package unnamed;

import android.util.Log;

/**
 * Logs the upgrade's events.
 */
public final class UpgradeLogger {
    private static final String TAG = "Upgrade";

    private UpgradeLogger() {
    }

    public static void logEvent(String event) {
        Log.i(TAG, event);
    }

    public static void logError(String event, String error) {
        Log.w(TAG, event + ": " + error);
    }

    public static void logValue(String event, String value) {
        Log.i(TAG, event + ": " + value);
    }
}
