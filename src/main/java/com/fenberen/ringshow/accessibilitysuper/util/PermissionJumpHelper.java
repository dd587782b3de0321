package com.fenberen.ringshow.accessibilitysuper.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import unnamed.RomDetector;

/**
 * Opens where the user grants an app the ROM's own permissions (such as starting pages from the
 * background): MIUI's permission editor, else the app's details page of the system settings.
 */
public final class PermissionJumpHelper {
    private PermissionJumpHelper() {
    }

    public static void openPermissionSettings(Activity activity, String packageName, boolean newTask) {
        Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName));
        Intent intent = RomDetector.isMiui()
                ? new Intent("miui.intent.action.APP_PERM_EDITOR").putExtra("extra_pkgname", packageName)
                : details;
        for (Intent each : new Intent[]{intent, details}) {
            if (newTask) {
                each.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                activity.startActivity(each);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
