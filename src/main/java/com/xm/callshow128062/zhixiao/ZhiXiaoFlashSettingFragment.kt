/*
 * Screen for setting up flash-on-call. The radio group mirrors and changes the stored on/off state
 * of the "call" module, asking for flash permission before turning it on. Three seekbars load the
 * stored repeat count, on time and off time for "call". The preview button runs the flash lamp
 * with the current seekbar values and uses its own label as the on/off state. Save writes the
 * seekbar values back, and contact selection opens only after a permission grant.
 */
package com.xm.callshow128062.zhixiao

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.xm.callshow128062.R
import com.xm.callshow128062.databinding.ZhixiaoFragmentHomeBinding
import com.xm.callshow128062.fakepage.BaseFakeFLashSettingFragment
import com.xm.callshow128062.fakepage.BaseFakeFlashSeekbar
import unnamed.ExtraSettingLauncher
import unnamed.FlashConfigStore
import unnamed.FlashLampController
import unnamed.ModuleSwitchStore

@Route(path = "/zhixiao/ZhiXiaoHomeFragment")
class ZhiXiaoFlashSettingFragment : BaseFakeFLashSettingFragment<ZhixiaoFragmentHomeBinding>(),
    BaseFakeFlashSeekbar.OnProgressChangeListener {


    override fun initView() {
        super.initView()
        // The initial radio state is set before the listener at 29 is attached, so this
        // programmatic check neither asks for permission nor writes the switch.
        if (ModuleSwitchStore.isModuleEnabled("call")) {
            binding.rbOpen.isChecked = true
        } else {
            binding.rbClose.isChecked = true
        }
        binding.rgFlashSwitch.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.rb_open) {
                // On denial, checking rbClose fires this listener again with the other id, so the
                // else branch stores the disabled state.
                requestFlashPermission { isGranted ->
                    if (isGranted) {
                        setCallEnabled(true)
                    } else {
                        binding.rbClose.isChecked = true
                    }
                }
            } else {
                setCallEnabled(false)
            }
        }
        binding.seekbarFirst.apply {
            setProgressListener(this@ZhiXiaoFlashSettingFragment)
            // Seekbar ranges are repeat count up to 20, on time up to 14 and off time up to 15.
            setMaxProgress(20)
            setProgress(FlashConfigStore.getRepeatCount("call"))
        }
        binding.seekbarSecond.apply {
            setProgressListener(this@ZhiXiaoFlashSettingFragment)
            setMaxProgress(14)
            setProgress(FlashConfigStore.getOnTime("call"))
        }

        binding.seekbarThird.apply {
            setProgressListener(this@ZhiXiaoFlashSettingFragment)
            setMaxProgress(15)
            setProgress(FlashConfigStore.getOffTime("call"))
        }
        binding.btnExtraSetting.setOnClickListener {
            ExtraSettingLauncher.launch()
        }
    }

    override fun initData() {
        // The label itself is the preview state: the idle label starts the lamp and any other text
        // stops it.
        binding.tvPreview.setOnClickListener {
            if (binding.tvPreview.text == "预览") {
                // Arguments go as repeat count, on time, off time, then 0. The completion callback
                // posts to the view's queue, so the label reset runs on the UI thread whatever
                // thread calls back.
                FlashLampController.startFlashInternal(
                    binding.seekbarFirst.progress,
                    binding.seekbarSecond.progress,
                    binding.seekbarThird.progress,
                    0
                ) {
                    binding.tvPreview.post { resetPreviewText() }
                }
                binding.tvPreview.text = "关闭预览"
            } else {
                binding.tvPreview.text = "预览"
                FlashLampController.stop()
            }
        }
        binding.tvSave.setOnClickListener {
            // saveSettings takes on time, off time, repeat count in that order, which differs from
            // the preview call's order.
            saveSettings(
                binding.seekbarSecond.progress,
                binding.seekbarThird.progress,
                binding.seekbarFirst.progress
            )
        }
        binding.tvSelectContact.setOnClickListener {
                // A denied permission leaves the screen unchanged.
                requestFlashContract { isGranted ->
                    if (isGranted) {
                        startActivity(Intent(requireContext(), ZhiXiaoContractSelectActivity::class.java))
                    }
                }
        }
    }

    private fun resetPreviewText() {
        binding.tvPreview.text = "预览"
    }


    /**
     * Progress is not tracked live; values are read from the seekbars only at preview and save.
     */
    override fun onProgressChanged(seekbar: BaseFakeFlashSeekbar?, progress: Int) {
    }
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ZhixiaoFragmentHomeBinding {
        return ZhixiaoFragmentHomeBinding.inflate(inflater)
    }
}
