/*
 * Each call posts to one launch path built by NetworkRequestHelper.buildUrl and passes the answer
 * to the caller's IResponse, except the install and start reports, whose answers are dropped. The
 * config answer is stored into BucketManager before the caller hears it, so BucketManager's
 * getters reflect it from then on. clearDeviceState only resets the local LaunchPrefs flag and
 * sends nothing.
 */
package com.elravo.tool.launch

import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.obraren.tool.bucket.BucketManager
import com.obraren.tool.network.NetworkApi
import com.obraren.tool.network.NetworkRequestHelper
import com.obraren.tool.network.response.IResponse
import unnamed.BucketConfig
import unnamed.DeviceInfo
import unnamed.LaunchPrefs
import com.blankj.utilcode.util.Utils

/**
 * The launch's requests to the app's server: config, permission switch, device state and remote
 * settings.
 */
object LaunchServerRequests {

    /** The install's first start: the server learns of it. */
    fun reportInstall() {
        report("launch/install")
    }

    /** The device state is asked anew: until it answers, there is none. */
    fun clearDeviceState() {
        LaunchPrefs.setDeviceState(false)
    }

    /**
     * A null channel is sent as an empty string. With a null response the config is still stored,
     * but nobody is told.
     */
    fun requestConfig(context: Context?, sync: Boolean, channel: String?, adDisabled: Boolean, response: IResponse<Any>?) {
        NetworkApi.post(NetworkRequestHelper.buildUrl("launch/config"))
            .addParam("channel", channel ?: "")
            .addParam("adDisabled", adDisabled)
            .execute(object : IResponse<BucketConfig> {
                override fun onSuccess(data: BucketConfig) {
                    // Stored before the callback, so code that reads BucketManager inside
                    // onSuccess already sees the new config.
                    BucketManager.getInstance().config = data
                    response?.onSuccess(data)
                }

                override fun onFailure(code: String, msg: String) {
                    response?.onFailure(code, msg)
                }
            })
    }

    fun checkPermissionSwitch(response: IResponse<Boolean>?) {
        NetworkApi.post(NetworkRequestHelper.buildUrl("launch/permission")).execute(response)
    }

    fun queryDeviceState(context: Context?, response: IResponse<Boolean>?) {
        // The device id is read through the application from Utils.getApp(), not through the
        // context passed in.
        NetworkApi.post(NetworkRequestHelper.buildUrl("launch/device")).addParam("deviceId", DeviceInfo.getDeviceId(Utils.getApp()))
            .execute(response)
    }

    /** Each start: the server learns of it. */
    fun reportStart(context: Context?) {
        report("launch/start")
    }

    private fun report(path: String) {
        // Both outcomes are swallowed, so a failed report is neither retried nor surfaced.
        NetworkApi.post(NetworkRequestHelper.buildUrl(path)).execute(object : IResponse<Any> {
            override fun onSuccess(data: Any) {}
            override fun onFailure(code: String, msg: String) {}
        })
    }

    fun fetchRemoteSettings(response: IResponse<JSONObject>?) {
        NetworkApi.post(NetworkRequestHelper.buildUrl("launch/settings")).execute(response)
    }
}
