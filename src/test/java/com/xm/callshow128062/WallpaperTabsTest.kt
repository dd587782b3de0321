/*
 * Drives the main page's tabs against the local app server. Each tab's fragment loads the
 * categories of its page type, lists the first category's records, and opens a tapped record in
 * the detail page. Wallpapers must be published before the main page is built, since its tabs ask
 * for them on start; the lazy main property keeps that order. Tab 1 shows page type 1, and tabs 2
 * and 3 both show page type 0.
 */
package com.xm.callshow128062

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import appserver.WallpaperRequests.Wallpaper
import com.alibaba.android.arouter.exception.HandlerException
import com.alibaba.fastjson.JSON
import com.quavafen.wallpaper.bean.WallPaperSourceBean
import com.quavafen.wallpaper.realpage.details.view.real.LazyWallpaperActivity
import com.quavafen.wallpaper.realpage.home.PeaceFragment
import com.quavafen.wallpaper.realpage.home.QuickEnjoyFragment
import com.quavafen.wallpaper.realpage.home.WallpaperFragment
import com.quavafen.wallpaper.realpage.home.adapter.LazyHomeListAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.WallpaperCategoryLoader

@RunWith(RobolectricTestRunner::class)
class WallpaperTabsTest {
    private val server = startAppServer()
    // The main page's tabs ask for their wallpapers as it starts: it starts once a test published them.
    private val main by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }

    @After
    fun stop() = server.stop()

    /** Shows the main page's tab [i] and gives its view once its categories came in. */
    private fun tab(i: Int): View {
        (main.findViewById<LinearLayout>(R.id.main_tabs).getChildAt(i) as TextView).performClick()
        // Tabs are added under the tag "tab" plus their index, and a tab's view exists once the
        // click's transaction has run.
        val view = main.supportFragmentManager.findFragmentByTag("tab$i")!!.requireView()
        // Categories come from the server later; the extra settle lets the list bind the first
        // category's records.
        settleUntil { view.findViewById<LinearLayout>(R.id.wallpaper_categories).childCount > 0 }
        settle()
        return view
    }

    private fun View.categories() = findViewById<LinearLayout>(R.id.wallpaper_categories).let { row ->
        (0 until row.childCount).map { (row.getChildAt(it) as TextView).text.toString() }
    }

    /**
     * The adapter's own list, which is refilled in place when another category is chosen.
     */
    private fun View.records(): List<WallPaperSourceBean.RecordsBean> =
        (findViewById<RecyclerView>(R.id.wallpaper_list).adapter as LazyHomeListAdapter).records

    @Test
    fun wallpaperTabShowsLivePageCategoriesAndOpensTheTappedWallpaper() {
        // Wallpaper.AD adds an ad slot after the two wallpapers; it shows up as record 0 with
        // isAdType set.
        server.wallpapers.publish(1, "星空", Wallpaper(11, "银河", true, png()), Wallpaper(12, "流星", true, png()), Wallpaper.AD)
        server.wallpapers.publish(1, "海洋", Wallpaper(21, "浪花", true, png()))
        val view = tab(1)
        assertTrue(main.supportFragmentManager.findFragmentByTag("tab1") is WallpaperFragment)
        assertEquals(listOf("星空", "海洋"), view.categories())
        val records = view.records()
        assertEquals(listOf(11, 12, 0), records.map { it.id })
        assertEquals(listOf(false, false, true), records.map { it.isAdType })
        assertEquals(listOf("银河", 1), listOf(records[0].title, records[0].type))

        val list = view.findViewById<RecyclerView>(R.id.wallpaper_list)
        // The ad slot at position 2 shows its loading image, and wallpaper 12 shows the small
        // icon; its small picture is then fetched from the server.
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.loadingImg).visibility)
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.iv_small_icon).visibility)
        settleUntil { server.calls.any { it.path == "wallpaper/media/small/12.png" } }

        (view.findViewById<LinearLayout>(R.id.wallpaper_categories).getChildAt(1) as TextView).performClick()
        // Choosing the second category refills the same list, so the earlier reference already
        // holds 浪花's record.
        assertEquals("海洋", records[0].categoryName)
        settle()
        // Tapping the first item's picture opens the detail page, with that record as JSON under
        // "record".
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_item_img).performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(LazyWallpaperActivity::class.java.name, opened.component!!.className)
        assertEquals(21, JSON.parseObject(opened.getStringExtra("record"), WallPaperSourceBean.RecordsBean::class.java).id)
    }

    @Test
    fun peaceAndQuickEnjoyTabsShowPicturePageAndTheirSettingsRouteIsHidden() {
        // Both ask for page type 0: with nothing published, it has no categories.
        val heard = mutableListOf<Any>()
        // Categories are loaded directly before anything is published, so one callback answers
        // with an empty list.
        WallpaperCategoryLoader().loadCategories(0, { heard.add(it) }, { heard.add(it) })
        settleUntil { heard.isNotEmpty() }
        assertEquals(listOf(emptyList<Any>()), heard)
        server.wallpapers.publish(0, "风景", Wallpaper(31, "山", false, png()))
        // Tab 2 goes with the peace settings icon and tab 3 with the heart icon; each lists
        // picture 31 with type 2.
        for ((i, setting) in listOf(2 to R.id.peace_setting, 3 to R.id.heart_setting)) {
            val view = tab(i)
            assertTrue(main.supportFragmentManager.findFragmentByTag("tab$i").let { it is PeaceFragment || it is QuickEnjoyFragment })
            assertEquals(listOf("风景"), view.categories())
            assertEquals(listOf(31 to 2), view.records().map { it.id to it.type })
            // The settings icon's route is a hidden string, "": ARouter refuses to build it.
            assertThrows(HandlerException::class.java) { view.findViewById<View>(setting).performClick() }
        }
    }
}
