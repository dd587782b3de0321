/*
 * Drives the sign-in requests and the sign flag store against a local app server started per test.
 * Every request reports to one shared list through keepAnswer. The test waits for each new count
 * in turn so the answers keep the order they were sent in.
 */
package com.xm.callshow128062

import androidx.test.core.app.ApplicationProvider
import com.quavafen.stepaward.business.net.bean.sign.SignDialogRewardResData
import com.quavafen.stepaward.business.net.bean.sign.SignResponseData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.SignFlagStore
import unnamed.SignRequests
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val server = startAppServer()

    @After
    fun stop() = server.stop()

    @Test
    fun signInCallsReachTheServerOrStopAtTheirHiddenUrl() {
        val heard = mutableListOf<Any?>()
        SignRequests.requestSignInfo(keepAnswer<SignResponseData>(heard))
        settleUntil { heard.size == 1 }
        // The plain sign answers with today's date, the first re-sign with yesterday's, and the
        // second re-sign is refused with 409.
        for ((i, resign) in listOf(false, true, true).withIndex()) {
            SignRequests.requestSignWithFlag(resign, keepAnswer<String>(heard))
            settleUntil { heard.size == 2 + i }
        }
        // the config's and the dialog reward's full URLs are hidden strings, held empty
        SignRequests.requestSignConfig(keepAnswer<Any>(heard))
        // These two fail with no status and each adds "failed ". A single wait for six entries
        // covers both.
        SignRequests.requestSignDialogReward(keepAnswer<SignDialogRewardResData>(heard))
        settleUntil { heard.size == 6 }
        assertTrue(heard[0] is SignResponseData)
        val today = LocalDate.now()
        assertEquals(listOf("$today", "${today.minusDays(1)}", "failed 409", "failed ", "failed "), heard.drop(1))
    }

    @Test
    fun flagsAreKeptAndTheConsumableOneGivesTrueOnce() {
        val context = ApplicationProvider.getApplicationContext<App>()
        // The first read uses up the consumable flag, so the second read gives false.
        assertTrue(SignFlagStore.consumeFlag(context))
        assertFalse(SignFlagStore.consumeFlag(context))
        SignFlagStore.setActiveFlag(context, true)
        assertTrue(SignFlagStore.isActiveFlag(context))
        // the four keys are hidden strings, held empty: the flags share one key
        assertTrue(SignFlagStore.isPendingFlag(context))
        // setSceneFlag writes that shared key, so the active flag reads false afterwards.
        SignFlagStore.setSceneFlag(context, false)
        assertFalse(SignFlagStore.isActiveFlag(context))
    }
}
