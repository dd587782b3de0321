/*
 * Logs a statistics call at debug level as the method name, a space and the JSON's text.
 */
package unnamed;

import android.util.Log;

import org.json.JSONObject;

/**
 * The statistics SDK's log.
 */
public final class StatsLogger {

    private StatsLogger() {
    }

    public static void log(String tag, String method, JSONObject json) {
        Log.d(tag, method + " " + json);
    }
}
