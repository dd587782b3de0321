/*
 * Static helpers for analytics properties: copyInto, and mergeInto through it, copy every key of
 * one JSONObject into another, overwriting keys the target already has, while the screen helpers
 * turn a rotation and a pixel size into an orientation label or a resolution string in the natural
 * orientation.
 */
package com.xm.ark.sensorsdata;

import android.view.Surface;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * JSON and screen helpers of the analytics layer.
 */
public final class StatisticsDataAUtils {

    private StatisticsDataAUtils() {
    }

    /** Copies each property of source into target, over what target had. */
    public static void mergeInto(JSONObject source, JSONObject target) {
        copyInto(source, target);
    }

    public static void copyInto(JSONObject source, JSONObject target) {
        if (source == null) {
            return;
        }
        try {
            for (Iterator<String> keys = source.keys(); keys.hasNext(); ) {
                String key = keys.next();
                target.put(key, source.get(key));
            }
        } catch (JSONException e) {
            // A JSONException is rethrown unchecked, so callers need no try block; keys copied
            // before the failure stay in target.
            throw new IllegalArgumentException(e);
        }
    }

    public static String getUserAgent() {
        return System.getProperty("http.agent", "");
    }

    public static String getOrientation(int rotation, int width, int height) {
        boolean turned = rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;
        // Example: 1080 by 1920 at ROTATION_90 compares false with true, giving "landscape"; at
        // ROTATION_0, false equals false and gives "portrait".
        return (width > height) == turned ? "portrait" : "landscape";
    }

    /** The screen's size as width*height of its natural orientation. */
    public static String getResolution(int rotation, int width, int height) {
        boolean turned = rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;
        return turned ? height + "*" + width : width + "*" + height;
    }
}
