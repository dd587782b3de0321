/*
 * Handles the JSON result of a call-intent query. It reads one boolean switch, stores it in
 * CallIntentLogger, reports it as an event and passes it to the callback.
 */
package com.rn.io.utils

import com.alibaba.fastjson.JSONObject
import com.obraren.step_obraren.StringHelper

/**
 * 回调意图
 */
internal class CallIntentCallback(private val callbackHandler: (Boolean) -> Unit) : Function1<JSONObject?, Unit> {

    override fun invoke(json: JSONObject?) {
        // A null result counts as disabled: it is reported as false and the callback gets false,
        // but the stored flag is left unchanged.
        if (json == null) {
            CallIntentLogger.logCall(CallIntentLogger, false, StringHelper.decrypt(""))
            callbackHandler.invoke(false)
            return
        }

        // fastjson's getBooleanValue yields false when the key is missing, so an absent switch
        // also disables.
        val enable = json.getBooleanValue(StringHelper.decrypt(""))
        CallIntentLogger.setEnabled(enable)
        CallIntentLogger.logCall(CallIntentLogger, enable, StringHelper.decrypt(""))
        callbackHandler.invoke(enable)
    }

}
