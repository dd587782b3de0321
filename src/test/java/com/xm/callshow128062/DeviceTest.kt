/*
 * Robolectric tests for device-level helpers: the install channel read from the APK, ROM and brand
 * checks, alarms, daily resets, the launch gate, the device fingerprint, the check for listed
 * packages, push start-up and widget pages. Many of these helpers keep static caches, so tests
 * clear those fields through ReflectionHelpers before changing the brand, the APK or the saved
 * state the helpers read. Tests that talk to the network start their own server and stop it in
 * finally, then read what the code sent from server.calls.
 */
package com.xm.callshow128062

import android.app.AlarmManager
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Build
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.RomUtils
import com.elravo.tool.launch.PushServiceImpl
import com.github.common.A1
import com.quavafen.stepaward.base.utils.KeyPrefixHelper
import com.quavafen.stepaward.base.utils.TimeHelper
import com.zensaza.toolwidgets.activity.WidgetTransplantActivity
import com.zensaza.toolwidgets.widgets.CashWidget
import com.zensaza.toolwidgets.widgets.NewsStepWidget
import androidx.appcompat.app.AppCompatActivity
import org.robolectric.Robolectric
import com.obraren.tool.router.ServiceRouter
import com.obraren.tool.utils.PrefsUtils
import com.quavafen.stepaward.base.utils.ApkChannelReader
import com.quavafen.stepaward.module.lauch.LaunchChecker
import com.xm.ark.deviceActivate.PrivacyManager
import com.xm.ark.deviceActivate.BlackPkgManager
import cn.tongdun.android.shell.FMAgent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowSystemProperties
import org.robolectric.util.ReflectionHelpers
import unnamed.AlarmTaskScheduler
import unnamed.AppInfoHelper
import unnamed.DeviceRomUtils
import unnamed.FileKeyValueReader
import unnamed.FingerprintManager
import unnamed.FingerprintStorage
import unnamed.FinishRunnable
import unnamed.PushProviderImpl
import unnamed.RomDetector
import unnamed.TimeRecorder
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class DeviceTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /** Installs the app from an APK holding [entries], with [comment] as its zip comment. */
    private fun installApk(comment: String?, vararg entries: String) {
        // The file name carries the entry count, so each install in the channel test writes a
        // different file.
        val apk = File(app.cacheDir, "app-${entries.size}.apk")
        ZipOutputStream(apk.outputStream()).use { zip ->
            entries.forEach { zip.putNextEntry(ZipEntry(it)); zip.closeEntry() }
            // A null comment leaves the zip without one, which makes the reader fall back to the
            // entries.
            zip.setComment(comment)
        }
        // Pointing sourceDir at the new file is what makes readers of the app's source path open
        // this APK.
        app.applicationInfo.sourceDir = apk.path
        // The reader keeps what it found for the process: a new install starts it afresh.
        ReflectionHelpers.setStaticField(ApkChannelReader::class.java, "channel", null)
        ReflectionHelpers.setStaticField(ApkChannelReader::class.java, "channelEntryName", null)
    }

    @Test
    fun channelComesFromTheApkCommentElseItsEntries_andRequestsCarryIt() {
        // When the APK has a comment it wins, and the common service hands the same channel on for
        // requests.
        installApk("huawei_store", "classes.dex")
        assertEquals("huawei_store", ApkChannelReader.getChannel(app))
        assertEquals("huawei_store", ServiceRouter.getInstance().commonService.appChannel)

        // Without a comment, the entry named by the hidden prefix; both prefix and separator are
        // "" here, so the last entry, cut after its first character.
        installApk(null, "classes.dex", "META-INF/channel_vivo")
        assertEquals("ETA-INF/channel_vivo", ApkChannelReader.getChannel(app))

        // In test mode the override file comes first; its hidden name makes it the storage folder
        // itself, which holds no line, so the APK's channel stands.
        ReflectionHelpers.setStaticField(FileKeyValueReader::class.java, "enabled", true)
        assertEquals("", FileKeyValueReader.getChannelId())
    }

    @Test
    fun romChecksReadBrandAndProperties_appInfoReadsThePackage() {
        // Brand and system properties come from shadows; a version of 2.5 passes the ROM check and
        // 2.4 fails it, so the check compares the number after the prefix.
        ShadowBuild.setBrand("vivo")
        ShadowSystemProperties.override("ro.vivo.rom.version", "rom_2.5")
        assertTrue(DeviceRomUtils.isVivo())
        assertTrue(DeviceRomUtils.isVivoRomSupported())
        ShadowSystemProperties.override("ro.vivo.rom.version", "rom_2.4")
        assertFalse(DeviceRomUtils.isVivoRomSupported())
        // An opporom value of V3.2 counts as V3 or later, and the model check matches X9007 by
        // name.
        ShadowBuild.setBrand("OPPO")
        ShadowSystemProperties.override("ro.build.version.opporom", "V3.2")
        assertTrue(DeviceRomUtils.isOppoRomV3Plus())
        ShadowBuild.setModel("X9007")
        assertTrue(DeviceRomUtils.isOppoX9007())

        // No getprop on this machine: RomDetector falls back to the build's display name.
        ReflectionHelpers.setStaticField(RomDetector::class.java, "cachedRom", null)
        ReflectionHelpers.setStaticField(Build::class.java, "DISPLAY", "Flyme 8.1.0A")
        assertTrue(RomDetector.isFlyme())
        assertFalse(RomDetector.isMiui())

        // The label comes from the package manager; a package that isn't installed gives null
        // instead of throwing.
        assertEquals("来电秀", AppInfoHelper.getAppName(app, app.packageName))
        assertTrue(AppInfoHelper.getAppIcon(app, app.packageName) != null)
        assertNull(AppInfoHelper.getAppName(app, "com.not.installed"))
    }

    @Test
    fun alarmsNeedTheAlarmServiceWhoseNameIsHidden() {
        val fired = mutableListOf<Int>()
        // The action given here is the one the test broadcast uses below, so any receiver
        // registered for it would get that broadcast.
        val alarms = AlarmTaskScheduler(app, "com.xm.callshow128062.ALARM")
        // The service is looked up by a hidden name, "" here: there is none, so nothing is set.
        alarms.schedule(7, 1000L, 60_000L, true) { fired += it }
        assertTrue(shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.isEmpty())
        // A broadcast carrying task id 7 still runs nothing: with no alarm set, the list of fired
        // ids stays empty.
        app.sendBroadcast(Intent("com.xm.callshow128062.ALARM").setPackage(app.packageName).putExtra("", 7))
        settle()
        assertEquals(emptyList<Int>(), fired)
    }

    @Test
    fun dailyStateResetsOnANewDay() {
        // Its keys are hidden strings, one key here, and the hidden day pattern never matches a
        // day: every check is a new day, which leaves the counter's 0 under that key.
        TimeRecorder.checkDailyReset()
        assertEquals(0, PrefsUtils.getInt("", -1))
    }

    @Test
    fun launchGoesAheadByBrandAndDailyFlags_atMostOnceIn10Seconds() {
        // RomUtils caches the ROM it found in bean; clearing it makes the new brand count.
        ReflectionHelpers.setStaticField(RomUtils::class.java, "bean", null)
        ShadowBuild.setBrand("samsung")
        ShadowBuild.setManufacturer("samsung")
        assertTrue(LaunchChecker.isSupportedRom())
        // The first canLaunch passes and an immediate second one is refused, as the test name's
        // limit of once in 10 seconds implies.
        assertTrue(LaunchChecker.canLaunch())
        assertFalse(LaunchChecker.canLaunch())

        ReflectionHelpers.setStaticField(RomUtils::class.java, "bean", null)
        ShadowBuild.setBrand("Xiaomi")
        ShadowBuild.setManufacturer("Xiaomi")
        assertFalse(LaunchChecker.isSupportedRom())
        // This brand is not a supported ROM, yet shouldLaunch holds until today's flag is
        // recorded.
        assertTrue(LaunchChecker.shouldLaunch())
        // Today's flag recorded (under the one hidden key): this ROM waits until tomorrow.
        LaunchChecker.saveCurrentTime()
        assertTrue(LaunchChecker.isDeviceBlocked())
        assertFalse(LaunchChecker.shouldLaunch())
        assertFalse(LaunchChecker.isOtherRom())
    }

    @Test
    fun fingerprintIsKeptForSevenDays_andAWaitingCallerHearsTheNewOneOnce() {
        val server = startAppServer()
        try {
            val heard = mutableListOf<String>()
            // A saved fingerprint is handed to a new callback at once, without waiting for a
            // fetch.
            FingerprintStorage.saveFingerprint("td-saved")
            FingerprintManager.addCallback { heard += it }
            assertEquals(listOf("td-saved"), heard)

            // Eight days back is past the seven-day keep, so the saved value no longer counts and
            // the next callback waits.
            FingerprintStorage.saveStartTime(System.currentTimeMillis() - 8 * 86_400_000L)
            FingerprintManager.addCallback { heard += it }
            assertEquals(1, heard.size)
            // initFingerprint fetches a new value; the waiting callback hears it once, it replaces
            // the saved one, and it is posted to device/fingerprint.
            FingerprintManager.initFingerprint(app)
            settleUntil { heard.size == 2 }
            repeat(40) { settle() } // past the wait: no second answer
            // FMAgent.onEvent gives the value the manager got, so the recorded answers can be
            // compared against it.
            val fingerprint = FMAgent.onEvent(app)
            assertEquals(listOf("td-saved", fingerprint), heard)
            assertEquals(fingerprint, FingerprintStorage.getSavedFingerprint())
            settleUntil { server.calls.any { it.path == "device/fingerprint" } }
            assertEquals(fingerprint, server.calls.first { it.path == "device/fingerprint" }.params.getString("fingerprint"))
        } finally {
            server.stop()
        }
    }

    @Test
    fun aCallerWaitingForTheFingerprintHearsTheOneThatALaterCallerGetsAtOnce() {
        // Both static results are cleared so that no fingerprint left by another test answers
        // here.
        ReflectionHelpers.setStaticField(FingerprintManager::class.java, "callbackResult", null)
        ReflectionHelpers.setStaticField(FingerprintManager::class.java, "syncResult", null)
        val first = mutableListOf<String>()
        val second = mutableListOf<String>()
        FingerprintStorage.saveFingerprint("td-old")
        FingerprintStorage.saveStartTime(System.currentTimeMillis() - 8 * 86_400_000L)
        // With the saved value expired, this first caller waits; a new value saved afterwards goes
        // at once to the second caller and is passed on to the waiting one, each hearing it only
        // once.
        FingerprintManager.addCallback { first += it }
        assertEquals(emptyList<String>(), first)
        FingerprintStorage.saveFingerprint("td-new")
        FingerprintManager.addCallback { second += it }
        assertEquals(listOf("td-new"), second)
        assertEquals(listOf("td-new"), first)
    }

    @Test
    fun blackPackagesFoundOnTheDeviceAreReported() {
        val server = startAppServer()
        try {
            // The server lists two names and two store names; the loop below installs one of each
            // on the device.
            server.post("device/blacklist", "pkgNames" to "com.black.one,com.black.two", "pkgNamesStore" to "com.store.x,com.store.y")
            listOf("com.black.two", "com.store.y").forEach { name ->
                shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = name })
            }
            // The user agreed to the privacy agreement: server calls may go out.
            freshPrivacyManager()
            // Set straight on the manager's field after freshPrivacyManager, so the loader is
            // allowed to call the server.
            ReflectionHelpers.setField(PrivacyManager.getInstance(), "privacyAgreed", true)

            val found = mutableListOf<String?>()
            BlackPkgManager.getInstance().loadBlackPkgs(app) { found += it }
            settleUntil { found.isNotEmpty() }
            // Only the installed listed name is found, the installed store name lands in
            // storePkgs, the found name is posted to device/pkgcheck, and the whole list is saved.
            assertEquals(listOf<String?>("com.black.two"), found)
            assertEquals(setOf("com.store.y"), BlackPkgManager.getInstance().storePkgs)
            assertEquals("com.black.two", server.calls.first { it.path == "device/pkgcheck" }.params.getString("installedPkg"))
            assertTrue(FingerprintStorage.getBlackPkgData().contains("com.black.one"))
            // The assertion right after this second load has no wait, so the same name must come
            // back at once.
            BlackPkgManager.getInstance().loadBlackPkgs(app) { found += it }
            assertEquals(listOf<String?>("com.black.two", "com.black.two"), found)
        } finally {
            server.stop()
        }
    }

    @Test
    fun pushStartsTheVendorChannelOnceItPassedReview_elseGetui_andReportsItsToken() {
        val server = startAppServer()
        try {
            // Each token report is shown as its channel and the part of the token before the first
            // underscore.
            fun tokens() = server.calls.filter { it.path == "device/push_token" }.map { it.params.getString("channel") + " " + it.params.getString("token").substringBefore("_") }
            // The provider is fetched through ARouter by path and cast, so the test can read its
            // private pushType.
            val provider = ARouter.getInstance().build("/push/provider/PushProviderService").navigation() as PushProviderImpl
            ReflectionHelpers.setStaticField(RomUtils::class.java, "bean", null)
            // An OPPO phone: its push service is installed. Not passed review yet: Getui.
            shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.heytap.mcs" })
            // Before approval, the start reports push type 4 for review, then the provider settles
            // on push type 1.
            PushServiceImpl.start()
            settleUntil { server.calls.any { it.path == "device/review" } }
            assertEquals(4, server.calls.first { it.path == "device/review" }.params.getIntValue("pushType"))
            settleUntil { ReflectionHelpers.getField<Int>(provider, "pushType") == 1 }

            // Once the server approves type 4, a restart reports a token on channel 4.
            server.post("device/approve", "pushType" to "4")
            PushServiceImpl.start()
            settleUntil { tokens().isNotEmpty() }
            assertEquals(listOf("4 OPPO"), tokens())

            // A vivo phone with vivo's strong push on.
            ReflectionHelpers.setStaticField(RomUtils::class.java, "bean", null)
            ShadowBuild.setBrand("vivo")
            ShadowBuild.setManufacturer("vivo")
            // With the second brand approved as type 6, initPush with true adds a second token
            // report on channel 6.
            server.post("device/approve", "pushType" to "6")
            provider.initPush(app, true)
            settleUntil { tokens().size == 2 }
            assertEquals("6 VIVO", tokens()[1])
        } finally {
            server.stop()
        }
    }

    @Test
    fun widgetTapOpensTheTrampoline_whichOpensTheLaunchPageAndMarksTheTimeOfDay() {
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        // createWidget lays out the widget view, and clicking it fires its pending intent, which
        // opens the trampoline page.
        val id = widgets.createWidget(CashWidget::class.java, R.layout.widget_cash)
        widgets.getViewFor(id).performClick()
        val tap = shadowOf(app).nextStartedActivity
        assertEquals(WidgetTransplantActivity::class.java.name, tap.component!!.className)
        // The page reads its four codes under hidden names (""): the widget's "cash" isn't one,
        // so it only closes.
        val closed = Robolectric.buildActivity(WidgetTransplantActivity::class.java, tap).setup().get()
        assertTrue(closed.isFinishing)
        assertNull(shadowOf(app).nextStartedActivity)

        // With an extra of 90 under the empty name, the page opens LaunchActivity and finishes
        // itself.
        val page = Robolectric.buildActivity(WidgetTransplantActivity::class.java,
            Intent(app, WidgetTransplantActivity::class.java).putExtra("", 90)).setup().get()
        assertTrue(page.isFinishing)
        assertEquals(LaunchActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // Afternoon and evening are marked under one key here (their suffixes are hidden strings).
        val afternoon = System.currentTimeMillis() >= TimeHelper.getTodayHourMillis(12)
        assertEquals(afternoon, PrefsUtils.getBoolean(KeyPrefixHelper.getPrefix()))
    }

    @Test
    fun aPlacedWidgetIsRefreshedByBroadcastWhileTheAppIsInFront() {
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        widgets.setRequestPinAppWidgetSupported(true)
        Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        // the helper's timers never stop: they run on a test clock, so they end with this test
        val clock = TestScheduler()
        // Every computation scheduler now returns the TestScheduler; reset in finally restores the
        // defaults for later tests.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        try {
            widgets.createWidget(NewsStepWidget::class.java, R.layout.widget_news_step)
            settleUntil {
                // Each pass moves the test clock by one second, until a broadcast aimed at
                // NewsStepWidget shows up.
                clock.advanceTimeBy(1, TimeUnit.SECONDS)
                shadowOf(app).broadcastIntents.any { it.component?.className == NewsStepWidget::class.java.name }
            }
        } finally {
            RxJavaPlugins.reset()
        }
    }

    @Test
    fun aPopupPageIsClosedByItsFinishRunnable() {
        // A single call to run is enough to leave the page finishing.
        val popup = Robolectric.buildActivity(A1::class.java).setup().get()
        FinishRunnable(popup).run()
        assertTrue(popup.isFinishing)
    }
}
