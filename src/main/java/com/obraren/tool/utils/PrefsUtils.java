/*
 * Wraps one private SharedPreferences file, fetched anew on each call through the app context from
 * Utils.getApp(); typed getters fall back to defaults, and putters save with apply().
 */
package com.obraren.tool.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * The app's key-value settings, kept in one SharedPreferences file.
 */
public final class PrefsUtils {

    private PrefsUtils() {
    }

    private static SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences("obraren_prefs", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after sees the new value.
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key) {
        return prefs().getLong(key, 0L);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    /**
     * A missing key reads as "", so an absent value and a stored empty string look alike; hasKey
     * tells them apart.
     */
    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    /**
     * A null value removes the key, as SharedPreferences treats a null string.
     */
    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    public static boolean hasKey(String key) {
        return prefs().contains(key);
    }

    /**
     * The value stored under the key, whatever its type, or null.
     */
    public static Object getValue(String key) {
        // getAll returns whatever type was stored, where a typed getter on a key of another type
        // throws ClassCastException.
        return prefs().getAll().get(key);
    }
}
