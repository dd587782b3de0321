package com.xm.callshow128062.activity

import android.view.LayoutInflater
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xm.ark.base.utils.toast.ToastUtils
import com.xm.callshow128062.databinding.ActivityFlashSettingBinding
import com.xm.callshow128062.view.FlashSeekbar
import com.obraren.tool.base.activity.AbstractActivity
import com.obraren.tool.utils.StatusBarUtils
import unnamed.FlashConfigStore
import unnamed.FlashLampController
import unnamed.ModuleSwitchStore
import unnamed.PermissionChecker

class FlashSettingActivity : AbstractActivity<ActivityFlashSettingBinding>(),
    FlashSeekbar.SeekListener {

    companion object {
    }

    override fun createBinding(inflater: LayoutInflater) : ActivityFlashSettingBinding {
        return ActivityFlashSettingBinding.inflate(inflater)
    }

    override fun initData() {
    }

    /**
     * 初始化视图并绑定模块开关与权限状态。
     */
    override fun initView() {
        StatusBarUtils.setLightStatusBar(this, false)
        binding.titleBar.setOnBackClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // All switch and setting reads and writes on this screen use the "call" key.
        val enabled = ModuleSwitchStore.isModuleEnabled("call")
        binding.callFlashSwitch.isChecked = enabled
        binding.callFlashSwitch.setOnCheckedChangeListener { button, isChecked ->
            PermissionChecker.requestPermission(
                this,
                "flash_permission_cache",
                object : PermissionChecker.Callback() {
                    override fun onGranted() {
                        // The switch value is stored only once permission is granted, so a denial
                        // leaves the saved setting unchanged.
                        ModuleSwitchStore.setModuleEnabled("call", isChecked)
                        if (isChecked) {
                            ToastUtils.showSingleToast(this@FlashSettingActivity, "已开启")
                        } else {
                            ToastUtils.showSingleToast(this@FlashSettingActivity, "已关闭")
                        }
                    }

                    override fun onDenied() {
                        super.onDenied()
                        // Only an attempt to turn on is reverted, so the switch does not show on
                        // without permission.
                        if (isChecked) {
                            binding.callFlashSwitch.isChecked = false
                        }
                    }
                })
            SensorsDataAutoTrackHelper.trackViewOnClick(button)
        }
        // Runs before the getters below so they read initialised values.
        FlashConfigStore.init()
        binding.flashSetting.seekbarCount.setSeekListener(this)
        // Count ranges 0 to 20 flashes, duration 0 to 14 steps, interval 0 to 15 steps.
        binding.flashSetting.seekbarCount.setMaxValue(20)
        binding.flashSetting.seekbarCount.setCurrentValue(FlashConfigStore.getFlashCount("call"))
        binding.flashSetting.seekbarDuration.setSeekListener(this)
        binding.flashSetting.seekbarDuration.setMaxValue(14)
        binding.flashSetting.seekbarDuration.setCurrentValue(FlashConfigStore.getFlashDuration("call"))
        binding.flashSetting.seekbarInterval.setSeekListener(this)
        binding.flashSetting.seekbarInterval.setMaxValue(15)
        binding.flashSetting.seekbarInterval.setCurrentValue(FlashConfigStore.getFlashInterval("call"))
        bindListeners()
    }

    /**
     * 绑定预览和保存按钮事件。
     */
    private fun bindListeners() {
        binding.flashSetting.btnPreview.setOnClickListener {
            // The preview state is read from the button label, so both label strings must match
            // exactly here and in the reset.
            if (binding.flashSetting.btnPreview.text == "预览") {
                FlashLampController.startFlash(
                    binding.flashSetting.seekbarCount.progress,
                    binding.flashSetting.seekbarDuration.progress,
                    binding.flashSetting.seekbarInterval.progress,
                    0
                ) { schedulePreviewReset() }
                binding.flashSetting.btnPreview.text = "关闭预览"
            } else {
                binding.flashSetting.btnPreview.text = "预览"
                FlashLampController.stop()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.flashSetting.btnSave.setOnClickListener {
            // Raw seekbar steps are saved, not milliseconds.
            FlashConfigStore.setFlashCount("call", binding.flashSetting.seekbarCount.progress)
            FlashConfigStore.setFlashDuration("call", binding.flashSetting.seekbarDuration.progress)
            FlashConfigStore.setFlashInterval("call", binding.flashSetting.seekbarInterval.progress)
            ToastUtils.showSingleToast(this, "您已成功保存设置")
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * 恢复预览按钮文本为未预览状态。
     */
    private fun resetPreviewText() {
        binding.flashSetting.btnPreview.text = "预览"
    }

    /**
     * 安排在主线程中重置预览按钮文本。
     */
    private fun schedulePreviewReset() {
        binding.flashSetting.btnPreview.post { resetPreviewText() }
    }

    override fun onSeekValueChanged(seekbar: FlashSeekbar?, progress: Int) {
        if (seekbar == binding.flashSetting.seekbarCount) {
            binding.flashSetting.tvCount.text = "${progress}次"
        } else if (seekbar == binding.flashSetting.seekbarDuration) {
            // Steps are offset by one, so duration never shows zero: step 0 is 100ms, step 14 is
            // 1500ms.
            val time = (progress + 1) * 100
            binding.flashSetting.tvDuration.text = "${time}ms"
        } else if (seekbar == binding.flashSetting.seekbarInterval) {
            // Step 0 means 0ms, and step 15 gives 1500ms.
            binding.flashSetting.tvInterval.text = "${progress * 100}ms"
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any running preview so the lamp does not keep flashing after the screen is gone.
        FlashLampController.stop()
    }
}
