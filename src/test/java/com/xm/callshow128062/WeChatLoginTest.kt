/*
 * Robolectric tests of WeChat sign-in against a local app server: the account service, found
 * through ARouter by its route, posts the profile and reports a token through its success
 * callback, and AuthRequester hands its JSON result to a ResponseCallback. Each callback writes
 * into a list so the test can check exactly one outcome.
 */
package com.xm.callshow128062

import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.obraren.tool.utils.PrefsUtils
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AccountService
import unnamed.AuthRequester
import unnamed.ResponseCallback
import unnamed.TokenStore

@RunWith(RobolectricTestRunner::class)
class WeChatLoginTest {
    /**
     * JUnit builds a new instance for each test, so every test gets a fresh server with an empty
     * calls list, and stop() shuts it after the test.
     */
    private val server = startAppServer()

    @After
    fun stop() = server.stop()

    @Test
    fun weChatProfileIsPostedAndTheServersTokenKept() {
        val service = ARouter.getInstance().build("/accountManager/IAccountService").navigation() as AccountService
        val heard = mutableListOf<String>()
        service.fetchWeChatInfo(ApplicationProvider.getApplicationContext(), { heard += it }, { heard += "failed" })
        // Waits until either callback has written something before the asserts run.
        settleUntil { heard.isNotEmpty() }
        // single() fails if both callbacks fired or neither did. The token heard must be the one
        // stored in prefs.
        assertEquals(PrefsUtils.getString(TokenStore.TOKEN), heard.single())
        // the profile's parameter names are hidden strings, held empty: the platform type stands for all
        assertEquals("{\"\":0}", server.calls.single().params.toJSONString())
    }

    @Test
    fun authorisationReachesTheCallbackThroughTheAdapter() {
        val heard = mutableListOf<String>()
        AuthRequester().requestAuth(object : ResponseCallback<JSONObject> {
            override fun onSuccess(data: JSONObject) {
                heard += data.toString()
            }

            override fun onFailed() {
                heard += "failed"
            }
        })
        assertEquals(listOf("{\"\":\"\"}"), heard)
    }
}
