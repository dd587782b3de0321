package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for XXPermissions (the library is not served): asks for runtime permissions through
 * utilcode's PermissionUtils.
 */
public final class XXPermissions {
    private String[] permissions = new String[0];

    private XXPermissions() {
    }

    public static boolean isGranted(Context context, String[] permissions) {
        return PermissionUtils.isGranted(permissions);
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions();
    }

    public XXPermissions permission(String[] permissions) {
        this.permissions = permissions;
        return this;
    }

    /** Tells the callback of the granted ones, then of the denied ones if any. */
    public void request(OnPermissionCallback callback) {
        PermissionUtils.permission(permissions).callback((allGranted, granted, deniedForever, denied) -> {
            if (!granted.isEmpty()) {
                callback.onGranted(granted, allGranted);
            }
            if (!allGranted) {
                List<String> refused = new ArrayList<>(deniedForever);
                refused.addAll(denied);
                callback.onDenied(refused, !deniedForever.isEmpty());
            }
        }).request();
    }
}
