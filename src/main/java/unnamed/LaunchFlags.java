package unnamed;

import com.xm.ark.base.utils.log.LogUtils;

/**
 * The launch's flags under the names that ChainedLaunchTask uses: the agreement and channel are
 * the ones {@link LaunchPrefs} keeps, debug is the log switch.
 */
public final class LaunchFlags {

    private LaunchFlags() {
    }

    public static void setAgreed(boolean agreed) {
        LaunchPrefs.setPrivacyAgreed(agreed);
    }

    public static void setChannel(String channel) {
        LaunchPrefs.setActivityChannel(channel);
    }

    public static void setDebug(boolean debug) {
        LogUtils.setDebug(debug);
    }
}
