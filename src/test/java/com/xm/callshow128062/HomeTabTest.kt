/*
 * Tests the home tab, FakeCallContainerFragment, which holds one HomeFragment whose two-page
 * ViewPager2 is linked to a horizontal label list. Tapping a label or moving the pager switches
 * both together: the selected flag on each label's text and the second label's underline follow
 * the current page. The second test checks that the container keeps exactly one child when its
 * view is rebuilt by detach and attach, and when the activity is recreated and the fragments are
 * restored from saved state.
 */
package com.xm.callshow128062

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.xm.callshow128062.activity.FlashSettingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class HomeTabTest {

    @Test
    fun labelsAndSwipesSwitchTheTwoPagesTogether() {
        val container = FakeCallContainerFragment()
        val activity = host(container)
        // Runs the main looper a second ahead so the posted page and label setup finishes.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val home = container.childFragmentManager.fragments.single() as HomeFragment
        val pager = activity.findViewById<ViewPager2>(R.id.custom_viewpage)
        val labels = activity.findViewById<RecyclerView>(R.id.rv_horizontal_list)
        fun label(i: Int) = labels.findViewHolderForAdapterPosition(i)!!.itemView
        fun selected() = (0..1).map { label(it).findViewById<TextView>(R.id.tv_text).isSelected }
        // The page on screen is the one child of the home page that is both resumed and visible;
        // single fails if two qualify.
        fun page() = home.childFragmentManager.fragments.single { it.isResumed && it.isVisible }

        assertEquals(listOf("模拟来电", "来电闪光"), (0..1).map { label(it).findViewById<TextView>(R.id.tv_text).text.toString() })
        assertTrue(page() is XingFuHomeFragment)
        assertEquals(listOf(true, false), selected())

        label(1).performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(1, pager.currentItem)
        assertTrue(page() is FlashSettingFragment)
        assertEquals(listOf(false, true), selected())
        // The underline shows on the selected label.
        assertEquals(View.VISIBLE, label(1).findViewById<View>(R.id.iv_line).visibility)

        // Setting the pager directly, as a swipe would, without touching the labels.
        pager.currentItem = 0
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(listOf(true, false), selected())
        assertEquals(View.GONE, label(1).findViewById<View>(R.id.iv_line).visibility)

        // Hidden and shown again, the lazy page is visible again but not set up a second time.
        val adapter = pager.adapter
        container.childFragmentManager.beginTransaction().hide(home).commitNow()
        container.childFragmentManager.beginTransaction().show(home).commitNow()
        // The same adapter instance shows the pager was not set up again.
        assertSame(adapter, pager.adapter)
    }

    @Test
    fun theTabHoldsOneHomePageWhenItsViewIsMadeAgainOrItIsRestored() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val manager = controller.get().supportFragmentManager
        val container = FakeCallContainerFragment()
        // The tag lets the restored container be found after recreate.
        manager.beginTransaction().add(android.R.id.content, container, "tab0").commitNow()
        settle()
        // Detach destroys the container's view and attach creates it again, running its view setup
        // a second time.
        manager.beginTransaction().detach(container).commitNow()
        manager.beginTransaction().attach(container).commitNow()
        settle()
        assertEquals(1, container.childFragmentManager.fragments.size)

        // Recreate destroys the activity and restores its fragments, the container and its
        // children, from saved state.
        controller.recreate()
        settle()
        val restored = controller.get().supportFragmentManager.findFragmentByTag("tab0")!!
        assertEquals(1, restored.childFragmentManager.fragments.size)
    }
}
