package unnamed;

import org.json.JSONObject;

/**
 * Where a batch of statistics goes once it is JSON.
 */
public interface StatSink {

    void send(JSONObject json);
}
