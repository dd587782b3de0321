package com.rn.io.utils;

import com.obraren.tool.utils.PrefsUtils;

/**
 * Which permissions the launch has asked for already: each is asked once.
 */
public final class PermissionRecord {

    private static final String PREFIX = "permission_requested_";

    private PermissionRecord() {
    }

    public static boolean shouldRequest(String permission) {
        return !PrefsUtils.getBoolean(PREFIX + permission);
    }

    public static void markRequested(String permission) {
        PrefsUtils.putBoolean(PREFIX + permission, true);
    }
}
