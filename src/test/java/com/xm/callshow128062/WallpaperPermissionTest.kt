/*
 * Walks the wallpaper permission page that ARouter opens by its path. Each row starts the system
 * page for its permission, and the page checks each state again when it resumes. The floating
 * window row asks for the overlay permission with request code 30001 and later starts the
 * permission guide. The background row asks the user through a NormalDialog and trusts the
 * recorded preference. Back answers RESULT_CANCELED until the lock screen preference is also set,
 * then RESULT_OK. A second test closes the guide and feeds text and an action to the preview page.
 */
package com.xm.callshow128062

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.obraren.tool.utils.PrefsUtils
import com.quavafen.wallpaper.utils.WallpaperStore
import com.quavafen.wallpaper.view.dialog.NormalDialog
import com.quavafen.wallpaper.wxshow.activity.LazyWxShowPermissionActivity
import com.quavafen.wallpaper.wxshow.activity.LazyWxShowPreviewActivity
import com.quavafen.wallpaper.wxshow.activity.PermissionGuideDialog
import com.quavafen.wallpaper.wxshow.activity.PreviewStringCallback
import com.quavafen.wallpaper.wxshow.activity.PreviewVoidCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class WallpaperPermissionTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun routedPageWalksFloatWindowBackgroundAndLockScreenAndAnswersOkOnceAllAreOn() {
        // With the application as context, ARouter starts the page itself, so the application's
        // shadow catches the intent.
        ARouter.getInstance().build("/wallpaper/wxShowPermission").navigation(app)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(LazyWxShowPermissionActivity::class.java.name, intent.component!!.className)
        val controller = Robolectric.buildActivity(LazyWxShowPermissionActivity::class.java, intent).setup()
        val activity = controller.get()
        val shadow = shadowOf(activity)
        fun row(id: Int) = activity.findViewById<View>(id)

        row(R.id.cb_float_window).performClick()
        val asked = shadow.nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.intent.action)
        assertEquals(30001, asked.requestCode)
        // The guide shows only after the main looper has run 1500 ms of delayed work.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS)
        assertEquals(PermissionGuideDialog::class.java.name, shadow.nextStartedActivity.component!!.className)
        // Granting the overlay permission and then pausing and resuming the page makes it check
        // again and select the row.
        ShadowSettings.setCanDrawOverlays(true)
        controller.pause().resume()
        assertTrue(row(R.id.cb_float_window).isSelected)

        // Back from the ROM's page, the user says the background start is on; the page believes
        // the answer that the permission guide recorded.
        row(R.id.cb_background).performClick()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadow.nextStartedActivity.action)
        // On resume the page asks about the background start through a NormalDialog; confirming
        // while the preference is unset leaves the row unselected.
        controller.pause().resume()
        (ShadowDialog.getLatestDialog() as NormalDialog).findViewById<View>(R.id.dialog_confirm).performClick()
        assertFalse(row(R.id.cb_background).isSelected)
        // Once the recorded answer is true, the same confirm selects the row.
        PrefsUtils.putBoolean("start_bg_activity", true)
        row(R.id.cb_background).performClick()
        controller.pause().resume()
        (ShadowDialog.getLatestDialog() as NormalDialog).findViewById<View>(R.id.dialog_confirm).performClick()
        assertTrue(row(R.id.cb_background).isSelected)

        row(R.id.cb_lockscreen).performClick()
        // Tapping the lock screen row raises the store's flag under the key "".
        assertTrue(WallpaperStore.instance.getBoolean(""))
        // Back while the lock screen preference is unset gives RESULT_CANCELED; once it is set,
        // back gives RESULT_OK and finishes the page.
        activity.onBackPressed()
        assertEquals(Activity.RESULT_CANCELED, shadow.resultCode)
        PrefsUtils.putBoolean("screen_lock_display", true)
        activity.onBackPressed()
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun guideClosesOnItsButtonAndPreviewTakesTextAndAction() {
        val guide = Robolectric.buildActivity(PermissionGuideDialog::class.java).setup().get()
        guide.findViewById<View>(R.id.tv_confirm).performClick()
        assertTrue(guide.isFinishing)

        // An empty Intent is enough, since the callbacks only set the content view and finish the
        // page.
        val preview = Robolectric.buildActivity(LazyWxShowPreviewActivity::class.java, Intent()).setup().get()
        PreviewStringCallback(preview).invoke("来电秀")
        assertEquals("来电秀", (shadowOf(preview).contentView as TextView).text.toString())
        PreviewVoidCallback(preview).invoke()
        assertTrue(preview.isFinishing)
    }
}
