/*
 * Settings screen for the "call" flash module: it turns the module on or off, sets how many times
 * the lamp flashes and for how long it stays on and off, previews the pattern, opens contact
 * selection and saves the values. onViewCreated sets the switch icon, initializes FlashConfigStore
 * and loads the stored values into the three seekbars. onProgressChanged keeps the text labels in
 * step with the bars, the preview button starts or stops FlashLampController, and the OK button
 * writes the bar values back. Both stores are keyed by "call", and the lamp is stopped in onStop.
 */
package com.xm.callshow128062.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.quavafen.stepaward.base.fragment.BaseFragment
import com.xm.ark.base.utils.toast.ToastUtils
import com.xm.callshow128062.R
import com.xm.callshow128062.databinding.FragmentFlashSettingBinding
import com.xm.callshow128062.fakepage.BaseFakeFlashSeekbar
import com.xm.callshow128062.zhixiao.ZhiXiaoContractSelectActivity
import com.obraren.tool.utils.StatusBarUtils

import unnamed.FlashConfigStore
import unnamed.FlashLampController
import unnamed.ModuleSwitchStore
import unnamed.PermissionChecker

/**
 * All three seekbars report to this one listener, and onProgressChanged tells them apart by
 * comparing the seekbar it receives.
 */
class FlashSettingFragment : BaseFragment(), BaseFakeFlashSeekbar.OnProgressChangeListener {
    private lateinit var binding: FragmentFlashSettingBinding
    private var viewCreated = false

    /**
     * Reads the stored switch state each time rather than keeping a field, so the icon matches
     * whatever ModuleSwitchStore holds after a grant.
     */
    fun updateSwitchIcon() {
        val enable = ModuleSwitchStore.isModuleEnabled("call")
        if (enable) {
            binding.ivSwitch.setImageResource(R.drawable.ic_fake_call_setting_open)
        } else {
            binding.ivSwitch.setImageResource(R.drawable.ic_fake_call_setting_close)
        }
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun lazyLoad() {}

    /**
     * A progress of 4 shows "4次" on the times bar, "500ms" on the on-time bar and "400ms" on the
     * off-time bar. A seekbar that matches none of the three leaves every label unchanged.
     */
    override fun onProgressChanged(seekbar: BaseFakeFlashSeekbar?, progress: Int) {
        if (seekbar == binding.layoutBottomFlashSetting.sbFlashTimes) {
            binding.layoutBottomFlashSetting.tvFlashTimes.text = "${progress}次"
        } else if (seekbar == binding.layoutBottomFlashSetting.sbFlashDuration) {
            // on-time steps start at 100 ms, off-time steps at 0 ms
            binding.layoutBottomFlashSetting.tvFlashDuration.text = "${(progress + 1) * 100}ms"
        } else if (seekbar == binding.layoutBottomFlashSetting.sbFlashInterval) {
            binding.layoutBottomFlashSetting.tvFlashInterval.text = "${progress * 100}ms"
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // binding is only assigned here, so every other method that uses it depends on
        // onCreateView having run first.
        binding = FragmentFlashSettingBinding.inflate(layoutInflater)
        return binding.getRoot()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
        // Any running preview is cut off whenever the fragment stops.
        FlashLampController.stop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated = true
        StatusBarUtils.setLightStatusBar(requireActivity(), false)
        updateSwitchIcon()
        binding.ivSwitch.setOnClickListener { v: View? -> 
            val newEnable = !ModuleSwitchStore.isModuleEnabled("call")
            PermissionChecker.requestPermission(requireContext(), "flash_permission_cache", object : PermissionChecker.PermissionCallback() {
                override fun onGranted() {
                    ModuleSwitchStore.setModuleEnabled("call", newEnable)
                    if (newEnable) {
                        ToastUtils.showSingleToast(requireContext(), "已开启")
                    } else {
                        ToastUtils.showSingleToast(requireContext(), "已关闭")
                    }
                    updateSwitchIcon()
                }

                override fun onDenied() {
                    super.onDenied()
                    // Stored state is left as it was. A refused request to disable changes
                    // nothing, and a refused request to enable forces the icon back to closed.
                    if (newEnable) {
                        binding.ivSwitch.setImageResource(R.drawable.ic_fake_call_setting_close)
                    }
                }
            })
        }
        // Must run before the FlashConfigStore reads below.
        FlashConfigStore.init()
        // The listener is attached before the stored progress is applied, so a callback fired by
        // setProgress reaches the labels.
        binding.layoutBottomFlashSetting.sbFlashTimes.setProgressListener(this)
        // With these maximums the labels can reach 20次, 1500ms for on-time (14 + 1 = 15 steps of
        // 100) and 1500ms for off-time (15 × 100).
        binding.layoutBottomFlashSetting.sbFlashTimes.setMaxProgress(20)
        binding.layoutBottomFlashSetting.sbFlashTimes.setProgress(FlashConfigStore.getRepeatCount("call"))
        binding.layoutBottomFlashSetting.sbFlashDuration.setProgressListener(this)
        binding.layoutBottomFlashSetting.sbFlashDuration.setMaxProgress(14)
        binding.layoutBottomFlashSetting.sbFlashDuration.setProgress(FlashConfigStore.getOnTime("call"))
        binding.layoutBottomFlashSetting.sbFlashInterval.setProgressListener(this)
        binding.layoutBottomFlashSetting.sbFlashInterval.setMaxProgress(15)
        binding.layoutBottomFlashSetting.sbFlashInterval.setProgress(FlashConfigStore.getOffTime("call"))
        // Click listeners are attached only after the stored values are on the bars.
        setClickListeners()
    }

    private fun setClickListeners() {
        binding.layoutBottomFlashSetting.btnPreview.setOnClickListener { v: View? -> 
            if (binding.layoutBottomFlashSetting.btnPreview.getText() == "手机预览") {
                // The raw progress indices are passed rather than the millisecond values shown in
                // the labels. onPreviewFinished runs when the controller reports completion.
                FlashLampController.startFlashInternal(binding.layoutBottomFlashSetting.sbFlashTimes.getProgress(), binding.layoutBottomFlashSetting.sbFlashDuration.getProgress(), binding.layoutBottomFlashSetting.sbFlashInterval.getProgress(), 0) { onPreviewFinished() }
                binding.layoutBottomFlashSetting.btnPreview.setText("关闭预览")
            } else {
                binding.layoutBottomFlashSetting.btnPreview.setText("手机预览")
                FlashLampController.stop()
            }
        }
        binding.layoutBottomFlashSetting.llSettingContact.setOnClickListener { v: View? -> 
            requestContractPermission { granted: Boolean -> 
                if (granted) {
                    // The contact screen opens only after the "flash_contract" permission is
                    // granted.
                    startActivity(Intent(requireContext(), ZhiXiaoContractSelectActivity::class.java))
                }
            }
        }
        binding.layoutBottomFlashSetting.btnOk.setOnClickListener { v: View? -> 
            FlashConfigStore.setRepeatCount("call", binding.layoutBottomFlashSetting.sbFlashTimes.getProgress())
            FlashConfigStore.setOnTime("call", binding.layoutBottomFlashSetting.sbFlashDuration.getProgress())
            FlashConfigStore.setOffTime("call", binding.layoutBottomFlashSetting.sbFlashInterval.getProgress())
            ToastUtils.showSingleToast(requireContext(), "您已成功保存设置")
        }
    }

    private fun onPreviewFinished() {
        // post queues the text reset on the view's message queue, so the change runs on the UI
        // thread whichever thread calls this method.
        binding.layoutBottomFlashSetting.btnPreview.post { binding.layoutBottomFlashSetting.btnPreview.setText("手机预览") }
    }

    /**
     * Turns the callback object into a single Boolean lambda: true on grant, false on denial after
     * the base onDenied has run.
     */
    private fun requestContractPermission(callback: (Boolean) -> Unit) {
        PermissionChecker.requestPermission(requireContext(), "flash_contract", object : PermissionChecker.PermissionCallback() {
            override fun onGranted() {
                callback.invoke(true)
            }

            override fun onDenied() {
                super.onDenied()
                callback.invoke(false)
            }
        })
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }
}
