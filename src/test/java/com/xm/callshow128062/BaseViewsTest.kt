/*
 * Robolectric tests for the base custom views and CustomLayoutDialog, all built on one
 * AppCompatActivity set up per test instance. They check that the empty and percentage views
 * inflate their children, and that the Lottie-based view starts, pauses and cancels its animation.
 * They also check that the layout dialog shows the given layout and survives being dismissed
 * twice.
 */
package com.xm.callshow128062

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.airbnb.lottie.LottieCompositionFactory
import com.quavafen.stepaward.base.view.MediaEmptyView
import com.quavafen.stepaward.base.view.PercentageView
import com.quavafen.stepaward.base.view.SecurityLottieAnimationView
import com.quavafen.stepaward.business.dialog.CustomLayoutDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseViewsTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets its own set-up
     * activity.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun emptyAndPercentageViewsInflateTheirLayouts() {
        assertEquals("暂无文件", (MediaEmptyView(activity).getChildAt(0) as TextView).text)
        val bars = PercentageView(activity)
        listOf(bars.viewImage, bars.viewDocument, bars.viewAudio).forEach { assertNotNull(it) }
    }

    @Test
    fun lottieViewPlaysAndCancels() {
        // A minimal composition: 30 frames at 30 fps, so one second, on a 10 by 10 canvas with no
        // layers. It is parsed synchronously, so no loader thread is involved.
        val json = """{"v":"5.5.2","fr":30,"ip":0,"op":30,"w":10,"h":10,"layers":[]}"""
        val view = SecurityLottieAnimationView(activity)
        view.setComposition(LottieCompositionFactory.fromJsonStringSync(json, null).value!!)
        activity.setContentView(view)
        view.playAnimation()
        assertTrue(view.isAnimating)
        view.pauseAnimation()
        assertFalse(view.isAnimating)
        view.playAnimation()
        view.cancelAnimation()
        assertFalse(view.isAnimating)
    }

    @Test
    fun layoutDialogShowsItsLayout_dismissesSafely() {
        val dialog = CustomLayoutDialog(activity, R.layout.dialog_charge_tips)
        dialog.show()
        assertTrue(dialog.isShowing)
        assertNotNull(dialog.findViewById<TextView>(R.id.tv_title))
        dialog.dismiss()
        assertFalse(dialog.isShowing)
        // A second dismiss on an already closed dialog must not throw.
        dialog.dismiss()
    }
}
