/*
 * Checks three wallpaper utilities. The record cache and FlagManager write into the same
 * WallpaperStore. The battery check throws when no power service answers. applySolidBackground
 * builds a GradientDrawable with its own radius for each corner.
 */
package com.xm.callshow128062

import android.graphics.drawable.GradientDrawable
import android.view.View
import com.quavafen.wallpaper.bean.WallPaperSourceBean
import com.quavafen.wallpaper.utils.BatteryUtils
import com.quavafen.wallpaper.utils.FlagManager
import com.quavafen.wallpaper.utils.WallpaperStore
import com.quavafen.wallpaper.utils.WallPaperCache
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.applySolidBackground

@RunWith(RobolectricTestRunner::class)
class WallpaperStoreTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun cacheAndFlagShareOneStoreWhoseKeysAreHidden() {
        val record = WallPaperSourceBean.RecordsBean().apply { id = 7; title = "海" }
        // A saved list and a saved single record are read back separately, each as it was stored.
        WallPaperCache.saveCachedRecords(listOf(record))
        assertEquals(listOf("海"), WallPaperCache.getCachedRecords().map { it.title })
        WallPaperCache.saveCachedRecord(record)
        assertEquals(7, WallPaperCache.getCachedRecord().id)
        // The flag's key is a hidden string, "", as are the cache's: it takes their one place.
        FlagManager.getInstance().enableFlag()
        assertTrue(WallpaperStore.instance.getBoolean(""))
        FlagManager.getInstance().disableFlag()
        assertFalse(WallpaperStore.instance.getBoolean(""))
    }

    @Test
    fun batteryCheckAsksForAHiddenServiceName() {
        // The power service's name is a hidden string, "": no service answers, and the check fails.
        assertThrows(NullPointerException::class.java) { BatteryUtils.isIgnoringBatteryOptimizations(app) }
    }

    @Test
    fun solidBackgroundPutsEachRadiusOnItsCorner() {
        val view = View(app)
        // Each radius keeps its unit: px values are used as given, and a dp value is multiplied by
        // the display density.
        applySolidBackground(view, "#FF0000", "1px", "2px", "3px", "4dp")
        val radii = (view.background as GradientDrawable).cornerRadii
        val density = app.resources.displayMetrics.density
        // cornerRadii holds an x and a y for each corner: top-left, top-right, bottom-right,
        // bottom-left. So each value appears twice, and 4dp becomes 4 times the density.
        assertArrayEquals(floatArrayOf(1f, 1f, 2f, 2f, 3f, 3f, 4 * density, 4 * density), radii, 0.01f)
    }
}
