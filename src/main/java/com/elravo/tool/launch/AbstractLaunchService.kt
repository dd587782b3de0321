package com.elravo.tool.launch

import android.app.Application
import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.obraren.tool.network.response.IResponse
import unnamed.LaunchService

abstract class AbstractLaunchService : LaunchService {
    override fun initThirdPartySdks(application: Application?, agreedPrivacyPolicy: Boolean) {
        ThirdPartySdkInitializer.initSdkDelayed(application, agreedPrivacyPolicy)
    }

    override fun startFiveService() {
        LaunchServerRequests.reportInstall()
    }

    override fun initPushService(application: Application?) {
        ThirdPartySdkInitializer.initPlaceholder(application)
        PushServiceImpl.start()
    }

    override fun initAds(application: Application?, agreedPrivacyPolicy: Boolean) {
        val params = createSceneAdParams(application)
        AdSdkInitializer.initAdSdk(application, agreedPrivacyPolicy, params)
    }

    override fun refreshFiveService() {
        LaunchServerRequests.clearDeviceState()
    }

    override fun requestFiveService(context: Context?, sync: Boolean, token: String?, silent: Boolean, response: IResponse<Any>?) {
        LaunchServerRequests.requestConfig(context, sync, token, silent, response)
    }

    override fun checkFiveService(response: IResponse<Boolean>?) {
        LaunchServerRequests.checkPermissionSwitch(response)
    }

    override fun initCrashReportLater(application: Application?) {
        ThirdPartySdkInitializer.initCrashReportLater(application)
    }

    override fun queryFiveService(context: Context?, response: IResponse<Boolean>?) {
        LaunchServerRequests.queryDeviceState(context, response)
    }

    override fun bindFiveService(context: Context?) {
        LaunchServerRequests.reportStart(context)
    }

    override fun initStartupManager(application: Application?) {
        StartupManager.start(application)
    }

    override fun fetchFiveService(response: IResponse<JSONObject>?) {
        LaunchServerRequests.fetchRemoteSettings(response)
    }
}
