/*
 * Implements the LaunchService launch steps by handing each one to a launch helper. SDK setup goes
 * to ThirdPartySdkInitializer and AdSdkInitializer, server calls go to LaunchServerRequests, and
 * group loading goes to StartupManager. The class keeps no state of its own, so the order of steps
 * is whatever the caller of LaunchService chooses. The consent flag passed in decides how far each
 * SDK helper initialises.
 */
package com.elravo.tool.launch

import android.app.Application
import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.obraren.tool.network.response.IResponse
import unnamed.LaunchService

abstract class AbstractLaunchService : LaunchService {
    /**
     * Umeng setup is only scheduled here, not run; ThirdPartySdkInitializer.initSdkDelayed later
     * picks pre-initialisation or full initialisation from the consent value.
     */
    override fun initThirdPartySdks(application: Application?, agreedPrivacyPolicy: Boolean) {
        ThirdPartySdkInitializer.initSdkDelayed(application, agreedPrivacyPolicy)
    }

    override fun reportInstall() {
        LaunchServerRequests.reportInstall()
    }

    override fun initPushService(application: Application?) {
        ThirdPartySdkInitializer.initPlaceholder(application)
        PushServiceImpl.start()
    }

    override fun initAds(application: Application?, agreedPrivacyPolicy: Boolean) {
        // The params are built before the ad SDK starts so that AdSdkInitializer can wrap their
        // privacy listener before handing them to AdCore.
        val params = createSceneAdParams(application)
        AdSdkInitializer.initAdSdk(application, agreedPrivacyPolicy, params)
    }

    override fun resetDeviceState() {
        LaunchServerRequests.clearDeviceState()
    }

    /**
     * Every argument is passed through unchanged, and the outcome is delivered through the
     * response callback.
     */
    override fun requestConfig(context: Context?, sync: Boolean, channel: String?, adDisabled: Boolean, response: IResponse<Any>?) {
        LaunchServerRequests.requestConfig(context, sync, channel, adDisabled, response)
    }

    override fun checkPermissionSwitch(response: IResponse<Boolean>?) {
        LaunchServerRequests.checkPermissionSwitch(response)
    }

    override fun initCrashReportLater(application: Application?) {
        ThirdPartySdkInitializer.initCrashReportLater(application)
    }

    override fun queryDeviceState(context: Context?, response: IResponse<Boolean>?) {
        LaunchServerRequests.queryDeviceState(context, response)
    }

    override fun reportStart(context: Context?) {
        LaunchServerRequests.reportStart(context)
    }

    override fun initStartupManager(application: Application?) {
        StartupManager.start(application)
    }

    override fun fetchSettings(response: IResponse<JSONObject>?) {
        LaunchServerRequests.fetchRemoteSettings(response)
    }
}
