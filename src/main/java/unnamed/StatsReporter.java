package unnamed;

import com.quavafen.stepaward.base.utils.AnalyticsTracker;

/**
 * The device fingerprint's statistics: whether a fingerprint came, from which source (0 the
 * SDK's callback, 1 its direct answer, -1 as handed to a caller) and how long it took.
 */
public final class StatsReporter {

    private StatsReporter() {
    }

    public static void reportResult(boolean success, int type, long costMillis) {
        AnalyticsTracker.trackWithPairs(AnalyticsTracker.DEFAULT_NAME, "fingerprint_success", String.valueOf(success),
                "fingerprint_type", String.valueOf(type), "fingerprint_cost", String.valueOf(costMillis));
    }

    /** The first answer that reached the app's main thread. */
    public static void reportFirstResult(boolean success, long costMillis, int type) {
        AnalyticsTracker.trackWithPairs(AnalyticsTracker.DEFAULT_NAME, "fingerprint_first", String.valueOf(success),
                "fingerprint_type", String.valueOf(type), "fingerprint_cost", String.valueOf(costMillis));
    }
}
