/*
 * Tests the analytics paths against a local AppServer whose stats keep the events and profiles it
 * receives. Before each test, setUp starts a server and a fresh privacy manager, points Sensors
 * Analytics at the server and grants the network-state permission. events and properties then
 * filter what arrived by event name. The tests cover AnalyticsTracker and EventTracker sends, and
 * StatisticsReporter holding reports until the privacy dialog is agreed. They also cover UROI ad
 * records in a batch, app starts per session, ad path URL parameters and CallIntentCallback.
 */
package com.xm.callshow128062

import android.net.Uri
import android.view.View
import appserver.AppServer
import com.alibaba.fastjson.JSONObject as FastJson
import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum
import com.obraren.tool.network.NetworkRequestHelper
import com.quavafen.stepaward.base.utils.AnalyticsTracker
import com.rn.io.utils.CallIntentCallback
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.xm.ark.base.common.ad.SceneAdPath
import com.xm.ark.base.utils.device.Md5Utils
import com.xm.ark.sensorsdata.EventTracker
import com.xm.ark.statistics.AdParamAppender
import com.xm.ark.statistics.StatisticsReporter
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import unnamed.DateStore
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StatsTest {

    /**
     * lateinit because setUp starts the server before each test and tearDown stops it.
     */
    private lateinit var server: AppServer

    @Before
    fun setUp() {
        server = startAppServer()
        freshPrivacyManager()
        // Sensors Analytics keeps the server address that the process's first App gave it.
        SensorsDataAPI.sharedInstance().setServerUrl(NetworkRequestHelper.buildUrl("sa"))
        // A normal permission, which Android grants at install.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Matches on the "event" field of each received record, keeping arrival order.
     */
    private fun events(name: String) = server.stats.events.filter { it.getString("event") == name }

    private fun properties(name: String) = events(name).map { it.getJSONObject("properties") }

    /**
     * Waits for the privacy dialog, agrees, and checks that the launch page finishes by starting
     * MainActivity.
     */
    private fun agreeAndReachMain(launch: android.app.Activity) {
        settleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.agree).performClick()
        settleUntil { launch.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(launch).nextStartedActivity.component?.className)
    }

    @Test
    fun analyticsTrackerSendsPairsAndJsonToSensorsAnalytics() {
        // Arguments after the name alternate key and value. The odd last key has no value and is
        // sent as an empty string.
        AnalyticsTracker.trackWithPairs("wallpaper_set", "from", "home", "odd")
        // A null properties object still sends the event.
        AnalyticsTracker.track("flash_on", null)
        // flushSync pushes the queued events to the URL set in setUp.
        SensorsDataAPI.sharedInstance().flushSync()
        settleUntil { events("flash_on").isNotEmpty() && events("wallpaper_set").isNotEmpty() }
        val sent = properties("wallpaper_set").single()
        assertEquals("home", sent.getString("from"))
        assertEquals("", sent.getString("odd"))
    }

    @Test
    fun eventTrackerSendsEventsWithTheDeviceAndProfilesToTheAppServer() {
        EventTracker.getInstance().track("page_open", JSONObject().put("page", "home"))
        EventTracker.getInstance().profileSet(JSONObject().put("vip", false))
        settleUntil { events("page_open").isNotEmpty() && server.stats.profiles.isNotEmpty() }
        // The device's super properties ride along (their keys are hidden strings, held empty).
        assertTrue(properties("page_open").single().let { it.getString("page") == "home" && it.containsKey("") })
        val heard = mutableListOf<JSONObject>()
        // profileSetOnce keeps the vip value already set to false and adds the new city. The
        // callback receives the resulting profile.
        EventTracker.getInstance().profileSetOnce(JSONObject().put("vip", true).put("city", "北京"), { heard += it }, null)
        settleUntil { heard.isNotEmpty() }
        assertEquals(false, heard[0].getBoolean("vip"))
        assertEquals("北京", heard[0].getString("city"))
    }

    @Test
    fun statisticsWaitWhileThePrivacyDialogShowsAndGoOutOnceAgreed() {
        val launch = startFromLauncher()
        settleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The reporter is created while the dialog still shows, so both reports below are made
        // before agreement.
        val reporter = StatisticsReporter.getInstance(launch)
        reporter.reportSimpleEvent("splash")
        EventTracker.getInstance().track("held", JSONObject())
        // The reports queued before this call still go out after agreement, as the later wait
        // shows.
        reporter.setReportingEnabled(false)
        ShadowLooper.idleMainLooper()
        // The fixed wait gives any early send time to arrive, so the empty check means nothing
        // went out.
        Thread.sleep(300)
        fun reported(value: String) = properties("").any { it.getString("") == value }
        assertTrue(events("held").isEmpty() && !reported("splash"))
        agreeAndReachMain(launch)
        settleUntil { events("held").isNotEmpty() && reported("splash") }
        // After agreement a new activity event is sent without being held.
        reporter.reportActivityEvent("product-1", "sign_page")
        settleUntil { reported("sign_page") }
    }

    @Test
    fun adEventsGoOutAsUroiRecordsInTheNextBatch() {
        agreeAndReachMain(startFromLauncher())
        val reporter = StatisticsReporter.getInstance(RuntimeEnvironment.getApplication())
        reporter.reportAdEvent("product-1", "page-7", UROIAdEnum.Operate.ad_click, "gdt", 12.5, "code-1")
        // properties(...).single() below needs exactly one batch event to have arrived.
        reporter.flushStats()
        reporter.setReportingEnabled(false)
        settleUntil { events("batch").isNotEmpty() }
        val stats = properties("batch").single().getJSONArray("stats")
        // The batch holds two records, the ad event first, and offsets do not fall along the
        // batch.
        assertEquals(2, stats.size)
        val ad = stats.getJSONObject(0).getJSONObject("payload")
        assertEquals("ad", ad.getString("event_type"))
        val info = ad.getJSONObject("event_info")
        assertEquals("page-7", info.getString("ad_placement_id"))
        // The ad code is sent as its MD5 from Md5Utils, not as given.
        assertEquals(Md5Utils.MD5Encode("code-1"), info.getString("statisticssdk_ad_id"))
        // The ADN names are hidden strings, held empty: "gdt" matches none of them and counts as other.
        assertEquals("other", info.getString("ad_adn"))
        // The price goes out as the string "12.5".
        assertEquals("12.5", info.getString("ad_price"))
        assertEquals("waterfall_target", info.getString("ad_union_type"))
        assertEquals("nature", ad.getJSONObject("event_ext").getString("channel"))
        assertTrue(stats.getJSONObject(1).getJSONObject("payload").containsKey("event_time"))
        assertTrue(stats.getJSONObject(1).getLong("offset") >= stats.getJSONObject(0).getLong("offset"))
    }

    @Test
    fun theAppStartIsTrackedPerSessionAndTheAppStartsAgainWithTheAgreementStored() {
        val launch = startFromLauncher()
        // Its name and keys are hidden strings, held empty; the device's super properties fill its key.
        fun starts() = events("").size
        // The first launch logs one app start before the dialog is answered.
        settleUntil { starts() == 1 }
        agreeAndReachMain(launch)
        // The install date's pattern is a hidden string, held empty, so the date formats to "".
        assertEquals("", DateStore().installDate)
        // A later launch in a new process, after the session has timed out.
        freshPrivacyManager()
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES)
        // With the agreement stored, the second launch shows no dialog and goes straight to
        // MainActivity.
        val again = startFromLauncher()
        settleUntil { again.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component?.className)
        // Two starts in all, one for each session.
        settleUntil { starts() == 2 }
    }

    @Test
    fun adPathParamsAreAddedToTheUrl() {
        // Both SceneAdPath values are added as parameters under one name, first argument first,
        // and the id already in the query is kept.
        val url = AdParamAppender.appendAdParams("https://h5.example/act?id=3", SceneAdPath("home_banner", "sign"))
        // Both parameter names are hidden strings, held empty.
        assertEquals(listOf("home_banner", "sign"), Uri.parse(url).getQueryParameters(""))
        assertEquals("3", Uri.parse(url).getQueryParameter("id"))
    }

    @Test
    fun callIntentCallbackReadsTheFlagAMissingKeyBeingFalse() {
        val heard = mutableListOf<Boolean>()
        // The callback takes a fastjson object and passes on the Boolean flag it reads.
        val callback = CallIntentCallback { heard += it }
        callback(FastJson())
        callback(FastJson(mapOf<String, Any>("" to true)))
        callback(null)
        // An empty object and null both give false; only a present true gives true.
        assertEquals(listOf(false, true, false), heard)
    }
}
