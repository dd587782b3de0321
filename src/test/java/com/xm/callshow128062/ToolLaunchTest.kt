/*
 * Checks the tool-launch service that ARouter finds by its path, against the local app server. The
 * first refresh check asks the server and saves its answer. A later check answers from the saved
 * result without another request. Preparing the tool calls back before the call returns.
 */
package com.xm.callshow128062

import com.alibaba.android.arouter.launcher.ARouter
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.LaunchStore
import unnamed.ToolLaunchService

@RunWith(RobolectricTestRunner::class)
class ToolLaunchTest {
    private val server = startAppServer()

    @After
    fun stop() = server.stop()

    @Test
    fun checkAsksTheServerThenAnswersWhatItSavedWithin15Seconds() {
        val service = ARouter.getInstance().build("/toollaunch/provider/ToolLaunchService").navigation() as ToolLaunchService
        val answers = mutableListOf<Boolean>()
        service.checkNeedRefresh { answers += it }
        settleUntil { answers.size == 1 }
        // After the first answer, the saved result holds what the server answered.
        assertEquals(true, LaunchStore.getSavedResult())
        // Overwriting the saved result shows where the next answer comes from: if the service
        // asked the server again, the second answer would be true and the server would have logged
        // two calls.
        LaunchStore.setSavedResult(false)
        service.checkNeedRefresh { answers += it }
        assertEquals(listOf(true, false), answers)
        assertEquals(1, server.calls.size)
        var prepared = false
        service.prepareTool(ApplicationProvider.getApplicationContext()) { prepared = true }
        assertEquals(true, prepared)
    }
}
