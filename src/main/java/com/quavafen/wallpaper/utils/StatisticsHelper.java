package com.quavafen.wallpaper.utils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The wallpaper pages' statistics events, sent through Sensors Analytics.
 */
public final class StatisticsHelper {
    private StatisticsHelper() {
    }

    /** Sends the event with its properties, given as name, value, name, value... */
    private static void track(String event, Object... properties) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i + 1 < properties.length; i += 2) {
                json.put(String.valueOf(properties[i]), properties[i + 1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().track(event, json);
    }

    public static void trackPageShow(String page) {
        track("page_show", "page", page);
    }

    public static void trackClick(String page, String element) {
        track("click", "page", page, "element", element);
    }

    public static void trackResult(String name, String result) {
        track("result", "name", name, "result", result);
    }

    public static void trackEvent(String event) {
        track(event);
    }

    public static void trackState(String name, boolean state) {
        track("state", "name", name, "state", state);
    }

    public static void trackWallpaper(String action, int type, String categoryName, int id, String title, String wpEntry) {
        trackWallpaperEvent("wallpaper", action, type, categoryName, id, title, wpEntry);
    }

    public static void trackWallpaperAction(String event, String action, int type, String categoryName, int id, String title, String wpEntry) {
        trackWallpaperEvent(event, action, type, categoryName, id, title, wpEntry);
    }

    public static void trackWallpaperEvent(String event, String action, int type, String categoryName, int id, String title, String wpEntry) {
        track(event, "action", action, "type", type, "category", categoryName, "id", id, "title", title, "entry", wpEntry);
    }
}
