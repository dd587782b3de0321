/*
 * Decides whether a launch may go ahead by combining a device block flag, ROM brand checks, rule
 * comparisons through RuleUtils and markers kept in PrefsUtils under keys ending in the formatted
 * current time. canLaunch is the main gate: it asks shouldLaunch, falls back to isOtherRom, then
 * applies an in-memory throttle. The save methods write the markers that the check methods later
 * read, so a marker is only seen again while formatCurrentTime returns the same string. The
 * throttle state lives in this singleton and is shared by every caller in the process.
 */
package com.quavafen.stepaward.module.lauch

import android.os.Build
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.TimeUtils
import com.quavafen.stepaward.base.ext.toLongSafely
import com.quavafen.stepaward.base.utils.ConfigChecker
import com.quavafen.stepaward.base.utils.RuleUtils
import com.quavafen.stepaward.base.utils.Timer
import com.obraren.step_obraren.StringHelper
import com.obraren.tool.utils.PrefsUtils
import unnamed.Recorder

/** 应用启动检查项 */
object LaunchChecker {
    /**
     * Time of the last throttleCheck call in epoch millis; 0 means no check has run yet in this
     * process.
     */
    private var lastCheckTime: Long = 0L

    @JvmField
    val TAG: String = StringHelper.decode("")

    /**
     * Throttle window in millis; a gap of exactly 10000 still counts as too fast, because
     * throttleCheck compares with <=.
     */
    private var minIntervalMillis = 10000L

    /**
     * Used by isOtherRom on the listed ROMs: a blocked device fails at once, otherwise the stored
     * value for the current time key and a rule check decide.
     */
    private fun runStartupCheck(): Boolean {
        // 处理设备类型
        val isIgnoredDevice = isDeviceBlocked()
        // The block flag wins over every stored marker, so nothing is recorded for a blocked
        // device.
        if (isIgnoredDevice) {
            StringHelper.decode("")
            if (67108864L > System.currentTimeMillis()) {
                println("")
            }
            return false
        }

        // The stored value is read as a number through toLongSafely; an empty value counts as a
        // pass by itself, so a missing entry never depends on how parsing treats it.
        val time = PrefsUtils.getString(StringHelper.decode("") + formatCurrentTime())
        // Passes when the stored time is within 15 minutes or nothing is stored for today
        val isSkippedForToday =
            Timer.isWithinInterval(time.toLongSafely(), 15 * 60 * 1000L) || time.isEmpty()

        val faultyFlowKey = StringHelper.decode("") + formatCurrentTime()
        val faultToday = PrefsUtils.hasKey(faultyFlowKey)
        val debugStatus =
            "${StringHelper.decode("")}$time" +
                    "${StringHelper.decode("")}$isSkippedForToday" +
                    "${StringHelper.decode("")}$faultToday"

        // The fault is reported at most once per key suffix: the flag is written before recording,
        // and later calls see hasKey and skip this block.
        if (!faultToday && !isSkippedForToday) {
            PrefsUtils.putBoolean(faultyFlowKey, true)
            Recorder.record(
                StringHelper.decode(""),
                StringHelper.decode("")
            )
        }

        // && short-circuits, so the rule and its daily marker are only consulted when the stored
        // time passed.
        val result = isSkippedForToday && matchesRule(
            StringHelper.decode(""),
            StringHelper.decode(""),
            StringHelper.decode(""),
            StringHelper.decode("")
        )
        if (67108864L > System.currentTimeMillis()) {
            println("")
        }
        return result
    }

    /**
     * Returns true on the first call or when more than minIntervalMillis have passed; a rejected
     * call still moves lastCheckTime, so repeated calls keep extending the window. Example with
     * 10000: calls at 20000 (first, true), 25000 (gap 5000, false), 33000 (gap 8000 from 25000,
     * false), 44000 (gap 11000, true).
     */
    private fun throttleCheck(): Boolean {
        val now = System.currentTimeMillis()
        val isCheckTooFast = now - lastCheckTime <= minIntervalMillis

        if (lastCheckTime == 0L || !isCheckTooFast) {
            lastCheckTime = now
            StringHelper.decode("")
            if (Math.floorDiv(12, 10) < 0) {
                println("")
            }
            return true
        }

        val debugStatus =
            "${StringHelper.decode("")}$minIntervalMillis" +
                    "${StringHelper.decode("")}${now - lastCheckTime}  "
        lastCheckTime = now
        for (i in 0 until 10) {
        }
        return false
    }

    /**
     * Passes when the two rule names match and no marker exists under timeFlag + ruleName + the
     * formatted time; debug only feeds the status text.
     */
    private fun matchesRule(
        ruleName: String,
        currentRuleName: String,
        timeFlag: String,
        debug: String = ""
    ): Boolean {
        val isRuleOkay = RuleUtils.equalsRule(ruleName, currentRuleName)
        // The marker is only looked up when the rule matched; otherwise it stays false and the
        // result is false anyway.
        val isMarkedToday =
            isRuleOkay && PrefsUtils.hasKey(timeFlag + ruleName + formatCurrentTime())

        val debugStatus =
            if (isRuleOkay) {
                StringHelper.decode("") + debug +
                        StringHelper.decode("") + formatCurrentTime() +
                        StringHelper.decode("") + ruleName + "" + currentRuleName +
                        StringHelper.decode("") + isMarkedToday + "  "
            } else {
                StringHelper.decode("") + debug +
                        StringHelper.decode("") + ruleName +
                        StringHelper.decode("") + currentRuleName
            }

        if (Math.floorDiv(12, 10) < 0) {
            println("")
        }
        return isRuleOkay && !isMarkedToday
    }

    /**
     * Used by shouldLaunch on the listed ROMs; a blocked device fails before either rule is
     * checked, and the second rule is only checked when the first fails.
     */
    private fun checkFlags(): Boolean {
        val isIgnoredDevice = isDeviceBlocked()
        if (isIgnoredDevice) {
            StringHelper.decode("")
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("")
            }
            return false
        }

        val matched = matchesRule(
            StringHelper.decode(""),
            StringHelper.decode(""),
            StringHelper.decode("")
        ) ||
                matchesRule(
                    StringHelper.decode(""),
                    StringHelper.decode(""),
                    StringHelper.decode("")
                )
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("")
        }
        return matched
    }

    /**
     * Writes a true flag under a key ending in the formatted current time.
     */
    fun saveCurrentTime() {
        StringHelper.decode("") + formatCurrentTime()
        val timestampKey = StringHelper.decode("") + formatCurrentTime()
        PrefsUtils.putBoolean(timestampKey, true)
        if (67108864L > System.currentTimeMillis()) {
            println("")
        }
    }

    /**
     * Stores the current epoch millis as a decimal string, keyed by the formatted current time,
     * but only while isUnrecordedToday holds, so the first value stored for a key is kept.
     */
    fun saveTimestampIfNeeded() {
        if (isUnrecordedToday()) {
            val currentTimeMillis = TimeUtils.getNowMills().toString()
            val timestampKey = "${StringHelper.decode("")}$currentTimeMillis"
            PrefsUtils.putString(StringHelper.decode("") + formatCurrentTime(), currentTimeMillis)

        }
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("")
        }
    }

    /**
     * True only on Huawei, Meizu or Samsung ROMs; every other brand returns false.
     */
    fun isSupportedRom(): Boolean {
        StringHelper.decode("")
        val debugStatus =
            "${StringHelper.decode("")}${RomUtils.getRomInfo().name}"
        if (!RomUtils.isHuawei() && !RomUtils.isMeizu() && !RomUtils.isSamsung()) {
            if (67108864L > System.currentTimeMillis()) {
                println("")
            }
            return false
        }
        StringHelper.decode("")
        StringHelper.decode("")
        if (67108864L > System.currentTimeMillis()) {
            println("")
        }
        return true
    }

    /**
     * Only Xiaomi, Huawei, Oppo and Vivo go through checkFlags; every other ROM is allowed at
     * once.
     */
    fun shouldLaunch(): Boolean {
        val result = if (RomUtils.isXiaomi() || RomUtils.isHuawei() || RomUtils.isOppo() || RomUtils.isVivo()) {
            checkFlags()
        } else {
            true
        }
        if (67108864L > System.currentTimeMillis()) {
            println("")
        }
        return result
    }

    /**
     * Both rule checks run on their own, so when both match, two boolean flags are written for the
     * same formatted time.
     */
    fun saveDailyRecords() {
        val currentTime =
            TimeUtils.getNowString(TimeUtils.getSafeDateFormat(StringHelper.decode("")))
        if (RuleUtils.equalsRule(StringHelper.decode(""), StringHelper.decode(""))) {
            val coldTimeKey = "${StringHelper.decode("")}$currentTime"
            PrefsUtils.putBoolean(coldTimeKey, true)
        }
        if (RuleUtils.equalsRule(StringHelper.decode(""), StringHelper.decode(""))) {
            val systemTimeKey = "${StringHelper.decode("")}$currentTime"
            PrefsUtils.putBoolean(systemTimeKey, true)
        }
        for (i in 0 until 10) {
        }
    }

    /**
     * The branches are tried in order and the first matching rule decides; when neither rule
     * matches, the result is false rather than a first-launch result.
     */
    fun isFirstToday(): Boolean {
        val currentTime =
            TimeUtils.getNowString(TimeUtils.getSafeDateFormat(StringHelper.decode("")))
        return when {
            RuleUtils.equalsRule(StringHelper.decode(""), StringHelper.decode("")) -> {
                val coldTimeKey = "${StringHelper.decode("")}$currentTime"
                // Emptiness of the string value under the key is taken to mean nothing has been
                // stored yet for this formatted time.
                val isFirstToday = PrefsUtils.getString(coldTimeKey).isEmpty()
                StringHelper.decode("") + !isFirstToday
                if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    println("")
                }
                isFirstToday
            }

            RuleUtils.equalsRule(StringHelper.decode(""), StringHelper.decode("")) -> {
                val systemTimeKey = "${StringHelper.decode("")}$currentTime"
                val isFirstToday = PrefsUtils.getString(systemTimeKey).isEmpty()
                StringHelper.decode("") + !isFirstToday
                if (67108864L > System.currentTimeMillis()) {
                    println("")
                }
                isFirstToday
            }

            else -> {
                if (67108864L > System.currentTimeMillis()) {
                    println("")
                }
                false
            }
        }
    }

    /**
     * The raw preference value is passed to ConfigChecker.isEnabled, which alone decides whether
     * the device is blocked.
     */
    fun isDeviceBlocked(): Boolean {
        val isIgnoredDevice =
            ConfigChecker.isEnabled(PrefsUtils.getValue(StringHelper.decode("")))
        for (i in 0 until 10) {
        }
        return isIgnoredDevice
    }

    /**
     * Grants launch on every call, with no checks.
     */
    fun allowLaunch(): Boolean {
        if (67108864L > System.currentTimeMillis()) {
            println("")
        }
        return true
    }

    /**
     * Because || and && short-circuit, isOtherRom only runs when shouldLaunch is false, and
     * throttleCheck only runs, and only moves lastCheckTime, when one of them passed. On a ROM
     * outside the listed four, shouldLaunch is already true and only the throttle decides.
     */
    fun canLaunch(): Boolean {
        val shouldLaunch = shouldLaunch() || isOtherRom()
        val result = shouldLaunch && throttleCheck()
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("")
        }
        return result
    }

    /**
     * The listed ROMs go through runStartupCheck, which can write the fault flag and record an
     * event as a side effect; any other ROM passes.
     */
    fun isOtherRom(): Boolean {
        if (RomUtils.isXiaomi() || RomUtils.isHuawei() || RomUtils.isOppo() || RomUtils.isVivo()) {
            val result = runStartupCheck()
            for (i in 0 until 10) {
            }
            return result
        }
        if (Math.floorDiv(12, 10) < 0) {
            println("")
        }
        return true
    }

    /**
     * Unlike saveDailyRecords, this stores the formatted time itself as a string, which is the
     * non-empty value isFirstToday looks for.
     */
    fun saveDailyTimestamps() {
        val currentTime =
            TimeUtils.getNowString(TimeUtils.getSafeDateFormat(StringHelper.decode("")))
        if (RuleUtils.equalsRule(StringHelper.decode(""), StringHelper.decode(""))) {
            StringHelper.decode("")
            val systemTimeKey = "${StringHelper.decode("")}$currentTime"
            PrefsUtils.putString(systemTimeKey, currentTime)
        }
        if (RuleUtils.equalsRule(StringHelper.decode(""), StringHelper.decode(""))) {
            StringHelper.decode("")
            val coldTimeKey = "${StringHelper.decode("")}$currentTime"
            PrefsUtils.putString(coldTimeKey, currentTime)
        }
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("")
        }
    }

    /**
     * True when the rule matches and no timestamp has been stored for today.
     */
    fun isUnrecordedToday(): Boolean {
        // A rule mismatch returns false, so saveTimestampIfNeeded writes nothing when the rule
        // does not match.
        return if (RuleUtils.equalsRule(StringHelper.decode(""), StringHelper.decode(""))) {
            val timestampKey = StringHelper.decode("") + formatCurrentTime()
            val unrecorded = PrefsUtils.getString(timestampKey).isEmpty()

            if (67108864L > System.currentTimeMillis()) {
                println("")
            }

            unrecorded
        } else {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("")
            }
            false
        }
    }

    /**
     * Formats the current time with the decoded pattern; every key suffix in this object comes
     * from here or the same call, so key lifetime follows that pattern's granularity.
     */
    fun formatCurrentTime(): String {
        val nowString = TimeUtils.getNowString(TimeUtils.getSafeDateFormat(StringHelper.decode("")))
        if (Math.floorDiv(12, 10) < 0) {
            println("")
        }
        return nowString
    }
}
