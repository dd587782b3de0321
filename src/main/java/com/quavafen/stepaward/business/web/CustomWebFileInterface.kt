/*
 * Exposes methods to web pages through a DSBridge JavaScript object. One passes a JSON request and
 * handler straight to FileLauncher. The other checks a fixed permission set on the UI thread and,
 * when it is missing, shows a reused AskPermissionDialog before requesting it through
 * XXPermissions. Each permission outcome is reported by putting a boolean into a new JSONObject
 * and completing the CompletionHandler with its string. A stored preference flag, set whenever the
 * dialog is confirmed or cancelled, makes later calls that still lack the permissions fail at once
 * with a toast instead of asking again.
 */
package com.quavafen.stepaward.business.web

import android.webkit.JavascriptInterface

import androidx.annotation.Keep

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.quavafen.stepaward.base.dialog.AskPermissionDialog
import com.xm.ark.adcore.core.AdCore
import com.xm.ark.base.utils.thread.ThreadUtils
import com.obraren.step_obraren.StringHelper
import com.obraren.tool.utils.PrefsUtils

import org.json.JSONException
import org.json.JSONObject

import unnamed.FileLauncher

import wendu.dsbridge.CompletionHandler

/**
 * 供网页调用的文件与权限接口。
 */
@Keep
class CustomWebFileInterface {
    /**
     * Public and mutable: requestHomePermission checks and requests whatever array this holds at
     * call time.
     */
    var permissions: Array<String> = arrayOf(StringHelper.decode(""), StringHelper.decode(""))
    private val scanPermissions = arrayOf(StringHelper.decode(""), StringHelper.decode(""))

    /**
     * Created on first need with the top activity of that moment and reused on later calls.
     */
    private var askPermissionDialog: AskPermissionDialog? = null
    private val recentFileMimeTypes = arrayOf(
        StringHelper.decode(""),
        StringHelper.decode(""),
        StringHelper.decode(""),
        StringHelper.decode(""),
        StringHelper.decode(""),
        StringHelper.decode(""),
        StringHelper.decode(""),
        StringHelper.decode(""),
        StringHelper.decode(""),
        StringHelper.decode(""),
        StringHelper.decode(""),
        StringHelper.decode(""),
        StringHelper.decode(""),
        StringHelper.decode("")
    )

    @Volatile
    private var isInitedFileConfig = false

    private var lastRequestPermission: Long = 0

    /**
     * 回调权限状态
     */
    private fun callbackPermissionStatus(dataJson: JSONObject, handler: CompletionHandler, granted: Boolean) {
        try {
            dataJson.put(StringHelper.decode(""), granted)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        callBack(dataJson.toString(), handler)
    }

    fun callBack(data: String, handler: CompletionHandler) {
        handler.complete(data)
    }

    @JavascriptInterface
    fun launchMimeTypeActivity(jsonObject: JSONObject, handler: CompletionHandler?) {
        // The handler may be null and is passed on unchanged.
        FileLauncher.instance().helper().openMimeType(jsonObject, handler)
    }

    /**
     * 申请权限
     */
    @JavascriptInterface
    fun requestHomePermission(jsonObject: JSONObject?, handler: CompletionHandler) {
        // The handler is completed later from the UI thread, after this method has returned.
        ThreadUtils.runInUIThread {
            val dataJson = JSONObject()
            try {
                // With no foreground activity there is nothing to show a dialog on, so the call
                // reports false.
                if (ActivityUtils.getTopActivity() == null) {
                    callbackPermissionStatus(dataJson, handler, false)
                    return@runInUIThread
                }
                val hasPermission = XXPermissions.isGranted(ActivityUtils.getTopActivity(), permissions)
                // The same preference key is set true in both onConfirm and onCancel below, so
                // once the user has answered the dialog, later calls without the permissions only
                // get a toast and false.
                if (!hasPermission && PrefsUtils.getBoolean(StringHelper.decode(""), false)) {
                    ToastUtils.showShort(StringHelper.decode(""))
                    callbackPermissionStatus(dataJson, handler, false)
                    return@runInUIThread
                }
                if (!hasPermission) {
                    if (askPermissionDialog == null) {
                        askPermissionDialog = AskPermissionDialog(ActivityUtils.getTopActivity())
                    }

                    // The listener is replaced on every call, so its callbacks answer this call's
                    // handler and dataJson.
                    askPermissionDialog!!.setListener(object : AskPermissionDialog.OnPermissionListener {
                        override fun onConfirm() {
                            PrefsUtils.putBoolean(StringHelper.decode(""), true)

                            XXPermissions.with(ActivityUtils.getTopActivity())
                                    .permission(permissions)
                                    .request(object : OnPermissionCallback {
                                        override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                                            // The handler is completed with true only when every
                                            // requested permission was granted.
                                            if (allGranted) {
                                                callbackPermissionStatus(dataJson, handler, true)
                                            }
                                        }

                                        override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                                            super.onDenied(permissions, doNotAskAgain)
                                            callbackPermissionStatus(dataJson, handler, false)
                                        }
                                    })
                            // Tracked as soon as the request starts, whatever its outcome.
                            AdCore.trackEvent(StringHelper.decode(""))
                        }

                        override fun onCancel() {
                            PrefsUtils.putBoolean(StringHelper.decode(""), true)
                            callbackPermissionStatus(dataJson, handler, false)
                        }
                    })


                    askPermissionDialog!!.show()
                } else {
                    callbackPermissionStatus(dataJson, handler, true)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        private val TAG = StringHelper.decode("")

        /**
         * Lives in the companion, so one value is shared by every instance.
         */
        var takeOverBackPressed = false

    }


}
