/*
 * Covers the permission guide and its helpers under Robolectric. AutoPermissionGuide opens a
 * settings page and a PermissionGuideActivity built from the rules PermissionRuleModel has loaded.
 * confirmPermissions then either sees the grant through the system check or asks the user in a
 * dialog before it runs the follow-up. The other tests cover rule loading from filesDir/romconfigs
 * with a fallback, tips per guide version and ROM, and the accessibility service relaying events
 * to two listeners. They also check repair icons, the default-dialer check, shortcut intents, a
 * settings observer, and PermissionRequestManager's refusal and reported state.
 */
package com.xm.callshow128062

import android.accessibilityservice.AccessibilityService
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.telecom.TelecomManager
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.fenberen.ringshow.accessibilitysuper.guide.PermissionGuideTips
import com.fenberen.ringshow.accessibilitysuper.model.PermissionRuleHolder
import com.fenberen.ringshow.accessibilitysuper.model.PermissionRuleModel
import com.obraren.tool.utils.PrefsUtils
import com.test.rommatch.activity.PermissionGuideActivity
import com.test.rommatch.entity.AutoPermission
import com.xm.ark.adcore.core.AdCore
import com.xm.ark.standard.PermissionRequestManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import unnamed.AccessibilityActions
import unnamed.AccessibilityEventListener
import unnamed.AccessibilityRelayService
import unnamed.AccessibilityServiceHolder
import unnamed.AutoPermissionGuide
import unnamed.CloneableItem
import unnamed.DialerChecker
import unnamed.RepairHelper
import unnamed.SettingsObserver
import unnamed.ShortcutIntentBuilder
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PermissionsTest {

    /**
     * This is a getter, so each use reads the application of the test that is running, not one
     * captured when the instance was built.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * An adapter with no items for the guide's constructor. With a count of 0 the RecyclerView
     * never asks for a holder.
     */
    private class Rows : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = 0
        override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int) = throw UnsupportedOperationException()
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
    }

    @Test
    fun guideOpensTheRulePageAndItsTips_thenAsksOrSeesTheGrantAndRunsTheFollowUp() {
        PermissionRuleModel.getInstance().loadRules(5) // no rule file of its own: the shipped 902.json
        val page = host(Fragment())
        val shadow = shadowOf(page)
        var completed = 0
        var followUps = 0
        // The lambda counts completions. The end of the test expects exactly one, once both
        // entries are granted.
        val guide = AutoPermissionGuide(Rows(), page.supportFragmentManager.fragments[0]) { completed++ }
        // Type 1 leads to the overlay settings and type 3 to auto start, as the assertions below
        // show.
        val list = arrayListOf(AutoPermission(1, 3), AutoPermission(3, 3))

        // Two activities are started here, and the shadow pops them latest first.
        assertTrue(guide.guideFirstPermission(list))
        // The guide starts over the settings page (the latest start comes first).
        val guidePage = Robolectric.buildActivity(PermissionGuideActivity::class.java, shadow.nextStartedActivity).setup().get()
        // The second pop is the earlier start, the system overlay settings.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadow.nextStartedActivity.action)
        assertEquals("悬浮窗", guidePage.findViewById<TextView>(R.id.guide_title).text.toString())
        val tips = guidePage.findViewById<TextView>(R.id.guide_tips)
        assertEquals(app.getString(R.string.permission_guide_tips), tips.text.toString())
        // Dividing the pixel size by scaledDensity turns it back into sp, so the tips are set at
        // 21sp.
        assertEquals(21f, tips.textSize / app.resources.displayMetrics.scaledDensity, 0.01f)

        // Back from settings with the float window granted: no question, the follow-up runs.
        ShadowSettings.setCanDrawOverlays(true)
        // The system check sees the grant: the first entry's status becomes 1 and the follow-up
        // runs without a dialog.
        guide.confirmPermissions(list) { followUps++ }
        assertEquals(1, followUps)
        assertEquals(1, list[0].status)
        // Auto start's page has not been opened yet, so a second confirm runs nothing more and
        // followUps stays at 1.
        guide.confirmPermissions(list) { followUps++ }
        assertEquals(1, followUps)

        // Auto start has no rule and no system check: the app's settings, then the question.
        guide.openPermissionSettings(list[1])
        // The first pop is discarded because the guide page comes first, which leaves the
        // application details settings.
        shadow.nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadow.nextStartedActivity.action)
        guide.confirmPermissions(list) { followUps++ }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("是否已开启【自启动】权限？", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The positive answer stores auto start as granted under the pref key checked below and
        // runs the follow-up. With both entries granted, the completion callback also fires once.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        assertEquals(2, followUps)
        assertTrue(PrefsUtils.getBoolean("cm_permission_auto_start"))
        assertEquals(0, guide.countUngrantedPermissions(list))
        assertEquals(1, completed)
    }

    @Test
    fun rulesComeFromTheDownloadedFileUnlessItIsEmpty_andTheHolderKeepsEachRomsRule() {
        // Rules for ROM id 7 are read from romconfigs/7.json under filesDir when that file has
        // content.
        val dir = File(app.filesDir, "romconfigs").apply { mkdirs() }
        File(dir, "7.json").writeText("""{"items": [{"type": 3, "intent": {"packageName": "com.rom.safe", "componentClass": "com.rom.safe.AutoStart"}}]}""")
        PermissionRuleModel.getInstance().loadRules(7)
        assertEquals(listOf(3), PermissionRuleModel.getInstance().rules.map { it.type })

        // An empty file counts as no file, so loading falls back to the shipped rules, types 1, 2,
        // 10 and 31. The holder for 902 reads the same set below.
        File(dir, "7.json").writeText("")
        PermissionRuleModel.getInstance().loadRules(7)
        assertEquals(listOf(1, 2, 10, 31), PermissionRuleModel.getInstance().rules.map { it.type })

        val holder = PermissionRuleHolder.obtain(902, 35)
        assertTrue(holder.loadRule())
        assertEquals("Android", holder.romName)
        assertEquals(listOf(1, 2, 10, 31), holder.codes.toList())
        // The 903 holder finds no rule, so loadRule returns false and the holder keeps its
        // defaults: an empty description and level 1.
        val unknown = PermissionRuleHolder.obtain(903, 35)
        assertFalse(unknown.loadRule())
        assertEquals("", unknown.description)
        assertEquals(1, unknown.level)
    }

    @Test
    fun tipsFollowTheGuideVersionAndRom() {
        // The expected lines are built from the same resources as the tips, so the test holds in
        // any locale.
        val tip = app.getString(R.string.accessibility_tip, app.getString(R.string.app_name))
        // Version 1002 with ROM 1 gives four lines: a title wrapping the tip, the tip twice, and
        // the vivo line. Version 1004 with ROM 2 gives only the tip.
        val lines = PermissionGuideTips.getTips(app, 1002, 1).map { it.toString() }
        assertEquals(listOf(app.getString(R.string.accessibility_tip_title, tip), tip, tip, app.getString(R.string.accessibility_tip_vivo)), lines)
        assertEquals(listOf(tip), PermissionGuideTips.getTips(app, 1004, 2).map { it.toString() })
    }

    @Test
    fun accessibilityServiceFeedsTheHolderWhoseListenersHearEachEvent() {
        val service = Robolectric.setupService(AccessibilityRelayService::class.java)
        // onServiceConnected is protected in AccessibilityService, so it is called by reflection.
        // That call is what hands the service to the holder and makes isReady true.
        AccessibilityService::class.java.getDeclaredMethod("onServiceConnected").apply { isAccessible = true }.invoke(service)
        val holder = AccessibilityServiceHolder.getInstance()
        assertTrue(holder.isReady)
        val heard = mutableListOf<String>()
        // The first listener is also given the service, and the test checks that it is the same
        // instance.
        holder.setListener(AccessibilityEventListener { from, event -> heard += "first ${event.eventType} ${from === service}" })
        holder.setSecondaryListener(AccessibilityEventListener { _, event -> heard += "second ${event.eventType}" })
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_CLICKED))
        // Each listener hears the event once, primary before secondary. TYPE_VIEW_CLICKED is 1.
        assertEquals(listOf("first 1 true", "second 1"), heard)
        assertEquals(AccessibilityNodeInfo.ACTION_CLICK, AccessibilityActions.ACTION_FLAGS["click"])

        // shutdown returns true, clears the service reference and turns isReady false.
        assertTrue(holder.shutdown())
        assertNull(holder.service)
        assertFalse(holder.isReady)
        // The manifest must declare exactly one service for the accessibility interface, and it
        // must be the relay service.
        val declared = app.packageManager.queryIntentServices(Intent(AccessibilityService.SERVICE_INTERFACE), 0)
        assertEquals(AccessibilityRelayService::class.java.name, declared.single().serviceInfo.name)
    }

    @Test
    fun repairItemsDialerShortcutsAndSettingsChanges() {
        val repair = RepairHelper()
        // Item type 32 selects the lock-screen repair. Mode 3 then switches its icon to the done
        // variant.
        repair.startRepair(1, 1, CloneableItem().apply { type = 32 })
        assertEquals(R.drawable.repair_locking, repair.repairIcon)
        assertEquals(R.string.repair_lock_screen_text, repair.repairText)
        repair.setRepairMode(3)
        assertEquals(R.drawable.repair_locking_done, repair.repairIcon)

        // Robolectric starts with no default dialer. Setting the app's package as the default
        // makes the check pass.
        assertFalse(DialerChecker.isDefaultDialer(app))
        shadowOf(app.getSystemService(TelecomManager::class.java)).setDefaultDialerPackage(app.packageName)
        assertTrue(DialerChecker.isDefaultDialer(app))

        val intent = ShortcutIntentBuilder().apply {
            setPackageName("com.rom.safe")
            setComponentClass("com.rom.safe.AutoStart")
            // The spec is split at its first "=" only, giving the key "from" and the value
            // "app=1".
            setExtraSpec("from=app=1")
        }.buildIntent()
        // flattenToShortString shortens the class name when it starts with the package, hence
        // ".AutoStart".
        assertEquals("com.rom.safe/.AutoStart", intent.component!!.flattenToShortString())
        assertEquals("app=1", intent.getStringExtra("from"))

        val changes = mutableListOf<Uri?>()
        val observer = SettingsObserver(Handler(Looper.getMainLooper()))
        observer.setListener(object : SettingsObserver.SettingsChangeListener {
            override fun onSettingChanged(selfChange: Boolean, uri: Uri?) {
                changes += uri
            }
        })
        val uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS)
        app.contentResolver.registerContentObserver(uri, false, observer)
        // The brightness change reaches the listener with its URI once the main looper has run.
        Settings.System.putInt(app.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 10)
        settle()
        // A change with a null URI is not passed on, so the brightness URI is the only entry.
        observer.onChange(false, null)
        assertEquals(listOf(uri), changes)
    }

    @Test
    fun permissionRequestShowsItsReasonAndReportsTheStateWithActivation() {
        // The class shares no server, so this test starts its own and stops it in finally.
        val server = startAppServer()
        try {
            // The permission's name is a hidden string (""): no such permission is declared or
            // held, so the request ends refused at once, after telling its reason.
            val page = host(Fragment())
            var outcome = ""
            // The deny callback has already run when the call returns, so outcome is checked at
            // once.
            PermissionRequestManager.getInstance().requestPermission(page, "识别来电需要电话权限", { outcome = "granted" }, { outcome = "denied" })
            assertEquals("denied", outcome)
            assertEquals("识别来电需要电话权限", latestToast())

            // Android 10 and later give apps no device id: the state reported is "refused" (2).
            PermissionRequestManager.getInstance().reportPermissionStatus(app)
            // The activation call carries the status that reportPermissionStatus stored, and the
            // server logs it under the path launch/activate.
            AdCore.requestDeviceActivate(1) { }
            settleUntil { server.calls.any { it.path == "launch/activate" } }
            // first picks the earliest activation call in case there is more than one.
            assertEquals(2, server.calls.first { it.path == "launch/activate" }.params.getIntValue("status"))
        } finally {
            server.stop()
        }
    }
}
