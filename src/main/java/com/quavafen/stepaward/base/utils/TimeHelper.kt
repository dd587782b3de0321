/*
 * Uses the default time zone; hour 9 gives today 09:00:00.000 local time.
 */
package com.quavafen.stepaward.base.utils

import java.util.Calendar

object TimeHelper {
    /** Today at [hour]:00, in milliseconds. */
    @JvmStatic
    fun getTodayHourMillis(hour: Int): Long = Calendar.getInstance().run {
        set(Calendar.HOUR_OF_DAY, hour)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
        timeInMillis
    }
}
