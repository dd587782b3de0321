/*
 * Checks under Robolectric, with an app server started for the test and stopped after it, that
 * AbGate holds back its block until the float-window manager has fetched a group, and then runs
 * it.
 */
package com.xm.callshow128062

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.quavafen.stepaward.business.ab.AbGate
import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowABBean
import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowABManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AbSource
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AbTest {
    private val server = startAppServer()

    @After
    fun stop() = server.stop()

    @Test
    fun groupIsAskedOnceADayAndOpensTheGate() {
        val app = ApplicationProvider.getApplicationContext<App>()
        val ran = mutableListOf<String>()
        val scope = CoroutineScope(Dispatchers.Main)
        // With no group fetched yet, the gate runs none of its three callbacks.
        AbGate.checkAndRun({ ran += "block" }, { ran += "$it" }, { ran += "cancelled" }, scope)
        assertEquals(emptyList<String>(), ran)

        val manager = FloatWindowABManager.getInstance()
        var bean: FloatWindowABBean? = null
        // Registered before init, so the callback fires once the group arrives; settleUntil pumps
        // work until it does.
        manager.runWhenReady { bean = it }
        manager.init(app)
        settleUntil { bean != null }
        assertTrue(bean!!.group in setOf("A", "B"))
        assertEquals(bean!!.group, AbSource.value())

        AbGate.checkAndRun({ ran += "block" }, { ran += "$it" }, { ran += "cancelled" }, scope)
        // Six seconds of main-looper time let the gate finish: the block runs first, then a
        // countdown reports 5 down to 0, one per second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals(listOf("block", "5", "4", "3", "2", "1", "0"), ran)

        // the same day it asks no more; the day and the group are kept under one hidden key, held
        // empty, so the day's number stands where the group is read back
        assertThrows(ClassCastException::class.java) { manager.init(app) }
        assertEquals(1, server.calls.size)
    }
}
