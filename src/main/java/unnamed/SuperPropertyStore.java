/*
 * Keeps the super properties as JSON text in preferences under one key, and each save replaces the
 * whole set. Reading falls back to an empty object when the saved text is empty or not valid JSON.
 */
package unnamed;

import com.obraren.tool.utils.PrefsUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The analytics super properties that the app keeps, sent with every event.
 */
public class SuperPropertyStore {

    private static final String KEY = "analytics_super_properties";

    public JSONObject getSuperProperties() {
        String saved = PrefsUtils.getString(KEY);
        try {
            return saved.isEmpty() ? new JSONObject() : new JSONObject(saved);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public void saveSuperProperties(JSONObject properties) {
        PrefsUtils.putString(KEY, properties.toString());
    }
}
