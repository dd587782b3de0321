/*
 * Hands each event name and its properties, unchanged, to the shared instance of Sensors Analytics
 * through one eagerly created singleton. App.onCreate starts that SDK, so uploads belong after
 * application start-up.
 */
package com.xm.ark.statistics.third_party;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

/**
 * Hands the app's statistics events to the third-party analytics SDK (Sensors Analytics).
 */
public final class ThirdPartyUploader {

    private static final ThirdPartyUploader INSTANCE = new ThirdPartyUploader();

    private ThirdPartyUploader() {
    }

    public static ThirdPartyUploader getInstance() {
        return INSTANCE;
    }

    public void execUpload(Context context, String eventName, JSONObject properties) {
        SensorsDataAPI.sharedInstance().track(eventName, properties);
    }
}
