package com.fenberen.ringshow.accessibilitysuper.permissionfix;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.blankj.utilcode.util.Utils;
import com.obraren.tool.utils.PrefsUtils;

/**
 * Whether a permission of the permission list is held.
 */
public final class PermissionHelper {
    public static final int GRANTED = 3;
    public static final int DENIED = 2;

    private PermissionHelper() {
    }

    /**
     * GRANTED or DENIED. Float window (1), notifications (2), notification access (10) and system
     * settings (31) are asked of the system. The ROM's own switches (3 auto start, 32 lock screen,
     * 100 background start) can't be: with mode 1 the user's answer stored by AutoPermissionGuide
     * counts, with mode 2 they count as not granted, so that the user is asked again.
     */
    public static int checkPermission(Context context, int permissionCode, int mode) {
        boolean granted;
        switch (permissionCode) {
            case 1:
                granted = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
                break;
            case 2:
                granted = NotificationManagerCompat.from(context).areNotificationsEnabled();
                break;
            case 10:
                granted = NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
                break;
            case 31:
                granted = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context);
                break;
            case 3:
                granted = mode == 1 && PrefsUtils.getBoolean("cm_permission_auto_start");
                break;
            case 32:
                granted = mode == 1 && PrefsUtils.getBoolean("screen_lock_display");
                break;
            case 100:
                granted = mode == 1 && PrefsUtils.getBoolean("start_bg_activity");
                break;
            default:
                granted = false;
        }
        return granted ? GRANTED : DENIED;
    }

    public static boolean canShowFloatWindow(Context context) {
        return checkPermission(context, 1, 1) == GRANTED;
    }

    /** Background start (100), as the user answered for it. */
    public static boolean isPermission100Granted() {
        return checkPermission(Utils.getApp(), 100, 1) == GRANTED;
    }

    /** Lock-screen display (32), as the user answered for it. */
    public static boolean isPermission32Granted(Context context) {
        return checkPermission(context, 32, 1) == GRANTED;
    }
}
