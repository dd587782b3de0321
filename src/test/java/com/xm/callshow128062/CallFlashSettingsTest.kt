/*
 * Robolectric tests for the call-flash settings: the settings activity, the settings tab fragment
 * and the screen reached through an ARouter path. They set the module switch and, through seek
 * bars, the repeat count, on-time and off-time. The values are read back from ModuleSwitchStore
 * and FlashConfigStore under the key "call", so what one screen saves is what another shows.
 * Preview tests check the torch through Torch and FlashLampController, which is stopped after
 * every test so a running preview does not carry over.
 */
package com.xm.callshow128062

import android.Manifest
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.xm.callshow128062.activity.FlashSettingActivity
import com.xm.callshow128062.activity.FlashSettingFragment
import com.xm.callshow128062.fakepage.BaseFakeFlashSeekbar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.FlashConfigStore
import unnamed.FlashLampController
import unnamed.ModuleSwitchStore
import unnamed.ThreadPoolUtils
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CallFlashSettingsTest {

    @After
    fun stopFlash() = FlashLampController.stop()

    /**
     * Builds the fragment registered at that ARouter path, hosts it and returns the hosting
     * activity.
     */
    private fun routedScreen(): AppCompatActivity =
        host(ARouter.getInstance().build("/zhixiao/ZhiXiaoHomeFragment").navigation() as Fragment)

    /**
     * Non-null lookups: a missing view fails the test at once with a NullPointerException.
     */
    private fun AppCompatActivity.bar(id: Int) = findViewById<BaseFakeFlashSeekbar>(id)!!
    private fun AppCompatActivity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    @Test
    fun activitySwitchAndSave_reachTheTabAndTheRoutedScreen_previewLightsTheTorch() {
        // Phone-state and call-log permissions are granted before the screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG)
        val torch = Torch()
        val screen = Robolectric.buildActivity(FlashSettingActivity::class.java).setup().get()
        settle()
        screen.findViewById<TextView>(R.id.call_flash_switch)!!.performClick()
        assertTrue(ModuleSwitchStore.isModuleEnabled("call"))
        // Mark 7 shows 7次, mark 4 shows 500ms and mark 2 shows 200ms, and the stores later hold
        // those same mark numbers.
        screen.bar(R.id.sb_flash_times).touchMark(7, 20)
        screen.bar(R.id.sb_flash_duration).touchMark(4, 14)
        screen.bar(R.id.sb_flash_interval).touchMark(2, 15)
        assertEquals(listOf("7次", "500ms", "200ms"), listOf(screen.text(R.id.tv_flash_times), screen.text(R.id.tv_flash_duration), screen.text(R.id.tv_flash_interval)))
        screen.findViewById<TextView>(R.id.btn_ok)!!.performClick()
        // OK saves the values and closes the activity.
        assertTrue(screen.isFinishing)
        assertEquals(listOf(7, 4, 2), listOf(FlashConfigStore.getRepeatCount("call"), FlashConfigStore.getOnTime("call"), FlashConfigStore.getOffTime("call")))

        // The tab fragment reads the saved values back into the same labels.
        val tab = host(FlashSettingFragment())
        assertEquals(listOf("7次", "500ms", "200ms"), listOf(tab.text(R.id.tv_flash_times), tab.text(R.id.tv_flash_duration), tab.text(R.id.tv_flash_interval)))
        tab.findViewById<TextView>(R.id.btn_preview)!!.performClick()
        // Preview turns the torch on.
        assertTrue(torch.lights())

        val routed = routedScreen()
        // The routed screen's bars open at the saved marks 7, 4 and 2.
        assertEquals(listOf(7, 4, 2), listOf(R.id.seekbar_first, R.id.seekbar_second, R.id.seekbar_third).map { routed.bar(it).progress })
    }

    @Test
    fun aPreviewStartedAgainWithinTwentySecondsRunsItsOwnTwentySeconds() {
        val torch = Torch()
        FlashConfigStore.setRepeatCount("call", 20)
        val tab = host(FlashSettingFragment())
        val preview = tab.findViewById<TextView>(R.id.btn_preview)!!
        preview.performClick()
        assertTrue(torch.lights())
        preview.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        // Clicks land at 0 s, 0 s and 10 s, so the run started at 10 s lasts until 30 s, and the
        // lamp must still be running at 21 s.
        preview.performClick()
        // the first preview's 20 seconds are up, the second's not
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        val drained = CountDownLatch(1)
        // A marker task is posted to ThreadPoolUtils and awaited for up to 5 seconds before
        // running is read.
        ThreadPoolUtils.post { drained.countDown() }
        assertTrue(drained.await(5, TimeUnit.SECONDS))
        assertTrue(FlashLampController.running)
    }

    @Test
    fun routedScreenSavesCountOnAndOffTimeUnderTheirOwnNames_andShowsThemWhenOpenedAgain() {
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG)
        var screen = routedScreen()
        // rb_open turns the call module on.
        screen.findViewById<TextView>(R.id.rb_open)!!.performClick()
        assertTrue(ModuleSwitchStore.isModuleEnabled("call"))
        screen.bar(R.id.seekbar_first).touchMark(5, 20)
        screen.bar(R.id.seekbar_second).touchMark(1, 14)
        screen.bar(R.id.seekbar_third).touchMark(6, 15)
        // Save stores the touched marks 5, 1 and 6 under the call key.
        screen.findViewById<TextView>(R.id.tv_save)!!.performClick()
        assertEquals(listOf(5, 1, 6), listOf(FlashConfigStore.getRepeatCount("call"), FlashConfigStore.getOnTime("call"), FlashConfigStore.getOffTime("call")))

        // A second routed screen reads the saved values back into its bars.
        screen = routedScreen()
        assertEquals(listOf(5, 1, 6), listOf(R.id.seekbar_first, R.id.seekbar_second, R.id.seekbar_third).map { screen.bar(it).progress })
    }
}
