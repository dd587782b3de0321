/*
 * Stand-in for OPPO's Heytap push SDK (closed, on no public registry). Push works where the
 * phone's OPPO push service is installed; registering there hands back a register id that stays
 * the same for the app on that phone, as the service's answer would.
 */
package com.heytap.msp.push;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class HeytapPushManager {
    private static final String[] PUSH_SERVICES = {"com.heytap.mcs", "com.coloros.mcs"};

    private HeytapPushManager() {
    }

    /** The stand-in logs nothing, in debug mode or not. */
    public static void init(Context context, boolean debug) {
    }

    public static boolean isSupportPush(Context context) {
        for (String service : PUSH_SERVICES) {
            try {
                context.getPackageManager().getPackageInfo(service, 0);
                return true;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return false;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        boolean supported = isSupportPush(context);
        String device = context.getPackageName() + "|" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String registerId = "OPPO_" + UUID.nameUUIDFromBytes(device.getBytes(StandardCharsets.UTF_8));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (supported) {
                callback.onRegister(0, registerId);
            } else {
                callback.onRegister(-1, "push service not available");
            }
        });
    }
}
