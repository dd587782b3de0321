/*
 * Settings screen for the "call" flash module. A switch shows the module's enabled flag, and
 * changing it asks for permission before anything is stored. Three seekbars start from
 * FlashConfigStore's repeat count, on time and off time. Their labels are updated through
 * onProgressChanged. Preview runs the lamp with the unsaved seekbar values, while OK writes those
 * values back and closes the screen. Any running flash is stopped when the activity is destroyed.
 */
package com.xm.callshow128062.activity

import android.view.LayoutInflater
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xm.ark.base.utils.toast.ToastUtils
import com.xm.callshow128062.databinding.ActivityFlashSettingBinding
import com.xm.callshow128062.fakepage.BaseFakeFlashSeekbar
import com.obraren.tool.base.activity.AbstractActivity
import com.obraren.tool.utils.StatusBarUtils
import unnamed.FlashConfigStore
import unnamed.FlashLampController
import unnamed.ModuleSwitchStore
import unnamed.PermissionChecker

class FlashSettingActivity : AbstractActivity<ActivityFlashSettingBinding>(),
    BaseFakeFlashSeekbar.OnProgressChangeListener {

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
        // The initial state is set before the listener is attached, so this assignment never
        // triggers a permission request.
        val enabled = ModuleSwitchStore.isModuleEnabled("call")
        binding.callFlashSwitch.isChecked = enabled
        binding.callFlashSwitch.setOnCheckedChangeListener { button, isChecked ->
            // The revert after a denial shows the stored value again: nothing to ask for then.
            if (isChecked == ModuleSwitchStore.isModuleEnabled("call")) return@setOnCheckedChangeListener
            // The request is keyed by "flash_permission_cache". The stored flag changes only in
            // onGranted, so a denial leaves the store at its old value.
            PermissionChecker.requestPermission(
                this,
                "flash_permission_cache",
                object : PermissionChecker.PermissionCallback() {
                    override fun onGranted() {
                        ModuleSwitchStore.setModuleEnabled("call", isChecked)
                        if (isChecked) {
                            ToastUtils.showSingleToast(this@FlashSettingActivity, "已开启")
                        } else {
                            ToastUtils.showSingleToast(this@FlashSettingActivity, "已关闭")
                        }
                    }

                    override fun onDenied() {
                        super.onDenied()
                        // The switch goes back to the stored setting, which a denial leaves
                        // unchanged.
                        binding.callFlashSwitch.isChecked = !isChecked
                    }
                })
            // Tracking runs as soon as the request is made, before the grant or denial result
            // arrives.
            SensorsDataAutoTrackHelper.trackViewOnClick(button)
        }
        // FlashConfigStore is initialised before the getters below read from it.
        FlashConfigStore.init()
        // Each listener is attached before setMaxProgress and setProgress, so any callback those
        // calls make already reaches onProgressChanged.
        binding.flashSetting.sbFlashTimes.setProgressListener(this)
        // The maximum values fit the labels: 20 repeats, duration steps 0..14 shown as 100..1500
        // ms, and interval steps 0..15 shown as 0..1500 ms.
        binding.flashSetting.sbFlashTimes.setMaxProgress(20)
        binding.flashSetting.sbFlashTimes.setProgress(FlashConfigStore.getRepeatCount("call"))
        binding.flashSetting.sbFlashDuration.setProgressListener(this)
        binding.flashSetting.sbFlashDuration.setMaxProgress(14)
        binding.flashSetting.sbFlashDuration.setProgress(FlashConfigStore.getOnTime("call"))
        binding.flashSetting.sbFlashInterval.setProgressListener(this)
        binding.flashSetting.sbFlashInterval.setMaxProgress(15)
        binding.flashSetting.sbFlashInterval.setProgress(FlashConfigStore.getOffTime("call"))
        bindListeners()
    }

    /**
     * 绑定预览和保存按钮事件。
     */
    private fun bindListeners() {
        binding.flashSetting.btnPreview.setOnClickListener {
            // The button text serves as the preview state. These literals must match the ones set
            // below and in resetPreviewText, or the toggle stops switching.
            if (binding.flashSetting.btnPreview.text == "预览") {
                // Raw progress steps are passed, not milliseconds. When the run finishes, the
                // callback resets the button without a tap.
                FlashLampController.startFlashInternal(
                    binding.flashSetting.sbFlashTimes.progress,
                    binding.flashSetting.sbFlashDuration.progress,
                    binding.flashSetting.sbFlashInterval.progress,
                    0
                ) { schedulePreviewReset() }
                binding.flashSetting.btnPreview.text = "关闭预览"
            } else {
                binding.flashSetting.btnPreview.text = "预览"
                FlashLampController.stop()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.flashSetting.btnOk.setOnClickListener {
            // Raw progress steps are saved, in the same units that were loaded into the seekbars
            // in initView.
            FlashConfigStore.setRepeatCount("call", binding.flashSetting.sbFlashTimes.progress)
            FlashConfigStore.setOnTime("call", binding.flashSetting.sbFlashDuration.progress)
            FlashConfigStore.setOffTime("call", binding.flashSetting.sbFlashInterval.progress)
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
        // The text change goes through View.post, so it runs on the view's thread whatever thread
        // calls the completion callback.
        binding.flashSetting.btnPreview.post { resetPreviewText() }
    }

    /**
     * Seekbars are matched by reference. For example, duration progress 4 gives (4+1)*100 = 500ms,
     * and interval progress 4 gives 400ms.
     */
    override fun onProgressChanged(seekbar: BaseFakeFlashSeekbar?, progress: Int) {
        if (seekbar == binding.flashSetting.sbFlashTimes) {
            binding.flashSetting.tvFlashTimes.text = "${progress}次"
        } else if (seekbar == binding.flashSetting.sbFlashDuration) {
            val time = (progress + 1) * 100
            binding.flashSetting.tvFlashDuration.text = "${time}ms"
        } else if (seekbar == binding.flashSetting.sbFlashInterval) {
            binding.flashSetting.tvFlashInterval.text = "${progress * 100}ms"
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This stops a preview that is still flashing from running on after the screen closes.
        FlashLampController.stop()
    }
}
