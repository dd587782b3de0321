package com.quavafen.wallpaper.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * The wallpaper pages' key-value store. MMKV's native code can't load on the JVM, so it sits on
 * SharedPreferences; like MMKV, a key holds one value whatever its type, kept here as text.
 */
public final class WallpaperStore {
    public static final WallpaperStore instance = new WallpaperStore();

    private SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences("wallpaper_mmvk", Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return prefs().getString(key, "");
    }

    public void putBoolean(String key, boolean value) {
        putString(key, String.valueOf(value));
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }

    public void putInt(String key, int value) {
        putString(key, String.valueOf(value));
    }
}
