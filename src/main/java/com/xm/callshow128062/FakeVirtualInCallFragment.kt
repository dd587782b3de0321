/*
 * Runs a fake incoming call in two stages, ringing and in-call. On view setup it starts a looping
 * ringtone and vibration as BaseFakeVirtualCallFragment.CallConfig allows, and it fills in name,
 * number and region from that same config. Answering stops the ring effects, swaps the ring group
 * for the call group and starts the timer. In preview, answer and hang up do nothing and only
 * close ends the screen. onDestroy stops the ring effects in every case.
 */
package com.xm.callshow128062

import android.annotation.SuppressLint
import android.content.Context
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.ViewGroup

import com.xm.callshow128062.databinding.FragmentFakeVirtualInCallBinding
import com.obraren.tool.base.fragment.AbstractFragment
import unnamed.hide
import unnamed.show

class FakeVirtualInCallFragment : AbstractFragment<FragmentFakeVirtualInCallBinding>() {

    private var vibrator: Vibrator? = null
    /**
     * Read back from the arguments that newInstance writes under the same key, with false given as
     * the default.
     */
    private val isPreView: Boolean by params("isPreView") { false }
    private var ringtonePlayer: AudioPlayer = AudioPlayer()
    private fun startVibration() {
        // The vibrator is kept in a field so stopVibration can cancel it. The pattern waits 500 ms
        // and then vibrates 500 ms, and repeat index 0 loops it until cancel().
        vibrator = requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        if (vibrator?.hasVibrator() == true) vibrator?.vibrate(longArrayOf(500, 500), 0)
    }

    private fun stopVibration() {
        vibrator?.cancel()
    }

    private fun startRingingEffects() {
        // The ringtone loops (last argument true) unless ringing is turned off.
        if (BaseFakeVirtualCallFragment.CallConfig.ringEnabled) {
            ringtonePlayer.play(requireContext(),
                BaseFakeVirtualCallFragment.CallConfig.getRingtoneUri(requireContext()), true)
        }
        if (BaseFakeVirtualCallFragment.CallConfig.vibrateEnabled) {
            startVibration()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        binding.tvName.text = BaseFakeVirtualCallFragment.CallConfig.carrierName
        binding.tvNumber.text = BaseFakeVirtualCallFragment.CallConfig.phoneNumber
        binding.tvLocation.text = BaseFakeVirtualCallFragment.CallConfig.region
    }

    override fun initView() {
        startRingingEffects()
        binding.btnAnswer.setOnClickListener {
            // In preview, answering leaves ringing and vibration running until the fragment is
            // destroyed.
            if (!isPreView) {
                stopVibration()
                ringtonePlayer.release()
                hide(binding.groupRing)
                show(binding.groupCall)
                binding.timer.start()
            }
        }
        binding.btnHangUp.setOnClickListener {
            if (!isPreView) {
                requireActivity().finish()
            }
        }
        // Close has no preview check, so it is the one control that works in preview.
        binding.btnClose.setOnClickListener {
            requireActivity().finish()
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentFakeVirtualInCallBinding {
        return FragmentFakeVirtualInCallBinding.inflate(inflater)
    }

    /**
     * This covers a call closed while still ringing. stopVibration is null-safe if vibration never
     * started.
     */
    override fun onDestroy() {
        ringtonePlayer.release()
        stopVibration()
        super.onDestroy()
    }

    companion object {
        /**
         * The preview flag travels as a fragment argument for isPreView to read.
         */
        fun newInstance(isPreView: Boolean) = FakeVirtualInCallFragment().apply {
            withArguments("isPreView" to isPreView)
        }
    }
}
