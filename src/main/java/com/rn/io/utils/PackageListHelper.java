/*
 * fetchPackageLists refills one static list with the package name of each package the
 * PackageManager reports. getInstalledPackages returns that same list, which is empty until a
 * fetch has run.
 */
package com.rn.io.utils;

import android.app.Activity;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The packages installed on the device, read as the launch ends.
 */
public final class PackageListHelper {

    private static final List<String> installed = new ArrayList<>();

    private PackageListHelper() {
    }

    public static void fetchPackageLists(Activity activity) {
        // Clearing first keeps a repeated fetch from adding names twice.
        installed.clear();
        for (PackageInfo info : activity.getPackageManager().getInstalledPackages(0)) {
            installed.add(info.packageName);
        }
    }

    public static List<String> getInstalledPackages() {
        // The live list is returned, so a later fetch changes what earlier callers hold.
        return installed;
    }
}
