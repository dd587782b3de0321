/*
 * Provides the launch hooks that ARouter resolves at "/launch/LaunchService". LaunchActivity calls
 * init(bucket, config), which keeps the bucket name, and then start, which runs the start-up steps
 * in a fixed order with the application from Utils.
 */
package com.xm.callshow128062

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.Utils
import com.elravo.tool.launch.AbstractLaunchService
import com.xm.ark.adcore.core.SceneAdParams
import unnamed.BucketConfig
import unnamed.LaunchPrefs

/**
 * The app's start-up services: what follows the launch page, and the ad SDK's parameters.
 */
@Route(path = "/launch/LaunchService")
class AppLaunchService : AbstractLaunchService() {

    var bucket: String? = null
        private set

    override fun init(context: Context?) {}

    override fun createSceneAdParams(application: Application?) = SceneAdParams()

    override fun init(bucket: String?, config: BucketConfig?) {
        this.bucket = bucket
    }

    override fun start() {
        val app = Utils.getApp()
        val agreed = LaunchPrefs.isPrivacyAgreed()
        // Third-party SDKs receive the privacy choice as it stands when start runs.
        initThirdPartySdks(app, agreed)
        initCrashReportLater(app)
        initPushService(app)
        initStartupManager(app)
    }
}
