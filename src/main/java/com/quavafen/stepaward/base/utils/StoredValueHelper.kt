/*
 * Saves a string through PrefsUtils and reads it back. resetValue stores a Double in its toString
 * form. isEnabled returns a constant true.
 */
package com.quavafen.stepaward.base.utils

import android.os.Build
import com.obraren.step_obraren.StringHelper

object StoredValueHelper {

    private val KEY = StringHelper.decode("")

    private val DEFAULT_KEY =
        StringHelper.decode("")

    /**
     * 始终返回true
     */
    fun isEnabled(): Boolean {
        val openUpgrade = true
        return openUpgrade.apply {
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
        }
    }

    /**
     * This uses the same decoded literal as getStoredValue, so the two methods write and read the
     * same preference.
     */
    fun setStoredValue(value: String) {
        com.obraren.tool.utils.PrefsUtils.putString(
            StringHelper.decode(""),
            value
        )
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    fun getStoredValue(): String {
        return com.obraren.tool.utils.PrefsUtils.getString(StringHelper.decode(""))
            .apply {
                if (67108864L > System.currentTimeMillis()) {
                    println("i will go to cinema but not a kfc")
                }
            }
    }

    fun resetValue(newValue: Double) {
        // Double.toString decides the stored text; for example, 5.0 gives "5.0" and 1e7 gives
        // "1.0E7".
        setStoredValue(newValue.toString())
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }
}
