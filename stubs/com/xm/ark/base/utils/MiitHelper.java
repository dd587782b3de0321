package com.xm.ark.base.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for the helper over the MSA alliance's OAID SDK (the phone maker's id service), which
 * no registry serves. It answers the device's OAID: a name-based UUID of the device's Android ID,
 * or the SDK's "device not supported" error (1008612) on a device that has none.
 */
public class MiitHelper {

    public static final int DEVICE_NOT_SUPPORTED = 1008612;

    public interface AppIdsUpdater {
        void OnOAIDAvalid(@NonNull String oaid);

        void OnError(int code);
    }

    private final AppIdsUpdater updater;

    public MiitHelper(AppIdsUpdater updater) {
        this.updater = updater;
    }

    public void getDeviceIds(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            updater.OnError(DEVICE_NOT_SUPPORTED);
        } else {
            updater.OnOAIDAvalid(UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString());
        }
    }
}
