/*
 * Keeps one Handler bound to the main looper, so posted tasks run on the main thread; removal
 * matches the same Runnable instance.
 */
package com.obraren.tool.utils

import android.os.Handler
import android.os.Looper

/** 主线程任务调度。 */
object HandlerUtils {

    private val handler = Handler(Looper.getMainLooper())

    fun postDelayed(runnable: Runnable, delayMillis: Long) {
        handler.postDelayed(runnable, delayMillis)
    }

    fun removeCallbacks(runnable: Runnable) {
        handler.removeCallbacks(runnable)
    }
}
