package com.obraren.tool.statistics;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

/**
 * The app's statistics events, tracked into Sensors Analytics.
 */
public final class EventStatistics {

    private EventStatistics() {
    }

    public static void onEvent(String eventName, JSONObject properties) {
        SensorsDataAPI.sharedInstance().track(eventName, properties);
    }
}
