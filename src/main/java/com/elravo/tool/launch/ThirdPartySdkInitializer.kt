/*
 * Sets up the Umeng analytics and share SDKs and the Bugly crash reporter, reading their keys from
 * the ServiceRouter app and share configs. Umeng setup is scheduled for later and splits on
 * privacy consent: without consent it only pre-initialises, and with consent it fully initialises
 * and configures WeChat sharing.
 */
package com.elravo.tool.launch

import android.app.Application
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.obraren.step_obraren.StringHelper
import com.obraren.tool.router.ServiceRouter
import com.obraren.tool.utils.AppInfoUtils
import com.obraren.tool.utils.DeviceUtils
import com.obraren.tool.utils.TaskRunner
import unnamed.ChannelUtils

object ThirdPartySdkInitializer {

    /**
     * 初始化第三方SDK
     *
     * @param agreedPrivacyPolicy 隐私协议
     */
    fun initSdkDelayed(application: Application?, agreedPrivacyPolicy: Boolean) {
        // The work runs through TaskRunner.runDelayed with a 3000L delay, and it uses the consent
        // value captured at this call.
        TaskRunner.runDelayed({
            initUmeng(agreedPrivacyPolicy, application)
        }, 3000L)
    }

    private fun initUmeng(agreedPrivacyPolicy: Boolean, application: Application?) {
        if (!agreedPrivacyPolicy) {
            // appConfig() must not be null here, or the !! throws inside the scheduled task.
            val config = ServiceRouter.provider().appConfig()!!
            UMConfigure.preInit(application, config.umengAppKey(), ChannelUtils.channelOf(application))
            UMConfigure.setLogEnabled(AppInfoUtils.isDebug())
        } else {
            UMConfigure.setLogEnabled(AppInfoUtils.isDebug())
            // Full initialisation also passes the Umeng secret and the phone device type. In this
            // branch the log setting is applied before init rather than after preInit.
            UMConfigure.init(application, ServiceRouter.provider().appConfig()!!.umengAppKey(),
                    ChannelUtils.channelOf(application), UMConfigure.DEVICE_TYPE_PHONE,
                    ServiceRouter.provider().appConfig()!!.umengSecret())

            val config = UMShareConfig()
            // Makes the share SDK require authorisation when it fetches user info.
            config.isNeedAuthOnGetUserInfo(true)
            UMShareAPI.get(application).setShareConfig(config)

            PlatformConfig.setWeixin(ServiceRouter.provider().shareConfig()!!.wxAppId(),
                    ServiceRouter.provider().shareConfig()!!.wxSecret())
            // The WeChat file provider authority is the package name plus a fixed suffix, and
            // application must be non-null here or the !! throws.
            PlatformConfig.setWXFileProvider(application!!.packageName + StringHelper.decrypt(""))
        }
    }

    fun initCrashReportLater(application: Application?) {
        // Crash reporting goes through TaskRunner.runNow rather than the delayed path used for
        // Umeng.
        TaskRunner.runNow(Runnable { initCrashReport(application) })
    }

    private fun initCrashReport(application: Application?) {
        // The strategy tags reports with the channel and device model, and the debug flag given to
        // Bugly follows AppInfoUtils.isDebug().
        val strategy = CrashReport.UserStrategy(application)
        strategy.setAppChannel(ChannelUtils.channelOf(application))
        strategy.setDeviceModel(DeviceUtils.getModel())
        val config = ServiceRouter.provider().appConfig()!!
        CrashReport.initCrashReport(application, config.crashAppId(), AppInfoUtils.isDebug(), strategy)
    }

    fun initPlaceholder(application: Application?) {}
}
