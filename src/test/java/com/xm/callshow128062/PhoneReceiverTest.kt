/*
 * Checks that an incoming call flashes the torch. With the call module enabled and a repeat count
 * saved, ringing starts FlashLampController and going off-hook stops it. A saved contact selection
 * limits flashing to callers whose number matches a chosen contact. Torch watches the lamp, and
 * FlashLampController.stop after each test ends any flashing still running.
 */
package com.xm.callshow128062

import android.Manifest
import android.content.Intent
import android.telephony.TelephonyManager
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.FlashConfigStore
import unnamed.FlashLampController
import unnamed.ModuleSwitchStore

@RunWith(RobolectricTestRunner::class)
class PhoneReceiverTest {

    @After
    fun stopFlash() = FlashLampController.stop()

    @Test
    fun ringingFlashesTheSavedPattern_onlyForChosenContactsWhenSome_otherStatesStopIt() {
        val app = RuntimeEnvironment.getApplication()
        val phone = shadowOf(app.getSystemService(TelephonyManager::class.java))
        ModuleSwitchStore.setModuleEnabled("call", true)
        // The repeat count is saved under the same "call" key that turns the module on.
        FlashConfigStore.setRepeatCount("call", 20)
        val torch = Torch()

        // The first ringing comes both as the telephony state and as an explicit phone-state
        // broadcast carrying the ringing extra.
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "10086")
        app.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
            .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING))
        settle()
        assertTrue(torch.lights())

        // Going off-hook stops the controller at once, but flashes already under way end later, so
        // the torch is checked only after waiting.
        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK, null)
        assertFalse(FlashLampController.running)
        waitForStoppedFlashesToEnd()
        assertFalse(torch.on)

        // Whitelist: contact 1 only, whose number is saved as "138 0013 8000".
        FakeContacts.install()
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        // The chosen contact's number is stored with spaces, so the later match must ignore them.
        FlashConfigStore.saveSelectedContractIds("1")
        torch.rearm()
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "10086")
        // A fixed wait shows that no flashing starts for a caller outside the selection.
        Thread.sleep(300)
        assertFalse(FlashLampController.running)
        // Idle in between makes the next ringing a fresh state change.
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE, null)
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "13800138000")
        assertTrue(torch.lights())
    }
}
