package com.xm.callshow128062

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import unnamed.SplashLauncher

/**
 * The launch page: the launch flow runs, then the main page opens.
 */
class LaunchActivity : AppCompatActivity() {

    private val launcher = object : SplashLauncher() {
        override fun loadAd() {}

        override fun onSplashChecked(splashEnabled: Boolean) {
            startActivity(Intent(this@LaunchActivity, MainActivity::class.java))
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launch)
        launcher.start(this)
    }
}
