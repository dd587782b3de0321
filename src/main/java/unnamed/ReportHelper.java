package unnamed;

import com.quavafen.wallpaper.utils.StatisticsHelper;

/**
 * Reports a wallpaper ad choice (1: the user agreed to watch) to the statistics.
 */
public final class ReportHelper {
    private ReportHelper() {
    }

    public static void report(int choice) {
        StatisticsHelper.trackResult("ad_report", String.valueOf(choice));
    }
}
