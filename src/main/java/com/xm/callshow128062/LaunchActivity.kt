package com.xm.callshow128062

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.obraren.tool.bucket.BucketManager
import com.obraren.tool.router.ServiceRouter
import unnamed.AdWindowHelper
import unnamed.SplashLauncher

/**
 * The launch page: the launch flow runs, then the main page opens. Where the launch page's ad
 * shows (the splash), the start-up services start and the main page opens once the ad has ended.
 */
class LaunchActivity : AppCompatActivity() {

    private var adShowing = false
    private var waitingForAd = false

    private val launcher = object : SplashLauncher() {
        override fun loadAd() {
            adShowing = true
            AdWindowHelper.loadAd(this@LaunchActivity, AD_POSITION, findViewById<FrameLayout>(R.id.launch_ad_container),
                { onAdEnded() }, null, { onAdEnded() })
        }

        override fun onSplashChecked(splashEnabled: Boolean) {
            if (!splashEnabled) {
                openMain()
            } else if (adShowing) {
                waitingForAd = true
            } else {
                startServicesAndOpenMain()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launch)
        launcher.start(this)
    }

    private fun onAdEnded() {
        adShowing = false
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
