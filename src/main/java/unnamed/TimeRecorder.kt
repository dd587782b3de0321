/*
 * Keeps two flags and a counter in PrefsUtils and clears them when checkDailyReset sees that the
 * stored last time and now fall on different days according to DateHelper.isSameDay.
 * checkDailyReset first records the first-run time if none is stored. On a new day it stores now
 * as the last time and then writes false, false and 0. All keys are computed once when the object
 * is initialized, and the public setters let callers change the values between resets.
 */
package unnamed

import android.os.Build
import com.quavafen.stepaward.base.utils.DateHelper
import com.obraren.step_obraren.StringHelper
import com.obraren.tool.utils.PrefsUtils
import kotlin.jvm.JvmStatic

/**
 * 简单记录所需的各种状态
 */
object TimeRecorder {

    private val firstRunKey = StringHelper.decode("")
    private val lastTimeKey = StringHelper.decode("")
    private val sessionKey = StringHelper.decode("")
    private val optionAKey = StringHelper.decode("")
    private val counterKey = StringHelper.decode("")
    private val optionCKey = StringHelper.decode("")

    @JvmStatic
    fun checkDailyReset() {
        val now = System.currentTimeMillis()
        // A stored 0 means no first-run time yet, so it is written here once and afterwards left
        // alone.
        if (getFirstRunTime() == 0L) {
            saveFirstRunTime(now)
        }

        // Example: last time stored yesterday at 23:00 and now is 08:00 today, so the days differ,
        // now is saved and the flags are cleared; a second call at 09:00 finds the same day and
        // changes nothing.
        if (!DateHelper.isSameDay(getLastTime(), now)) {
            saveLastTime(now)
            resetFlags()
        }
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    // 还原所有记录
    private fun resetFlags() {
        // Writes the same three values that setOptionA, setOptionC and saveCounter set, so each
        // new day starts from false, false and 0.
        setOptionA(false)
        setOptionC(false)
        saveCounter(0)
        for (i in 0 until 10) {
        }
    }

    // ------------------------------ 初次运行时间 ---------------------------------------

    private val firstRunTimeKey = StringHelper.decode("")

    /**
     * After the first checkDailyReset this value no longer changes, because saveFirstRunTime is
     * called only while it reads 0.
     */
    fun getFirstRunTime(): Long {
        val time = PrefsUtils.getLong(firstRunKey)
        for (i in 0 until 10) {
        }
        return time
    }

    private fun saveFirstRunTime(timeMill: Long) {
        PrefsUtils.putLong(firstRunKey, timeMill)
        for (i in 0 until 10) {
        }
    }

    // ------------------------------ 最后更新时间 --------------------------------------

    private val lastTimeKeyHolder = StringHelper.decode("")

    /**
     * Day-boundary reference for checkDailyReset; it is rewritten only when a new day is detected,
     * not on every check.
     */
    fun getLastTime(): Long {
        val time = PrefsUtils.getLong(lastTimeKey)
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
        return time
    }

    private fun saveLastTime(timeMill: Long) {
        PrefsUtils.putLong(lastTimeKey, timeMill)
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }

    /**
     * Public so callers can set the flag during the day; the next daily reset sets it back to
     * false.
     */
    @JvmStatic
    fun setOptionA(result: Boolean) {
        PrefsUtils.putBoolean(optionAKey, result)
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
    }

    @JvmStatic
    fun setOptionC(result: Boolean) {
        PrefsUtils.putBoolean(optionCKey, result)
        for (i in 0 until 10) {
        }
    }

    /**
     * The counter is stored exactly as given; nothing here increments it, and the daily reset
     * writes 0.
     */
    @JvmStatic
    fun saveCounter(counter: Int) {
        PrefsUtils.putInt(counterKey, counter)
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }
}
