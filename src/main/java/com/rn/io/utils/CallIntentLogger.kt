/*
 * Holds a call-intent flag and reports each call-intent decision as a statistics event whose
 * parameters carry the enabled value and the source label.
 */
package com.rn.io.utils

import com.obraren.step_obraren.StringHelper
import com.obraren.tool.statistics.EventStatistics
import org.json.JSONException
import org.json.JSONObject

/**
 * 意图打点
 */
object CallIntentLogger {

    private var enabled = false
    private const val ONE_HOUR_MS = 3600000L
    private val logTag = StringHelper.decrypt("")

    fun setEnabled(value: Boolean) {
        this.enabled = value
    }

    /**
     * This public entry forwards to the private reportEvent on the logger passed in;
     * CallIntentCallback passes CallIntentLogger itself.
     */
    fun logCall(logger: CallIntentLogger, enabled: Boolean, from: String) {
        logger.reportEvent(enabled, from)
    }

    private fun reportEvent(enabled: Boolean, from: String) {
        val msg = from + StringHelper.decrypt("") + enabled
        val params = JSONObject()
        // A JSONException while building the params is printed and swallowed, so the event is
        // skipped and the caller carries on.
        try {
            params.put(StringHelper.decrypt(""), enabled)
            params.put(StringHelper.decrypt(""), from)
            EventStatistics.onEvent(StringHelper.decrypt(""), params)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
