/*
 * Exercises the network layer under Robolectric against a local app server, which each test
 * instance starts and stop in @After ends. Each request gets its URL from
 * NetworkRequestHelper.buildUrl and goes out through NetworkApi with execute or enqueue. Its
 * IResponse callback appends either the typed data or a "failed" string with the code to a shared
 * list. The test waits until that list has grown, then checks the list and the calls the server
 * recorded.
 */
package com.xm.callshow128062

import androidx.test.core.app.ApplicationProvider
import com.obraren.tool.network.NetworkApi
import com.obraren.tool.network.NetworkRequestHelper
import com.obraren.tool.network.response.IResponse
import com.quavafen.stepaward.business.net.bean.account.LoginResultBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class NetworkTest {
    /**
     * JUnit makes a new instance for every test method, so each test gets its own server.
     */
    private val server = startAppServer()

    @After
    fun stop() = server.stop()

    @Test
    fun postWithParamsReachesServerAndBringsTypedData() {
        val heard = mutableListOf<Any?>()
        NetworkApi.post(NetworkRequestHelper.buildUrl("")).addParam("", 0).execute(keepAnswer<LoginResultBean>(heard))
        // The answer to execute is awaited here rather than assumed to have arrived, so the
        // assertion waits for the first entry.
        settleUntil { heard.isNotEmpty() }
        assertTrue((heard.single() as LoginResultBean).token!!.isNotEmpty())
        assertEquals("POST", server.calls.single().method.name)
    }

    /** A callback class that others extend, naming the data's type there. */
    open class HeardAnswer<T>(private val heard: MutableList<Any?>) : IResponse<T> {
        override fun onSuccess(data: T) {
            heard += data
        }

        override fun onFailure(code: String, msg: String) {
            heard += "failed $code"
        }
    }

    @Test
    fun aCallbackThatExtendsAnotherGetsItsDataAsTheAnswerHoldsIt() {
        val heard = mutableListOf<Any?>()
        // The empty anonymous subclass binds T to String only through its supertype, and the
        // expected data is the day's date as a string.
        NetworkApi.get(NetworkRequestHelper.buildUrl("false")).enqueue(object : HeardAnswer<String>(heard) {})
        settleUntil { heard.isNotEmpty() }
        assertEquals(listOf("${LocalDate.now()}"), heard)
    }

    @Test
    fun refusedResultAndLostServerReachOnFailure() {
        val heard = mutableListOf<Any?>()
        // The loop waits after each send so the two answers land in order: the date first, then
        // the refusal with 409.
        for (i in 1..2) {
            NetworkApi.get(NetworkRequestHelper.buildUrl("false")).enqueue(keepAnswer<String>(heard))
            settleUntil { heard.size == i }
        }
        // With the server stopped, the third request gets no HTTP status and reaches onFailure
        // with an empty code.
        server.stop()
        NetworkApi.get(NetworkRequestHelper.buildUrl("false")).enqueue(keepAnswer<String>(heard))
        settleUntil { heard.size == 3 }
        assertEquals(listOf("${LocalDate.now()}", "failed 409", "failed "), heard)
    }

    @Test
    fun urlStandsOnTheHostSettingAndAppInfoGoesAsOneHeader() {
        // The path is appended straight onto the server's URL, so buildUrl adds no separator of
        // its own.
        assertEquals(server.url() + "false", NetworkRequestHelper.buildUrl("false"))
        val heard = mutableListOf<Any?>()
        NetworkApi.get(NetworkRequestHelper.buildUrl("false")).execute(keepAnswer<String>(heard))
        settleUntil { heard.isNotEmpty() }
        // the parameters' keys are hidden strings, held empty: the last value put stands for all
        val appInfo = NetworkRequestHelper.buildLightParams(ApplicationProvider.getApplicationContext())
        assertEquals(1, appInfo.length())
        // The client header equals the whole params object's string form, so the app info travels
        // as a single JSON value.
        assertEquals(appInfo.toString(), server.calls.single().client)
    }
}
