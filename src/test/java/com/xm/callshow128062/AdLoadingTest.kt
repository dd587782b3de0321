/*
 * Exercises the ad SDK under Robolectric against a local app server that serves the global config,
 * positions, pools and bids and records each call. setUp opens the privacy gate, sets a global
 * config and starts AdCore. Each test then publishes positions, loads them through AdWorker with
 * one shared listener that logs into heard, and reads back the events the server recorded. Timers
 * run as the test advances the main looper by hand: the pool retry, the cache monitor and the
 * install checks.
 */
package com.xm.callshow128062

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import appserver.AppServer
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.obraren.tool.router.ServiceRouter
import com.tencent.mmkv.MMKV
import com.xm.ark.adcore.ad.data.PositionConfigBean
import com.xm.ark.adcore.ad.loader.AdLoaderFactory
import com.xm.ark.adcore.ad.loader.AdPoolLoader
import com.xm.ark.adcore.ad.loader.cache.AdCacheStore
import com.xm.ark.adcore.ad.loader.cache.StatisticsAdCache
import com.xm.ark.adcore.ad.source.ConfiguredAdSource
import com.xm.ark.adcore.ad.source.PreloadedAdSource
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean
import com.xm.ark.adcore.core.AdCore
import com.xm.ark.adcore.core.AdSourceManager
import com.xm.ark.adcore.core.AdWorker
import com.xm.ark.adcore.core.AdWorkerParams
import com.xm.ark.adcore.core.IAdListener
import com.xm.ark.adcore.core.ResultCallback
import com.xm.ark.adcore.core.managers.BidRecordManager
import com.xm.ark.adcore.core.managers.ProcessLifecycleObserver
import com.xm.ark.base.common.ad.SceneAdRequest
import com.xm.ark.base.net.ICommonRequestListener
import com.xm.ark.gdtcore.bidding.pb.GDTS2SBiddingBean
import com.xm.ark.deviceActivate.PrivacyManager
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.AdGate
import unnamed.AdInstallTracker
import unnamed.AdStatisticsReporter
import unnamed.BidRequester
import unnamed.BucketProvider
import unnamed.CacheEventListener
import unnamed.EcpmTracker
import unnamed.GlobalConfigEvent
import unnamed.InstallEvent
import unnamed.OnceCallback
import unnamed.TtNativeAdLoader
import java.time.Duration

/** Ad loading: the loader chain of a position, pools and caches, sources, reports and the ad helpers. */
@RunWith(RobolectricTestRunner::class)
class AdLoadingTest {

    /**
     * Assigned in setUp and stopped in tearDown, so each test talks to a server of its own.
     */
    private lateinit var server: AppServer
    /**
     * Listener callbacks append their names here in order, and load clears the list before each
     * request. A test therefore sees only that load's loaded, failed, showed and closed.
     */
    private val heard = mutableListOf<String>()
    private val listener = object : IAdListener {
        override fun onAdLoaded() { heard += "loaded" }
        override fun onAdFailed(message: String?) { heard += "failed" }
        override fun onAdShowed() { heard += "showed" }
        override fun onAdClosed() { heard += "closed" }
    }

    @Before
    fun setUp() {
        server = startAppServer()
        // The ads run once the privacy agreement holds, as the launch starts them then.
        PrivacyManager.getInstance().javaClass.getDeclaredField("privacyAgreed").apply { isAccessible = true }
            .set(PrivacyManager.getInstance(), true)
        // Turns the share pool on with an ecpm line of 100, gives type 5 ads a cache lifetime of
        // 3600 and declares a source for platform net. The pool test relies on that line: its 150
        // ad ends up in the share pool and its 50 ad in the normal cache.
        server.ads.setGlobal(JSON.parseObject("""{"sharePoolSwitch": 1, "sharePoolEcpm": 100,
            "adPositionConfigs": [{"adPositionType": 5, "cacheExpireTime": 3600}],
            "sourceConfigs": {"net": {"platform": "net", "appId": "1"}}}"""))
        // Comes after the privacy flag and the global config, so the SDK starts with both already
        // in place.
        AdCore.init(RuntimeEnvironment.getApplication(), false)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Builds one waterfall entry as the server sends it: platform, ad id, ad type and priority 1.
     * thirdEcpm is added only when a price is given, so item(5, "x") carries no price.
     */
    private fun item(type: Int, adId: String, ecpm: Int? = null, platform: String = "net") =
        JSONObject().apply {
            put("adPlatform", platform); put("adId", adId); put("adPositionType", type); put("priorityS", 1)
            ecpm?.let { put("thirdEcpm", it) }
        }

    /**
     * Publishes a type 5 position whose adConfig lists the entries in the order given, which is
     * the order the chain tries them.
     */
    private fun position(id: String, vararg items: JSONObject) =
        server.ads.setPosition(id, JSONObject().apply { put("adPositionType", 5); put("adConfig", items.toList()) })

    /**
     * Starts the load on a fresh set-up activity unless one is passed, then blocks until the
     * listener hears its first loaded or failed.
     */
    private fun load(position: String, activity: Activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()): AdWorker {
        heard.clear()
        val worker = AdWorker(activity, SceneAdRequest(position), AdWorkerParams(), listener)
        worker.load()
        settleUntil { heard.isNotEmpty() }
        return worker
    }

    /**
     * Properties of every recorded call with that name, parsed as JSON in call order. Tests filter
     * by adPosId because other positions report too.
     */
    private fun events(name: String) = server.calls.filter { it.params.getString("name") == name }
        .map { JSONObject.parseObject(it.params.getString("properties")) }

    @Test
    fun aPositionLoadsThroughItsChainShowsAndCloses() {
        // The type 10 banner comes first and the type 5 native ad second. The worker ends on the
        // native entry, so the banner did not fill.
        position("p1", item(10, "banner-1"), item(5, "native-1"))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val worker = load("p1", activity)

        assertEquals(listOf("loaded"), heard)
        assertTrue(worker.loader is TtNativeAdLoader)
        assertEquals("native-1", worker.loader.positionId)
        // Showing opens a dialog on the activity. Dismissing the newest dialog, and letting settle
        // run the queued work, is what produces closed.
        worker.show(activity)
        assertEquals(listOf("loaded", "showed"), heard)
        ShadowDialog.getLatestDialog().dismiss()
        settle()
        assertEquals(listOf("loaded", "showed", "closed"), heard)
        // The shown ad's statistics are kept under its load session.
        val bean = worker.loader.statisticsAdBean
        assertEquals(bean, StatisticsAdCache.getInstance().getBean(bean.sessionId))
        // The banner failed over first, and its failure was reported.
        settleUntil { events(AdStatisticsReporter.FAILURE).any { it.getString("placementId") == "banner-1" } }
    }

    @Test
    fun aPositionWhoseLoadersAllFailTellsTheCaller() {
        // Neither entry fills, so the chain runs out and the listener hears failed and nothing
        // else.
        position("p2", item(10, "banner-2"), item(5, ""))
        load("p2")
        assertEquals(listOf("failed"), heard)
        // The result names the error under its own field.
        settleUntil { events(AdStatisticsReporter.RESULT).any { it.getString("adPosId") == "p2" } }
        val result = events(AdStatisticsReporter.RESULT).last { it.getString("adPosId") == "p2" }
        // httpCode carries the SDK's own AdWorker.NO_FILL code rather than an HTTP status, and
        // errorMessage holds the position id.
        assertEquals(AdWorker.NO_FILL, result.getIntValue("httpCode"))
        assertEquals("p2", result.getString("errorMessage"))
        // An unknown position fails too.
        load("nowhere")
        assertEquals(listOf("failed"), heard)
    }

    @Test
    fun aPositionConfigWithoutItsBidOrWaterfallListStillBuildsItsChain() {
        load("nowhere")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val adWorker = AdWorker(activity, SceneAdRequest("p6"), AdWorkerParams(), listener)
        // chain parses a position config from JSON text and asks AdLoaderFactory for its loaders,
        // with placement s6, this activity and a worker for p6. It yields null when no chain can
        // be built.
        fun chain(config: String) = AdLoaderFactory.createLoaders(AdLoaderFactory.LoadParams().apply {
            placeId = "s6"; context = activity; worker = adWorker; request = SceneAdRequest("p6")
            positionConfig = JSON.parseObject(config, PositionConfigBean::class.java)
        })
        // The server may send either list as null: a waterfall without bids builds its chain, no waterfall none.
        assertNotNull(chain("""{"adPositionType": 5, "bidConfigs": null, "adConfig": [${item(5, "native-6")}]}"""))
        assertNull(chain("""{"adPositionType": 5, "adConfig": null}"""))
    }

    @Test
    fun reportsRecordTheRequestsStartLoadAndResult() {
        position("p3", item(5, "native-3"))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The loaded worker is shown at once, so the events below belong to a load that went all
        // the way to display.
        load("p3", activity).show(activity)
        settleUntil { events(AdStatisticsReporter.RESULT).any { it.getString("adPosId") == "p3" } }
        val start = events(AdStatisticsReporter.START).last { it.getString("adPosId") == "p3" }
        val loadEvent = events(AdStatisticsReporter.LOAD).last { it.getString("adPosId") == "p3" }
        val result = events(AdStatisticsReporter.RESULT).last { it.getString("adPosId") == "p3" }
        assertEquals(start.getString("channel"), result.getString("channel"))
        assertTrue(loadEvent.getBooleanValue("valid"))
        assertEquals(200, result.getIntValue("httpCode"))
        // The result is the chain's: its group succeeded.
        assertEquals(2, result.getIntValue("fillCount"))
    }

    @Test
    fun sourcesAreRegisteredUnderTheirNames() {
        load("nowhere")
        val manager = AdSourceManager.getInstance()
        // The config's platform, which no component of the app serves, keeps a placeholder.
        assertEquals("net", (manager.getSource("net") as ConfiguredAdSource).sourceType)
        // The SDK's own source is ready once made; its loaders are the SSP's, which fill nothing here.
        assertTrue(manager.getSource("") is PreloadedAdSource)
        assertTrue(manager.getSource("")!!.isReady)
        // p4's only entry names the SDK's own platform, so this load goes to that source's
        // loaders.
        position("p4", item(5, "ssp-1", platform = ""))
        load("p4")
        assertEquals(listOf("failed"), heard)
    }

    @Test
    fun poolsFillTheCacheByPriceAndShareTheHighPricedAds() {
        // Two one-entry type 5 positions, priced 150 and 50, serve as pools. The pools config asks
        // each to keep at least two cached ads.
        server.ads.setPosition("pool-high", JSONObject().apply { put("adPositionType", 5); put("adConfig", listOf(item(5, "high", 150))) })
        server.ads.setPosition("pool-low", JSONObject().apply { put("adPositionType", 5); put("adConfig", listOf(item(5, "low", 50))) })
        server.ads.setPools(JSON.parseObject("""{"enabled": true, "successConfigs": [
            {"adPositionType": 5, "adPoolId": "pool-high", "minCacheAdCount": 2},
            {"adPositionType": 5, "adPoolId": "pool-low", "minCacheAdCount": 2}]}"""))
        // Picks up the pools config just set and starts filling both pools in the background,
        // hence the wait below.
        AdPoolLoader.getInstance().refreshConfig()
        settleUntil { AdCacheStore.getSharePool().getCacheCount("5", false) == 1 && AdCacheStore.getInstance().getCacheCount("5", false) == 1 }
        // The high-priced ad went to the share pool; the cache kept the other.
        assertEquals("high", AdCacheStore.getSharePool().getCachedLoader("5", true).positionId)
        // A position whose waterfall pays less than the cached ad shows the cached one.
        position("p5", item(5, "cheap", 40))
        // The waterfall's 40 is below the cached 50, so the worker takes the cached low ad instead
        // of loading cheap. Taking it leaves the normal cache empty.
        val worker = load("p5")
        assertEquals(listOf("loaded"), heard)
        assertEquals("low", worker.loader.positionId)
        assertEquals(0, AdCacheStore.getInstance().getCacheCount("5", false))
    }

    @Test
    fun aPoolThatStaysShortIsRetriedEveryThirtySeconds() {
        // The pool is type 9, but its only entry is a type 10 banner that fills nothing here. The
        // pool therefore stays below its minimum of one.
        server.ads.setPosition("pool-empty", JSONObject().apply { put("adPositionType", 9); put("adConfig", listOf(item(10, "banner"))) })
        server.ads.setPools(JSON.parseObject("""{"enabled": true, "successConfigs": [
            {"adPositionType": 9, "adPoolId": "pool-empty", "minCacheAdCount": 1}]}"""))
        AdPoolLoader.getInstance().refreshConfig()
        // Counts calls whose path ends in ad/pools; each retry of the pool adds one.
        val poolRequests = { server.calls.count { it.path.endsWith("ad/pools") } }
        settleUntil { server.calls.count { it.params.getString("position") == "pool-empty" } == 1 }
        val before = poolRequests()
        // 29 seconds stays just short of the thirty-second retry, so the count must not move. Two
        // more seconds cross it, and one request follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29))
        assertEquals(before, poolRequests())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        settleUntil { poolRequests() == before + 1 }
        // After its last retry the pool rests.
        settleUntil { server.calls.count { it.params.getString("position") == "pool-empty" } == 2 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        // Three results for pool-empty in all: the first load and the loads of two retries. The
        // second retry comes within this 31-second window.
        settleUntil { events(AdStatisticsReporter.RESULT).count { it.getString("adPosId") == "pool-empty" } == 3 }
        // A further 31 seconds, past another retry time, bring no request. The pool stops at two
        // retries above the baseline.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertEquals(before + 2, poolRequests())
    }

    @Test
    fun theCacheMonitorFollowsTheConfigAndTheAppsForeground() {
        // Android makes lifecycle-process's provider at the app's start; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(androidx.lifecycle.ProcessLifecycleOwnerInitializer::class.java)
        val changes = mutableListOf<Boolean>()
        ProcessLifecycleObserver.getInstance().addListener(CacheEventListener { changes += it })
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        assertEquals(true, changes.last())
        // Pausing and stopping the only activity sends the process to the background.
        // ProcessLifecycleOwner delays its stop event briefly, so the looper is advanced a second
        // before checking.
        activity.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(false, changes.last())

        // The monitor drops expired ads while it runs.
        val config = JSON.parseObject("""{"adFrequencyConfig": {"cacheMonitorSwitch": 1}}""",
            com.xm.ark.adcore.ad.loader.config.GlobalConfigBean::class.java)
        EventBus.getDefault().post(GlobalConfigEvent(config))
        // A cacheExpireTime of 1 lets the ad expire well inside the 61-second idle, during which
        // the monitor gets to run.
        val expiring = TtNativeAdLoader(activity.get(), null, null, null, null, "p").apply { cacheExpireTime = 1 }
        AdCacheStore.getInstance().addToPool("77", expiring)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertTrue(AdCacheStore.getInstance().getPool("77").isEmpty())
        // Setting the switch to 0 and posting again stops the monitor, so the same expired ad
        // stays in pool 77 through another 61 seconds.
        config.adFrequencyConfig.cacheMonitorSwitch = 0
        EventBus.getDefault().post(GlobalConfigEvent(config))
        AdCacheStore.getInstance().addToPool("77", expiring)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertEquals(1, AdCacheStore.getInstance().getPool("77").size)
    }

    @Test
    fun bidRecordsKeepTheBestBidOfADay() {
        val bids = BidRecordManager.getInstance()
        val now = System.currentTimeMillis()
        // Two bids for type 21 at the same moment, priced 10 and 5 on slot-1 and slot-2. Only the
        // higher one, slot-1, is kept in the saved record.
        bids.notifyLoaded(true, "s1", "src-1", "pos", "slot-1", 21, 10.0, "", false, now)
        bids.notifyLoaded(true, "s1", "src-2", "pos", "slot-2", 21, 5.0, "", false, now)
        assertNotNull(bids.getBaiduParams(21, true))
        settleUntil { MMKV.mmkvWithID("").decodeString("", "")!!.contains("slot-1") }
        assertFalse(MMKV.mmkvWithID("").decodeString("", "")!!.contains("slot-2"))
        // A bid stamped two days back (2 × 86,400,000 ms) falls outside the day, so type 22 gets
        // no params.
        bids.notifyLoaded(true, "s1", "src-3", "pos", "slot-3", 22, 10.0, "", false, now - 2 * 86_400_000L)
        assertNull(bids.getBaiduParams(22, true))
    }

    @Test
    fun ecpmTrackerTellsTheFirstShownAdsArpu() {
        // A tracker as the app starts it, on this app's store.
        val tracker = EcpmTracker::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        val arpu = mutableListOf<Double>()
        tracker.setListener { arpu += it.toDouble() }
        val shown = TtNativeAdLoader(RuntimeEnvironment.getApplication(), null,
            JSON.parseObject("""{"adId": "x", "thirdEcpm": 50}""", PositionConfigBean.PositionConfigItem::class.java),
            null, null, "p")
        tracker.recordAdEcpm(shown, null)
        assertEquals(listOf(5.0), arpu)
        // Its date key, date pattern and snapshot key are hidden strings, held empty: the snapshot
        // overwrites the date, so later shows are no longer the day's first and the listener hears nothing.
        tracker.recordAdEcpm(shown, null)
        assertEquals(listOf(5.0), arpu)
    }

    @Test
    fun bucketServiceGateAndOnceCallback() {
        // Requests the launch config with store as its token. After that, the bucket provider at
        // route /toolecpm/ecpm becomes available and echoes that token.
        ServiceRouter.getInstance().launchService.requestConfig(RuntimeEnvironment.getApplication(), false, "store", false, null)
        val bucket = ARouter.getInstance().build("/toolecpm/ecpm").navigation() as BucketProvider
        settleUntil { bucket.isAvailable }
        assertEquals("group " + bucket.bucketId, bucket.bucketName)
        assertEquals("store", bucket.bucketToken)
        assertTrue(bucket.isBucketFlagSet)

        val reports = { server.calls.count { it.path.contains("stats") } }
        // Resets the gate, then marks ads enabled and loaded. The 300 ms sleep and settle let
        // anything those steps send land before the baseline count is taken.
        AdGate.reset()
        AdGate.setAdEnabled(true)
        AdGate.setAdLoaded(true)
        Thread.sleep(300)
        settle()
        val before = reports()
        AdGate.setAdShown(true)
        settleUntil { reports() == before + 1 }

        val results = mutableListOf<String>()
        // Wraps a callback so only the first onResult reaches it; the second call is dropped.
        val once = OnceCallback(ResultCallback<String> { results += it })
        once.onResult("first")
        once.onResult("second")
        assertEquals(listOf("first"), results)
    }

    @Test
    fun aServerBidComesBackAsTheBuyersAnswer() {
        server.bids.offer("dsp-1", 12.5)
        val answers = mutableListOf<Any?>()
        val listener = object : ICommonRequestListener<GDTS2SBiddingBean.Resp> {
            override fun onSuccess(result: GDTS2SBiddingBean.Resp) { answers += result }
            override fun onFail(message: String?) { answers += "failed $message" }
        }
        // Asks buyer dsp-1 for a server-to-server bid for app-1 and tag tag-1. The answer or a
        // failure message lands in answers.
        BidRequester.getInstance().requestBid("app-1", "tag-1", "dsp-1", "10.0.0.1", listener)
        settleUntil { answers.isNotEmpty() }
        val bid = (answers[0] as GDTS2SBiddingBean.Resp).getSeatbid(0).getBid(0)
        assertEquals(listOf(12.5, "tag-1"), listOf(bid.price, bid.impid))
        // A buyer that offers nothing doesn't bid.
        BidRequester.getInstance().requestBid("app-1", "tag-1", "dsp-2", "10.0.0.1", listener)
        settleUntil { answers.size == 2 }
        assertEquals(0, (answers[1] as GDTS2SBiddingBean.Resp).seatbidCount)
    }

    @Test
    fun installsOfClickedDownloadAdsAreReportedOnceInstalled() {
        val game = "com.example.game"
        val ad = StatisticsAdBean().apply { adPosId = "p9" }
        // Tracks the game for ad position p9, with a time an hour ahead (3,600,000 ms).
        AdInstallTracker.getInstance().trackInstall(InstallEvent(game, System.currentTimeMillis() + 3_600_000, ad))
        // Checked at once: not installed yet, so kept in the store (its id and key are hidden strings, held empty).
        settleUntil { MMKV.mmkvWithID("").decodeString("", "")!!.contains(game) }
        // The shadow package manager now lists the game. The 60-second idle reaches the tracker's
        // next check, which reports the install.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(
            PackageInfo().apply { packageName = game; applicationInfo = ApplicationInfo().apply { packageName = game } })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        settleUntil { events(AdStatisticsReporter.UPLOAD).any { it.getString("adPosId") == "p9" } }
        assertTrue(events(AdStatisticsReporter.UPLOAD).last().getBooleanValue("install"))
        settleUntil { !MMKV.mmkvWithID("").decodeString("", "")!!.contains(game) }
    }

    @Test
    fun clicksTrackedWhileTheTrackerChecksItsListAreKept() {
        val ad = StatisticsAdBean().apply { adPosId = "p10" }
        val apps = (1..100).map { "com.example.app$it" }
        // each click has the tracker's thread go through its list at once, while the next clicks come in
        apps.forEach { AdInstallTracker.getInstance().trackInstall(InstallEvent(it, System.currentTimeMillis() + 3_600_000, ad)) }
        // Only the last of the hundred is installed, so 99 stay pending and the list keeps being
        // checked.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(
            PackageInfo().apply { packageName = apps.last(); applicationInfo = ApplicationInfo().apply { packageName = apps.last() } })
        // the list, still holding apps not installed, is checked again each minute
        settleUntil {
            // Each pass advances a minute before looking, so the loop runs until a check finds the
            // installed app and its upload event appears.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
            events(AdStatisticsReporter.UPLOAD).any { it.getString("adPosId") == "p10" }
        }
    }
}
