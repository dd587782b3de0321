/*
 * Formats timestamps with SimpleDateFormat in Locale.US and the default time zone. It compares two
 * timestamps by their formatted strings, and any formatting failure becomes an empty string.
 */
package com.quavafen.stepaward.base.utils

import android.os.Build
import com.obraren.step_obraren.StringHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 日期工具类
 */
object DateHelper {

    fun isSameDay(time1: Long, time2: Long): Boolean {
        var same = false
        try {
            val format1 = formatDate(time1, StringHelper.decode(""))
            val format2 = formatDate(time2, StringHelper.decode(""))
            // Empty results from failed formatting never count as equal, so an invalid pattern
            // yields false rather than true.
            if (format1.length > 0 && format2.length > 0 && format1 == format2) {
                same = true
            }
        } catch (e: Exception) {
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
        return same
    }

    /**
     * 格式化时间戳为指定格式
     */
    fun formatDate(time: Long, format: String): String {
        // A new SimpleDateFormat is built on each call. An invalid pattern throws, and the catch
        // turns that into "".
        return try {
            SimpleDateFormat(format, Locale.US)
                .format(Date(time))
        } catch (e: Exception) {
            ""
        }.apply {
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
        }
    }
}
