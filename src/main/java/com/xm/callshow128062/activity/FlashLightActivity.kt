/*
 * Shows a flashlight screen whose look follows an on/off state held by FlashLightViewModel. A tap
 * on the open button asks the view model to toggle. The activity observes the view model's flash
 * state and swaps three backgrounds to match. The back button in the title bar closes the screen.
 */
package com.xm.callshow128062.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xm.callshow128062.FlashLightViewModel
import com.xm.callshow128062.R
import com.xm.callshow128062.view.BaseCustomTitleBar

class FlashLightActivity : AppCompatActivity() {

    /**
     * The view model is built directly instead of through a provider, so each activity instance
     * gets its own.
     */
    private val viewModel by lazy { FlashLightViewModel() }
    private var layoutBg: RelativeLayout? = null
    private var ivOpen: ImageView? = null
    private var ivLight: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_flash_light)
        layoutBg = findViewById(R.id.flash_light_bg)
        ivOpen = findViewById(R.id.flash_iv_open)
        ivLight = findViewById(R.id.flash_iv_light)

        ivOpen?.setOnClickListener {
            viewModel.toggleFlash()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // The observer is tied to this activity's lifecycle. For each state it sets the page
        // background, the button and the light image together, so the three always show the same
        // state.
        viewModel.getFlashState().observe(this) {
            if (it) {
                layoutBg?.setBackgroundResource(R.drawable.flash_light_open_bg)
                ivOpen?.setBackgroundResource(R.drawable.flash_light_open_sos)
                ivLight?.setBackgroundResource(R.drawable.flash_light_open)
            } else {
                layoutBg?.setBackgroundResource(R.drawable.flash_light_close_bg)
                ivOpen?.setBackgroundResource(R.drawable.flash_light_close_sos)
                ivLight?.setBackgroundResource(R.drawable.flash_light_close)
            }
        }

        // The cast assumes the view with this id is a BaseCustomTitleBar. Any other view type
        // throws ClassCastException during onCreate.
        val baseTitleBar = findViewById<View>(R.id.base_title_bar)
        (baseTitleBar as BaseCustomTitleBar).setOnBackClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }
}
