/*
 * Provides info and debug logging that tag messages with "IMLog :" and pass them on to the tagged
 * variants. A tagged error entry point sits alongside them.
 */
package unnamed;

public class ImLogger {

    public static void logInfo(String message) {
        logInfoTagged("IMLog :", message);
    }

    public static void logDebug(String message) {
        logDebugTagged("IMLog :", message);
    }

    public static void logInfoTagged(String tag, String log) {
    }

    public static void logDebugTagged(String tag, String log) {
    }

    public static void logErrorTagged(String tag, String log) {
    }
}
