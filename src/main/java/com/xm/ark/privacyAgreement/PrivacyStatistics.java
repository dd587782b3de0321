/*
 * All three public methods funnel into track, which builds the properties and sends one Sensors
 * Analytics event.
 */
package com.xm.ark.privacyAgreement;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tracks the privacy dialogs into Sensors Analytics: each dialog by its type, each button and link
 * by its number.
 */
public final class PrivacyStatistics {

    private PrivacyStatistics() {
    }

    public static void trackShow(int type) {
        track("privacy_dialog_show", type, "", 0);
    }

    public static void trackClick(int type, int button) {
        track("privacy_dialog_click", type, "button", button);
    }

    public static void trackSpanClick(int type, int link) {
        track("privacy_dialog_click", type, "link", link);
    }

    private static void track(String event, int type, String key, int value) {
        try {
            JSONObject properties = new JSONObject().put("dialog_type", type);
            // trackShow passes an empty key, so its event carries only dialog_type. Example:
            // trackClick(1, 2) sends privacy_dialog_click with dialog_type 1 and button 2.
            if (!key.isEmpty()) {
                properties.put(key, value);
            }
            SensorsDataAPI.sharedInstance().track(event, properties);
        } catch (JSONException e) {
            // A JSON failure drops the event instead of throwing.
            e.printStackTrace();
        }
    }
}
