/*
 * Checks that ReportClient.report sends a single GET to the app server once the package signature
 * has been replaced with a known one. The path must be 32 upper-case hex characters followed by
 * the product id 128062.
 */
package com.xm.callshow128062

import android.content.pm.Signature
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ReportClient

@RunWith(RobolectricTestRunner::class)
class ReportClientTest {
    private val server = startAppServer()

    @After
    fun stop() = server.stop()

    @Test
    fun reportSendsTheSignedSignatureAndProductId() {
        val app = ApplicationProvider.getApplicationContext<App>()
        // The signature is set on the package info the shadow package manager returns, so report
        // reads this one.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures = arrayOf(Signature("c0ffee"))
        ReportClient.getInstance(app).report()
        settleUntil { server.calls.isNotEmpty() }
        val call = server.calls.single()
        assertEquals("GET", call.method.name)
        // The path is passed as the message so a mismatch shows what was sent.
        assertTrue(call.path, call.path.matches(Regex("[0-9A-F]{32}128062")))
    }
}
