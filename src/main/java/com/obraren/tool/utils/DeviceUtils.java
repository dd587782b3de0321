package com.obraren.tool.utils;

import android.content.Context;

import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.RomUtils;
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

    /**
     * The push channel that the phone's maker offers: 5 Meizu, 6 vivo, else 1 (Getui; OPPO's
     * phones are told by their push service, see PushProviderImpl).
     */
    public static int getPushType() {
        if (RomUtils.isMeizu()) {
            return 5;
        }
        return RomUtils.isVivo() ? 6 : 1;
    }
}
