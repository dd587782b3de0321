package com.xm.callshow128062

import android.content.Context
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.ToastUtils
import com.obraren.tool.base.fragment.AbstractFragment
import com.obraren.tool.core.bus.Bus
import com.obraren.tool.utils.HandlerUtils
import unnamed.PermissionChecker
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 虚拟来电页面基类：
 * 1. 统一处理延迟来电的定时任务与权限申请；
 * 2. 子页面通过 `startCall()` 与 `setTipVisible()` 提供具体的展示实现；
 * 3. 收到刷新事件时回调 `refreshUi()`，由子页面刷新界面。
 */
abstract class BaseFakeVirtualCallFragment<VB : ViewBinding> : AbstractFragment<VB>() {

    /** 虚拟来电的共享配置。 */
    object CallConfig {
        /** 是否启用来电振动。 */
        var vibrateEnabled: Boolean = false
        /** 是否启用来电响铃。 */
        var ringEnabled: Boolean = true
        /** 延迟发起来电的毫秒数。 */
        var delayTime: Long = 0
        /** 延迟时机文案，默认“立即”。 */
        private var timingLabel: String = "立即"
        /** 来电号码展示文本。 */
        var phoneNumber: String = "10086"
        /** 来电归属地展示文本。 */
        var region: String = "北京"
        /** 联系人名称展示文本。 */
        var carrierName: String = "中国移动"

        fun getRingtoneUri(context: Context): Uri? {
            return RingtoneManager.getValidRingtoneUri(context)
        }
    }

    /** 为 false 表示有待执行的延迟任务；任务执行后置回 true，避免重复关闭。 */
    private val tipShown = AtomicBoolean(true)
    /** 延迟到期后关闭来电提示的任务。 */
    private val closeTipRunnable = Runnable {
        // Only the first run after scheduling finds the flag false. A stale or repeated run
        // therefore never posts the close event or hides the tip a second time.
        if (tipShown.compareAndSet(false, true)) {
            // 先发关闭提示弹窗事件，再隐藏提示。
            Bus.post("event_close_virtual_call_tip_dialog", "")
            setTipVisible(false)
            startCall()
        }
    }

    abstract fun startCall()

    abstract fun setTipVisible(visible: Boolean)

    /** 子类可覆写，用来在“来电核心信息变更”后刷新界面文案。 */
    protected open fun refreshUi() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 监听刷新事件后交给子类刷新界面。
        Bus.observe("event_fake_refresh_call_ui", viewLifecycleOwner) {
            refreshUi()
        }
    }

    /** The delayed call ends with its page: the page's warning asks the user to stay. */
    override fun onDestroy() {
        HandlerUtils.removeCallbacks(closeTipRunnable)
        super.onDestroy()
    }

    /** 布置延时任务：延迟到期后调用 `startCall()`；延迟不为 0 时先显示提示。 */
    private fun scheduleVirtualCall(delay: Long) {
        // The flag stays raised until the new task is posted, so only that task can close the tip.
        tipShown.set(true)
        // 先移除旧任务，再重新布置。
        HandlerUtils.removeCallbacks(closeTipRunnable)
        HandlerUtils.postDelayed(closeTipRunnable, delay)
        tipShown.set(false)
        // With zero delay the call starts on the next loop pass. With a positive delay the tip
        // shows now, and the call starts when it closes after delay ms.
        if (delay == 0L) {
            return
        }
        setTipVisible(true)
    }


    /** 申请虚拟来电所需的权限。 */
    protected fun requestPermission(callBack: PermissionChecker.PermissionCallback) {
        // Throws IllegalStateException if the fragment is not attached.
        val context = requireContext()
        PermissionChecker.requestPermission(context, "virtual_call_delay", callBack)
    }

    /** 权限通过后显示提示。 */
    protected fun showAfterPermission() {
        requestPermission(object : PermissionChecker.PermissionCallback() {
            override fun onGranted() {
                setTipVisible(true)
            }
        })
    }

    /** 权限通过后使用当前选中的延迟时间发起来电。 */
    protected fun scheduleWithSavedDelay() {
        requestPermission(object : PermissionChecker.PermissionCallback() {
            override fun onGranted() {
                // delayTime is read when permission is granted, not when the request starts.
                scheduleVirtualCall(CallConfig.delayTime)
            }
        })
    }

    /** 校验联系人、来电号码和归属地是否为空。 */
    protected fun validateInput(): Boolean {
        // The checks run in this order and stop at the first empty field, so at most one toast
        // appears.
        if (TextUtils.isEmpty(CallConfig.carrierName)) {
            ToastUtils.showLong("联系人不能为空")
            return false
        }
        if (TextUtils.isEmpty(CallConfig.phoneNumber)) {
            ToastUtils.showLong("来电号码不能为空")
            return false
        }
        if (TextUtils.isEmpty(CallConfig.region)) {
            ToastUtils.showLong("归属地不能为空")
            return false
        }
        return true
    }
}
