/*
 * Sends named events to the SensorsData SDK, either with a ready JSONObject of properties or with
 * properties built from alternating key/value strings. trackWithPairs packs the pairs into a
 * JSONObject and passes it to track, which chooses the SDK overload by whether the properties are
 * null. reportMappedCode sends a permission result through trackWithPairs under DEFAULT_NAME.
 */
package com.quavafen.stepaward.base.utils

import android.os.Build
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.obraren.step_obraren.StringHelper
import com.test.rommatch.util.RomMatchManager
import kotlin.jvm.JvmStatic
import org.json.JSONObject

/**
 * 神策埋点工具
 */
object AnalyticsTracker {

    @JvmField
    val DEFAULT_NAME = StringHelper.decode("")
    private var sDefaultName: String = StringHelper.decode("")

    /**
     * 参数按键值对依次传入，个数为奇数时补空字符串
     */
    @JvmStatic
    fun trackWithPairs(name: String, vararg pairs: String) {
        val mutable = pairs.toMutableList()
        // An odd count gets a trailing "" so that index i+1 always exists; for example
        // ("a","1","b") becomes a→"1", b→"".
        if (pairs.size % 2 != 0) {
            mutable.add("")
        }

        // Any exception from building the JSON or from track is swallowed, so the event is dropped
        // without notice.
        try {
            val jsonObject = JSONObject()

            for (i in mutable.indices step 2) {
                // A repeated key overwrites its earlier value, so the last pair with that key
                // wins.
                jsonObject.put(mutable[i], mutable[i + 1])
            }

            track(name, jsonObject)
        } catch (ex: Exception) {
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }

    @JvmStatic
    fun track(name: String, values: JSONObject?) {
        StringHelper.decode("")
        StringBuilder()
            .append(name)
            .append(StringHelper.decode(""))
            .append(values?.toString()).toString()
        // Null properties use the name-only overload.
        if (values == null) {
            SensorsDataAPI.sharedInstance().track(name)
        } else {
            SensorsDataAPI.sharedInstance().track(name, values)
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }

    /**
     * Whether the user has turned a permission of the permission list on, under its name.
     */
    @JvmStatic
    fun reportMappedCode(permissionCode: Int, granted: Boolean) {
        // The key is the action name mapped from the permission code, and the value is "true" or
        // "false".
        trackWithPairs(DEFAULT_NAME, RomMatchManager.getActionName(permissionCode), granted.toString())
    }
}
