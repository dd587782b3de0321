/*
 * Stand-in for vivo's push SDK (closed, on no public registry). Push works on vivo's phones (by
 * brand, vivo or iQOO); turning it on there gives the app a registration id that stays the same
 * for the app on that phone, elsewhere state 101 (not supported), as the SDK answers.
 */
package com.vivo.push;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.vivo.push.util.VivoPushException;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class PushClient {
    private static PushClient instance;
    private final Context context;
    private String regId;

    private PushClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient(context);
        }
        return instance;
    }

    private static boolean isSupported() {
        String brand = Build.BRAND.toLowerCase();
        return brand.contains("vivo") || brand.contains("iqoo");
    }

    public void initialize() throws VivoPushException {
        if (!isSupported()) {
            throw new VivoPushException("push is not supported on " + Build.BRAND);
        }
    }

    public void turnOnPush(IPushActionListener listener) {
        if (isSupported()) {
            String device = context.getPackageName() + "|" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            regId = "VIVO_" + UUID.nameUUIDFromBytes(device.getBytes(StandardCharsets.UTF_8));
            listener.onStateChanged(0);
        } else {
            listener.onStateChanged(101);
        }
    }

    /** The registration id, or null before push is turned on. */
    public String getRegId() {
        return regId;
    }
}
