/*
 * Toggles the flash lamp through FlashLampController and publishes the intended on/off state in an
 * observable Live value. The new state is computed as the negation of the controller's running
 * flag before the controller is stopped or started.
 */
package com.xm.callshow128062

import androidx.lifecycle.ViewModel

import com.obraren.tool.base.live.Live

import unnamed.FlashLampController

class FlashLightViewModel : ViewModel() {

    private val flashState = Live<Boolean>()

    fun getFlashState() = flashState

    fun toggleFlash() {
        flashState.value = !FlashLampController.running
        if (FlashLampController.running) {
            FlashLampController.stop()
        } else {
            FlashLampController.startFlashInternal(
                Int.MAX_VALUE,
                5,
                5,
                Int.MAX_VALUE,
                ::onTorchDone,
            )
        }
    }

    private fun onTorchDone() {
    }
}
