/*
 * Runs the app's launch flow against a local AppServer: each test starts the server, resets
 * PrivacyManager and sets the device id to device-1, the id the server records are posted under.
 * Tests seed the server with launch records, such as an ad-channel click, a remote ad switch or
 * operation mode, then follow the privacy dialog, the launch ad and the hand-off to MainActivity.
 * Kept state lives in LaunchPrefs and PrefsUtils, so after the chain the tests check the channel,
 * the agreement and the start-up groups. launchedBefore stands for a repeat launch by writing the
 * kept prefs and starting AdCore first.
 */
package com.xm.callshow128062

import android.app.AlertDialog
import android.app.Dialog
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import appserver.AppServer
import com.alibaba.android.arouter.launcher.ARouter
import com.obraren.tool.bucket.BucketManager
import com.obraren.tool.utils.PrefsUtils
import com.quavafen.stepaward.base.utils.AppStarter
import com.umeng.commonsdk.UMConfigure
import com.xm.ark.adcore.core.AdCore
import com.xm.ark.adcore.logout.LogoutHintActivity
import com.xm.ark.deviceActivate.PrivacyManager
import com.xm.ark.deviceActivate.operation.DeviceActivateOperation
import com.xm.ark.privacyAgreement.BackPrivacyAgreementAuthorizeDialog
import com.xm.ark.privacyAgreement.PrivacyAgreementAgainDialog
import com.xm.ark.privacyAgreement.PrivacyAgreementDialog
import jp.meldevan.ProxyClassRegistry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.ArkUtilsProvider
import unnamed.LaunchPrefs
import unnamed.RouterNavigator

@RunWith(RobolectricTestRunner::class)
class LaunchFlowTest {

    private lateinit var server: AppServer

    @Before
    fun setUp() {
        server = startAppServer()
        freshPrivacyManager()
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-1")
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Only the newest dialog counts, and only while showing, so a dismissed one reads as null.
     */
    private fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /**
     * The !! makes the click fail at once when no dialog is up.
     */
    private fun click(dialog: Dialog?, id: Int) = dialog!!.findViewById<View>(id).performClick()

    /** A later launch: the channel and the agreement were kept, so the app started its ad layer. */
    private fun launchedBefore() {
        LaunchPrefs.setActivityChannel("nature")
        LaunchPrefs.setPrivacyAgreed(true)
        AdCore.init(RuntimeEnvironment.getApplication(), false)
    }

    @Test
    fun firstLaunchAsksForTheAgreementThenRunsTheChainToTheMainPage() {
        val launch = startFromLauncher()
        settleUntil { dialog() is PrivacyAgreementDialog }
        // AdCore already holds the application while the agreement is still pending.
        assertEquals(RuntimeEnvironment.getApplication(), AdCore.getApplication())
        click(dialog(), R.id.agree)
        // The chain ends with the launch page finishing after it has started MainActivity.
        assertTrue(reachesMainPage(launch))
        assertTrue(PrivacyManager.getInstance().isPrivacyAgreed())
        // A nature install is activated under the nature channel; the start-up services ran.
        assertEquals("nature", LaunchPrefs.getChannel())
        assertTrue(BucketManager.getBucket() in setOf("A", "B"))
        // The start-up groups are written after the main page opens, so the test waits for the all
        // users group.
        settleUntil { PrefsUtils.getString("startup_groups").contains("all users") }
        // The user agreed, so the start-up services initialize the analytics SDK fully.
        settleUntil { UMConfigure.getInitStatus() }
    }

    @Test
    fun anInstallThatCameThroughAnAdAgreesWithoutTheDialogAndStartsOnceTheLaunchAdIsClosed() {
        // An ad-click record for this device under channel douyin makes the launch treat it as an
        // ad install.
        server.post("launch/click", "deviceId" to "device-1", "channel" to "douyin")
        // Fills the launch page's ad position so the server has an ad to serve.
        server.fillAdPosition(LaunchActivity.AD_POSITION)
        val launch = startFromLauncher()
        // Its device state shows the launch page's ad: the page and the start-up services wait for it.
        settleUntil { dialog() is AlertDialog && LaunchPrefs.isSplashEnabled() }
        assertEquals("douyin", LaunchPrefs.getChannel())
        assertFalse(launch.isFinishing)
        // While the ad is up, the launch page stays open and no start-up group has been written.
        assertEquals("", PrefsUtils.getString("startup_groups"))
        // Closing the ad is what lets the chain go on to the main page.
        dialog()!!.dismiss()
        assertTrue(reachesMainPage(launch))
        // An ad install records its channel, ad channel douyin, as its start-up group.
        settleUntil { PrefsUtils.getString("startup_groups").contains("ad channel douyin") }
    }

    @Test
    fun aNatureInstallOpensTheMainPageAndShowsNoLaunchAdAfterIt() {
        server.fillAdPosition(LaunchActivity.AD_POSITION)
        val launch = startFromLauncher()
        settleUntil { dialog() is PrivacyAgreementDialog }
        click(dialog(), R.id.agree)
        assertTrue(reachesMainPage(launch))
        // The launch still loads its ad, which the launch page, now closed, does not show.
        settleUntil { server.calls.any { it.path == "ad/position" } }
        repeat(5) { settle() }
        assertNull(dialog())
    }

    @Test
    fun theRemoteSwitchTurnsTheLaunchAdOffFromTheNextLaunch() {
        server.fillAdPosition(LaunchActivity.AD_POSITION)
        // A remote switch set to true turns the launch ad off.
        server.post("launch/switch", "remote" to "true")
        launchedBefore()
        // The launch asks for its ad before it hears the switch.
        assertTrue(reachesMainPage(startFromLauncher()))
        settleUntil { server.calls.any { it.path == "ad/position" } }
        // The switch is kept during this launch, after its ad request was already made.
        assertTrue(LaunchPrefs.isAdDisabled())

        // Clears the recorded calls, so only the next launch's requests are checked.
        server.calls.clear()
        assertTrue(reachesMainPage(startFromLauncher()))
        // On the following launch the ad position is not requested at all.
        assertTrue(server.calls.none { it.path == "ad/position" })
    }

    @Test
    fun refusingTheAgreementKeepsNothingSoTheNextLaunchAsksAgain() {
        startFromLauncher()
        settleUntil { dialog() is PrivacyAgreementDialog }
        click(dialog(), R.id.disagree)
        settle()
        // Refusing keeps no channel and no agreement, which is why the next launch asks again.
        assertEquals("", LaunchPrefs.getChannel())
        assertFalse(LaunchPrefs.isPrivacyAgreed())

        startFromLauncher()
        settleUntil { dialog() is PrivacyAgreementDialog }
    }

    @Test
    fun withoutANetworkTheFirstLaunchStillAsksForTheAgreement() {
        // With the server stopped before the launch, the agreement dialog still appears.
        server.stop()
        startFromLauncher()
        settleUntil { dialog() is PrivacyAgreementDialog }
    }

    @Test
    fun laterLaunchesRunTheChainWithoutDialogs() {
        launchedBefore()
        val launch = startFromLauncher()
        assertTrue(reachesMainPage(launch))
        assertNull(dialog())
    }

    @Test
    fun operationModeTakesTheLaunchOver() {
        server.post("launch/operate", "deviceId" to "device-1")
        launchedBefore()
        val launch = startFromLauncher()
        // The operate record for device-1 puts the launch into operation mode.
        settleUntil { DeviceActivateOperation.getInstance().isOperationMode }
        settle()
        // In operation mode the launch page does not finish, so it never moves on to the main
        // page.
        assertFalse(launch.isFinishing)
    }

    @Test
    fun theExitDialogAgreesThroughTheSecondDialogOrLogsOut() {
        launchedBefore()
        val page = startFromLauncher()
        PrivacyManager.getInstance().showExitDialog(page)
        val back = dialog() as BackPrivacyAgreementAuthorizeDialog
        click(back, R.id.agree)
        val again = dialog() as PrivacyAgreementAgainDialog
        // Agreeing in the second dialog closes both dialogs.
        click(again, R.id.agree)
        assertFalse(again.isShowing)
        assertFalse(back.isShowing)

        PrivacyManager.getInstance().showExitDialog(page)
        // Refusing in the first dialog logs out.
        click(dialog(), R.id.disagree)
        // The privacy-rejected listener cleared the launch's agreement and channel; the process
        // ends 100 ms later, which the test does not wait for.
        assertEquals("", LaunchPrefs.getChannel())
        assertFalse(LaunchPrefs.isPrivacyAgreed())
        // The page opens LogoutHintActivity and finishes itself.
        assertEquals(LogoutHintActivity::class.java.name, shadowOf(page).nextStartedActivity.component?.className)
        assertTrue(page.isFinishing)
    }

    @Test
    fun theAppStarterStartsTheSdkOnlyWithAKey() {
        AppStarter.setup(RuntimeEnvironment.getApplication(), true)
        // No key ships, so the start flag (a hidden key) is not written.
        assertFalse(PrefsUtils.getBoolean(""))
    }

    @Test
    fun routesReachPagesAndProviders() {
        val page = startFromLauncher()
        // The route path resolves to a provider instance.
        assertTrue(ARouter.getInstance().build("/toolark/arkutils").navigation() is ArkUtilsProvider)
        // The route path starts FakeVirtualInCallActivity from the given page.
        RouterNavigator.navigateTo("/fakepage/BaseFakeVirtualInCallActivity", page)
        assertEquals(FakeVirtualInCallActivity::class.java.name, shadowOf(page).nextStartedActivity.component?.className)
        assertFalse(ProxyClassRegistry.isOA(page))
    }

    /**
     * Waits until the launch page finishes, then reports whether its last started intent targets
     * MainActivity.
     */
    private fun reachesMainPage(launch: AppCompatActivity): Boolean {
        settleUntil { launch.isFinishing }
        return shadowOf(launch).nextStartedActivity.component?.className == MainActivity::class.java.name
    }
}
