/*
 * Reports whether this app is exempt from the platform's battery optimizations, and treats devices
 * below API 23 as exempt.
 */
package com.quavafen.wallpaper.utils;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import com.obraren.step_obraren.StringDecoder;

public final class BatteryUtils {
    public static boolean isIgnoringBatteryOptimizations(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager pm = (PowerManager) context.getSystemService(StringDecoder.decode(""));
            return pm.isIgnoringBatteryOptimizations(context.getPackageName());
        } else {
            // Below API 23 there is no exemption to check, so true is returned.
            return true;
        }
    }
}
