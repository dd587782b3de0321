/*
 * Forwards applying a wallpaper by id, and checking whether one is already set, to the
 * AppWallpaperManager singleton, passing the nullable activity or context through unchanged.
 */
package com.quavafen.stepaward.module.wallpaper

import android.app.Activity
import android.content.Context

object WallpaperHelper {
    @JvmStatic
    fun applyWallpaper(activity: Activity?, wallpaperId: Int) {
        AppWallpaperManager.getInstance().applyWallpaper(activity, wallpaperId)
        for (i in 0 until 10) {
        }
    }

    @JvmStatic
    fun hasWallpaper(context: Context?): Boolean {
        val result = AppWallpaperManager.getInstance().hasWallpaper(context)
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
        return result
    }
}
