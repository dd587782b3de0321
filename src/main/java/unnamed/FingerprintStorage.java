package unnamed;

import com.obraren.tool.utils.PrefsUtils;

/**
 * What the device fingerprint keeps between runs: the last fingerprint and when it was taken, and
 * the black-package configuration last fetched.
 */
public final class FingerprintStorage {
    private static final String FINGERPRINT = "td_fingerprint";
    /** One saved time: when collecting started, or when the fingerprint was saved. */
    private static final String SAVED_TIME = "td_fingerprint_time";
    private static final String BLACK_PKG_DATA = "black_pkg_data";
    /** How long a caller waits for a fingerprint that is still being collected. */
    private static final long DELAY_MILLIS = 3000L;

    private FingerprintStorage() {
    }

    public static void saveStartTime(long startTime) {
        PrefsUtils.putLong(SAVED_TIME, startTime);
    }

    public static void saveFingerprint(String fingerprint) {
        PrefsUtils.putString(FINGERPRINT, fingerprint);
        PrefsUtils.putLong(SAVED_TIME, System.currentTimeMillis());
    }

    public static long getSavedTime() {
        return PrefsUtils.getLong(SAVED_TIME);
    }

    public static String getSavedFingerprint() {
        return PrefsUtils.getString(FINGERPRINT);
    }

    public static long getDelay() {
        return DELAY_MILLIS;
    }

    public static String getBlackPkgData() {
        return PrefsUtils.getString(BLACK_PKG_DATA);
    }

    public static void saveBlackPkgData(String data) {
        PrefsUtils.putString(BLACK_PKG_DATA, data);
    }
}
