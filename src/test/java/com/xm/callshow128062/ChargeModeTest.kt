/*
 * Robolectric tests for the charging-mode features: the mode picker dialog, the power-save modes
 * that switch Bluetooth and screen brightness, the tip dialogs and the stored battery figures.
 * Each test starts from freshProcess, which resets static fields of PowerSaveHelper and the
 * ChargeSettings singleton through reflection, so no test sees what another one applied. Results
 * are read back through Robolectric shadows: the Bluetooth adapter, the system settings provider
 * and the write-settings app op, which allowWriteSettings flips so a test can take the refused or
 * the granted path.
 */
package com.xm.callshow128062

import android.app.Activity
import android.app.AppOpsManager
import android.bluetooth.BluetoothManager
import android.os.Process
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.brivano.dialog.ChargeModeDialog
import com.brivano.dialog.TipsDialog
import com.brivano.utils.BatteryPrefs
import com.brivano.utils.ChargeSettings
import com.brivano.utils.PowerSaveHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ChargeModeTest {
    /**
     * These are getters rather than stored values, so each read sees the current adapter and
     * setting instead of one captured when the test class was built.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val bluetooth get() = app.getSystemService(BluetoothManager::class.java).adapter
    /**
     * Read by its raw key with no default, so a missing setting throws rather than giving a value;
     * freshProcess puts 200 there before any test reads it.
     */
    private val brightness get() = Settings.System.getInt(app.contentResolver, "screen_brightness")

    /** A fresh process that may not write settings, on a device with Bluetooth on and brightness 200. */
    @Before
    fun freshProcess() {
        // The three statics are reset by name: modifyCount to 0 and the other two to false. If a
        // field is renamed in PowerSaveHelper, getDeclaredField throws here and every test fails
        // before it runs.
        listOf("hasWritePermission", "modeApplied", "modifyCount").forEach { name ->
            PowerSaveHelper::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, if (name == "modifyCount") 0 else false)
        }
        // Setting the static instance field to null drops whatever an earlier test left in the
        // singleton, such as a chosen chargeMode.
        ChargeSettings::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // The app op starts errored because the sleep test expects the refused path first and only
        // grants the permission later.
        allowWriteSettings(false)
        shadowOf(bluetooth).setEnabled(true)
        Settings.System.putInt(app.contentResolver, "screen_brightness", 200)
    }

    private fun allowWriteSettings(allowed: Boolean) = shadowOf(app.getSystemService(AppOpsManager::class.java))
        .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.packageName,
            if (allowed) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_ERRORED)

    /**
     * setup() drives the activity through create, start and resume, so dialogs shown over it get a
     * live window.
     */
    private fun activity(): Activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * Compares icons by the resource id the shadow drawable was created from, not by pixels.
     */
    private fun View.iconRes(id: Int) = shadowOf(findViewById<ImageView>(id).drawable).createdFromResId

    @Test
    fun pickerAppliesTheChosenModeAndTellsTheListener() {
        // picked records every mode id the dialog hands its listener, in order, so the second tap
        // must append rather than replace.
        val picked = mutableListOf<Int>()
        val dialog = ChargeModeDialog(activity()) { picked += it }
        dialog.show()
        val root = dialog.window!!.decorView

        // Tapping the fast row sends mode 1 to the listener and to ChargeSettings, turns Bluetooth
        // off, and swaps the two check icons to fast checked and standard unchecked.
        root.findViewById<View>(R.id.rl_fast_mode).performClick()
        assertEquals(listOf(1), picked)
        assertEquals(1, ChargeSettings.getInstance().chargeMode)
        assertFalse(bluetooth.isEnabled)
        assertEquals(R.drawable.icon_charge_mode_fast_checked, root.iconRes(R.id.iv_fast_mode_cb))
        assertEquals(R.drawable.bg_b2fff_oval, root.iconRes(R.id.iv_standard_mode_cb))

        // Standard is mode 0, and choosing it turns Bluetooth back on.
        root.findViewById<View>(R.id.rl_standard_mode).performClick()
        assertEquals(listOf(1, 0), picked)
        assertTrue(bluetooth.isEnabled)
        assertEquals(R.drawable.icon_charge_mode_standard_checked, root.iconRes(R.id.iv_standard_mode_cb))

        root.findViewById<View>(R.id.iv_close_btn).performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun sleepAsksForTheSettingsPermission_thenDims_standardRestores() {
        val activity = activity()
        // Mode 2 without the permission turns Bluetooth off but leaves brightness at 200, and
        // shows a dialog and a toast asking for the permission.
        PowerSaveHelper.applyMode(activity, 2)
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("请确认是否授予系统设置权限以修改亮度！", latestToast())
        assertFalse(bluetooth.isEnabled)
        assertEquals(200, brightness)

        // Confirming the dialog starts the write-settings screen for a result with request code
        // 1000; settle lets the click's work run before the started activity is read.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        val asked = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, asked.intent.action)
        assertEquals(1000, asked.requestCode)

        // Once the permission is granted, the same mode sets brightness to 0 and the brightness
        // mode to 0, which is manual mode in Settings.System.
        allowWriteSettings(true)
        PowerSaveHelper.applyMode(activity, 2)
        assertEquals(0, brightness)
        assertEquals(0, Settings.System.getInt(app.contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE))

        // Going back to mode 0 restores the 200 that brightness had before sleep and turns
        // Bluetooth on again.
        PowerSaveHelper.applyMode(activity, 0)
        assertEquals(200, brightness)
        assertTrue(bluetooth.isEnabled)

        // Mode 3 leaves ChargeSettings at chargeMode 0 even though it was set to 1 just before.
        ChargeSettings.getInstance().chargeMode = 1
        PowerSaveHelper.applyMode(activity, 3)
        assertEquals(0, ChargeSettings.getInstance().chargeMode)
    }

    @Test
    fun tipsShowTheirTextAndIcon_eitherButtonCloses() {
        // 36.54 is shown with one decimal, 36.5, in the fourth expected text.
        ChargeSettings.getInstance().setBatteryTemperature(36.54f)
        val expected = listOf(
            Triple("正常模式", "智能充电模式，按需正常充电", R.drawable.icon_charge_mode_normal),
            Triple("快充模式", "关闭WIFI、蓝牙及自动加快充电速度", R.drawable.icon_charge_mode_fast),
            Triple("睡眠模式", "减低屏幕亮度、关闭WIFI及\n蓝牙减少电池使用", R.drawable.icon_charge_mode_sleep),
            Triple("温馨提示", "当前电池温度为36.5℃", R.drawable.icon_charge_temperture),
            Triple("温馨提示", "请插上电源充电", R.drawable.icon_un_charge_tip),
        )
        val activity = activity()
        // The list index is the tip type passed to TipsDialog, 0 to 4. Even types are closed with
        // the confirm button and odd types with the close icon, so both buttons get exercised.
        expected.forEachIndexed { type, (title, content, icon) ->
            val dialog = TipsDialog(activity, type)
            dialog.show()
            val root = dialog.window!!.decorView
            assertEquals(title, root.findViewById<TextView>(R.id.tv_title).text)
            assertEquals(content, root.findViewById<TextView>(R.id.tv_content).text)
            assertEquals(icon, root.iconRes(R.id.iv_top_img))
            root.findViewById<View>(if (type % 2 == 0) R.id.tv_confirm_btn else R.id.iv_close_btn).performClick()
            assertFalse(dialog.isShowing)
        }
    }

    @Test
    fun batteryFiguresAreDrawnOnceAndKept() {
        // Checking the values before the first draw, then again after a second call, shows the
        // figures are drawn once and stored rather than redrawn on each call or read.
        val prefs = BatteryPrefs.getInstance(app)
        assertEquals(36, prefs.batteryRemainYears)
        assertEquals(90, prefs.batteryHealthPercentage)
        prefs.initRandomDataOnce()
        val years = prefs.batteryRemainYears
        val health = prefs.batteryHealthPercentage
        assertTrue(years in 24..36 && health in 87..92)
        prefs.initRandomDataOnce()
        assertEquals(years, prefs.batteryRemainYears)
        assertEquals(health, prefs.batteryHealthPercentage)

        // The evaluation flag starts false on a fresh install and setEvaluationResult turns it
        // true.
        assertFalse(prefs.hasEvaluationResult())
        prefs.setEvaluationResult()
        assertTrue(prefs.hasEvaluationResult())
        // The design capacity of the framework's default power profile.
        assertEquals(1000, PowerSaveHelper.getBatteryCapacity(app))
    }
}
