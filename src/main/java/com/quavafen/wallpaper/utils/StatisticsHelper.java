/*
 * Sends statistics events through AnalyticsTracker.trackWithPairs, each as an event name followed
 * by alternating key and value strings. Numbers and booleans are turned into text first. All three
 * wallpaper methods end in trackWallpaperEvent, and trackWallpaper fixes its event name to
 * "wallpaper".
 */
package com.quavafen.wallpaper.utils;

import com.quavafen.stepaward.base.utils.AnalyticsTracker;

/**
 * The wallpaper pages' statistics events, sent through the app's AnalyticsTracker.
 */
public final class StatisticsHelper {
    private StatisticsHelper() {
    }

    public static void trackPageShow(String page) {
        AnalyticsTracker.trackWithPairs("page_show", "page", page);
    }

    public static void trackClick(String page, String element) {
        AnalyticsTracker.trackWithPairs("click", "page", page, "element", element);
    }

    public static void trackResult(String name, String result) {
        AnalyticsTracker.trackWithPairs("result", "name", name, "result", result);
    }

    public static void trackEvent(String event) {
        AnalyticsTracker.trackWithPairs(event);
    }

    public static void trackState(String name, boolean state) {
        // The boolean goes out as the text "true" or "false".
        AnalyticsTracker.trackWithPairs("state", "name", name, "state", String.valueOf(state));
    }

    public static void trackWallpaper(String action, int type, String categoryName, int id, String title, String wpEntry) {
        trackWallpaperEvent("wallpaper", action, type, categoryName, id, title, wpEntry);
    }

    public static void trackWallpaperAction(String event, String action, int type, String categoryName, int id, String title, String wpEntry) {
        trackWallpaperEvent(event, action, type, categoryName, id, title, wpEntry);
    }

    public static void trackWallpaperEvent(String event, String action, int type, String categoryName, int id, String title, String wpEntry) {
        // The type and id are sent as decimal text, with six key-value pairs in a fixed order.
        AnalyticsTracker.trackWithPairs(event, "action", action, "type", String.valueOf(type), "category", categoryName,
                "id", String.valueOf(id), "title", title, "entry", wpEntry);
    }
}
