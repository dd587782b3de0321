/*
 * Builds one JSON object with StatJsonBuilder from a batch of Stat records and the reporter's
 * creation time in elapsed realtime, then sends it to a StatSink. Null or empty batches are
 * skipped, and so are null build results.
 */
package unnamed;

import android.os.SystemClock;

import com.xm.ark.statistics.cache.repository.Stat;

import java.util.List;

import org.json.JSONObject;

public final class StatReporter {
    private final StatSink sink;
    private final long startTime;

    public StatReporter(StatSink sink) {
        this.sink = sink;
        this.startTime = SystemClock.elapsedRealtime();
    }

    public void report(List<Stat> stats) {
        if (stats == null || stats.isEmpty()) {
            return;
        }
        JSONObject jsonObject = StatJsonBuilder.build(stats, startTime);
        if (null != jsonObject) {
            sink.send(jsonObject);
        }
    }
}
