package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the payload that closes a statistics batch: the time it was built.
 */
public class EventPayloadBuilder {

    public JSONObject build() {
        try {
            return new JSONObject().put("event_time", System.currentTimeMillis());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
