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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WallpaperTabsTest {
    private val server = startAppServer()

    @After
    fun stop() = server.stop()

    /** The tab's categories (names) and the records of the one shown, once they came in. */
    private fun loaded(activity: android.app.Activity): Pair<List<String>, List<WallPaperSourceBean.RecordsBean>> {
        val row = activity.findViewById<LinearLayout>(R.id.wallpaper_categories)
        settleUntil { row.childCount > 0 }
        settle()
        val list = activity.findViewById<RecyclerView>(R.id.wallpaper_list)
        return (0 until row.childCount).map { (row.getChildAt(it) as TextView).text.toString() } to
            (list.adapter as LazyHomeListAdapter).records
    }

    @Test
    fun wallpaperTabShowsLivePageCategoriesAndOpensTheTappedWallpaper() {
        val activity = host(WallpaperFragment())
        val (names, records) = loaded(activity)
        assertEquals(listOf("分类11", "分类12", "分类13"), names)
        assertEquals(9, records.size)
        assertEquals(listOf(false, false, false, false, true, false, false, false, false), records.map { it.isAdType })
        assertEquals(1, records[0].type)

        val list = activity.findViewById<RecyclerView>(R.id.wallpaper_list)
        val adItem = list.findViewHolderForAdapterPosition(4)!!.itemView
        assertEquals(View.VISIBLE, adItem.findViewById<View>(R.id.loadingImg).visibility)
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.iv_small_icon).visibility)

        (activity.findViewById<LinearLayout>(R.id.wallpaper_categories).getChildAt(2) as TextView).performClick()
        assertEquals("分类13", records[0].categoryName)
        settle()
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.iv_item_img).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(LazyWallpaperActivity::class.java.name, opened.component!!.className)
        assertEquals(1301, JSON.parseObject(opened.getStringExtra("record"), WallPaperSourceBean.RecordsBean::class.java).id)
    }

    @Test
    fun peaceAndQuickEnjoyShowPicturePageAndTheirSettingsRouteIsHidden() {
        for ((fragment, setting) in listOf(PeaceFragment() to R.id.peace_setting, QuickEnjoyFragment() to R.id.heart_setting)) {
            val activity = host(fragment)
            val (names, records) = loaded(activity)
            assertEquals(listOf("分类1", "分类2", "分类3"), names)
            assertEquals(2, records[0].type)
            // The settings icon's route is a hidden string, "": ARouter refuses to build it.
            assertThrows(HandlerException::class.java) { activity.findViewById<View>(setting).performClick() }
        }
    }
}
