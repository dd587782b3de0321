package com.xm.callshow128062

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.obraren.tool.core.bus.Bus
import com.obraren.tool.utils.PrefsUtils
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import unnamed.DownloadInstallManager
import unnamed.ForceUpgradeApi
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class UpgradeTest {
    private val server = startAppServer()

    @After
    fun stop() = server.stop()

    /** An APK of the app's package at [versionCode], linked by aapt as the build links the app. */
    private fun apk(versionCode: Int): File {
        val dir = Files.createTempDirectory("release").toFile()
        val manifest = File(dir, "AndroidManifest.xml")
        manifest.writeText("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"com.xm.callshow128062\"/>")
        val apk = File(dir, "release.apk")
        val aapt = ProcessBuilder("aapt", "package", "-f", "-M", manifest.path, "-I", "/usr/share/android-framework-res/framework-res.apk",
            "-F", apk.path, "--version-code", "$versionCode").inheritIO().start()
        assertEquals(0, aapt.waitFor())
        return apk
    }

    @Test
    fun newerApkIsFetchedAndKeptButHiddenActivityNamesKeepTheDialogAway() {
        val release = apk(2)
        server.publish(release, 2, true)
        val service = ARouter.getInstance().build("/toolforceupgrade/provider/hyForceUpgradeService").navigation() as ForceUpgradeApi
        service.start(ApplicationProvider.getApplicationContext()) { true }
        service.checkUpgrade()
        // the prefs keys are hidden strings, held empty: the APK's path is kept under ""
        settleUntil { PrefsUtils.getString("").endsWith("upgrade.apk") }
        assertEquals("POST", server.calls.single().method.name)
        assertArrayEquals(release.readBytes(), File(PrefsUtils.getString("")).readBytes())
        // an Activity comes to the front, but every name contains the hidden names of the ignored
        // Activities, held empty, so none may show the dialog
        val events = mutableListOf<Any>()
        Bus.observe(Bus.ACTIVITY_EVENT, null) { events += it }
        Robolectric.buildActivity(Activity::class.java).setup()
        settle()
        assertEquals(Bus.ACTIVITY_RESUMED, events.last())
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun downloadStopsAtTheHiddenServiceNameWithAToast() {
        DownloadInstallManager.getInstance(ApplicationProvider.getApplicationContext())
            .startDownload("新版本", server.url() + "release.apk", "com.xm.callshow128062", true)
        settleUntil { latestToast() != null }
        // the download service's name is a hidden string, held empty: there is no DownloadManager
        assertEquals("新版本", latestToast())
    }
}
