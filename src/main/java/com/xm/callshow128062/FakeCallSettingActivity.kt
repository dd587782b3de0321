/*
 * Shows a full-screen settings page that flips the vibrate and ring switches held in the shared
 * CallConfig object. Each tap inverts one flag and then redraws that switch's icon from the new
 * value, so the icon always mirrors CallConfig rather than a local copy. Any other code that reads
 * CallConfig sees the change at once.
 */
package com.xm.callshow128062

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.xm.callshow128062.databinding.ActivityFakeCallSettingBinding
import com.obraren.tool.base.activity.AbstractActivity
import kotlin.jvm.JvmStatic

class FakeCallSettingActivity : AbstractActivity<ActivityFakeCallSettingBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Zero decor padding and match-parent sizing let the layout cover the whole window.
        window.run {
            // 去除窗口默认内边距
            decorView.setPadding(0, 0, 0, 0)
            this.attributes.apply {
                gravity = Gravity.BOTTOM  // 底部对齐
                width = ViewGroup.LayoutParams.MATCH_PARENT  // 宽度充满屏幕
                height = ViewGroup.LayoutParams.MATCH_PARENT  // 高度充满屏幕
                // Assigning the params back to the window is what applies them.
                this@run.attributes = this  // 应用参数
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, FakeCallSettingActivity::class.java))
        }
    }

    override fun createBinding(inflater: LayoutInflater): ActivityFakeCallSettingBinding =
        ActivityFakeCallSettingBinding.inflate(inflater)

    override fun initView() {

    }

    override fun initData() {
        // The icons are drawn from the current flags before the listeners are set, so the page
        // opens showing the values already in CallConfig.
        updateVibrateIcon()
        updateRingIcon()
        binding.ivClose.setOnClickListener {
            finish()
        }
        binding.ivVibrate.setOnClickListener {
            BaseFakeVirtualCallFragment.CallConfig.vibrateEnabled =
                !BaseFakeVirtualCallFragment.CallConfig.vibrateEnabled
            updateVibrateIcon()
        }
        binding.ivRing.setOnClickListener {
            BaseFakeVirtualCallFragment.CallConfig.ringEnabled = !BaseFakeVirtualCallFragment.CallConfig.ringEnabled
            updateRingIcon()
        }
    }

    /**
     * Chooses the open or closed icon from vibrateEnabled; updateRingIcon does the same for
     * ringEnabled.
     */
    fun updateVibrateIcon() {
        if (BaseFakeVirtualCallFragment.CallConfig.vibrateEnabled) {
            binding.ivVibrate.setImageResource(R.drawable.ic_fake_call_setting_open)
        } else {
            binding.ivVibrate.setImageResource(R.drawable.ic_fake_call_setting_close)
        }
    }

    fun updateRingIcon() {
        if (BaseFakeVirtualCallFragment.CallConfig.ringEnabled) {
            binding.ivRing.setImageResource(R.drawable.ic_fake_call_setting_open)
        } else {
            binding.ivRing.setImageResource(R.drawable.ic_fake_call_setting_close)
        }
    }

}
