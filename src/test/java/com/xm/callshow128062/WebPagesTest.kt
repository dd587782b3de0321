package com.xm.callshow128062

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.quavafen.stepaward.business.web.CompleteCallback
import com.quavafen.stepaward.business.web.CustomWebFileInterface
import com.quavafen.stepaward.business.web.OnlineCustomerServiceWebViewActivity
import org.json.JSONObject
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

@RunWith(RobolectricTestRunner::class)
class WebPagesTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private class Answers : CompletionHandler {
        val got = mutableListOf<String?>()
        override fun complete(retValue: String) { got += retValue }
        override fun complete() { got += null }
        override fun setProgressData(value: String) {}
    }

    @Test
    fun customerServicePageOpens_itsFileInputGetsThePickedFile() {
        OnlineCustomerServiceWebViewActivity.start(activity, "http://127.0.0.1/help")
        val intent = shadowOf(activity).nextStartedActivity
        val page = Robolectric.buildActivity(OnlineCustomerServiceWebViewActivity::class.java, intent).setup().get()
        val web = page.window.decorView.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        // The url's extra key and a second extra are hidden strings, both "": the second overwrites the url.
        assertEquals("", shadowOf(web).lastLoadedUrl)

        var picked: Array<Uri>? = null
        shadowOf(web).webChromeClient.onShowFileChooser(web, ValueCallback { picked = it }, null)
        val asked = shadowOf(page).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.action)
        val file = Uri.parse("content://files/1")
        shadowOf(page).receiveResult(asked.intent, Activity.RESULT_OK, Intent().setData(file))
        assertArrayEquals(arrayOf(file), picked)
    }

    @Test
    fun pageAsksForThePermissionsOnce_opensTheFileList_callbackAnswers() {
        val bridge = CustomWebFileInterface()
        val first = Answers()
        bridge.requestHomePermission(null, first)
        settle()
        // The permissions are hidden strings, "": asked after the dialog, never granted.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.tv_ask_confirm).performClick()
        settle()
        assertEquals(listOf("""{"":false}"""), first.got)
        val second = Answers()
        bridge.requestHomePermission(null, second)
        settle()
        assertEquals(listOf("""{"":false}"""), second.got)

        val opened = Answers()
        bridge.launchMimeTypeActivity(JSONObject("""{"mimeType":"image/*"}"""), opened)
        val list = shadowOf(activity).nextStartedActivity
        assertEquals(FileListActivity::class.java.name, list.component!!.className)
        assertEquals("image/*", list.getStringExtra(FileListActivity.EXTRA_MIME_TYPE))
        assertEquals(listOf<String?>(null), opened.got)

        val answered = Answers()
        CompleteCallback(answered).invoke("done")
        assertTrue(answered.got == listOf("done"))
    }
}
