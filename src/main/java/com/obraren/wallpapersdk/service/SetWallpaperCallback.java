package com.obraren.wallpapersdk.service;

import android.content.Context;

/**
 * Gives the context to set a picture wallpaper in, and hears whether it went in.
 */
public interface SetWallpaperCallback {
    Context getContext();

    void onResult(boolean success);
}
