/*
 * Robolectric tests for the ad SDK's web layer: SceneWebFragment with its SceneSdkWebView, the
 * action-bar button controller, the JavaScript bridge that loads and shows ads, and
 * TuiAHdWebInterface. Each test hosts a new fragment through page() and reads what the web view
 * loaded or evaluated from its Robolectric shadow, so assertions see only the latest URL or
 * script. Button tests build ActionBarButtonList objects with button() and bind them into a plain
 * LinearLayout. The bridge test starts a local server with a filled ad position and stops it
 * itself at the end.
 */
package com.xm.callshow128062

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.xm.ark.R
import com.xm.ark.adcore.ad.loader.tuia.TuiAHdWebInterface
import com.xm.ark.adcore.web.SceneSdkWebView
import com.xm.ark.adcore.web.SceneWebFragment
import com.xm.ark.adcore.web.actionbarbutton.data.ActionBarButtonBean
import com.xm.ark.adcore.web.actionbarbutton.data.ActionBarButtonList
import com.xm.ark.adcore.web.actionbarbutton.view.ActionBarButtonController
import com.xm.ark.base.common.ad.SceneAdPath
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import wendu.dsbridge.DWebView
import unnamed.RewardState

@RunWith(RobolectricTestRunner::class)
class AdWebTest {

    /**
     * The text is src plus a trailing "!", so assertions can tell which field a view shows. A type
     * 1 button with src 签到 shows 签到 in text, while a type 2 button with empty src shows just "!"
     * in text2.
     */
    private fun button(type: Int, src: String, js: String, redPoint: Boolean = false) = ActionBarButtonBean().apply {
        this.type = type
        this.src = src
        text = "$src!"
        javascript = js
        setRedPoint(redPoint)
    }

    /**
     * Hosts a new fragment on a fixed URL and returns it with its web view, looked up by the
     * sign_fuli_webview id inside the fragment's view.
     */
    private fun page(): Pair<SceneWebFragment, SceneSdkWebView> {
        val page = SceneWebFragment.newInstance().apply { setUrl("http://localhost/sign") }
        host(page)
        return page to page.requireView().findViewById(R.id.sign_fuli_webview)
    }

    @Test
    fun webPageLoadsWithItsAdPathAndReloadsOnANewOne() {
        val (page, web) = page()
        // the entrance's and the source's query keys are hidden strings, held empty: the source stands
        assertEquals("http://localhost/sign?=", shadowOf(web).lastLoadedUrl)
        // Selecting with true reloads the page: the source tab joins the query, and the entrance
        // home is kept on the web view's adPath.
        page.onAdPathSelect(SceneAdPath("home", "tab"), true)
        assertEquals("http://localhost/sign?=tab", shadowOf(web).lastLoadedUrl)
        assertEquals("home", web.adPath.activityEntrance)
        // Selecting with false does not reload, so the last loaded URL is still the one from the
        // previous selection.
        page.onAdPathSelect(SceneAdPath("left", "tab"), false)
        assertEquals("http://localhost/sign?=tab", shadowOf(web).lastLoadedUrl)
        // The fragment does not consume the back press.
        assertFalse(page.onBackPressed())
    }

    @Test
    fun actionBarButtonsShowAndRunTheirJavaScript() {
        val (_, web) = page()
        val bar = LinearLayout(web.context)
        val list = ActionBarButtonList().apply { buttons = listOf(button(1, "签到", "sign()", true), button(2, "", "share()")) }
        ActionBarButtonController(web.context).bindButtons(list, bar, web)
        val text = bar.getChildAt(0)
        assertEquals("签到", text.findViewById<TextView>(R.id.text).text.toString())
        // The type 2 button shows its text in text2 and makes its icon visible.
        assertEquals("!", bar.getChildAt(1).findViewById<TextView>(R.id.text2).text.toString())
        assertEquals(View.VISIBLE, bar.getChildAt(1).findViewById<View>(R.id.icon).visibility)
        assertEquals(View.VISIBLE, text.findViewById<View>(R.id.redpoint).visibility)
        // After the click and settle(), the button's script has been evaluated on the web view and
        // its red point is hidden.
        text.performClick()
        settle()
        // the script's prefix is a hidden string, held empty
        assertEquals("sign()", shadowOf(web).lastEvaluatedJavascript)
        assertEquals(View.INVISIBLE, text.findViewById<View>(R.id.redpoint).visibility)
    }

    @Test
    fun moreButtonOpensThePopupWhoseItemsRunTheirJavaScript() {
        val (_, web) = page()
        val bar = LinearLayout(web.context)
        val list = ActionBarButtonList().apply {
            // In more mode child 0 of the bar is a single more button. Its red point shows while
            // an item, 客服, carries one, and it is hidden after that item is clicked.
            isMoreType = true
            buttons = listOf(button(1, "规则", "rule()"), button(1, "客服", "help()", true))
        }
        ActionBarButtonController(web.context).bindButtons(list, bar, web)
        val more = bar.getChildAt(0)
        assertEquals(View.VISIBLE, more.findViewById<View>(R.id.redpoint).visibility)
        more.performClick()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(popup.isShowing)
        val items = popup.contentView as LinearLayout
        assertEquals("客服", items.getChildAt(1).findViewById<TextView>(R.id.text).text.toString())
        items.getChildAt(1).performClick()
        settle()
        assertEquals("help()", shadowOf(web).lastEvaluatedJavascript)
        // Clicking an item evaluates its script and closes the popup.
        assertFalse(popup.isShowing)
        assertEquals(View.INVISIBLE, more.findViewById<View>(R.id.redpoint).visibility)

        // Bound again with a new list, the popup lists the new items and runs their scripts.
        val controller = ActionBarButtonController(web.context)
        controller.bindButtons(list, bar, web)
        controller.bindButtons(ActionBarButtonList().apply { isMoreType = true; buttons = listOf(button(1, "分享", "share()")) }, bar, web)
        // Both binds go into the same bar, so child 0 after the second bind is the more button
        // that opens the new list.
        bar.getChildAt(0).performClick()
        val again = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as LinearLayout
        assertEquals(1, again.childCount)
        assertEquals("分享", again.getChildAt(0).findViewById<TextView>(R.id.text).text.toString())
        again.getChildAt(0).performClick()
        settle()
        assertEquals("share()", shadowOf(web).lastEvaluatedJavascript)
    }

    @Test
    fun pageLoadsAndShowsAnAdThroughTheBridgeAndHearsItsStatus() {
        val server = startAppServer()
        server.fillAdPosition("p")
        val (_, web) = page()
        // The bridge is fetched from the shadow's registered interfaces under DWebView.BRIDGE_NAME
        // and called directly with a method name and a JSON argument.
        val bridge = shadowOf(web).getJavascriptInterface(DWebView.BRIDGE_NAME) as DWebView.Bridge
        fun heard() = shadowOf(web).lastEvaluatedJavascript
        // the position's and the status's keys are hidden strings, held empty: the status stands
        assertEquals("""{"code":0}""", bridge.call("loadAdSdkMonitor", """{"data": {"": "p"}, "_dscbstub": "cb"}"""))
        settleUntil { heard() != null }
        assertEquals("""cb("{\"\":1}");""", heard())
        assertEquals("""{"":1}""", shadowOf(web).lastLoadedUrl)
        bridge.call("showAdMonitor", """{"data": {"": "p"}}""")
        settle()
        // The statuses come in order: 1 after loading, 4 after showing and 6 after the dialog
        // closes. The last script also deletes window.cb, and the next load names cb2.
        assertEquals("""cb("{\"\":4}");""", heard())
        // The shown ad is a dialog; dismissing it produces the final status.
        ShadowDialog.getLatestDialog().dismiss()
        settle()
        assertEquals("""cb("{\"\":6}");delete window.cb;""", heard())
        // loaded again by a new call, the position answers that call
        bridge.call("loadAdSdkMonitor", """{"data": {"": "p"}, "_dscbstub": "cb2"}""")
        settleUntil { heard() != """cb("{\"\":6}");delete window.cb;""" }
        assertEquals("""cb2("{\"\":1}");""", heard())
        // checkFunction reports data true for a method the bridge has, here showAdMonitor.
        assertEquals("""{"code":0,"data":true}""", bridge.call("checkFunction", """{"data": {"": "showAdMonitor"}}"""))
        server.stop()
    }

    @Test
    fun tuiaPageInterfaceRewardsAndClosesThePage() {
        val (page, web) = page()
        // registered under its name, a hidden string held empty
        val tuia = shadowOf(web).getJavascriptInterface(TuiAHdWebInterface.NAME_INTERFACE) as TuiAHdWebInterface
        // RewardState.rewarded is global, so it is cleared first and the assertion reflects only
        // this reward call.
        RewardState.rewarded = false
        tuia.reward("{}")
        assertTrue(RewardState.rewarded)
        // close() finishes the activity that hosts the page.
        tuia.close()
        assertTrue(page.requireActivity().isFinishing)
    }
}
