package cn.shuzilm.core;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Shuzilm (数盟) device-id SDK, a closed vendor SDK that no registry serves. It
 * keeps the app key and settings it is handed and answers, once started with a key, the device's
 * anonymous id: a name-based UUID of the device's Android ID, or null on a device that has none.
 */
public final class Main {

    static String appKey;
    static final Map<String, String> config = new HashMap<>();

    private Main() {
    }

    public static void init(Context context, String key) {
        appKey = key;
    }

    public static void setConfig(String key, String value) {
        config.put(key, value);
    }

    public static void getOpenAnmsID(Context context, Listener listener) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        listener.handler(TextUtils.isEmpty(appKey) || TextUtils.isEmpty(androidId) ? null
                : UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString());
    }
}
