/*
 * Robolectric end-to-end tests of the app's start-up and its fake-call page. Before each test a
 * local app server is started and the privacy manager refreshed, and the server is stopped
 * afterwards. The first test publishes wallpapers, starts from the launcher, accepts the consent
 * dialog, follows the started intent into MainActivity and checks its tabs before dumping the
 * screen. The second test fills in a caller, picks a delay and starts a call. It then backs out
 * and shows that no page is started once the delay has passed.
 */
package com.xm.callshow128062

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import appserver.AppServer
import appserver.WallpaperRequests.Wallpaper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import unnamed.PageRegistry
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    private lateinit var server: AppServer

    @Before
    fun setUp() {
        server = startAppServer()
        freshPrivacyManager()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theAppStartsFromItsLauncherAndReachesTheMainPage() {
        // The wallpaper tabs' pages: type 1 (壁纸), type 0 (平安, 速享).
        server.wallpapers.publish(1, "动态", Wallpaper(1, "星空", true, png()))
        server.wallpapers.publish(0, "风景", Wallpaper(2, "山", false, png()))
        val launch = startFromLauncher()
        // PageRegistry's provider holds the LaunchActivity instance as its launch page.
        assertEquals(LaunchActivity::class.java, PageRegistry.getInstance().provider.launchPage.javaClass)
        settleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Agreeing in the consent dialog lets the launch page finish; the activity it started is
        // read from its shadow.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.agree).performClick()
        settleUntil { launch.isFinishing }
        val intent = shadowOf(launch).nextStartedActivity
        // MainActivity is built with the intent LaunchActivity started.
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        settle()
        val tabs = main.findViewById<LinearLayout>(R.id.main_tabs)
        assertEquals(listOf("来电", "壁纸", "平安", "速享"), (0 until tabs.childCount).map { (tabs.getChildAt(it) as TextView).text.toString() })
        // Tab 0 is added under the tag tab0 as a FakeCallContainerFragment, and its start button
        // is on screen.
        assertTrue(main.supportFragmentManager.findFragmentByTag("tab0") is FakeCallContainerFragment)
        assertTrue(main.findViewById<View>(R.id.start_button).isShown)
        show(main)
    }

    /** Prints the texts on the screen and writes a PNG of it: the README's start command. */
    private fun show(page: Activity) {
        val root = page.window.decorView
        // Collects the text of shown, non-blank TextViews depth-first in child order; other leaf
        // views add nothing.
        fun texts(view: View): List<String> = when (view) {
            is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() && view.isShown }
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
        println("Screen ${page.javaClass.simpleName}: " + texts(root).joinToString(" | "))
        // The bitmap takes the decor view's laid-out size, since a zero width or height would make
        // createBitmap throw. NATIVE graphics mode lets draw() render real pixels.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and the target directory must already
        // exist for the stream to open.
        File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun aDelayedCallEndsWithItsPageWhenTheUserBacksOut() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Advances the main looper by one second before the inputs are filled.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val main = controller.get()
        main.findViewById<EditText>(R.id.caller_name_input).setText("李四")
        main.findViewById<EditText>(R.id.caller_number_input).setText("10010")
        main.findViewById<EditText>(R.id.call_content_input).setText("北京 联通")
        val delays = main.findViewById<RecyclerView>(R.id.recycler_view)
        // The list is measured and laid out by hand so its view holders exist; position 1, the
        // second delay, is then clicked.
        delays.measure(0, 0)
        delays.layout(0, 0, 1080, 1920)
        delays.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        main.findViewById<View>(R.id.start_button).performClick()
        settle()
        assertEquals("请勿跳出应用，保持在应用内才能正常模拟来电", latestToast())
        main.onBackPressed()
        assertTrue(main.isFinishing)
        controller.pause().stop().destroy()
        // With the activity destroyed, six more seconds pass and no activity is started, so the
        // pending call ended along with its page.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS)
        assertNull(shadowOf(main).nextStartedActivity)
    }
}
