package unnamed;

import com.obraren.tool.utils.PrefsUtils;

/**
 * When the app's last page paused, kept across starts: a session ends once the app has stayed
 * away longer than the timeout.
 */
public class SessionTimer {

    private static final String LAST_PAUSED = "analytics_last_paused";
    private static final long TIMEOUT_MILLIS = 30 * 1000L;

    public long getLastPausedTime() {
        return PrefsUtils.getLong(LAST_PAUSED);
    }

    public long getTimeoutMillis() {
        return TIMEOUT_MILLIS;
    }

    public void markPaused(long time) {
        PrefsUtils.putLong(LAST_PAUSED, time);
    }
}
