package com.obraren.tool.utils;

import android.content.Context;

import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ScreenUtils;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static String getManufacturer() {
        return com.blankj.utilcode.util.DeviceUtils.getManufacturer();
    }

    public static String getModel() {
        return com.blankj.utilcode.util.DeviceUtils.getModel();
    }

    /**
     * Width x height in pixels.
     */
    public static String getScreenSize() {
        return ScreenUtils.getScreenWidth() + "x" + ScreenUtils.getScreenHeight();
    }

    public static String getAndroidId(Context context) {
        return com.blankj.utilcode.util.DeviceUtils.getAndroidID();
    }

    /**
     * The IMEI, or "" where the phone state may not be read.
     */
    public static String getImei(Context context) {
        try {
            return PhoneUtils.getIMEI();
        } catch (SecurityException e) {
            return "";
        }
    }
}
