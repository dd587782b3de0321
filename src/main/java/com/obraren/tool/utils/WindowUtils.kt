/*
 * Makes an activity's window draw its own transparent status-bar background with content laid out
 * beneath it.
 */
package com.obraren.tool.utils

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager

/** 页面窗口样式。 */
object WindowUtils {

    /** 内容铺到透明状态栏之下；[fullScreen] 为 true 时同时隐藏状态栏。 */
    fun setWindowStyle(activity: Activity, fullScreen: Boolean) {
        val window = activity.window
        // statusBarColor only takes effect while this flag is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        // Assigning replaces every earlier system UI flag, including a light status bar from
        // StatusBarUtils, so that call must come afterwards.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }
}
