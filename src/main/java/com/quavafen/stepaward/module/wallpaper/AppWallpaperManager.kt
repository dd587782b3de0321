package com.quavafen.stepaward.module.wallpaper

import android.app.Activity
import android.app.WallpaperManager
import android.content.Context
import java.io.IOException

/**
 * Sets one of the app's pictures (a drawable resource) as the wallpaper, and tells whether the
 * app's live wallpaper is the one in place.
 */
class AppWallpaperManager private constructor() {

    fun applyWallpaper(activity: Activity?, wallpaperId: Int) {
        activity ?: return
        try {
            WallpaperManager.getInstance(activity).setResource(wallpaperId)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun hasWallpaper(context: Context?): Boolean = context != null && unnamed.WallpaperHelper.isLiveWallpaperActive(context)

    companion object {
        private val instance = AppWallpaperManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
