package com.obraren.wallpapersdk.service;

/**
 * An Activity that sets wallpapers hears here that one went in.
 */
public interface IWallpaper {
    void onWallpaperChanged(boolean changed);
}
