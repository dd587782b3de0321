/*
 * Checks that touches on ZhiXiaoFlashSeekbar snap to the nearest mark, move the thumb onto it,
 * stay within the maximum and report each new value once to the listener. The bar is 300 px wide
 * in a laid-out activity, and with a maximum of 10 its marks fall every 30 px.
 */
package com.xm.callshow128062

import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.xm.callshow128062.zhixiao.ZhiXiaoFlashSeekbar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FlashSeekbarTest {

    @Test
    fun touchAndDragSetTheNearestMarkWithinTheMaximum_andTellTheListener() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val bar = ZhiXiaoFlashSeekbar(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(bar, 300, 40) })
        // Lets layout run so the bar and thumb have their widths before any touch.
        settle()
        val heard = mutableListOf<Int>()
        // setMaxProgress returns the bar, so the listener is set in the same chain.
        bar.setMaxProgress(10).setProgressListener { _, progress -> heard += progress }
        val thumb = bar.findViewById<android.view.View>(R.id.thumb)!!

        // Marks are 30 px apart: 95 is nearest mark 3, a drag to 110 nearest mark 4.
        bar.touch(MotionEvent.ACTION_DOWN, 95f)
        assertEquals(3, bar.progress)
        bar.touch(MotionEvent.ACTION_MOVE, 110f)
        assertEquals(4, bar.progress)
        // Mark 4 lies at 4 × 30 = 120 px, and the thumb is centred on it by shifting back half its
        // own width.
        assertEquals(120f - thumb.width / 2, thumb.translationX)
        // The last segment reaches both of its marks, 9 and 10; touches off the bar change nothing.
        bar.touch(MotionEvent.ACTION_MOVE, 275f)
        assertEquals(9, bar.progress)
        bar.touch(MotionEvent.ACTION_MOVE, 300f)
        bar.touch(MotionEvent.ACTION_MOVE, 320f)
        assertEquals(10, bar.progress)
        // The move to 320 px adds nothing, and no value is heard twice.
        assertEquals(listOf(3, 4, 9, 10), heard)
    }
}
