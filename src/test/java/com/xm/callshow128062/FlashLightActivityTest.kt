/*
 * Tests the flashlight page and the torch controllers. The SOS button starts FlashLampController
 * blinking the torch and swaps both backgrounds; a second tap stops it. A stopped flash may still
 * switch the torch in its last step, so each test and the check after the second tap wait for
 * stopped flashes to end, and every test stops the controller when done. The second test forces
 * SDK_INT to API 22 to take TorchController's camera-flash path, and restores it in finally,
 * because the static field stays changed for later tests in the same process.
 */
package com.xm.callshow128062

import android.content.Intent
import android.content.pm.FeatureInfo
import android.content.pm.PackageManager
import android.hardware.Camera
import android.os.Build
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
import org.robolectric.util.ReflectionHelpers
import unnamed.FlashLampController
import unnamed.TorchController

@RunWith(RobolectricTestRunner::class)
class FlashLightActivityTest {

    /** A flash that an earlier test stopped can still switch the torch in its last step: let it end first. */
    @Before
    fun letEarlierFlashesEnd() = waitForStoppedFlashesToEnd()

    @After
    fun stopFlash() = FlashLampController.stop()

    @Test
    fun tapBlinksTheTorchUntilTheNextTap_backFinishes() {
        val torch = Torch()
        val intent = Intent(RuntimeEnvironment.getApplication(), FlashLightActivity::class.java)
        // Checks that the activity is declared in the manifest, so building it from this intent
        // resolves.
        assertTrue(RuntimeEnvironment.getApplication().packageManager.queryIntentActivities(intent, 0).isNotEmpty())
        val activity = Robolectric.buildActivity(FlashLightActivity::class.java, intent).setup().get()
        val lamp = activity.findViewById<View>(R.id.flash_iv_light)!!
        val sos = activity.findViewById<View>(R.id.flash_iv_open)!!

        sos.performClick()
        assertTrue(torch.lights())
        // Both backgrounds switch to their open drawables while the flash runs.
        assertEquals(R.drawable.flash_light_open, shadowOf(lamp.background).createdFromResId)
        assertEquals(R.drawable.flash_light_open_sos, shadowOf(sos.background).createdFromResId)

        sos.performClick()
        // running turns false at the second tap, before the flash's last step has finished, so the
        // torch state is read only after waiting.
        assertFalse(FlashLampController.running)
        waitForStoppedFlashesToEnd()
        assertFalse(torch.on)
        assertEquals(R.drawable.flash_light_close, shadowOf(lamp.background).createdFromResId)

        // The first child of the title bar is its back button.
        activity.findViewById<ViewGroup>(R.id.base_title_bar)!!.getChildAt(0).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun beforeAndroid6TheTorchLightsThroughTheCamerasFlash() {
        val app = RuntimeEnvironment.getApplication()
        // Declares a camera flash on the device, for the code path used below API 23.
        shadowOf(app.packageManager).addSystemAvailableFeature(FeatureInfo().apply { name = PackageManager.FEATURE_CAMERA_FLASH })
        // SDK_INT is a static final field; ReflectionHelpers overwrites it so the controller sees
        // API 22.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1)
        try {
            TorchController.init(app)
            TorchController.turnOn()
            // The controller's private camera field, read by reflection, is the camera it opened.
            val camera = ReflectionHelpers.getField<Camera>(TorchController, "mCamera")
            assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.parameters.flashMode)
            // On the old Camera API the torch mode only lights while a preview runs, so the
            // preview must be started too.
            assertTrue(shadowOf(camera).isPreviewing)
            TorchController.turnOff()
            // Turning off releases the camera rather than just clearing the flash mode.
            assertTrue(shadowOf(camera).isReleased)
        } finally {
            // Puts SDK_INT back to API 35 even when an assertion above fails.
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM)
        }
    }
}
