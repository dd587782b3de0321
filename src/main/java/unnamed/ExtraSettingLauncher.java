package unnamed;

import com.blankj.utilcode.util.AppUtils;

public final class ExtraSettingLauncher {

    private ExtraSettingLauncher() {
    }

    /**
     * Opens the system's settings page of this app, where the user grants what the call flash
     * needs beyond the runtime permissions (auto start, running in the background).
     */
    public static void launch() {
        AppUtils.launchAppDetailsSettings();
    }
}
