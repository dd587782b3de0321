package com.xm.callshow128062

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.obraren.tool.bucket.BucketManager
import com.obraren.tool.router.ServiceRouter
import com.xm.ark.adcore.core.AdWorkerParams
import com.xm.ark.base.common.ad.SceneAdRequest
import com.xm.ark.ext.AdWorkerExt
import com.xm.ark.ext.SimpleAdListenerExt
import unnamed.AdWindowHelper
import unnamed.SplashLauncher

/**
 * The launch page: the launch flow runs, then the main page opens. The launch page's ad shows only
 * where the splash is on; there the start-up services start and the main page opens once it has ended.
 */
class LaunchActivity : AppCompatActivity() {

    /** The launch ad's worker, while its ad has not ended; it shows the ad only where the splash is on. */
    private var adWorker: AdWorkerExt? = null
    private var waitingForAd = false

    private val launcher = object : SplashLauncher() {
        override fun loadAd() {
            val params = AdWorkerParams()
            params.bannerContainer = findViewById<FrameLayout>(R.id.launch_ad_container)
            val worker = AdWindowHelper.createAdWorker(this@LaunchActivity, SceneAdRequest(AD_POSITION), params)
            adWorker = worker
            worker.setAdListener(object : SimpleAdListenerExt() {
                override fun onAdLoaded() {
                    if (waitingForAd) worker.show(this@LaunchActivity)
                }

                override fun onAdFailed(message: String?) = onAdEnded()

                override fun onAdClosed() = onAdEnded()
            })
            worker.load()
        }

        override fun onSplashChecked(splashEnabled: Boolean) {
            val worker = adWorker
            if (!splashEnabled) {
                worker?.destroy()
                adWorker = null
                openMain()
            } else if (worker == null) {
                startServicesAndOpenMain()
            } else {
                waitingForAd = true
                // Shows the ad if it has loaded; a worker shows nothing before.
                worker.show(this@LaunchActivity)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launch)
        launcher.start(this)
    }

    private fun onAdEnded() {
        adWorker = null
        if (waitingForAd) {
            waitingForAd = false
            startServicesAndOpenMain()
        }
    }

    /** What the launch does where the splash is off: the start-up services, then the main page. */
    private fun startServicesAndOpenMain() {
        ServiceRouter.getInstance().getLaunchService().init(BucketManager.getBucket(), BucketManager.getInstance().getConfig())
        ServiceRouter.getInstance().getLaunchService().start()
        openMain()
    }

    private fun openMain() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    companion object {
        /** The launch page's ad position, as the ad server configures it. */
        const val AD_POSITION = "launch"
    }
}
