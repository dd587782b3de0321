/*
 * Base fragment for flash-alert settings screens. initView sets up the stored flash config and
 * onDestroy stops the flash lamp. Subclasses get helpers that save timings and the module switch
 * under the "call" key and that request permissions. Each permission helper reports a Boolean
 * through a ResultCallback, and the flash helper chains two requests, asking for the second only
 * once the first is granted.
 */
package com.xm.callshow128062.fakepage

import androidx.viewbinding.ViewBinding
import com.xm.ark.base.utils.toast.ToastUtils
import com.obraren.tool.base.fragment.AbstractFragment
import unnamed.FlashConfigStore
import unnamed.FlashLampController
import unnamed.ModuleSwitchStore
import unnamed.PermissionChecker
import unnamed.ResultCallback

abstract class BaseFakeFLashSettingFragment<VB: ViewBinding> : AbstractFragment<VB>(){
    /**
     * Stored flash settings get their defaults where none are saved yet.
     */
    override fun initView() {
        FlashConfigStore.init()
    }
    override fun onDestroy() {
        super.onDestroy()
        // Stops the lamp so that no running flash outlives this fragment.
        FlashLampController.stop()
    }

    /**
     * Writes all three timings under "call" and then shows a confirmation toast; requireContext()
     * throws if the fragment is not attached.
     */
    protected fun saveSettings(onTime: Int, offTime: Int, repeatCount: Int){
        FlashConfigStore.setOnTime("call", onTime)
        FlashConfigStore.setOffTime("call", offTime)
        FlashConfigStore.setRepeatCount("call", repeatCount)
        ToastUtils.showSingleToast(requireContext(), "您已成功保存设置")
    }

    protected fun setCallEnabled(enabled: Boolean) {
        ModuleSwitchStore.setModuleEnabled("call", enabled)
    }

    /**
     * The callback gets false as soon as the first check is denied; once that check is granted,
     * the second check's outcome reaches the callback as true or false through
     * PermissionResultCallback.
     */
    protected fun requestFlashPermission(callback: ResultCallback<Boolean, Unit>){
        PermissionChecker.requestPermission(requireContext(), "flash_permission_cache", object : PermissionChecker.PermissionCallback(){
            override fun onDenied() {
                super.onDenied()
                callback.invoke(false)
            }

            override fun onGranted() {
                PermissionChecker.requestPermission(
                    requireContext(),
                    "flash_permission_call",
                    PermissionResultCallback(callback)
                )
            }
        })
    }

    /**
     * Makes a single request, and ContractResultCallback maps a grant to true and a denial to
     * false.
     */
    protected fun requestFlashContract(callback: ResultCallback<Boolean, Unit>){
        PermissionChecker.requestPermission(
            requireContext(),
            "flash_contract",
            ContractResultCallback(callback)
        )
    }

    class PermissionResultCallback(private val callback: ResultCallback<Boolean, Unit>) : PermissionChecker.PermissionCallback(){
        override fun onGranted() {
            callback.invoke(true)
        }

        override fun onDenied() {
            super.onDenied()
            callback.invoke(false)
        }
    }

    class ContractResultCallback(private val callback: ResultCallback<Boolean, Unit>) : PermissionChecker.PermissionCallback(){
        override fun onGranted() {
            callback.invoke(true)
        }

        override fun onDenied() {
            super.onDenied()
            callback.invoke(false)
        }
    }
}
