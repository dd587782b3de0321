/*
 * Drives the wallpaper detail page against the local app server, with the ad position filled. A
 * first tap on set shows an ad, and closing that ad unlocks the wallpaper; a second tap sets it.
 * Pictures go to WallpaperManagerShadow, which keeps bitmaps by flag, the last resource id, and
 * the live wallpaper info a test puts in place. Live wallpapers go through the system's live
 * wallpaper page and its result. Other tests cover the dialogs after a failed ad, a picture the
 * server refuses, and the helpers that set a resource, detect a live wallpaper and read the last
 * switch time.
 */
package com.xm.callshow128062

import android.app.Activity
import android.app.WallpaperInfo
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Rect
import android.service.wallpaper.WallpaperService
import android.view.View
import appserver.WallpaperRequests.Wallpaper
import com.alibaba.fastjson.JSON
import com.obraren.wallpapersdk.service.VideoWallpaperService
import com.quavafen.stepaward.module.wallpaper.WallpaperHelper
import com.quavafen.wallpaper.bean.WallPaperSourceBean
import com.quavafen.wallpaper.realpage.details.view.WallpaperItem
import com.quavafen.wallpaper.realpage.details.view.real.LazyWallpaperActivity
import com.quavafen.wallpaper.utils.WallpaperStore
import com.quavafen.wallpaper.utils.WallPaperCache
import com.quavafen.wallpaper.view.dialog.AdAskDialog
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.AdFailListener
import unnamed.WallpaperAdPresenter
import java.io.File

/**
 * Robolectric's own WallpaperManager shadow names a class of SDK 36 and can't load on SDK 35: this
 * one keeps the pictures and resource set, and the live wallpaper a test puts in place.
 */
@Implements(WallpaperManager::class)
class WallpaperManagerShadow {
    /**
     * Bitmaps keyed by the flag they were set for, so a test can see whether the system screen,
     * the lock screen or both got a picture.
     */
    val bitmaps = mutableMapOf<Int, Bitmap>()
    /**
     * The last id given to setResource; it stays 0 until the app calls it.
     */
    var resource = 0
    /**
     * What getWallpaperInfo answers; null means no live wallpaper is in place, and a test assigns
     * it to make one appear.
     */
    var info: WallpaperInfo? = null

    @Implementation
    fun setResource(resid: Int, which: Int): Int {
        // Only the latest id is kept; the returned 1 is fixed whatever the input.
        resource = resid
        return 1
    }

    @Implementation
    fun setBitmap(bitmap: Bitmap, visibleCrop: Rect?, allowBackup: Boolean, which: Int): Int {
        // A second call with the same flag replaces the first, so FLAG_SYSTEM then FLAG_LOCK
        // leaves two keys; the returned value is just the map's size.
        bitmaps[which] = bitmap
        return bitmaps.size
    }

    @Implementation
    fun suggestDesiredDimensions(width: Int, height: Int) {}

    @Implementation
    fun getWallpaperInfo(): WallpaperInfo? = info
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [WallpaperManagerShadow::class])
class WallpaperDetailTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server, and stop() shuts
     * it afterwards.
     */
    private val server = startAppServer()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * One PNG's bytes, shared by both published wallpapers and later compared byte for byte with
     * the saved file.
     */
    private val picture = png()

    init {
        // The wallpaper's ad position is a hidden string, held empty: the operator fills position "".
        server.fillAdPosition("")
        // Page 1 holds wallpaper 101 with its flag true, opened below as type 1 and handled as
        // live; page 0 holds picture 201. Ids 202 and 203 are left unpublished.
        server.wallpapers.publish(1, "动态", Wallpaper(101, "星空", true, picture))
        server.wallpapers.publish(0, "风景", Wallpaper(201, "山", false, picture))
    }

    @After
    fun stop() = server.stop()

    private fun open(id: Int, type: Int): LazyWallpaperActivity {
        // The record travels as JSON under "record". Its sourceUrl points at the server's media
        // path, so an unpublished id gets a refused download.
        val record = WallPaperSourceBean.RecordsBean().apply {
            this.id = id
            this.type = type
            sourceUrl = server.url() + "wallpaper/media/$id.png"
        }
        val intent = Intent(app, LazyWallpaperActivity::class.java).putExtra("record", JSON.toJSONString(record))
        return Robolectric.buildActivity(LazyWallpaperActivity::class.java, intent).setup().get()
    }

    /**
     * Taps "set": the first tap shows the ad that unlocks the wallpaper once it is watched and
     * closed, the second sets it.
     */
    private fun unlockAndSet(activity: LazyWallpaperActivity) {
        val item = activity.findViewById<WallpaperItem>(R.id.wallpaper_item)
        val set = activity.findViewById<View>(R.id.wallpaper_set)
        assertFalse(item.isUnlocked)
        set.performClick()
        // The ad dialog shows only after the ad loads, so the test waits for it rather than
        // checking right after the click.
        settleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Showing the ad is not enough: the item stays locked until the dialog closes.
        assertFalse(item.isUnlocked)
        // Dismissing the dialog acts as closing the watched ad; the settle after it lets the close
        // callback unlock the item.
        ShadowDialog.getLatestDialog().dismiss()
        settle()
        assertTrue(item.isUnlocked)
        set.performClick()
    }

    @Test
    fun pictureIsUnlockedByAdThenFetchedAndSetThroughWallpaperManager() {
        val activity = open(201, 2)
        unlockAndSet(activity)
        // The map belongs to the shadow of the app's WallpaperManager and fills in later, so
        // settleUntil sees the writes as they land.
        val wallpapers = Shadow.extract<WallpaperManagerShadow>(WallpaperManager.getInstance(app)).bitmaps
        settleUntil { wallpapers.isNotEmpty() }
        // Two keys mean the picture was set for both the home screen and the lock screen.
        assertEquals(setOf(WallpaperManager.FLAG_SYSTEM, WallpaperManager.FLAG_LOCK), wallpapers.keys)
        assertEquals("壁纸设置成功", latestToast())
        assertEquals(201, WallPaperCache.getCachedRecord().id)
        // The fetched picture was also written to the path that unnamed.WallpaperHelper reports,
        // unchanged from what the server served.
        assertArrayEquals(picture, File(unnamed.WallpaperHelper.getCurrentPath(app)).readBytes())
    }

    @Test
    fun liveWallpaperGoesThroughTheSystemsLiveWallpaperPageAndItsResult() {
        val activity = open(101, 1)
        unlockAndSet(activity)
        // A live wallpaper's ad result raises the wallpaper flag in the store.
        assertTrue(WallpaperStore.instance.getBoolean(""))
        val shadow = shadowOf(activity)
        // The live page is started from later queued work, so the test waits for it.
        settleUntil { shadow.peekNextStartedActivityForResult() != null }
        val started = shadow.nextStartedActivityForResult
        assertEquals(LazyWallpaperActivity.REQUEST_SET, started.requestCode)
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", started.intent.action)
        // The intent names the app's own VideoWallpaperService as the wallpaper to preview.
        assertEquals(ComponentName(activity, VideoWallpaperService::class.java),
            started.intent.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"))

        // Handing RESULT_OK back to the page is what brings the success toast and caches record
        // 101.
        shadow.receiveResult(started.intent, Activity.RESULT_OK, null)
        assertEquals("壁纸设置成功", latestToast())
        assertEquals(101, WallPaperCache.getCachedRecord().id)
    }

    @Test
    fun askDialogsOfAFailedAdAndOfStartingAnAdAndAPictureTheServerRefuses() {
        // Id 202 is unpublished, so its picture request is refused later in this test.
        val activity = open(202, 2)
        val item = activity.findViewById<WallpaperItem>(R.id.wallpaper_item)
        val presenter = WallpaperAdPresenter(activity, null)

        // Calling the fail listener directly acts as an ad that failed with "no ad"; it brings up
        // a retry AdAskDialog, which its confirm button closes.
        AdFailListener(presenter, item, activity).invoke("no ad")
        settle()
        val retry = ShadowDialog.getLatestDialog() as AdAskDialog
        assertTrue(retry.isShowing)
        retry.findViewById<View>(R.id.dialog_confirm).performClick()
        assertFalse(retry.isShowing)

        // Marking the item unlocked skips the ad, so the set tap goes straight to the download.
        item.isUnlocked = true
        // Nothing is published as 202: the server refuses its picture.
        activity.findViewById<View>(R.id.wallpaper_set).performClick()
        settleUntil { latestToast() == "壁纸设置失败" }
        // Starting an ad by hand shows the ask dialog with its close button visible; cancelling it
        // leaves the item locked.
        presenter.startAd(item, activity)
        settle()
        val ask = ShadowDialog.getLatestDialog() as AdAskDialog
        assertEquals(View.VISIBLE, ask.findViewById<View>(R.id.dialog_close).visibility)
        ask.findViewById<View>(R.id.dialog_cancel).performClick()
        assertFalse(item.isUnlocked)
    }

    @Test
    fun helpersSetAResourceTellTheLiveWallpaperAndReadTheLastSwitchTime() {
        // Id 203 is unpublished; only the page as a context matters here.
        val activity = open(203, 2)
        val shadow = Shadow.extract<WallpaperManagerShadow>(WallpaperManager.getInstance(app))
        // This is the stepaward module's WallpaperHelper, whose applyWallpaper reaches
        // setResource.
        WallpaperHelper.applyWallpaper(activity, R.drawable.icon_lazy_home_loading)
        assertEquals(R.drawable.icon_lazy_home_loading, shadow.resource)

        // With the shadow's info still null, no live wallpaper is reported.
        assertFalse(WallpaperHelper.hasWallpaper(app))
        // The app's own wallpaper service, as the manifest declares it; single() also asserts
        // there is exactly one.
        val service = app.packageManager.queryIntentServices(Intent(WallpaperService.SERVICE_INTERFACE)
            .setPackage(app.packageName), PackageManager.GET_META_DATA).single()
        shadow.info = WallpaperInfo(app, service)
        assertTrue(WallpaperHelper.hasWallpaper(app))

        // commit() writes before returning, so the read below sees the values; only the last
        // switch time is checked.
        app.getSharedPreferences("wallpaper_prefs", 0).edit()
            .putLong("wallpaper_last_switch", 1_000L).putLong("wallpaper_switch_interval", 60_000L).commit()
        // This read goes through the other WallpaperHelper, the one in the unnamed package.
        assertEquals(1_000L, unnamed.WallpaperHelper.getLastChangeTime(app))
    }
}
