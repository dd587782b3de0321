/*
 * Keeps app flags and two battery figures in the "app_info_shared_file" preferences through one
 * process-wide instance. Two boolean flags record whether an evaluation result exists and whether
 * a tip animation has been shown. The estimated remaining years and the health percentage are
 * random values, written once by initRandomDataOnce. Until that runs, the getters return the
 * defaults 36 and 90.
 */
package com.brivano.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

/**
 * 电池预估寿命配置存储
 *
 */

public class BatteryPrefs {
    /**
     * Static and assigned by the constructor, which runs only for the first getInstance call, so
     * that first caller's context opens the file and later contexts are ignored.
     */
    private static SharedPreferences prefs;
    @SuppressLint("StaticFieldLeak")
    private static BatteryPrefs instance;

    public static BatteryPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new BatteryPrefs(context);
        }
        return instance;
    }

    private BatteryPrefs(Context context) {
        prefs = context.getSharedPreferences("app_info_shared_file", Context.MODE_PRIVATE);
    }

    public boolean hasEvaluationResult() {
        return prefs.getBoolean("has_evaluation_result", false);
    }

    public void setEvaluationResult() {
        prefs.edit().putBoolean("has_evaluation_result", true).apply();
    }


    public boolean hasShownBatteryTipAnim() {
        return prefs.getBoolean("has_show_battery_tip_btn_anim", false);
    }

    public void markBatteryTipAnimShown() {
        prefs.edit().putBoolean("has_show_battery_tip_btn_anim", true).apply();
    }

    public int getBatteryRemainYears() {
        return prefs.getInt("battery_remain_years_cache", 36);
    }

    public int getBatteryHealthPercentage() {
        return prefs.getInt("battery_health_percentage", 90);
    }

    /**
     * The guard flag is written in the same edit as both values, so one apply stores all three
     * together. On later calls nothing is written, even after restarts, because the flag persists.
     */
    public void initRandomDataOnce() {
        boolean hasInit = prefs.getBoolean("has_init_random_data_before", false);
        if (!hasInit) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("has_init_random_data_before", true);
            editor.putInt("battery_remain_years_cache", randomValue(true));
            editor.putInt("battery_health_percentage", randomValue(false));
            editor.apply();
        }
    }

    /**
     * nextInt(13) gives 0 to 12, so years fall in 24 to 36. nextInt(6) gives 0 to 5, so health
     * falls in 87 to 92. For example, a draw of 5 gives 29 years or 92 percent.
     */
    private int randomValue(boolean isYears) {
        return isYears ? 24 + new Random().nextInt(13) : 87 + new Random().nextInt(6);
    }
}
