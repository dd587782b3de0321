/*
 * Robolectric tests of the customer-service web page. start() fires an intent from a host
 * activity, and the test builds the page from that intent and takes its DWebView. It then checks
 * the file chooser round trip and the JS bridge methods, whose replies are read back as the last
 * evaluated script.
 */
package com.xm.callshow128062

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import androidx.appcompat.app.AppCompatActivity
import com.quavafen.stepaward.business.web.CompleteCallback
import com.quavafen.stepaward.business.web.OnlineCustomerServiceWebViewActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.FileListActivity
import wendu.dsbridge.CompletionHandler
import wendu.dsbridge.DWebView

@RunWith(RobolectricTestRunner::class)
class WebPagesTest {
    /**
     * The host that start() launches from; its shadow records the intent that start() fires.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * Records each completion in order, with null for one that carries no value; progress updates
     * are ignored.
     */
    private class Answers : CompletionHandler {
        val got = mutableListOf<String?>()
        override fun complete(retValue: String) { got += retValue }
        override fun complete() { got += null }
        override fun setProgressData(value: String) {}
    }

    /** Opens the customer-service page as its start does. */
    private fun openCustomerServicePage(): Pair<OnlineCustomerServiceWebViewActivity, DWebView> {
        OnlineCustomerServiceWebViewActivity.start(activity, "http://127.0.0.1/help")
        val intent = shadowOf(activity).nextStartedActivity
        val page = Robolectric.buildActivity(OnlineCustomerServiceWebViewActivity::class.java, intent).setup().get()
        // Takes the first child of the content root as the DWebView; the cast fails if the page
        // lays out anything else there.
        return page to page.window.decorView.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as DWebView
    }

    @Test
    fun customerServicePageOpens_itsFileInputGetsThePickedFile() {
        val (page, web) = openCustomerServicePage()
        // The url's extra key and a second extra are hidden strings, both "": the second overwrites the url.
        assertEquals("", shadowOf(web).lastLoadedUrl)

        var picked: Array<Uri>? = null
        // Calls the chrome client directly, in place of a file input on the page. The page must
        // answer by starting a GET_CONTENT request for a result.
        shadowOf(web).webChromeClient.onShowFileChooser(web, ValueCallback { picked = it }, null)
        val asked = shadowOf(page).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.action)
        val file = Uri.parse("content://files/1")
        // A RESULT_OK reply carrying one Uri must reach the ValueCallback as a one-element array.
        shadowOf(page).receiveResult(asked.intent, Activity.RESULT_OK, Intent().setData(file))
        assertArrayEquals(arrayOf(file), picked)
    }

    @Test
    fun customerServicePageScriptAsksForThePermissionsOnce_opensTheFileList() {
        val (page, web) = openCustomerServicePage()
        val bridge = shadowOf(web).getJavascriptInterface(DWebView.BRIDGE_NAME) as DWebView.Bridge
        fun heard(): String? = shadowOf(web).lastEvaluatedJavascript

        // The bridge answers {"code":0} at once. The real reply comes later, through the cb1 stub,
        // as a script that calls cb1 and then deletes it.
        assertEquals("""{"code":0}""", bridge.call("requestHomePermission", """{"_dscbstub":"cb1"}"""))
        // Lets pending work run so the permission dialog shows before its button is clicked.
        settle()
        // The permissions are hidden strings, "": asked after the dialog, never granted.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.tv_ask_confirm).performClick()
        settle()
        assertEquals("""cb1("{\"\":false}");delete window.cb1;""", heard())
        // This time no dialog is clicked, yet the reply still arrives, so the dialog is shown only
        // once.
        bridge.call("requestHomePermission", """{"_dscbstub":"cb2"}""")
        settle()
        assertEquals("""cb2("{\"\":false}");delete window.cb2;""", heard())

        // The mimeType in the call's data must arrive as the file list's extra.
        bridge.call("launchMimeTypeActivity", """{"data":{"mimeType":"image/*"},"_dscbstub":"cb3"}""")
        val list = shadowOf(page).nextStartedActivity
        assertEquals(FileListActivity::class.java.name, list.component!!.className)
        assertEquals("image/*", list.getStringExtra(FileListActivity.EXTRA_MIME_TYPE))
        settle()
        // A completion with no value is written as cb3() with no argument.
        assertEquals("cb3();delete window.cb3;", heard())

        val answered = Answers()
        CompleteCallback(answered).invoke("done")
        assertTrue(answered.got == listOf("done"))
    }
}
