/*
 * Robolectric tests for the ad SDK's device-ID lookup and its interactive-ad loader. Each test
 * instance initialises AdCore with a new SceneAdParams before any consent and starts a local app
 * server, which is stopped after every test. The OAID tests write the secure Android ID and ask
 * OaidHelper for an ID. They then compare what ended up in params.oaid with what CommonService
 * reports. The loader test drives HdAdLoader against the server and checks both its callbacks and
 * the requests the server recorded.
 */
package com.xm.callshow128062

import android.provider.Settings
import com.obraren.tool.router.CommonService
import com.xm.ark.adcore.ad.adsources.hudong_ad.data.HdAdData
import com.xm.ark.adcore.core.AdCore
import com.xm.ark.adcore.core.SceneAdParams
import com.xm.ark.adcore.oaid.OaidHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.HdAdCallback
import unnamed.HdAdLoader

@RunWith(RobolectricTestRunner::class)
class AdServicesTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * AdCore is set up in the property initialiser, so params is the very instance handed to it
     * before any test body runs, and later reads of params.oaid see what the lookup stored there.
     */
    private val params = SceneAdParams().also { AdCore.initWithoutAgreed(app, it) }
    private val server = startAppServer()

    @After
    fun stop() = server.stop()

    /**
     * Writes the given Android ID, passing null on as it is, and returns whether OaidHelper's
     * callback fired; that same flag is the condition handed to settleUntil.
     */
    private fun requestOaid(androidId: String?): Boolean {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, androidId)
        var finished = false
        OaidHelper(app).getOaid(app) { finished = true }
        settleUntil { finished }
        return finished
    }

    @Test
    fun oaidComesThroughMiitHelperAndGoesWithTheRequests() {
        assertTrue(requestOaid("9774d56d682e549c"))
        assertTrue(params.oaid.isNotEmpty())
        assertEquals(params.oaid, CommonService().oaid)
    }

    @Test
    fun oaidComesThroughShuzilmWhereTheAppHasItsKey() {
        params.shuMengAppKey = "key"
        assertTrue(requestOaid("9774d56d682e549c"))
        assertEquals(params.oaid, CommonService().oaid)
    }

    @Test
    fun oaidRequestFinishesOnADeviceWithoutOne() {
        // With no Android ID the callback still fires. params.oaid stays null while CommonService
        // reports an empty string, not null.
        assertTrue(requestOaid(null))
        assertNull(params.oaid)
        assertEquals("", CommonService().oaid)
    }

    @Test
    fun interactiveAdLoadsFromTheAdNetworkAndItsPingsReachIt() {
        val heard = mutableListOf<Any>()
        val callback = object : HdAdCallback {
            override fun onLoaded(data: HdAdData) {
                heard += data.adBean.jumpProtocol
            }

            override fun onFail(message: String?) {
                heard += "failed"
            }
        }
        val loader = HdAdLoader.getInstance(app)
        // A path ending in an ID answers with an ad whose jump protocol is the page URL. The bare
        // path ends in onFail, so heard gains exactly one entry per request, in request order.
        loader.loadHdAd(server.url() + "hd/ad/42", callback)
        settleUntil { heard.size == 1 }
        loader.loadHdAd(server.url() + "hd/ad/", callback)
        settleUntil { heard.size == 2 }
        assertEquals(listOf(server.url() + "hd/page/42", "failed"), heard)
        loader.pingUrl(server.url() + "hd/ping/42")
        // The server has by then logged three calls: the two loads and the ping, and the ping is
        // the last.
        settleUntil { server.calls.size == 3 }
        assertEquals("hd/ping/42", server.calls.last().path)
    }
}
