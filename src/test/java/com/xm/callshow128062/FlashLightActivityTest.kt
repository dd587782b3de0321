package com.xm.callshow128062

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.xm.callshow128062.activity.FlashLightActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.FlashLampController

@RunWith(RobolectricTestRunner::class)
class FlashLightActivityTest {

    /** A flash that an earlier test stopped would stop this test's flash under it: let it end first. */
    @Before
    fun letEarlierFlashesEnd() = waitForStoppedFlashesToEnd()

    @After
    fun stopFlash() = FlashLampController.stop()

    @Test
    fun tapBlinksTheTorchUntilTheNextTap_backFinishes() {
        val torch = Torch()
        val intent = Intent(RuntimeEnvironment.getApplication(), FlashLightActivity::class.java)
        assertTrue(RuntimeEnvironment.getApplication().packageManager.queryIntentActivities(intent, 0).isNotEmpty())
        val activity = Robolectric.buildActivity(FlashLightActivity::class.java, intent).setup().get()
        val lamp = activity.findViewById<View>(R.id.flash_iv_light)!!
        val sos = activity.findViewById<View>(R.id.flash_iv_open)!!

        sos.performClick()
        assertTrue(torch.lights())
        assertEquals(R.drawable.flash_light_open, shadowOf(lamp.background).createdFromResId)
        assertEquals(R.drawable.flash_light_open_sos, shadowOf(sos.background).createdFromResId)

        sos.performClick()
        assertFalse(FlashLampController.running)
        waitForStoppedFlashesToEnd()
        assertFalse(torch.on)
        assertEquals(R.drawable.flash_light_close, shadowOf(lamp.background).createdFromResId)

        activity.findViewById<ViewGroup>(R.id.base_title_bar)!!.getChildAt(0).performClick()
        assertTrue(activity.isFinishing)
    }
}
