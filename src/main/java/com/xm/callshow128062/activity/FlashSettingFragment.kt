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
import com.xm.callshow128062.view.FlashSeekbar
import com.xm.callshow128062.zhixiao.ZhiXiaoContractSelectActivity
import com.obraren.tool.utils.StatusBarUtils

import unnamed.FlashConfigStore
import unnamed.FlashLampController
import unnamed.ModuleSwitchStore
import unnamed.PermissionChecker

class FlashSettingFragment : BaseFragment(), FlashSeekbar.OnProgressChangeListener {
    private lateinit var binding: FragmentFlashSettingBinding
    private var viewCreated = false

    fun updateSwitchIcon() {
        val enable = ModuleSwitchStore.isModuleEnabled("call")
        if (enable) {
            binding.switchIcon.setImageResource(R.drawable.ic_fake_call_setting_open)
        } else {
            binding.switchIcon.setImageResource(R.drawable.ic_fake_call_setting_close)
        }
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onLazyLoad() {}

    override fun onProgressChanged(seekbar: FlashSeekbar?, i: Int) {
        if (seekbar == binding.bottomSettingBinding.countSeekBar) {
            binding.bottomSettingBinding.countText.text = "${i}次"
        } else if (seekbar == binding.bottomSettingBinding.onTimeSeekBar) {
            // on-time steps start at 100 ms, off-time steps at 0 ms
            binding.bottomSettingBinding.onTimeText.text = "${(i + 1) * 100}ms"
        } else if (seekbar == binding.bottomSettingBinding.offTimeSeekBar) {
            // An index of 3 shows "300ms".
            binding.bottomSettingBinding.offTimeText.text = "${i * 100}ms"
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentFlashSettingBinding.inflate(layoutInflater)
        return binding.getRoot()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
        // Stops any running preview so the lamp does not keep flashing after the fragment leaves
        // the screen.
        FlashLampController.stop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated = true
        StatusBarUtils.setLightStatusBar(requireActivity(), false)
        updateSwitchIcon()
        binding.switchIcon.setOnClickListener { v: View? -> 
            val newEnable = !ModuleSwitchStore.isModuleEnabled("call")
            PermissionChecker.requestCallPermission(requireContext(), "flash_permission_cache", object : PermissionChecker.PermissionCallback() {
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
                    if (newEnable) {
                        // Only the icon reverts on denial; the stored switch is never written, and
                        // a denied disable leaves the icon unchanged.
                        binding.switchIcon.setImageResource(R.drawable.ic_fake_call_setting_close)
                    }
                }
            })
        }
        // Must run before the getFlash* reads below.
        FlashConfigStore.initialize()
        // The listener is attached before the stored progress is applied, so a callback fired by
        // setCurrentProgress reaches the labels.
        binding.bottomSettingBinding.countSeekBar.setOnProgressChangeListener(this)
        binding.bottomSettingBinding.countSeekBar.setMaxProgress(20)
        binding.bottomSettingBinding.countSeekBar.setCurrentProgress(FlashConfigStore.getFlashCount("call"))
        binding.bottomSettingBinding.onTimeSeekBar.setOnProgressChangeListener(this)
        // Index 0..14 maps to 100..1500 ms on-time.
        binding.bottomSettingBinding.onTimeSeekBar.setMaxProgress(14)
        binding.bottomSettingBinding.onTimeSeekBar.setCurrentProgress(FlashConfigStore.getFlashOnTime("call"))
        binding.bottomSettingBinding.offTimeSeekBar.setOnProgressChangeListener(this)
        // Index 0..15 maps to 0..1500 ms off-time.
        binding.bottomSettingBinding.offTimeSeekBar.setMaxProgress(15)
        binding.bottomSettingBinding.offTimeSeekBar.setCurrentProgress(FlashConfigStore.getFlashOffTime("call"))
        setClickListeners()
    }

    private fun setClickListeners() {
        binding.bottomSettingBinding.previewButton.setOnClickListener { v: View? -> 
            if (binding.bottomSettingBinding.previewButton.getText() == "手机预览") {
                // Passes raw seekbar indices, not milliseconds; the ms mapping exists only in the
                // labels, so FlashLampController must apply the same scale.
                FlashLampController.start(binding.bottomSettingBinding.countSeekBar.getProgress(), binding.bottomSettingBinding.onTimeSeekBar.getProgress(), binding.bottomSettingBinding.offTimeSeekBar.getProgress(), 0) { onPreviewFinished() }
                binding.bottomSettingBinding.previewButton.setText("关闭预览")
            } else {
                binding.bottomSettingBinding.previewButton.setText("手机预览")
                FlashLampController.stop()
            }
        }
        binding.bottomSettingBinding.contractButton.setOnClickListener { v: View? -> 
            requestContractPermission { granted: Boolean -> 
                if (granted) {
                    startActivity(Intent(requireContext(), ZhiXiaoContractSelectActivity::class.java))
                }
            }
        }
        binding.bottomSettingBinding.saveButton.setOnClickListener { v: View? -> 
            FlashConfigStore.setFlashCount("call", binding.bottomSettingBinding.countSeekBar.getProgress())
            FlashConfigStore.setFlashOnTime("call", binding.bottomSettingBinding.onTimeSeekBar.getProgress())
            FlashConfigStore.setFlashOffTime("call", binding.bottomSettingBinding.offTimeSeekBar.getProgress())
            ToastUtils.showSingleToast(requireContext(), "您已成功保存设置")
        }
    }

    private fun onPreviewFinished() {
        // post runs the label reset on the button's UI thread, whichever thread the finish
        // callback arrives on.
        binding.bottomSettingBinding.previewButton.post { binding.bottomSettingBinding.previewButton.setText("手机预览") }
    }

    private fun requestContractPermission(callback: (Boolean) -> Unit) {
        PermissionChecker.requestContactPermission(requireContext(), "flash_contract", object : PermissionChecker.PermissionCallback() {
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
