package com.obraren.tool.statistics;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The channel that the app's statistics carry: a super property of every Sensors Analytics event.
 */
public final class StatisticsChannel {

    private StatisticsChannel() {
    }

    public static void setChannel(String channel) {
        try {
            SensorsDataAPI.sharedInstance().registerSuperProperties(new JSONObject().put("channel", channel));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
