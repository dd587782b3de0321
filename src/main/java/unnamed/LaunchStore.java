/*
 * Holds one boolean under a fixed preferences key; it stays until overwritten, and before any save
 * reads PrefsUtils' default.
 */
package unnamed;

import com.obraren.tool.utils.PrefsUtils;

/**
 * The server's last answer to the tool-launch check.
 */
public final class LaunchStore {
    private static final String KEY = "tool_launch_need_refresh";

    private LaunchStore() {
    }

    public static boolean getSavedResult() {
        return PrefsUtils.getBoolean(KEY);
    }

    public static void setSavedResult(boolean result) {
        PrefsUtils.putBoolean(KEY, result);
    }
}
