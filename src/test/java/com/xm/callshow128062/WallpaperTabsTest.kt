package com.xm.callshow128062

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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

@RunWith(RobolectricTestRunner::class)
class WallpaperTabsTest {
    private val server = startAppServer()
    private val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @After
    fun stop() = server.stop()

    /** Shows the main page's tab [i] and gives its view once its categories came in. */
    private fun tab(i: Int): View {
        (main.findViewById<LinearLayout>(R.id.main_tabs).getChildAt(i) as TextView).performClick()
        val view = main.supportFragmentManager.findFragmentByTag("tab$i")!!.requireView()
        settleUntil { view.findViewById<LinearLayout>(R.id.wallpaper_categories).childCount > 0 }
        settle()
        return view
    }

    private fun View.categories() = findViewById<LinearLayout>(R.id.wallpaper_categories).let { row ->
        (0 until row.childCount).map { (row.getChildAt(it) as TextView).text.toString() }
    }

    private fun View.records(): List<WallPaperSourceBean.RecordsBean> =
        (findViewById<RecyclerView>(R.id.wallpaper_list).adapter as LazyHomeListAdapter).records

    @Test
    fun wallpaperTabShowsLivePageCategoriesAndOpensTheTappedWallpaper() {
        val view = tab(1)
        assertTrue(main.supportFragmentManager.findFragmentByTag("tab1") is WallpaperFragment)
        assertEquals(listOf("分类11", "分类12", "分类13"), view.categories())
        val records = view.records()
        assertEquals(listOf(false, false, false, false, true, false, false, false, false), records.map { it.isAdType })
        assertEquals(1, records[0].type)

        val list = view.findViewById<RecyclerView>(R.id.wallpaper_list)
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(4)!!.itemView.findViewById<View>(R.id.loadingImg).visibility)
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.iv_small_icon).visibility)

        (view.findViewById<LinearLayout>(R.id.wallpaper_categories).getChildAt(2) as TextView).performClick()
        assertEquals("分类13", records[0].categoryName)
        settle()
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.iv_item_img).performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(LazyWallpaperActivity::class.java.name, opened.component!!.className)
        assertEquals(1301, JSON.parseObject(opened.getStringExtra("record"), WallPaperSourceBean.RecordsBean::class.java).id)
    }

    @Test
    fun peaceAndQuickEnjoyTabsShowPicturePageAndTheirSettingsRouteIsHidden() {
        for ((i, setting) in listOf(2 to R.id.peace_setting, 3 to R.id.heart_setting)) {
            val view = tab(i)
            assertTrue(main.supportFragmentManager.findFragmentByTag("tab$i").let { it is PeaceFragment || it is QuickEnjoyFragment })
            assertEquals(listOf("分类1", "分类2", "分类3"), view.categories())
            assertEquals(2, view.records()[0].type)
            // The settings icon's route is a hidden string, "": ARouter refuses to build it.
            assertThrows(HandlerException::class.java) { view.findViewById<View>(setting).performClick() }
        }
    }
}
