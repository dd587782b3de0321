package unnamed;

import com.xm.ark.statistics.cache.repository.Stat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * A batch of statistics as JSON: each statistic's payload and its time after the reporter's start.
 */
final class StatJsonBuilder {

    private StatJsonBuilder() {
    }

    static JSONObject build(List<Stat> stats, long startTime) {
        try {
            JSONArray list = new JSONArray();
            for (Stat stat : stats) {
                list.put(new JSONObject().put("payload", stat.payload).put("offset", stat.time - startTime));
            }
            return new JSONObject().put("stats", list);
        } catch (JSONException e) {
            return null;
        }
    }
}
