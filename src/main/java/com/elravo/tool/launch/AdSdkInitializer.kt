/*
 * Starts the ad SDK in one of two modes chosen by privacy consent. It logs that choice first, and
 * it wraps the params' privacy listener so that launch flags are reset when the listener fires.
 */
package com.elravo.tool.launch

import android.app.Application
import com.rn.io.utils.PrivacyLogger
import com.xm.ark.adcore.core.AdCore
import com.xm.ark.adcore.core.SceneAdParams
import com.xm.ark.base.utils.log.LogUtils
import com.obraren.step_obraren.StringHelper
import com.obraren.tool.utils.AdSdkSwitches
import com.obraren.tool.utils.AppInfoUtils
import unnamed.ChannelUtils

object AdSdkInitializer {

    fun initAdSdk(application: Application?, agreedPrivacyPolicy: Boolean, params: SceneAdParams) {
        PrivacyLogger.logPolicy(
                StringHelper.decrypt(if (agreedPrivacyPolicy) "" else ""),
                StringHelper.decrypt("")
        )
        if (AppInfoUtils.isDebug()) {
            val channel = ChannelUtils.channelOf(application)
            AdCore.setChannel(channel)
        }

        // The wrapping keeps the existing listener: ChainedLaunchTask resets LaunchFlags and then
        // calls it, and a null listener is simply skipped.
        params.privacyPolicyListener = ChainedLaunchTask(params.privacyPolicyListener)

        if (agreedPrivacyPolicy) {
            AdCore.initWithAgreed(application, params)
        } else {
            AdCore.initWithoutAgreed(application, params)
        }
        LogUtils.setDebug(AdSdkSwitches.isDebug())
    }
}
