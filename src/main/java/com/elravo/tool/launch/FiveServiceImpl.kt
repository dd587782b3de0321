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
object FiveServiceImpl {

    /** The install's first start: the server learns of it. */
    fun startService() {
        report("launch/install")
    }

    /** The device state is asked anew: until it answers, there is none. */
    fun refreshService() {
        LaunchPrefs.setDeviceState(false)
    }

    fun requestService(context: Context?, sync: Boolean, token: String?, silent: Boolean, response: IResponse<Any>?) {
        NetworkApi.post(NetworkRequestHelper.buildUrl("launch/config"))
            .addParam("channel", token ?: "")
            .addParam("adDisabled", silent)
            .execute(object : IResponse<BucketConfig> {
                override fun onSuccess(data: BucketConfig) {
                    BucketManager.getInstance().config = data
                    response?.onSuccess(data)
                }

                override fun onFailure(code: String, msg: String) {
                    response?.onFailure(code, msg)
                }
            })
    }

    fun checkService(response: IResponse<Boolean>?) {
        NetworkApi.post(NetworkRequestHelper.buildUrl("launch/permission")).execute(response)
    }

    fun queryService(context: Context?, response: IResponse<Boolean>?) {
        NetworkApi.post(NetworkRequestHelper.buildUrl("launch/device")).addParam("deviceId", DeviceInfo.getDeviceId(Utils.getApp()))
            .execute(response)
    }

    /** Each start: the server learns of it. */
    fun bindService(context: Context?) {
        report("launch/start")
    }

    private fun report(path: String) {
        NetworkApi.post(NetworkRequestHelper.buildUrl(path)).execute(object : IResponse<Any> {
            override fun onSuccess(data: Any) {}
            override fun onFailure(code: String, msg: String) {}
        })
    }

    fun fetchService(response: IResponse<JSONObject>?) {
        NetworkApi.post(NetworkRequestHelper.buildUrl("launch/settings")).execute(response)
    }
}
